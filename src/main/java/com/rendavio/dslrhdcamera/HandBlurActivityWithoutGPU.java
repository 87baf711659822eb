/*
 * Lets the user paint a blur or pixel effect over the shared photo in CommonUtilities.bitmap and
 * then save the result. imgOriginal shows the untouched photo and imgBlur shows a processed copy,
 * which maskableFrameLayout masks with the static d taken from the drawing view class. Each tool
 * button in onClick sets the brush bitmap, the mask transfer mode and drawingFlag, then redraws.
 * The seek bar resizes the brush only while drawingFlag is false. Image_save renders flEditor to a
 * bitmap, stores it through Utils and opens BlurEditActivity with the stored path.
 */
package com.rendavio.dslrhdcamera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rendavio.dslrhdcamera.BlurBrush.MaskableFrameLayout;
import com.rendavio.dslrhdcamera.BlurBrush.SingleBrushDrawingViewHandBlur;
import com.rendavio.dslrhdcamera.Utility.CommonUtilities;
import com.rendavio.dslrhdcamera.Utility.Constants;
import com.rendavio.dslrhdcamera.Utility.Utils;

import java.io.IOException;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as the click listener for every tool button wired up in init.
 */
public class HandBlurActivityWithoutGPU extends Activity implements
		View.OnClickListener {
	/**
	 * Static, so the tool handlers reach the drawing view through the class; init reassigns it on
	 * each onCreate.
	 */
	public static SingleBrushDrawingViewHandBlur drawingView;
	public static MaskableFrameLayout maskableFrameLayout;
	private static final int REQUEST_SELECT_PICTURE = 0x01;
	ImageView imgBlur, imgOriginal;
	DiscreteSeekBar seekbar;
	/**
	 * Brush size factor from the seek bar: shape brushes are scaled to currentProgress * 10 pixels
	 * square, so the default 50 gives a 500 x 500 brush.
	 */
	int currentProgress = 50;
	ImageView LL_Undo;
	Bitmap OriginalBitmap;
	/**
	 * True in hand blur and pixel modes, false in linear, ripple and square modes;
	 * onProgressChanged rescales the brush only when it is false.
	 */
	public static boolean drawingFlag = true;
	TextView txtApplied;
	RelativeLayout flEditor;
	/**
	 * bCounter records the last freehand tool (1 hand blur, 2 pixelate) and Counter the last shape
	 * tool (1 ripple or square, 2 linear).
	 */
	int bCounter = 0, Counter = 0;
	Bitmap mosiBitmap;
	LinearLayout LL_Pixelate, LL_Save, LL_Linear, LL_Ripple, LL_Square,
			LL_Brush;
	ImageView imgBorder;
	// / admob
	private InterstitialAd mInterstitialAd;

	static final int NONE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_blur);

		// init must run before the ad setup, and it needs CommonUtilities.bitmap to be set before
		// this activity starts.
		init();
		// Requests an interstitial that shows itself over the editor as soon as it loads.
		ShowFullAds();

	}

	/**
	 * Builds a new interstitial on each call; the listener is attached after loadAd, and its
	 * onAdLoaded calls showInterstitial.
	 */
	public void ShowFullAds() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		// Show the interstitial as soon as it has loaded
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
	}

	/**
	 * The isLoaded check means nothing is shown if no ad has finished loading.
	 */
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Binds the views and shows the shared source bitmap in both image views. It prepares a
	 * default brush before the listeners are wired.
	 */
	private void init() {
		drawingView = findViewById(R.id.drawingView);
		maskableFrameLayout = findViewById(R.id.imgMaskableFrameLayout);
		LL_Undo = findViewById(R.id.LL_Undo);

		LL_Square = findViewById(R.id.LL_Square);
		LL_Ripple = findViewById(R.id.LL_Ripple);
		LL_Brush = findViewById(R.id.LL_Brush);
		LL_Linear = findViewById(R.id.LL_Linear);
		LL_Save = findViewById(R.id.LL_Save);
		LL_Pixelate = findViewById(R.id.LL_Pixelate);

		flEditor = findViewById(R.id.flEditor);
		seekbar = findViewById(R.id.seekbar);
		imgOriginal = findViewById(R.id.imgOriginal);
		imgBlur = findViewById(R.id.imgBlur);
		// OriginalBitmap and imgBlur both show the same shared bitmap, so no processed copy exists
		// until a tool button is pressed.
		OriginalBitmap = CommonUtilities.bitmap;
		imgOriginal.setImageBitmap(OriginalBitmap);

		imgBorder = findViewById(R.id.imgBorder);
		// Default brush is the brush drawable at a fixed 256 x 256, the size the freehand modes
		// use.
		CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.brush), 256, 256, false);
		txtApplied = findViewById(R.id.txtApplied);

		// The drawing cache on the mask layout is enabled and built before any mask is set.
		maskableFrameLayout.setDrawingCacheEnabled(true);
		maskableFrameLayout.buildDrawingCache();
		imgBlur.setImageBitmap(CommonUtilities.bitmap);
		CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.brush), 256, 256, false);

		seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar arg0) {

			}

			@Override
			public void onProgressChanged(DiscreteSeekBar sb, int progress,
					boolean arg2) {
				// Freehand modes keep their fixed 256 px brush, so slider moves are ignored while
				// drawingFlag is true.
				if (!drawingFlag) {
					currentProgress = progress;
					// The brush is decoded again from currentBrush on each change, so resizing
					// never compounds scaling. For example, progress 20 gives a 200 x 200 brush.
					CommonUtilities.mBitmapBrush = Bitmap
							.createScaledBitmap(
									BitmapFactory.decodeResource(getResources(),
											CommonUtilities.currentBrush),
									progress * 10, progress * 10, false);

					drawingView.redrawView();
				}
			}
		});
		LL_Pixelate.setOnClickListener(this);
		LL_Save.setOnClickListener(this);
		LL_Undo.setOnClickListener(this);
		LL_Square.setOnClickListener(this);
		LL_Brush.setOnClickListener(this);
		LL_Ripple.setOnClickListener(this);
		LL_Linear.setOnClickListener(this);
	}

	/**
	 * Starts this activity with the URI as intent data; init does not read that data and takes the
	 * image from CommonUtilities.bitmap.
	 */
	static public void startWithUri(Context context, Uri _uri) {
		Intent intent = new Intent(context, HandBlurActivityWithoutGPU.class);
		intent.setData(_uri);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Each tool case runs in the same order: show the mode label, set drawingFlag, refresh
		// imgBlur, pick and scale the brush, then call initLabelView, set the transfer mode, apply
		// the mask and redraw.
		switch (v.getId()) {
		case R.id.LL_Brush:
			seekbar.setVisibility(View.INVISIBLE);
			txtApplied.setText("HAND BLUR MODE");
			txtApplied.setTextColor(Color.WHITE);
			SingleflyIn(txtApplied);
			drawingFlag = true;
			// The blurred copy is recomputed from CommonUtilities.bitmap on every press, with the
			// arguments 1.0f and 10.
			imgBlur.setImageBitmap(CommonUtilities.fastblur(
					CommonUtilities.bitmap, 1.0f, 10));
			CommonUtilities.currentBrush = R.drawable.brush;
			CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							CommonUtilities.currentBrush), 256, 256, false);

			// initLabelView runs before setMask, which reads the static d from the drawing view
			// class.
			SingleBrushDrawingViewHandBlur.initLabelView();
			// Freehand modes use transfer mode 6, while the linear, ripple and square modes use
			// mode 5.
			MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout
					.getModeFromInteger(6);
			maskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.d);
			drawingView.redrawView();
			bCounter = 1;
			break;
		case R.id.LL_Linear:
			seekbar.setVisibility(View.VISIBLE);
			txtApplied.setText("LINEAR MODE");
			txtApplied.setTextColor(Color.WHITE);
			SingleflyIn(txtApplied);
			// Keeps only the last recorded touch point and drops the earlier path; a list with one
			// point or none is left as it is.
			if (SingleBrushDrawingViewHandBlur.mPositions.size() > 1) {
				SingleBrushDrawingViewHandBlur.Vector2 lastTouchPoint = SingleBrushDrawingViewHandBlur.mPositions
						.get(SingleBrushDrawingViewHandBlur.mPositions.size() - 1);
				SingleBrushDrawingViewHandBlur.mPositions.clear();
				SingleBrushDrawingViewHandBlur.mPositions.add(lastTouchPoint);
			}
			drawingFlag = false;
			imgBlur.setImageBitmap(CommonUtilities.fastblur(
					CommonUtilities.bitmap, 1.0f, 10));
			// Shape brushes use the slider size rather than 256, so they keep the last chosen
			// size.
			CommonUtilities.currentBrush = R.drawable.linearbrush;
			CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							CommonUtilities.currentBrush),
					currentProgress * 10, currentProgress * 10, false);
			SingleBrushDrawingViewHandBlur.initLabelView();
			MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout
					.getModeFromInteger(5);
			maskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.d);
			drawingView.redrawView();
			Counter = 2;
			break;
		case R.id.LL_Pixelate:
			seekbar.setVisibility(View.INVISIBLE);
			txtApplied.setText("PixelBlur");
			txtApplied.setTextColor(Color.WHITE);
			SingleflyIn(txtApplied);
			drawingFlag = true;
			// Pixel mode fills imgBlur with 5 px mosaic blocks instead of the blurred copy.
			imgBlur.setImageBitmap(mosaicBlur(CommonUtilities.bitmap, 5));
			CommonUtilities.currentBrush = R.drawable.brush;
			CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							CommonUtilities.currentBrush), 256, 256, false);
			SingleBrushDrawingViewHandBlur.initLabelView();
			MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout
					.getModeFromInteger(6);
			maskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.d);
			drawingView.redrawView();
			bCounter = 2;
			break;

		// Ripple and square differ from linear only in brush drawable and Counter value.
		case R.id.LL_Ripple:
			seekbar.setVisibility(View.VISIBLE);
			txtApplied.setText("RIPPLE MODE");
			txtApplied.setTextColor(Color.WHITE);
			SingleflyIn(txtApplied);
			if (SingleBrushDrawingViewHandBlur.mPositions.size() > 1) {
				SingleBrushDrawingViewHandBlur.Vector2 lastTouchPoint = SingleBrushDrawingViewHandBlur.mPositions
						.get(SingleBrushDrawingViewHandBlur.mPositions.size() - 1);
				SingleBrushDrawingViewHandBlur.mPositions.clear();
				SingleBrushDrawingViewHandBlur.mPositions.add(lastTouchPoint);
			}
			drawingFlag = false;
			imgBlur.setImageBitmap(CommonUtilities.fastblur(
					CommonUtilities.bitmap, 1.0f, 10));
			CommonUtilities.currentBrush = R.drawable.shape80;
			CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							CommonUtilities.currentBrush),
					currentProgress * 10, currentProgress * 10, false);
			SingleBrushDrawingViewHandBlur.initLabelView();
			MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout
					.getModeFromInteger(5);
			maskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.d);
			drawingView.redrawView();
			Counter = 1;
			break;
		case R.id.LL_Square:
			seekbar.setVisibility(View.VISIBLE);
			txtApplied.setText("SQUARE MODE");
			txtApplied.setTextColor(Color.WHITE);
			SingleflyIn(txtApplied);
			if (SingleBrushDrawingViewHandBlur.mPositions.size() > 1) {
				SingleBrushDrawingViewHandBlur.Vector2 lastTouchPoint = SingleBrushDrawingViewHandBlur.mPositions
						.get(SingleBrushDrawingViewHandBlur.mPositions.size() - 1);
				SingleBrushDrawingViewHandBlur.mPositions.clear();
				SingleBrushDrawingViewHandBlur.mPositions.add(lastTouchPoint);
			}
			drawingFlag = false;
			imgBlur.setImageBitmap(CommonUtilities.fastblur(
					CommonUtilities.bitmap, 1.0f, 10));
			CommonUtilities.currentBrush = R.drawable.squarebrush;
			CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(),
							CommonUtilities.currentBrush),
					currentProgress * 10, currentProgress * 10, false);
			SingleBrushDrawingViewHandBlur.initLabelView();
			MaskableFrameLayout.mPorterDuffXferMode = MaskableFrameLayout
					.getModeFromInteger(5);
			maskableFrameLayout.setMask(SingleBrushDrawingViewHandBlur.d);
			drawingView.redrawView();
			Counter = 1;

			break;
		case R.id.LL_Undo:

			try {
				// Entries in arListUndoPositions serve as indices into mPositions, and the
				// second-to-last entry is where the latest stroke starts. For example, with marks
				// [4, 9] and 9 positions, indices 8 down to 4 are removed, leaving 4 points and
				// marks [4].
				if (!SingleBrushDrawingViewHandBlur.mPositions.isEmpty()
						&& !SingleBrushDrawingViewHandBlur.arListUndoPositions
								.isEmpty()) {
					if (SingleBrushDrawingViewHandBlur.arListUndoPositions
							.size() > 1) {

						// Remove every position drawn since the previous undo mark
						for (int i = SingleBrushDrawingViewHandBlur.mPositions
								.size() - 1; i >= SingleBrushDrawingViewHandBlur.arListUndoPositions
								.get(SingleBrushDrawingViewHandBlur.arListUndoPositions
										.size() - 2); i--) {
							SingleBrushDrawingViewHandBlur.mPositions
									.remove(i);
						}
						txtApplied.setText("UNDO");
						txtApplied.setTextColor(Color.WHITE);
						SingleflyIn(txtApplied);

					} else {
						// With a single mark, the only stroke is undone by clearing every point.
						SingleBrushDrawingViewHandBlur.mPositions.clear();
					}
					// Pops the last mark in both branches so that each remaining mark still
					// matches a stroke.
					SingleBrushDrawingViewHandBlur.arListUndoPositions
							.remove(SingleBrushDrawingViewHandBlur.arListUndoPositions
									.size() - 1);
					drawingView.redrawView();
				}

			} catch (Exception e) {

			}

			break;
		case R.id.LL_Save:
			// An AsyncTask instance runs only once, so a new one is built for each save.
			Image_save imgsave = new Image_save();
			imgsave.execute();

			break;

		default:
			break;
		}
	}

	/**
	 * Shows the view and plays zoo_out; 500 ms after that ends it calls SingleflyOut, so mode
	 * labels appear briefly and then hide.
	 */
	private void SingleflyIn(final View view) {
		view.setVisibility(View.VISIBLE);
		final Animation animation = AnimationUtils.loadAnimation(
				HandBlurActivityWithoutGPU.this, R.anim.zoo_out);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				animation.setAnimationListener(null);
				view.clearAnimation();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						SingleflyOut(view);
					}
				}, 500);
			}
		});
	}

	/**
	 * Plays right_out and leaves the view INVISIBLE, ready for the next SingleflyIn.
	 */
	public void SingleflyOut(final View view) {
		final Animation animation = AnimationUtils.loadAnimation(
				HandBlurActivityWithoutGPU.this, R.anim.right_out);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Fills radius-sized squares with the colour of each square's top-left pixel. For a 12 x 7
	 * bitmap and radius 5, horCount is 3 and verCount is 2. The last column spans x 10 to 12 and
	 * the last row y 5 to 7, both clipped to the edges.
	 */
	public Bitmap mosaicBlur(Bitmap bitmap, int radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap mosaicBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mosaicBitmap);

		// 横向矩形的个数
		int horCount = (int) Math.ceil(width / (float) radius);
		// 纵向矩形的个数
		int verCount = (int) Math.ceil(height / (float) radius);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// 逐个描绘矩形

		for (int i = 0; i < horCount; i++) {
			for (int j = 0; j < verCount; j++) {
				int l = i * radius;
				int t = j * radius;

				int r = l + radius;
				// Clipping keeps the edge rectangles inside the bitmap when the size is not a
				// multiple of radius.
				if (r > width) {
					r = width;
				}

				int b = t + radius;
				if (b > height) {
					b = height;
				}

				int color = bitmap.getPixel(l, t); // 直接取该矩形的第一个像素值
				Rect rect = new Rect(l, t, r, b);
				paint.setColor(color);

				// 绘制矩形
				canvas.drawRect(rect, paint);
			}
		}

		canvas.save();
		return mosaicBitmap;
	}

	/**
	 * Shows a progress dialog in onPreExecute, renders and saves in doInBackground, and navigates
	 * in onPostExecute. The path field carries the stored file location between these steps.
	 */
	class Image_save extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;
		String path = "";

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(HandBlurActivityWithoutGPU.this);
			pDialog.setMessage("please wait Image is Saving........");
			pDialog.setCancelable(false);
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		/**
		 * Renders the editor on the UI thread and saves it to internal storage
		 * */
		@Override
		protected String doInBackground(String... params) {
			// Views may only be drawn on the UI thread, so the render and the save are posted
			// there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Bitmap image = Bitmap.createBitmap(
							flEditor.getWidth(), flEditor.getHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas b = new Canvas(image);
					// A white fill first gives transparent areas of the layout a solid background
					// in the saved image.
					b.drawColor(Color.WHITE);
					flEditor.draw(b);

					try {
						// path stays empty when the save throws, and onPostExecute treats an empty
						// path as failure.
						path = Utils.saveToInternalStorage(image,
								HandBlurActivityWithoutGPU.this);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// Saving failed: the editor stays open with the work in it.
			if (path.isEmpty()) {
				Toast.makeText(HandBlurActivityWithoutGPU.this, "Image is not saved", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(HandBlurActivityWithoutGPU.this,
					BlurEditActivity.class);
			// BlurEditActivity receives the stored file path under Constants.INT_FILEPATH.
			intent.putExtra(Constants.INT_FILEPATH, path);
			startActivity(intent);
			// Finishing removes this editor from the back stack once the image has been handed on.
			finish();
		}

	}

}
