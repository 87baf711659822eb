/*
 * Builds a color-splash edit. The photo left in CommonUtilities.bitmap is scaled so its longer
 * side is 700 pixels and shown in color in imglow. A greyscale copy is made on a background task
 * and handed to the scratch view on top. After layout, the frame holding both is sized to fit the
 * screen at the photo's aspect ratio. Saving scales both layers back to the photo's size and draws
 * the color layer, then the scratch layer, onto one bitmap. It stores that bitmap's PNG bytes in
 * Utils.bytearray and opens SplashEditActivity, while an interstitial loads alongside and shows
 * itself when ready.
 */
package com.rendavio.dslrhdcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rendavio.dslrhdcamera.Utility.CommonUtilities;
import com.rendavio.dslrhdcamera.Utility.Utils;
import com.winsontan520.WScratchView;

import java.io.ByteArrayOutputStream;

@SuppressLint("NewApi")
public class SplashEffectActivity extends Activity {

	
	/**
	 * Static output of doGreyscale; the background task writes it and onPostExecute reads it.
	 */
	static Bitmap bmOut;
	public static final float BITMAP_SCALE = 1.0f;
	ImageView save;
	Bitmap mybits;
	Bitmap imgoverbitmap;
	public WScratchView scratchView;
	FrameLayout flEditor;
	DisplayMetrics om;
	/**
	 * Frame size computed in the layout listener and applied to flEditor.
	 */
	int neww,newh;
	int fl_width,fl_height;
	int w,h;
	ImageView  imglow;
	 private ProgressDialog pDialog;
	ImageView back;
	 int linwidth;
	    int linheight;
	    int getheightofview;
    Bitmap bit,bmp;
	@Override
	protected void onPause() {
		super.onPause();
	}


	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splasheffect);
		ShowFullAds();
		
		om = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		final int widthdisplay = display.getWidth();
		final int heightdisplay = display.getHeight();
		getWindowManager().getDefaultDisplay().getMetrics(om);
		fl_height = om.heightPixels;
		fl_width = om.widthPixels;
		
		// CommonUtilities.bitmap must be set before this activity starts; a null bitmap fails in
		// getResizedBitmap.
		mybits=CommonUtilities.bitmap;

		// Caps the longer side at 700 pixels; the frame ratio, the scratch layer and the saved
		// image all follow this reduced size.
		mybits = getResizedBitmap(mybits, 700);

		// Started before the views are looked up. This works because onPostExecute is delivered on
		// the main thread, which cannot run it until onCreate has returned and the fields are set.
		new loadimage().execute(mybits);
		
		scratchView = findViewById(R.id.scratch_view);
		flEditor = findViewById(R.id.frame);
		back = findViewById(R.id.btn_back_back);

		imglow = findViewById(R.id.imglow);

		save = findViewById(R.id.okbtn);
		h = mybits.getHeight();
	    w = mybits.getWidth();
	    final RelativeLayout lintop = findViewById(R.id.toplinear);
		// Waits for the top bar to be laid out so its measured size is known; the listener removes
		// itself first so later layouts do not resize the frame again.
		lintop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Ensure you call it only once :
                    lintop.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Height and width of the layout :      
                    linwidth = lintop.getMeasuredWidth();
                    linheight = lintop.getMeasuredHeight();
                    // For example, heightdisplay 1920 gives rivel 70, and with linheight 100 the
                    // space left is 1920 - (100 + 100 + 70) = 1650.
                    int rivel = 134400 / heightdisplay;
                    getheightofview = heightdisplay - (linheight+linheight+rivel);
                    int viw = mybits.getWidth();
					int hviw = mybits.getHeight();

					// Landscape photos fill the display width, and portrait or square ones fill
					// the space left, each keeping the aspect ratio: on a 1080-wide display a
					// 700x350 photo gets 1080x540, and a 350x700 photo with 1650 left gets
					// 825x1650.
					if (mybits.getWidth() > mybits.getHeight()) {
						neww = widthdisplay;

						newh = widthdisplay * hviw / viw;
					} else {
						neww = getheightofview * viw / hviw;
						newh = getheightofview;
					}
                    

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							neww, newh);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						lp.setMargins(0, 0, 0, 150);
					flEditor.setLayoutParams(lp);
					
                }
            });

				back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
				
				save.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Both layers are scaled to the photo's size so they line up at the
						// origin; the color layer comes from imglow's drawing cache, which holds
						// the view as drawn on screen.
						imgoverbitmap = scratchView.getBitmap();

						imgoverbitmap=scaleBitmap(imgoverbitmap, mybits.getWidth(),mybits.getHeight());
						
						 bmp = Bitmap.createBitmap(mybits.getWidth(),mybits.getHeight(), Bitmap.Config.ARGB_8888);
						 
						
						Canvas canvas = new Canvas(bmp);
						
	                    imglow.setDrawingCacheEnabled(true);
	                    imglow.buildDrawingCache();
	                    bit = imglow.getDrawingCache();
						
						 bit=scaleBitmap(bit, mybits.getWidth(),mybits.getHeight());
						 

						canvas.drawBitmap(bit, 0, 0, null);
					
							// Drawn after the color layer, so it covers it wherever its pixels are
							// opaque.
							canvas.drawBitmap(imgoverbitmap, 0,0, null);
							
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
						
							bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
							// The composite reaches the next screen through the static
							// Utils.bytearray rather than through the intent.
							Utils.bytearray = stream.toByteArray();

						
						
						Intent i=new Intent(SplashEffectActivity.this,SplashEditActivity.class);
				    	startActivity(i);
				    	// The drawing cache is turned off only after its bitmap has been scaled
				    	// into the composite.
				    	imglow.setDrawingCacheEnabled(false);
				    	finish();
						
					}
				});

	
	}
	
	 public void ShowFullAds() {
	        
	        mInterstitialAd = new InterstitialAd(this);
	        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));

	        AdRequest adRequest = new AdRequest.Builder()
	                .build();

	        mInterstitialAd.loadAd(adRequest);
	        mInterstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                showInterstitial();
	            }

	        });

	    }

	    private void showInterstitial() {
	        if (mInterstitialAd.isLoaded()) {
	            mInterstitialAd.show();
	        }
	    }
	/**
	 * Puts the URI on the intent, but onCreate takes its picture from CommonUtilities.bitmap, not
	 * from this data.
	 */
	public static void startWithUri(Context context, Uri _uri) {
		Intent intent = new Intent(context, SplashEffectActivity.class);
		intent.setData(_uri);
		context.startActivity(intent);
	}
	/**
	 * Runs doGreyscale off the main thread on the mybits field, ignores its arguments and returns
	 * null, so the result travels through bmOut. Dialog 0 stays up from onPreExecute until
	 * onPostExecute.
	 */
	public class loadimage extends AsyncTask<Bitmap, Bitmap, Bitmap>{

		@SuppressLint("ShowToast")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}
		
		
		  protected void onProgressUpdate(String... progress) {
		        pDialog.setProgress(Integer.parseInt(progress[0]));
		    }
			@Override
			protected Bitmap doInBackground(Bitmap... params) {
				
			doGreyscale(mybits);
				
				
				return null;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				
				dismissDialog(0);
				pDialog.dismiss();
				imglow.setImageBitmap(mybits);
				scratchView.setScratchBitmap(bmOut);
			}
	
	}
	/**
	 * Reads each pixel with getPixel and replaces R, G and B with 0.299R + 0.587G + 0.114B,
	 * truncated to int, keeping alpha; (200, 100, 50) becomes 124 in every channel. The output has
	 * the input's size and config.
	 */
	public static Bitmap doGreyscale(Bitmap myBitmap) {
		bmOut = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(),
				myBitmap.getConfig());
		int R, G, B;
		int pixel;

		int width = myBitmap.getWidth();
		int height = myBitmap.getHeight();

		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				pixel = myBitmap.getPixel(x, y);

				// get color on each channel
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);

				// apply grayscale sample
				B = G = R = (int) (0.299 * R + 0.587 * G + 0.114 * B);

				// store new color pixel in bitmap
				bmOut.setPixel(x, y, Color.argb(Color.alpha(pixel), R, G, B));
			}
		}
		return bmOut;
	}

	 static Bitmap scaledBitmap;
		/**
		 * Draws the bitmap through a scale matrix into a new ARGB_8888 bitmap of exactly the
		 * requested size, stretching if the two ratios differ: 1080x540 to 700x350 uses about
		 * 0.648 on both axes. The result is also kept in the static scaledBitmap, which each call
		 * replaces.
		 */
		public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) 
		
		{scaledBitmap = Bitmap.createBitmap(newWidth, newHeight,
					Bitmap.Config.ARGB_8888);

			float ratioX = newWidth / (float) bitmap.getWidth();
			float ratioY = newHeight / (float) bitmap.getHeight();

			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(ratioX, ratioY, 0, 0);

			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		
			return scaledBitmap;
		}

		
		@SuppressWarnings("deprecation")
		@Override
		protected Dialog onCreateDialog(int id) {
		    switch (id) {
		    case 0:
				pDialog = new ProgressDialog(this);
				 pDialog.setMessage("Loading");
				 pDialog.setProgress(2);
				 pDialog.setMax(100);
				 pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				 pDialog.setCancelable(false);
				 pDialog.setCanceledOnTouchOutside(false);
				 pDialog.getVolumeControlStream();
				 pDialog.show();
				 return pDialog;
				
		    default:
		        return null;
		    }
		}
		/**
		 * Sets the longer side to maxSize and keeps the aspect ratio: with 700, 4000x2000 gives
		 * 700x350 and 2000x4000 gives 350x700, while a square image takes the else branch and
		 * becomes 700x700.
		 */
		public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
			int width = image.getWidth();
			int height = image.getHeight();

			float bitmapRatio = (float) width / height;
			if (bitmapRatio > 1) {
				width = maxSize;
				height = (int) (width / bitmapRatio);
			} else {
				height = maxSize;
				width = (int) (height * bitmapRatio);
			}
			return Bitmap.createScaledBitmap(image, width, height, true);
		}


	
}
