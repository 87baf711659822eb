/*
 * A one-screen photo editor built around imageView, which holds the working picture; it starts as
 * CommonUtilities.bitmap. Panel buttons hide the other panels and mostly set one mode flag, and
 * onBackPressed reads those flags to close panels before it offers to exit. Adjust sliders, effect
 * thumbnails, crop, flips and rotation read the bitmap now in imageView and put a new bitmap back;
 * bitmap4 is the base that a slider or an effect renders from. Freehand doodles are drawn by the
 * inner MyView with the shared mPaint, and magic brushes get a fresh DrawView1 over a snapshot in
 * setMagicList. Stickers and texts become views in flEditor, and their ids are kept for
 * removeBorder. Saving draws flEditor onto white, writes it through Utils and SaveImage, and opens
 * SaveActivity with the returned path.
 */
package com.rendavio.dslrhdcamera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rendavio.dslrhdcamera.Utility.ColorPickerDialog;
import com.rendavio.dslrhdcamera.Utility.CommonUtilities;
import com.rendavio.dslrhdcamera.Utility.Constants;
import com.rendavio.dslrhdcamera.Utility.SaveImage;
import com.rendavio.dslrhdcamera.Utility.Utils;
import com.rendavio.dslrhdcamera.drawing.DrawView1;
import com.rendavio.dslrhdcamera.drawing.MagicAdapter;
import com.rendavio.dslrhdcamera.drawing.StickerView;
import com.rendavio.dslrhdcamera.gpuimage.GPUImage;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageBrightnessFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageContrastFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageHighlightShadowFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageHueFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageOpacityFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageSaturationFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageSharpenFilter;
import com.rendavio.dslrhdcamera.gpuimage.GPUImageWhiteBalanceFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IF1977Filter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFAmaroFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFBrannanFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFEarlybirdFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFHefeFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFHudsonFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFInkwellFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFLomoFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFLordKelvinFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFNashvilleFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFRiseFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFSierraFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFSutroFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFToasterFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFValenciaFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFWaldenFilter;
import com.rendavio.dslrhdcamera.gpuimage.sample.filter.IFXprollFilter;
import com.rendavio.dslrhdcamera.lib.HorizontalItemAdapter;
import com.rendavio.dslrhdcamera.lib.HorizontalListView;
import com.rendavio.dslrhdcamera.stickerview.Daiog.AddTextDialog;
import com.rendavio.dslrhdcamera.stickerview.StickerImageView;
import com.rendavio.dslrhdcamera.stickerview.StickerListActivity;
import com.rendavio.dslrhdcamera.stickerview.StickerTextView;
import com.rendavio.dslrhdcamera.stickerview.util.MultiTouchListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CameraActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, ColorPickerDialog.OnColorChangedListener {
    /**
     * Request code for StickerListActivity; onActivityResult acts only on this code, and only when
     * the result is RESULT_OK.
     */
    private static final int RE_STICKER = 3;
    /**
     * Static bitmaps shared past one instance: setMagicList rebuilds btm to btm4 as the four brush
     * images on each pick, finalEditedBitmapImage is the magic_frame snapshot taken before them,
     * and resatable is the last adjust result kept with a done button.
     */
    public static Bitmap btm2, btm3, btm4, btm, b, resatable, finalEditedBitmapImage;
    private static Bitmap rbtm2;
    /**
     * setMagicList redraws randomIndex with randInt on each brush pick and keeps it between picks;
     * positionofgrid is the brush position picked last, 0 to 6.
     */
    public static int randomIndex = 0, positionofgrid = 0;

    public static StickerView mCurrentView;
    /**
     * Rotation angles in degrees that setMagicList picks from, through randInt, to turn the brush
     * bitmaps.
     */
    public static Integer[] angles = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    public static String urlForShareImage;
    /**
     * Shared rotation matrix for the magic brushes. Each pick post-rotates it several times and
     * nothing here resets it, so its turns add up from one pick to the next.
     */
    public static Matrix matrix = new Matrix();
    public static Canvas c;
    ImageView CropDone;
    LinearLayout Cropll;
    ImageView doodleback, DoodleDone;
    RelativeLayout DoodleEdit;
    LinearLayout Adjustll, AdjustListll;
    SeekBar Brushsize_seekbar;
    LinearLayout Horizontalll, FrameListll, RotateEditll, cropimage, bottomSubFunctions, Magiclll;
    LinearLayout Rotatell, Verticalll, RotateEll, Stickerll, Tempraturell, Contrastll, Huell, Hueseekll, Briteseekll, Sharpenll, shaseekll, Brightnessll,
            Saturationll, Saturseekll, Glowll, Gloweseekll, Lightnessll, Lightneseekll, Tempraseekll, Contrasseekll, DrawEditll, Drawll, Doodlelll, Effectll;
    ImageView doneBrite, doneContras, doneSharp, doneSatur, doneTempra, doneGlow, doneHue, doneLightne, imageView;
    SeekBar seekBarBrite, seekBarContras, seekBarTempra, seekBarshar, seekBarSatur, seekBarHue, seekBarGlow, seekBarLightne;
    HorizontalListView hListView;
    LinearLayout effectList;
    LinearLayout llHsList;
    LinearLayout Framell;
    HorizontalScrollView HsList;
    ImageView btn_back_frame, ivFrame;
    LinearLayout Brush_size, brush_typelist;
    ImageView brushtype, brusherase, brushcolor, brushsize, brushEmboss, brushBlur, brushOuterBlur, brushDass;
    HorizontalListView magic_list;
    ImageView btnSave, btnBack;
    private ImageView magic_effct_img;
    LinearLayout textll;
    private FrameLayout magic_frame;
    FrameLayout flEditor;
    int i;
    ImageView magicreset;
    RelativeLayout magicrestll, relsave;
    Bitmap imgBitmap;
    Bitmap photo;
    /**
     * The DrawView1 now attached to magic_frame for magic brushes; setMagicList replaces it on
     * every pick.
     */
    DrawView1 image;
    /**
     * Holds the slider value scaled to 0-255; see setBrushSize.
     */
    private float STROKE_WIDTH = 20f;
    /**
     * Mode flags: resetFlag clears all six, and a panel button then sets its own one.
     * onBackPressed closes panels instead of asking to exit while any of them is set.
     */
    private boolean isFrameFlag = false;
    private boolean isDrawFlag = false;
    private boolean isRotateFlag = false;
    private boolean isThemFlag = false;
    private boolean isCropFlag = false;
    private boolean isAdjustFlag = false;
    /**
     * Dash effect for the dash brush. brushDass compares mPaint's effect to this exact object to
     * decide whether to turn it on or off, so assigning a new object changes what counts as on.
     */
    private PathEffect dash;
    private CropImageView view;
    private Bundle bundle;
    /**
     * Parent of each thumbnail image, added in step with ivFilterEffect.
     */
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<>();
    MyView mv;
    /**
     * Shared stroke paint. It is created in MyView's constructor, so it stays null until mv
     * exists, and the brush buttons and colorChanged change it in place.
     */
    private Paint mPaint;
    /**
     * One instance of each mask filter is built and reused, so the identity checks in onClick can
     * tell which one the paint holds.
     */
    private MaskFilter mEmboss;
    private MaskFilter mBlur;
    private MaskFilter mBlur_outer;
    Bitmap bitmap4;
    /**
     * Labels for the effect thumbnails, in the same order as the filters addFilters puts in fList;
     * responseListener indexes this array with the counter i.
     */
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell",
            "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
    GPUImage mGpuImage;
    /**
     * The seventeen effect filters, filled once by addFilters; a thumbnail at ivFilterEffect index
     * n applies fList.get(n - 1).
     */
    List<GPUImageFilter> fList = new ArrayList<>();
    /**
     * Checked both before posting and before adding each thumbnail in responseListener.
     */
    boolean addEffectThumbsAsync = true;
    /**
     * Clickable thumbnail layouts: index 0 is the Original thumb from addDefaultThumb, and the
     * filter thumbs follow in the order responses arrive; addThumbToHs2.onPreExecute creates a new
     * list.
     */
    ArrayList<LinearLayout> ivFilterEffect;
    /**
     * Ids of the sticker and text views added to flEditor, so removeBorder can look them up again.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    private StickerImageView sticker;
    private String[] strArrayAssetFrame;
    private int stickerId;
    /**
     * Random positive ids; view_id serves both stickers and magic brush picks.
     */
    private int view_id, text_id;
    private MagicAdapter magicAdapter;
    ArrayList<Integer> magicList;
    /**
     * view_id of each magic brush pick at positions 0 and 2 to 6.
     */
    ArrayList<Integer> magicId = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    View.OnClickListener onclickFilterApply = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Index 0 is the Original thumb, so a loop that starts at 1 leaves it to the image
            // listener set in addDefaultThumb. A thumb at index n applies fList.get(n - 1); for
            // example n = 3 picks the third filter.
            for (int i = 1; i < ivFilterEffect.size(); i++) {
                if (v == ivFilterEffect.get(i)) {
                    Bitmap b = bitmap4;
                    Utils.filterIndex = i - 1;
                    if (i != 0) {
                        Utils.tempbitmap = bitmap4;
                    } else {
                        Utils.tempbitmap = b;
                    }
                    // The filter runs on bitmap4, the image captured when the effect panel was
                    // opened, and not on the last effect result, so each pick replaces the one
                    // before instead of stacking on it.
                    mGpuImage.setFilter(fList.get(Utils.filterIndex));
                    mGpuImage.setImage(Utils.tempbitmap);
                    // Utils.tempbitmap and Utils.rotbitmap both end up holding the filtered result
                    // that is shown.
                    Utils.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    Utils.rotbitmap = Utils.tempbitmap;
                    imageView.setImageDrawable(new BitmapDrawable(Utils.tempbitmap));
                }
            }
        }
    };
    GPUImage.ResponseListener<Bitmap> responseListener = new GPUImage.ResponseListener<Bitmap>() {
        @Override
        public void response(final Bitmap item) {
            // The filter run starts in doInBackground, so building and adding views is posted
            // through runOnUiThread.
            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LinearLayout layout = new LinearLayout(getApplicationContext());
                        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setGravity(Gravity.CENTER);
                        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);

                        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);
                        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                        LinearLayout fl = child.findViewById(R.id.llThumb);
                        ImageView iv = child.findViewById(R.id.ivThumb);
                        iv.setImageBitmap(item);
                        TextView tvEffect = child.findViewById(R.id.tvEffectName);
                        // The shared counter i first picks the label and then, once raised,
                        // becomes the tag, so the first response is labelled thumbName[0] and
                        // tagged 1, the place after Original. addFilters and onPostExecute set i
                        // back to 0. Labels match their filters only if responses come in fList
                        // order.
                        tvEffect.setText(thumbName[i]);
                        tvEffect.setTextColor(Color.BLACK);
                        i++;
                        fl.setTag(i);
                        fl.setOnClickListener(onclickFilterApply);
                        if (addEffectThumbsAsync) {
                            ivFilterEffect.add(fl);
                            layout.addView(child);
                            hsViewsFilterList.add((FrameLayout) iv.getParent());
                            llHsList.addView(layout);
                        }
                    }
                });
            }
        }
    };
    AddText _addtext = new AddText() {
        @Override
        public void setTextview(String _text, int _color, String font, String texture) {
            // The new text view is added before removeBorder runs, but its id is set and recorded
            // only afterwards, so removeBorder hides the borders of earlier stickers and texts and
            // leaves this one showing.
            StickerTextView tv = new StickerTextView(CameraActivity.this);
            tv.setText(_text);
            flEditor.addView(tv);
            removeBorder();
            tv.setColor(_color);
            tv.setFont(font);
            Random r = new Random();
            // A random id, made positive below, by which removeBorder can find this text later.
            text_id = r.nextInt();

            // keep the view id positive
            if (text_id < 0) {
                text_id = text_id - text_id * 2;
            }
            tv.setId(text_id);
            stickerviewId.add(text_id);

        }

        @Override
        public void selectcolor(final String _text, final String font) {

            // The picker opens on a fixed default color. Either way it closes, the AddTextDialog
            // reopens with the same text and font: with the picked color on OK, or with that
            // default on cancel.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(CameraActivity.this, -12285748, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    AddTextDialog addTextDialog = new AddTextDialog(CameraActivity.this, _addtext, color, _text, font);
                    addTextDialog.show();

                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    AddTextDialog addTextDialog = new AddTextDialog(CameraActivity.this, _addtext, -12285748, _text,
                            font);
                    addTextDialog.show();

                }
            });
            dialog.show();
        }
    };

    /**
     * Opens this editor, passing the given Uri as the intent data.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            // The brush-size slider feeds setBrushSize, so its progress means stroke width in
            // pixels.
            case R.id.Brushsize_seekbar:
                mv.setBrushSize(seekBar.getProgress());
                // The dash is rebuilt from the new STROKE_WIDTH: progress 40 gives STROKE_WIDTH
                // round(0.4 * 255) = 102, so 51 pixels on and 104 off. mPaint keeps the dash it
                // already holds, so the next brushDass tap sees a different object and applies
                // this one instead of turning the dash off.
                dash = null;
                dash = new DashPathEffect(new float[]{STROKE_WIDTH / 2, STROKE_WIDTH + 2}, 0);
                mv.invalidate();
                break;
            // Each adjust slider renders from bitmap4, so moving it replaces the preview instead
            // of stacking on it. The preview becomes the new base only when a category button is
            // tapped again and reads imageView.
            case R.id.seekBarBrightness:
                imageView.setImageBitmap(Brightness(bitmap4, progress));
                break;
            case R.id.seekBarContras:
                imageView.setImageBitmap(Contrast(bitmap4, progress));
                break;
            case R.id.seekBarGlow:
                imageView.setImageBitmap(Glow(bitmap4, progress));
                break;
            case R.id.seekBarHue:
                imageView.setImageBitmap(Hue(bitmap4, progress));
                break;
            case R.id.seekBarLightne:
                imageView.setImageBitmap(Lightness(bitmap4, progress));
                break;
            case R.id.seekBarSaturation:
                imageView.setImageBitmap(Saturation(bitmap4, progress));
                break;
            case R.id.seekBarTempra:
                imageView.setImageBitmap(Temperature(bitmap4, progress));
                break;
            case R.id.seekBarsharpen:
                imageView.setImageBitmap(sharp(bitmap4, progress));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // mv has to exist before anything touches mPaint or the brush size, because MyView's
        // constructor is what creates mPaint.
        mv = new MyView(this);
        this.mv.setDrawingCacheEnabled(true);
        // Starts loading an interstitial ad, which is shown as soon as it loads.
        ShowFullAds();


        imageView = findViewById(R.id.imageView);
        ivFrame = findViewById(R.id.ivFrame);
        btnSave = findViewById(R.id.btnSave);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);


        LinearLayout frame = findViewById(R.id.frame);
        // CommonUtilities.bitmap must already be set. A mutable ARGB_8888 copy becomes the doodle
        // view's background, while imageView below shows the bitmap itself.
        imgBitmap = CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        mv.setBackground(new BitmapDrawable(imgBitmap));


        brushtype = findViewById(R.id.brushtype);
        brusherase = findViewById(R.id.brusherase);
        brushcolor = findViewById(R.id.brushcolor);
        brushsize = findViewById(R.id.brushsize);
        brushtype = findViewById(R.id.brushtype);
        Brush_size = findViewById(R.id.Brush_size);
        brush_typelist = findViewById(R.id.brush_typelist);
        magicrestll = findViewById(R.id.magicrestll);
        brushEmboss = findViewById(R.id.brushEmboss);
        brushBlur = findViewById(R.id.brushBlur);
        brushOuterBlur = findViewById(R.id.brushOuterBlur);
        brushDass = findViewById(R.id.brushDass);
        DoodleDone = findViewById(R.id.DoodleDone);
        btn_back_frame = findViewById(R.id.btn_back_frame);

        imageView.setImageBitmap(CommonUtilities.bitmap);
        // resatable keeps the bitmap loaded here until a done button keeps an adjusted one.
        resatable = CommonUtilities.bitmap;
        imageView.setOnTouchListener(new MultiTouchListener());

        hListView = findViewById(R.id.hlvCustomList);
        effectList = findViewById(R.id.effectList);
        magic_effct_img = findViewById(R.id.magic_effct_img);
        Framell = findViewById(R.id.Framell);
        Drawll = findViewById(R.id.Drawll);
        Magiclll = findViewById(R.id.Magiclll);
        magic_frame = findViewById(R.id.magic_frame);
        FrameListll = findViewById(R.id.FrameListll);
        bottomSubFunctions = findViewById(R.id.bottomSubFunctions);
        RotateEditll = findViewById(R.id.RotateEditll);
        Rotatell = findViewById(R.id.Rotatell);
        view = findViewById(R.id.CropImageView);
        Horizontalll = findViewById(R.id.Horizontalll);
        Verticalll = findViewById(R.id.Verticalll);
        RotateEll = findViewById(R.id.RotateEll);
        textll = findViewById(R.id.textll);
        Stickerll = findViewById(R.id.Stickerll);

        flEditor = findViewById(R.id.flEditor);
        Cropll = findViewById(R.id.Cropll);
        CropDone = findViewById(R.id.CropDone);
        relsave = findViewById(R.id.relsave);
        cropimage = findViewById(R.id.cropimage);
        Adjustll = findViewById(R.id.Adjustll);
        AdjustListll = findViewById(R.id.AdjustListll);
        doneBrite = findViewById(R.id.doneBrite);
        doneSharp = findViewById(R.id.doneSharp);
        doneSatur = findViewById(R.id.doneSatur);
        doneTempra = findViewById(R.id.doneTempra);
        doneContras = findViewById(R.id.doneContras);
        doneHue = findViewById(R.id.doneHue);
        doneGlow = findViewById(R.id.doneGlow);
        doneLightne = findViewById(R.id.doneLightne);
        DrawEditll = findViewById(R.id.DrawEditll);
        Doodlelll = findViewById(R.id.Doodlelll);
        magicreset = findViewById(R.id.magicreset);
        magic_list = findViewById(R.id.magic_list);
        Effectll = findViewById(R.id.Effectll);
        llHsList = findViewById(R.id.llhsList);
        doodleback = findViewById(R.id.doodleback);
        DoodleEdit = findViewById(R.id.DoodleEdit);
        HsList = findViewById(R.id.hsFilterList);

        Brightnessll = findViewById(R.id.Brightnessll);
        Briteseekll = findViewById(R.id.Briteseekll);
        Contrastll = findViewById(R.id.Contrastll);
        Contrasseekll = findViewById(R.id.Contrasseekll);
        Tempraturell = findViewById(R.id.Tempraturell);
        Tempraseekll = findViewById(R.id.Tempraseekll);
        shaseekll = findViewById(R.id.shaseekll);
        Sharpenll = findViewById(R.id.Sharpenll);
        Saturseekll = findViewById(R.id.Saturseekll);
        Saturationll = findViewById(R.id.Saturationll);
        Huell = findViewById(R.id.Huell);
        Hueseekll = findViewById(R.id.Hueseekll);
        Glowll = findViewById(R.id.Glowll);
        Gloweseekll = findViewById(R.id.Gloweseekll);
        Lightnessll = findViewById(R.id.Lightnessll);
        Lightneseekll = findViewById(R.id.Lightneseekll);
        seekBarBrite = findViewById(R.id.seekBarBrightness);
        seekBarContras = findViewById(R.id.seekBarContras);
        seekBarTempra = findViewById(R.id.seekBarTempra);
        seekBarshar = findViewById(R.id.seekBarsharpen);
        seekBarSatur = findViewById(R.id.seekBarSaturation);
        seekBarHue = findViewById(R.id.seekBarHue);
        seekBarGlow = findViewById(R.id.seekBarGlow);
        seekBarLightne = findViewById(R.id.seekBarLightne);

        Brushsize_seekbar = findViewById(R.id.Brushsize_seekbar);
        // The slider listener is attached only further down, so this setProgress does not reach
        // onProgressChanged; the direct setBrushSize call does that work here instead.
        int currLevel = mv.getBrushSize();
        Brushsize_seekbar.setProgress(currLevel);
        mv.setBrushSize(Brushsize_seekbar.getProgress());

        // Emboss light from direction (10, 10, 10) with ambient 0.4, specular 6 and blur radius
        // 3.5; the two blur filters use radius 8 with NORMAL and radius 10 with OUTER, which draws
        // only the blur outside the stroke.
        mEmboss = new EmbossMaskFilter(new float[]{10, 10, 10}, 0.4f, 6, 3.5f);
        // Built after setBrushSize, so the first dash uses STROKE_WIDTH 20: 10 pixels on, 10 off.
        dash = new DashPathEffect(new float[]{STROKE_WIDTH / 2, 10}, 0);
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        mBlur_outer = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);

        // mv only gets its size, and with it its backing bitmap, from onSizeChanged once frame has
        // laid it out.
        frame.addView(mv);

        seekBarBrite.setOnSeekBarChangeListener(this);
        seekBarContras.setOnSeekBarChangeListener(this);
        seekBarTempra.setOnSeekBarChangeListener(this);
        seekBarshar.setOnSeekBarChangeListener(this);
        seekBarSatur.setOnSeekBarChangeListener(this);
        seekBarHue.setOnSeekBarChangeListener(this);
        seekBarGlow.setOnSeekBarChangeListener(this);
        seekBarLightne.setOnSeekBarChangeListener(this);
        Brushsize_seekbar.setOnSeekBarChangeListener(this);

        doodleback.setOnClickListener(this);
        DoodleDone.setOnClickListener(this);
        magicreset.setOnClickListener(this);
        doneBrite.setOnClickListener(this);
        Magiclll.setOnClickListener(this);
        Doodlelll.setOnClickListener(this);
        doneSharp.setOnClickListener(this);
        doneSatur.setOnClickListener(this);
        doneTempra.setOnClickListener(this);
        doneContras.setOnClickListener(this);
        doneHue.setOnClickListener(this);
        doneGlow.setOnClickListener(this);
        doneLightne.setOnClickListener(this);
        Drawll.setOnClickListener(this);
        Sharpenll.setOnClickListener(this);
        Brightnessll.setOnClickListener(this);
        Saturationll.setOnClickListener(this);
        Tempraturell.setOnClickListener(this);
        Contrastll.setOnClickListener(this);
        Huell.setOnClickListener(this);
        Glowll.setOnClickListener(this);
        Lightnessll.setOnClickListener(this);
        brushtype.setOnClickListener(this);
        brusherase.setOnClickListener(this);
        brushcolor.setOnClickListener(this);
        brushsize.setOnClickListener(this);
        brushtype.setOnClickListener(this);
        brushEmboss.setOnClickListener(this);
        brushBlur.setOnClickListener(this);
        brushOuterBlur.setOnClickListener(this);
        brushDass.setOnClickListener(this);


        // The adjust list stays hidden until Adjustll is tapped.
        AdjustListll.setVisibility(View.INVISIBLE);
        hListView.setOnItemClickListener(this);
        Effectll.setOnClickListener(this);
        Rotatell.setOnClickListener(this);
        Verticalll.setOnClickListener(this);
        RotateEll.setOnClickListener(this);
        btn_back_frame.setOnClickListener(this);
        Adjustll.setOnClickListener(this);
        Horizontalll.setOnClickListener(this);
        Framell.setOnClickListener(this);
        CropDone.setOnClickListener(this);
        Cropll.setOnClickListener(this);
        Stickerll.setOnClickListener(this);
        flEditor.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        textll.setOnClickListener(this);


        // One GPUImage is kept for applying effects, while each adjust slider step builds its own.
        mGpuImage = new GPUImage(this);
        // fList has to be filled before the effect panel opens, because both the thumbnails and
        // the taps index into it.
        addFilters();


        // Tapping the magic snapshot takes the current sticker view out of edit mode, when there
        // is one.
        magic_effct_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });

    }

    public void ShowFullAds() {
        // The ad is shown the moment it loads, with no user action; the listener is set right
        // after loadAd and is in place before loading ends.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // isLoaded is checked again, so show is only called on a loaded ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void colorChanged(int color) {
        mPaint.setColor(color);

    }

    /**
     * Lists an asset folder and returns an array of the same length. Each name containing .png or
     * .jpg becomes folder, separator and name, and other entries stay null; it returns null if
     * listing throws. Example: folder frame holding a.png and notes.txt gives frame/a.png and
     * null.
     */
    private String[] loadImagesFromAssets(String sPath) {

        try {

            String[] files = getResources().getAssets().list(sPath);

            String[] result = new String[files.length];
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].contains(".png") || files[i].contains(".jpg")) {
                        result[i] = sPath + File.separator + files[i];
                    }
                    Log.d("", files[i]);
                }

            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        Bitmap hori, verti;
        Drawable drawable;
        Bitmap cropbitmap;
        switch (v.getId()) {
            case R.id.magicreset:
                // nothing to undo until a magic brush has been picked
                if (image != null)
                    image.onClickUndo();
                break;

            case R.id.Adjustll:

                resetFlag();
                isAdjustFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                AdjustListll.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Brightnessll:

                // Each adjust category takes the image now in imageView as bitmap4, the base its
                // slider renders from, and shows its own slider row with the other seven hidden.
                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                Briteseekll.setVisibility(View.VISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Tempraseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Contrastll:

                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.VISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.CropDone:
                cropimage.setVisibility(View.INVISIBLE);
                // The crop goes through a JPEG byte stream at quality 100 and is decoded back;
                // JPEG holds no alpha, so transparent areas come back opaque. The crop panel is
                // hidden, but isCropFlag stays set until back is pressed.
                cropbitmap = view.getCroppedImage();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                cropbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
                imageView.setImageBitmap(decoded);
                break;
            case R.id.Cropll:
                resetFlag();
                isCropFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                cropimage.setVisibility(View.VISIBLE);
                // The crop view starts from the current working image, so crops apply on top of
                // earlier edits.
                Bitmap bitmapcr = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                view.setImageBitmap(bitmapcr);
                break;
            case R.id.DoodleDone:
                DoodleEdit.setVisibility(View.INVISIBLE);
                // relsave is drawn over white at its current size; createBitmap throws if relsave
                // has not been laid out and its width or height is 0.
                Bitmap imageDoodle = Bitmap.createBitmap(relsave.getWidth(), relsave.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas b = new Canvas(imageDoodle);
                b.drawColor(Color.WHITE);
                // The result replaces the working image, so doodle strokes are part of every later
                // adjustment and effect.
                relsave.draw(b);
                mv.invalidate();
                imageView.setImageBitmap(imageDoodle);
                break;
            case R.id.Doodlelll:
                DoodleEdit.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);

                break;
            case R.id.Drawll:
                resetFlag();
                effectList.setVisibility(View.INVISIBLE);
                isDrawFlag = true;
                if (isDrawFlag)

                    DrawEditll.setVisibility(View.VISIBLE);
                break;
            case R.id.Effectll:
                resetFlag();
                isThemFlag = true;
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // bitmap4 is read again on every visit, so taps filter the current image.
                // Thumbnails are built only while llHsList is empty, so they keep showing the
                // image from the first visit.
                if (imageView.getDrawable() != null) {
                    drawable = imageView.getDrawable();
                    bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                    if (llHsList.getChildCount() < 1) {
                        effectList.setVisibility(View.VISIBLE);
                        new addThumbToHs2().execute();
                    } else
                        effectList.setVisibility(View.VISIBLE);
                } else
                    Toast.makeText(this, "Image is not selected ", Toast.LENGTH_SHORT).show();


                break;

            case R.id.Framell:
                resetFlag();
                isFrameFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // The frame asset names are read once and cached in strArrayAssetFrame.
                loadFrameList("frame");

                break;
            case R.id.Glowll:

                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.VISIBLE);
                break;
            case R.id.Horizontalll:
                // Flips replace the working image with a mirrored copy; see flipHori and flipVer.
                Drawable drawable1 = imageView.getDrawable();
                Bitmap bitmap = ((BitmapDrawable) drawable1).getBitmap();
                hori = flipHori(bitmap);
                imageView.setImageBitmap(hori);
                break;
            case R.id.Huell:
                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.VISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Lightnessll:
                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.VISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Magiclll:
                magicrestll.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.VISIBLE);
                setMagicList();
                break;
            case R.id.RotateEll:
                // Each tap turns the working image another 90 degrees clockwise and swaps width
                // and height, e.g. 800x600 becomes 600x800. The scaled copy keeps the same size.
                int angleInDegree = 90;
                Matrix matrix = new Matrix();
                matrix.postRotate(angleInDegree);
                Drawable drawable2 = imageView.getDrawable();
                Bitmap bitmap2 = ((BitmapDrawable) drawable2).getBitmap();
                Bitmap mScaleBitmap = Bitmap.createScaledBitmap(bitmap2, bitmap2.getWidth(), bitmap2.getHeight(), true);
                bitmap2 = Bitmap.createBitmap(mScaleBitmap, 0, 0, mScaleBitmap.getWidth(),
                        mScaleBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap2);
                break;
            // Rotatell only opens the panel; the flip and rotate buttons inside it act at once.
            case R.id.Rotatell:
                resetFlag();
                isRotateFlag = true;
                RotateEditll.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.INVISIBLE);
                break;
            case R.id.Saturationll:
                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.VISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                Tempraseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Sharpenll:

                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                shaseekll.setVisibility(View.VISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                Tempraseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Stickerll:
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);


                // The picked sticker comes back in onActivityResult under RE_STICKER.
                Intent intent = new Intent(CameraActivity.this, StickerListActivity.class);
                startActivityForResult(intent, RE_STICKER);

                break;


            case R.id.Tempraturell:
                drawable = imageView.getDrawable();
                bitmap4 = ((BitmapDrawable) drawable).getBitmap();
                Tempraseekll.setVisibility(View.VISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Verticalll:
                drawable = imageView.getDrawable();
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                verti = flipVer(bitmap);
                imageView.setImageBitmap(verti);
                break;
            case R.id.brushBlur:
                // Blur, emboss and outer blur share the mask filter slot and the dash uses the
                // path effect, and each button clears the other slot, so one effect is on at a
                // time. Tapping the active effect again turns it off.
                if (mPaint.getMaskFilter() != mBlur) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mBlur);
                } else {
                    mPaint.setMaskFilter(null);
                }
                break;
            case R.id.brushDass:
                if (mPaint.getPathEffect() != dash) {
                    mPaint.setMaskFilter(null);
                    mPaint.setPathEffect(dash);
                } else {
                    mPaint.setPathEffect(null);
                }
                break;
            case R.id.brushEmboss:
                if (mPaint.getMaskFilter() != mEmboss) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mEmboss);

                } else {
                    mPaint.setMaskFilter(null);
                }

                break;
            case R.id.brushOuterBlur:
                if (mPaint.getMaskFilter() != mBlur_outer) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mBlur_outer);

                } else {
                    mPaint.setMaskFilter(null);
                }

                break;
            case R.id.brushcolor:
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);
                // The picker starts from the paint's current color and reports back through
                // colorChanged.
                new ColorPickerDialog(CameraActivity.this, CameraActivity.this, mPaint.getColor()).show();
                break;
            case R.id.brusherase:
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);
                // CLEAR clears the pixels the next stroke covers in mv's backing bitmap instead of
                // painting on them.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mPaint.setAlpha(0x80);
                break;
            case R.id.brushsize:
                Brush_size.setVisibility(View.VISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
                break;
            case R.id.brushtype:
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);

                brush_typelist.setVisibility(View.VISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSave:
                // Sticker and text borders are hidden first, so they are not drawn into the saved
                // image.
                removeBorder();
                new Image_save().execute();

                break;
            case R.id.btn_back_frame:
                // Only the frame list closes; isFrameFlag stays set, so the next back press still
                // takes the close-panels branch.
                FrameListll.setVisibility(View.GONE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                break;
            case R.id.doneBrite:
                // Clearing the view and then setting the same bitmap back makes imageView show it
                // again through a new drawable.
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                // The slider preview stays on show and becomes resatable.
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneContras:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneGlow:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneHue:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneLightne:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneSatur:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneSharp:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneTempra:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doodleback:
                DoodleEdit.setVisibility(View.INVISIBLE);
                break;
            case R.id.flEditor:
                // Tapping empty editor space hides every sticker and text border and ends sticker
                // edit mode.
                removeBorder();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;

            case R.id.textll:
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                removeBorder();
                // The dialog reports through _addtext: setTextview adds the finished text, and
                // selectcolor opens the color picker first.
                AddTextDialog addTextDialog = new AddTextDialog(CameraActivity.this, "", _addtext);
                addTextDialog.show();

                break;

            default:
                break;
        }

    }

    /**
     * Clears every mode flag; panel buttons call it before they set their own flag, so at most one
     * mode is recorded.
     */
    private void resetFlag() {
        isRotateFlag = false;
        isFrameFlag = false;
        isThemFlag = false;
        isCropFlag = false;
        isAdjustFlag = false;
        isDrawFlag = false;
    }

    /**
     * Mirrors left to right. createBitmap moves the mirrored bounds back to the origin, so the
     * result keeps the source size; filter is false, so no smoothing is applied.
     */
    Bitmap flipHori(Bitmap d) {

        Matrix m = new Matrix();

        m.preScale(-1, 1);

        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, false);

    }

    /**
     * Mirrors top to bottom, in the same way as flipHori.
     */
    Bitmap flipVer(Bitmap d) {

        Matrix m = new Matrix();

        m.preScale(1, -1);

        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, false);

    }

    /**
     * Maps progress to brightness by dividing by 100, e.g. 50 gives 0.5. Each call builds a new
     * GPUImage, so every slider step is a full render of bitmap4.
     */
    private Bitmap Brightness(Bitmap bitmap, int x) {

        GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
        filter.setBrightness(x / 100f);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Progress goes to the contrast filter unscaled, e.g. 3 gives contrast 3; the 1f given to the
     * constructor is replaced at once.
     */
    private Bitmap Contrast(Bitmap bitmap, int x) {

        GPUImageContrastFilter filter = new GPUImageContrastFilter(1f);
        filter.setContrast(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Progress is used directly as the white balance temperature.
     */
    private Bitmap Temperature(Bitmap bitmap, int x) {

        GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
        filter.setTemperature(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Integer division drops the remainder: progress 37 gives sharpness 3, and 0 to 9 all give 0.
     */
    private Bitmap sharp(Bitmap bitmap, int x) {

        GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
        x = x / 10;
        filter.setSharpness(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Progress is passed as the saturation value without scaling.
     */
    private Bitmap Saturation(Bitmap bitmap, int x) {


        GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
        filter.setSaturation(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Progress is passed as the hue value without scaling.
     */
    private Bitmap Hue(Bitmap bitmap, int x) {


        GPUImageHueFilter filter = new GPUImageHueFilter();
        filter.setHue(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Sets only the shadows value of the highlight and shadow filter, from progress without
     * scaling.
     */
    private Bitmap Glow(Bitmap bitmap, int x) {

        GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
        filter.setShadows(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Despite its name, this drives the opacity filter, slider 0-100 as opacity 0-1.
     */
    private Bitmap Lightness(Bitmap bitmap, int x) {

        GPUImageOpacityFilter filter = new GPUImageOpacityFilter();
        filter.setOpacity(x / 100f);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Shows the frame list. The adapter is set only while isFrameFlag is on, and the asset list is
     * read once and then reused.
     */
    private void loadFrameList(final String string) {
        FrameListll.setVisibility(View.VISIBLE);
        if (isFrameFlag) {
            if (strArrayAssetFrame == null)
                strArrayAssetFrame = loadImagesFromAssets(string);
            hListView.setAdapter(new HorizontalItemAdapter(this, strArrayAssetFrame));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("isFrameFlag = " + isFrameFlag);
        if (isFrameFlag) {
            ivFrame.setBackground(new BitmapDrawable(getResources(),
                    ImageLoader.getInstance().loadImageSync("assets://" + strArrayAssetFrame[position])));

        }

    }

    @Override
    public void onBackPressed() {
        // While any mode flag is set, back closes every panel and slider row and clears the flags;
        // only with no flag set does it ask before finishing. The doodle, magic, sticker and text
        // buttons set no flag of their own, so with only their panels open, back goes straight to
        // the exit question.
        if (isRotateFlag || isFrameFlag || isCropFlag || isAdjustFlag || isThemFlag || isDrawFlag) {
            FrameListll.setVisibility(View.INVISIBLE);
            RotateEditll.setVisibility(View.INVISIBLE);
            cropimage.setVisibility(View.INVISIBLE);
            AdjustListll.setVisibility(View.INVISIBLE);
            effectList.setVisibility(View.INVISIBLE);
            DrawEditll.setVisibility(View.INVISIBLE);
            shaseekll.setVisibility(View.INVISIBLE);
            Saturseekll.setVisibility(View.INVISIBLE);
            Briteseekll.setVisibility(View.INVISIBLE);
            Tempraseekll.setVisibility(View.INVISIBLE);
            Contrasseekll.setVisibility(View.INVISIBLE);
            Hueseekll.setVisibility(View.INVISIBLE);
            Lightneseekll.setVisibility(View.INVISIBLE);
            Gloweseekll.setVisibility(View.INVISIBLE);
            magic_list.setVisibility(View.INVISIBLE);
            magicrestll.setVisibility(View.INVISIBLE);
            DoodleEdit.setVisibility(View.INVISIBLE);
            resetFlag();
        } else {
            // No only dismisses; Yes finishes without saving anything.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyAlert);
            alertDialog.setTitle("Confirm").setMessage("Are you sure to exit without save image?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a sticker result carries its drawable resource id
        // under stickerID.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case RE_STICKER:
                    sticker = new StickerImageView(this);
                    bundle = data.getExtras();
                    stickerId = bundle.getInt("stickerID");
                    sticker.setImageResource(stickerId);
                    Random r = new Random();
                    // A random positive id lets removeBorder find this sticker later through
                    // stickerviewId.
                    view_id = r.nextInt();

                    // keep the view id positive
                    if (view_id < 0) {
                        view_id = view_id - (view_id * 2);
                    }
                    sticker.setId(view_id);
                    stickerviewId.add(view_id);
                    // Tapping a sticker shows its control handles again after removeBorder has
                    // hidden them.
                    sticker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((StickerImageView) v).setControlItemsHidden(false);
                        }
                    });


                    flEditor.addView(sticker);
                    break;


            }
        }

    }

    /**
     * Walks every recorded id and hides the controls of sticker images and sticker texts. An id no
     * longer found in flEditor gives null, which fails both instanceof checks and is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {

            View view = flEditor.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                StickerImageView stickerView = (StickerImageView) view;
                stickerView.setControlItemsHidden(true);

            }
            if (view instanceof StickerTextView) {
                StickerTextView stickerView = (StickerTextView) view;
                stickerView.setControlItemsHidden(true);

            }
        }
    }

    /**
     * Builds the seventeen filters in thumbName's order. If a constructor throws, the filters
     * after it are not added and the error is only printed. Sets the thumbnail counter i to 0 for
     * the first build.
     */
    public void addFilters() {
        try {
            fList.add(new IF1977Filter(getApplicationContext()));
            fList.add(new IFAmaroFilter(getApplicationContext()));
            fList.add(new IFBrannanFilter(getApplicationContext()));
            fList.add(new IFEarlybirdFilter(getApplicationContext()));
            fList.add(new IFHefeFilter(getApplicationContext()));
            fList.add(new IFHudsonFilter(getApplicationContext()));
            fList.add(new IFInkwellFilter(getApplicationContext()));
            fList.add(new IFLomoFilter(getApplicationContext()));
            fList.add(new IFLordKelvinFilter(getApplicationContext()));
            fList.add(new IFNashvilleFilter(getApplicationContext()));
            fList.add(new IFRiseFilter(getApplicationContext()));
            fList.add(new IFSierraFilter(getApplicationContext()));
            fList.add(new IFSutroFilter(getApplicationContext()));
            fList.add(new IFToasterFilter(getApplicationContext()));
            fList.add(new IFValenciaFilter(getApplicationContext()));
            fList.add(new IFWaldenFilter(getApplicationContext()));
            fList.add(new IFXprollFilter(getApplicationContext()));

            i = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the untouched Original thumb at index 0 of ivFilterEffect with tag 0. It has to come
     * before any filter thumb, so that the thumb at index n lines up with fList.get(n - 1).
     */
    public void addDefaultThumb() {

        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);
        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout fl = child.findViewById(R.id.llThumb);
        ImageView iv = child.findViewById(R.id.ivThumb);
        // Thumbnails are 120x120 center crops of bitmap4.
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap4, 120, 120));


        TextView tvEffect = child.findViewById(R.id.tvEffectName);
        tvEffect.setText("Original");
        tvEffect.setTextColor(Color.WHITE);
        // Tapping the image brings back bitmap4, the image before any effect; the surrounding
        // layout's listener skips index 0.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageView.setImageDrawable(new BitmapDrawable(bitmap4));
            }
        });
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(fl);
        layout.addView(child);
        hsViewsFilterList.add((FrameLayout) iv.getParent());
        llHsList.addView(layout);
    }


    /**
     * Builds the effect strip: onPreExecute, on the UI thread, starts a new ivFilterEffect and
     * adds Original; doInBackground renders every filter on one thumbnail; responseListener adds
     * each result.
     */
    private class addThumbToHs2 extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only reached when llHsList is empty, so the list and the strip start together.
            ivFilterEffect = new ArrayList<>();

            addDefaultThumb();


        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Sets the shared label counter back to 0 once the renders have been requested.
            i = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Filters run on one 120x120 thumbnail; each result arrives through
                // responseListener.
                GPUImage.getBitmapForMultipleFilters(ThumbnailUtils.extractThumbnail(bitmap4, 120, 120), fList, responseListener);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Saves the composed editor: shows a blocking progress dialog, draws flEditor, writes it, and
     * opens SaveActivity with the file path, or stays and shows a toast if no path came back.
     */
    class Image_save extends AsyncTask<Bitmap, String, String> {
        String path = "";
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(CameraActivity.this);
            pDialog.setMessage("please wait Image is Saving........");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(final Bitmap... params) {
            // Views must be drawn on the UI thread, so the work is posted there. It is queued
            // before doInBackground returns, and onPostExecute is queued later on the same main
            // looper, so path is set by the time onPostExecute reads it.
            runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    // flEditor is drawn at its on-screen size over white, so transparent areas are
                    // saved as white.
                    Bitmap image = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas b = new Canvas(image);
                    b.drawColor(Color.WHITE);
                    flEditor.draw(b);
                    try {
                        // If saving throws, path stays "" and the editor stays open.
                        path = Utils.saveToInternalStorage(image, CameraActivity.this);
                        // also save a copy to the gallery
                        SaveImage save = new SaveImage();
                        save.Save(CameraActivity.this, image);


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Throwable throwables) {
                        throwables.printStackTrace();
                    }


                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Saving failed: the editor stays open with the work in it.
            if (path.isEmpty()) {
                pDialog.dismiss();
                Toast.makeText(CameraActivity.this, "Image is not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // The editor finishes after handing the path on, and the dialog is dismissed last.
            Intent intent = new Intent(CameraActivity.this, SaveActivity.class);
            intent.putExtra(Constants.INT_FILEPATH, path);
            startActivity(intent);
            CameraActivity.this.finish();
            pDialog.dismiss();
        }

    }

    /**
     * Both bounds are inclusive: randInt(0, 12) spans 12 - 0 + 1 = 13 values, indexes 0-12 of angles.
     * The last two entries of angles are never picked that way.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Copies the view's drawing cache before turning the cache off, since turning it off throws
     * the cache away. It then scans every pixel to find how far the non-transparent content lies
     * from each edge, and those margins are only logged; the untrimmed copy is returned.
     */
    private Bitmap getMainFrameBitmap(View fl_frag) {
        fl_frag.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(fl_frag.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        fl_frag.setDrawingCacheEnabled(false);
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        int smallX = 0;
        int largeX = imgWidth;
        int smallY = 0;
        int largeY = imgHeight;
        // Margins start at the full size and shrink toward the nearest non-transparent pixel: left
        // is the smallest x, right is width minus the largest x, and top and bottom work the same
        // way on y.
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;
        // One getPixel call per pixel, so width times height calls, e.g. about 1.17 million for
        // 1080x1080.
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if ((i - smallX) < left)
                        left = (i - smallX);
                    if ((largeX - i) < right)
                        right = (largeX - i);
                    if ((j - smallY) < top)
                        top = (j - smallY);
                    if ((largeY - j) < bottom)
                        bottom = (largeY - j);
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        return bitmap;
    }

    private Bitmap getMainFrameBitmap1() {
        flEditor.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        flEditor.setDrawingCacheEnabled(false);
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        int smallX = 0;
        int largeX = imgWidth;
        int smallY = 0;
        int largeY = imgHeight;
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if ((i - smallX) < left)
                        left = (i - smallX);
                    if ((largeX - i) < right)
                        right = (largeX - i);
                    if ((j - smallY) < top)
                        top = (j - smallY);
                    if ((largeY - j) < bottom)
                        bottom = (largeY - j);
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // The crop starts at (left, top) and is width - left - right wide. Example: width 100 with
        // non-transparent pixels in columns 10 to 89 gives left 10, right 11 and a crop width of
        // 79. With no non-transparent pixel every margin stays at the full size, the width is
        // negative, and createBitmap throws.
        return Bitmap.createBitmap(bitmap, left, top, (imgWidth - left - right), (imgHeight - top - bottom));
    }

    /**
     * Seven brush previews, one for each branch 0 to 6 in setMagicList.
     */
    private void setArraylistForMagicBrush() {

        magicList = new ArrayList<>();
        magicList.add(R.drawable.z_round);
        magicList.add(R.drawable.z_butterfly);
        magicList.add(R.drawable.z_heartt);
        magicList.add(R.drawable.z_freeze);
        magicList.add(R.drawable.z_star);
        magicList.add(R.drawable.z_ss);
        magicList.add(R.drawable.z_mapple);

    }

    /**
     * Sets up the magic brush strip; calling it again puts in a new adapter and new listeners.
     */
    private void setMagicList() {

        magic_frame = findViewById(R.id.magic_frame);
        magic_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });

        magic_effct_img = findViewById(R.id.magic_effct_img);
        setArraylistForMagicBrush();
        magicAdapter = new MagicAdapter(CameraActivity.this, magicList);
        magic_list.setAdapter(magicAdapter);
        magic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Records the pick and clears the DrawView1 static flags before a new view is
                // built.
                magicAdapter.setSelectedPosition(position);
                magicAdapter.notifyDataSetChanged();
                positionofgrid = position;
                DrawView1.friendflag = 0;
                DrawView1.pointflag = 0;
                // A random id, made positive below, as for stickers.
                view_id = new Random().nextInt();

                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                // each brush flattens the current drawing, then prepares four randomly rotated brush bitmaps
                if (positionofgrid == 0) {
                    DrawView1.pointflag = 0;
                    magicId.add(view_id);
                    // Like every other position, position 0 snapshots the whole magic_frame, so
                    // strokes in the current DrawView1 (a child of magic_frame) are kept.
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    // Removing the old view only after the snapshot leaves the new DrawView1
                    // starting empty on top of that snapshot.
                    magic_frame.removeView(image);

                    matrix.postRotate(randomIndex);
                    image = new DrawView1(CameraActivity.this);
                    btm = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.b2);
                    btm2 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.b1);
                    btm3 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.b3);
                    btm4 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.b4);

                    // Brush bitmaps are scaled to fixed squares of 70, 45, 60 and 40 pixels.
                    // Rotating with a matrix grows their bounds, e.g. a 70 square turned 45
                    // degrees becomes about 99 square.
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    // randomIndex is used as an index into angles here, and later directly as an
                    // angle in degrees in postRotate(randomIndex). As an angle it is therefore only
                    // 0 to 12.
                    randomIndex = randInt(0, 12);
                    int yy = angles[randomIndex];
                    matrix.postRotate(180);
                    matrix.postRotate(yy);
                    // The rotated copy of btm2 goes to rbtm2, and btm2 itself stays upright; btm3
                    // and btm4 are replaced by their rotated copies. Example: with matrix at
                    // identity and randomIndex 3 on entry, btm turns 3 degrees. If the new
                    // randomIndex is 5, angles gives 150, so rbtm2 and btm3 turn 3 + 180 + 150 =
                    // 333 degrees.
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);
                    // btm4 gets one more random turn from angles on top of what btm3 got, and the
                    // final postRotate leaves matrix turned further for the next pick.
                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(randomIndex);
                    magic_frame.addView(image);
                } else if (positionofgrid == 1) {
                    DrawView1.pointflag = 0;
                    // Unlike the other entries, position 1 does not record view_id in magicId. It
                    // also draws a new randomIndex before the first postRotate instead of after.
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    image = new DrawView1(CameraActivity.this);
                    // The randomIndex drawn here replaces the old one before it turns btm, and
                    // another is drawn below.
                    randomIndex = randInt(0, 12);

                    btm = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.but1);
                    btm2 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.but2);
                    btm3 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.but3);
                    btm4 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.butterflymix);

                    matrix.postRotate(randomIndex);

                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    randomIndex = randInt(0, 12);
                    int yy = angles[randomIndex];
                    matrix.postRotate(180);
                    matrix.postRotate(yy);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);
                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(randomIndex);
                    magic_frame.addView(image);
                } else if (positionofgrid == 2) {
                    DrawView1.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(
                            finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView1(CameraActivity.this);
                    btm = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.h2);

                    btm2 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.h1);

                    btm3 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.h3);

                    btm4 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.h4);

                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    randomIndex = randInt(0, 12);
                    int yy = angles[randomIndex];
                    matrix.postRotate(180);
                    matrix.postRotate(yy);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);
                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(randomIndex);
                    magic_frame.addView(image);
                } else if (positionofgrid == 3) {
                    DrawView1.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView1(CameraActivity.this);
                    btm = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ff1);
                    btm2 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ff2);
                    btm3 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ff3);
                    btm4 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ff4);

                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    randomIndex = randInt(0, 12);
                    int yy = angles[randomIndex];
                    matrix.postRotate(180);
                    matrix.postRotate(yy);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);
                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(randomIndex);
                    magic_frame.addView(image);
                } else if (positionofgrid == 4) {
                    DrawView1.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView1(CameraActivity.this);
                    btm = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.s_1);
                    btm2 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.s_2);
                    btm3 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.s_3);
                    btm4 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.s_4);

                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    randomIndex = randInt(0, 12);
                    int yy = angles[randomIndex];
                    matrix.postRotate(180);
                    matrix.postRotate(yy);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);
                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(randomIndex);
                    magic_frame.addView(image);
                } else if (positionofgrid == 5) {
                    DrawView1.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(
                            finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView1(CameraActivity.this);
                    btm = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ss1);
                    btm2 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ss2);
                    btm3 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ss3);
                    btm4 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.ss4);

                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    randomIndex = randInt(0, 12);
                    int yy = angles[randomIndex];
                    matrix.postRotate(180);
                    matrix.postRotate(yy);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);
                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(randomIndex);
                    magic_frame.addView(image);
                } else if (positionofgrid == 6) {
                    DrawView1.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView1(CameraActivity.this);

                    btm = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.flower1);

                    btm2 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.mm2);

                    btm3 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.mm3);

                    btm4 = BitmapFactory.decodeResource(CameraActivity.this.getResources(), R.drawable.mm4);

                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    randomIndex = randInt(0, 12);
                    int yy = angles[randomIndex];
                    matrix.postRotate(180);
                    matrix.postRotate(yy);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);
                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(randomIndex);
                    magic_frame.addView(image);
                }

            }

        });
    }

    /**
     * Callback for the text dialogs: setTextview adds the finished text to the editor, and
     * selectcolor asks for a color and reopens the dialog.
     */
    public interface AddText {
        void setTextview(String _text, int color, String _font, String Texture);

        void selectcolor(String _text, String font);


    }

    /**
     * Freehand layer over the working image. Touches build a smoothed path that onDraw shows live,
     * and each finished stroke is drawn with the shared mPaint into a backing bitmap.
     */
    public class MyView extends View {

        private static final float MINP = 0.25f;
        private static final float MAXP = 0.75f;
        Context context;
        /**
         * Backing bitmap for finished strokes, sized to the view in onSizeChanged. It starts fully
         * transparent, so the background image shows through.
         */
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Path mPath;
        private Paint mBitmapPaint;
        /**
         * Moves shorter than 4 pixels on both axes are dropped.
         */
        private static final float TOUCH_TOLERANCE = 4;
        /**
         * Last accepted touch point, which is also where the cursor ring is drawn.
         */
        private float mX, mY;

        public MyView(Context c) {
            super(c);
            context = c;
            mPath = new Path();
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(STROKE_WIDTH);

            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A resize starts a new empty bitmap, so strokes already drawn are lost.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws the translucent cursor ring first, then the finished strokes, then the stroke
            // in progress, so strokes cover the ring; the view background is drawn before onDraw.
            // A new Paint is built on every frame.
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.parseColor("#66000000"));
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(4.5f);
            // The cursor ring's radius is getBrushSize() / 2 in int division. Example: 9 gives 4.
            canvas.drawCircle(mX, mY, mv.getBrushSize() / 2, p);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }

        /**
         * Inverse of setBrushSize: STROKE_WIDTH back to a 0-100 slider value. Example: the
         * initial STROKE_WIDTH of 20 gives round(20 / 255 * 100) = 8.
         */
        public int getBrushSize() {

            return Math.round((STROKE_WIDTH / 255) * 100);
        }

        public void setBrushSize(int newSize) {

            // STROKE_WIDTH holds the slider value scaled to 0-255, while the paint width is set to
            // the raw slider value. Example: 8 gives STROKE_WIDTH round(8 / 100 * 255) = 20, and
            // getBrushSize maps that back to 8.
            STROKE_WIDTH = Math.round((newSize / 100f) * 255);
            mPaint.setStrokeWidth(newSize);
        }

        /**
         * Each stroke starts a new path at the touch point.
         */
        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // The previous point becomes the control point and the midpoint becomes the end,
                // which smooths the curve. Example: moving from (0, 0) to (10, 2), dx 10 passes
                // the tolerance and adds quadTo(0, 0, 5, 1).
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        private void touch_up() {
            // Ends at the last accepted point, draws the path into the backing bitmap and empties
            // it, so after this onDraw shows the stroke only through mBitmap.
            mPath.lineTo(mX, mY);
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();
            // After the first finished stroke, every later stroke uses SCREEN at full alpha. An
            // erase mode set by brusherase therefore lasts for one stroke only.
            mPaint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SCREEN));
            mPaint.setAlpha(0xFF);
        }

        /**
         * Returns true for every event, so the view goes on receiving the move and up events of
         * the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each stroke starts with width getBrushSize(), so the drawn width in pixels
                    // equals the slider value, not STROKE_WIDTH.
                    mPaint.setStrokeWidth(mv.getBrushSize());
                    touch_start(x, y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            return true;
        }

    }
}
