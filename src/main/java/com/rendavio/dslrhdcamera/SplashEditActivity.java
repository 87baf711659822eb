/*
 * Runs a photo editing screen: onCreate decodes the picture in Utils.bytearray into imageView and
 * into a finger-painting view. imageView's current bitmap is the working image that each tool
 * reads and replaces. Every button, bar and list reports to one onClick, onProgressChanged or
 * onItemClick, which switches on view ids and opens panels for adjustments, effects, frames, crop,
 * rotation, doodles, a magic brush, stickers and text. Adjustments and effects filter bitmap4,
 * captured when the tool opens, so their results replace each other rather than stack. Six mode
 * flags steer onBackPressed, and Image_save renders flEditor with its stickers and text before
 * opening SaveActivity.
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
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import com.rendavio.dslrhdcamera.Utility.Constants;
import com.rendavio.dslrhdcamera.Utility.SaveImage;
import com.rendavio.dslrhdcamera.Utility.Utils;
import com.rendavio.dslrhdcamera.drawing.DrawView;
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
import com.rendavio.dslrhdcamera.stickerview.Daiog.AddTextDialog2;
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

/**
 * The activity is its own click, item-click, seek bar and colour-picker listener, so each handler
 * below dispatches on the id of the view that fired.
 */
public class SplashEditActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, ColorPickerDialog.OnColorChangedListener
{

    LinearLayout Adjustll;
    LinearLayout AdjustListll;
    LinearLayout Briteseekll;
    SeekBar seekBarBrite;
    SeekBar seekBarSatur;
    SeekBar seekBarHue;
    SeekBar seekBarContras;
    SeekBar seekBarTempra;
    SeekBar seekBarLightne;
    SeekBar seekBarGlow;
    SeekBar seekBarshar;
    ImageView doneBrite;
    ImageView doneSharp;
    ImageView doneSatur;
    ImageView doneTempra;
    ImageView doneContras;
    ImageView doneHue;
    ImageView doneGlow;
    ImageView doneLightne;
    LinearLayout Sharpenll;
    LinearLayout Tempraturell;
    LinearLayout Contrastll;
    LinearLayout Huell;
    LinearLayout Glowll;
    LinearLayout Lightnessll;
    LinearLayout Saturationll;
    LinearLayout Brightnessll;
    LinearLayout Contrasseekll;
    LinearLayout Tempraseekll;
    LinearLayout shaseekll;
    ImageView brushsize;
    ImageView brusherase;
    ImageView brushcolor;
    ImageView brushtype;
    LinearLayout brush_typelist;
    ImageView brushOuterBlur;
    ImageView brushBlur;
    ImageView brushEmboss;
    ImageView brushDass;
    LinearLayout DrawEditll;
    LinearLayout Effectll;
    LinearLayout Saturseekll;
    LinearLayout Hueseekll;
    LinearLayout Gloweseekll;
    LinearLayout Lightneseekll;
    RelativeLayout DoodleEdit;
    LinearLayout Drawll;
    LinearLayout Magiclll;
    /**
     * Crop view of the crop panel. Cropll loads the working image into it, and CropDone reads the
     * crop back out of it.
     */
    private CropImageView view;
    LinearLayout Doodlelll;
    ImageView doodleback;
    ImageView DoodleDone;
    ImageView CropDone;
    LinearLayout bottomSubFunctions;
    /**
     * Source bitmap for the adjustment bars and effect thumbnails. Each adjustment tool and
     * Effectll first capture imageView's current bitmap here. Every bar move then filters this
     * same source, so dragging a bar back restores the earlier look instead of stacking filters.
     */
    Bitmap bitmap4;
    /**
     * Thumbnail containers in display order. Index 0 is the Original thumb from addDefaultThumb,
     * and index k is the thumb for fList entry k − 1, which is the mapping onclickFilterApply
     * relies on.
     */
    ArrayList<LinearLayout> ivFilterEffect;
    private ImageView magic_effct_img;
    private MagicAdapter magicAdapter;
    /**
     * Drawable ids of the magic brush list. Their order is the order of the positionofgrid
     * branches in setMagicList.
     */
    ArrayList<Integer> magicList;
    HorizontalListView magic_list;
    private FrameLayout magic_frame;
    ImageView magicreset;
    RelativeLayout magicrestll;
    /**
     * Layout that DoodleDone renders into the working image.
     */
    RelativeLayout relsave;
    LinearLayout cropimage;
    /**
     * Label counter into thumbName for effect thumbnails. responseListener reads it and then
     * increments it, while addFilters and addThumbToHs2.onPostExecute set it back to 0.
     */
    int i;
    LinearLayout Verticalll;
    LinearLayout RotateEll;
    LinearLayout Horizontalll;
    LinearLayout RotateEditll;
    LinearLayout Cropll;
    LinearLayout FrameListll;
    /**
     * Takes the frame picked from the frame list as its background in onItemClick.
     */
    ImageView ivFrame;
    LinearLayout Rotatell;
    /**
     * These mask filters are built once in onCreate and never replaced, because the brush type
     * buttons compare mPaint.getMaskFilter() with them by reference to decide whether to switch a
     * filter on or off.
     */
    private MaskFilter mEmboss;
    private MaskFilter mBlur;
    private MaskFilter mBlur_outer;
    /**
     * Dash effect for the dashed brush. onProgressChanged builds a new instance on each size
     * change, and brushDass compares mPaint's path effect with whatever instance this holds at
     * that moment.
     */
    private PathEffect dash;
    /**
     * Paint shared by all freehand strokes. MyView's constructor creates it, and onCreate builds
     * mv before anything else touches it. After that, the brush buttons and colorChanged change
     * its colour, transfer mode, alpha, mask filter and path effect.
     */
    private Paint mPaint;
    LinearLayout textll;
    /**
     * Container that sticker and text views are added to. Image_save renders it, with all its
     * children, into the saved picture.
     */
    FrameLayout flEditor;
    LinearLayout Framell;
    LinearLayout Stickerll;
    ImageView imageView;
    /**
     * Latest flat capture of magic_frame, made on every magic brush pick and shown in
     * magic_effct_img.
     */
    public static Bitmap finalEditedBitmapImage;
    LinearLayout effectList;
    ImageView btnSave;
    ImageView btnBack;
    public static Canvas c;
    public static StickerView mCurrentView;
    /**
     * Static. Holds the decoded original from onCreate until a done button replaces it with the
     * adjusted image then on show.
     */
    public static Bitmap resatable;
    /**
     * setBrushSize keeps this at the size bar value times 2.55, rounded; it starts at 20.
     */
    private float STROKE_WIDTH = 20;
    public static Bitmap b;
    /**
     * photo and imgBitmap are separate mutable ARGB_8888 copies of the same decoded picture, and
     * imgBitmap becomes mv's background.
     */
    Bitmap photo;
    Bitmap imgBitmap;
    public static String urlForShareImage;
    HorizontalScrollView HsList;
    /**
     * Mode flags. Each tool that sets one calls resetFlag first, so at most one is true after any
     * tool click. onBackPressed reads them to choose between closing panels and asking to leave.
     */
    private boolean isFrameFlag = false;
    private boolean isDrawFlag = false;
    private boolean isRotateFlag = false;
    private boolean isThemFlag = false;
    private boolean isCropFlag = false;
    private boolean isAdjustFlag = false;
    /**
     * Parents of the thumbnail ImageViews, cast to FrameLayout. ivThumb in lay_thumb must
     * therefore sit directly inside a FrameLayout, or the cast fails.
     */
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();
    /**
     * Seventeen labels in the same order as the filters added in addFilters. responseListener
     * picks the label with counter i, so a label only matches its thumb while responses arrive in
     * fList order.
     */
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe",
            "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise",
            "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
    List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();
    /**
     * Gates every thumbnail insertion in responseListener; nothing in this class sets it to false.
     */
    boolean addEffectThumbsAsync = true;
    /**
     * Cached frame asset paths. They are filled the first time the frame panel opens and reused
     * afterwards. The field stays null if the asset listing failed, so the next open tries again.
     */
    private String[] strArrayAssetFrame;
    private Bundle bundle;
    ImageView btn_back_frame;
    /**
     * stickerId is the drawable id of the most recent sticker, and sticker is its view.
     */
    private int stickerId;
    private StickerImageView sticker;
    HorizontalListView hListView;
    LinearLayout llHsList;
    /**
     * One GPUImage kept for applying effects; the adjustment helpers build a new GPUImage on every
     * call instead.
     */
    GPUImage mGpuImage;
    LinearLayout Brush_size;
    SeekBar Brushsize_seekbar;
    /**
     * Ids of every sticker and text view added to flEditor; removeBorder walks this list to hide
     * their controls.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
    /**
     * Ids collected on magic brush picks; position 1 adds none.
     */
    ArrayList<Integer> magicId = new ArrayList<Integer>();
    private int view_id;
    /**
     * Random index kept from the last magic pick. The next pick passes it to its first postRotate
     * as a number of degrees.
     */
    public static int randomIndex = 0;
    /**
     * Rotation shared by all magic picks. Every pick adds to it and nothing resets it, so the
     * angle keeps growing across picks.
     */
    public static Matrix matrix = new Matrix();
    private int text_id;
    /**
     * Request code for StickerListActivity; onActivityResult only handles results that carry it.
     */
    private static final int RE_STICKER = 3;
    /**
     * The four brush bitmaps of the current magic pick, rebuilt in setMagicList each time a list
     * item is chosen.
     */
    public static Bitmap btm, btm2, btm3, btm4;
    private static Bitmap rbtm2;
    /**
     * Position of the chosen magic brush, 0 to 6 for the seven entries of magicList.
     */
    public static int positionofgrid = 0;
    /**
     * Fifteen angles in degrees, but randInt(0, 12) only ever reaches the first thirteen, indices
     * 0 to 12.
     */
    public static Integer[] angles = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300,
            330, 360, 150, 180, 200};
    /**
     * Freehand painting view, added to the layout's frame container in onCreate.
     */
    MyView mv;
    /**
     * Current magic DrawView; stays null until a magic brush is picked, which the magicreset case
     * checks.
     */
    DrawView image;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // activity_camera must contain every id looked up below. findViewById returns null for a
        // missing one, and the setOnClickListener calls on it would then throw.
        setContentView(R.layout.activity_camera);
        // mv is built before any other setup because its constructor creates mPaint, which
        // setBrushSize and the brush buttons need.
        mv = new MyView(this);
        mv.setDrawingCacheEnabled(true);
        // Starts loading the interstitial, which shows itself as soon as it loads.
        ShowFullAds();
        // Utils.bytearray must hold an encoded image before this activity starts. It is decoded
        // three times below, into independent bitmaps for photo, imageView and resatable.
        byte[] bytearray = Utils.bytearray;
        imageView = findViewById(R.id.imageView);
        ivFrame = findViewById(R.id.ivFrame);
        btnSave = findViewById(R.id.btnSave);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

          LinearLayout frame = findViewById(R.id.frame);

        photo = BitmapFactory.decodeByteArray(Utils.bytearray, 0,
                Utils.bytearray.length);
        // decodeByteArray returns an immutable bitmap, so copy with isMutable true gives a
        // writable ARGB_8888 version. imgBitmap is a second copy, so mv's background does not
        // share pixels with photo.
        photo = photo.copy(Bitmap.Config.ARGB_8888, true);
        imgBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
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

        // imageView gets its own decode. Every tool later reads this working image back through
        // the view's BitmapDrawable.
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytearray, 0,
                bytearray.length));
        resatable = BitmapFactory.decodeByteArray(bytearray, 0,
                bytearray.length);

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


        // The bar is set before any seek bar listener is attached below, so this does not reach
        // onProgressChanged. setBrushSize then brings the paint width in line with the bar: 8 for
        // the starting STROKE_WIDTH of 20.
        int currLevel = mv.getBrushSize();
        Brushsize_seekbar.setProgress(currLevel);
        mv.setBrushSize(Brushsize_seekbar.getProgress());
        // Emboss arguments in constructor order: light direction (1, 1, 1), ambient 0.4, specular
        // 6, blur radius 3.5.
        mEmboss = new EmbossMaskFilter(
                new float[]{1, 1, 1}, 0.4f, 6,
                3.5f);
        // Dash intervals are the on-length, then the gap. STROKE_WIDTH is 20 after the
        // setBrushSize call above, so the dash is 10 px drawn and 10 px skipped.
        dash = new DashPathEffect(new float[]{STROKE_WIDTH / 2, 10}, 0);
        // NORMAL blurs both sides of the stroke edge with radius 8. OUTER at radius 10 draws only
        // the halo outside the stroke and leaves the inside empty.
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        mBlur_outer = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);

        // mv gets its size, and with it its offscreen bitmap in onSizeChanged, only when the
        // layout pass runs after it is added here.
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
        // The adjustment list starts hidden; Adjustll shows it.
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

        mGpuImage = new GPUImage(this);
        // fList must be filled before Effectll starts the thumbnail task, which filters through
        // every entry.
        addFilters();

        // Tapping the flat magic image ends editing on mCurrentView, if one exists.
        magic_effct_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mCurrentView != null)
                {
                    mCurrentView.setInEdit(false);
                }
            }
        });
    }


    /**
     * Builds an interstitial from the ad unit id string resource and requests an ad. The listener
     * calls showInterstitial from onAdLoaded, so once loading finishes the ad appears over the
     * editor without any user action.
     */
    public void ShowFullAds()
    {
        mInterstitialAd = new InterstitialAd(SplashEditActivity.this);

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


    private void showInterstitial()
    {

        // The isLoaded check keeps show from running before an ad is ready.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }

    }

    @Override
    public void colorChanged(int color)
    {
        mPaint.setColor(color);
    }


    /**
     * Lists the asset folder named by sticker and returns paths "folder/name" for entries whose
     * name contains ".png" or ".jpg". The result has the listing's length, and other entries stay
     * null at their index, so positions match the listing. Under "frame", the listing {"a.png",
     * "readme.txt"} gives {"frame/a.png", null}. Any exception makes it return null.
     */
    private String[] loadImagesFromAssets(String sticker) {
        String[] ss;
        try {
            String[] list = getResources().getAssets().list(sticker);
            ss = new String[list.length];

            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    if (list[i].contains(".png") || list[i].contains(".jpg")) {
                        ss[i] = sticker + File.separator + list[i];
                    }

                    // Logs each listed name with an empty tag, whether or not it was kept.
                    Log.d("", list[i]);
                }
            }

            return ss;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.Brushsize_seekbar:
                mv.setBrushSize(seekBar.getProgress());
                dash = null;
                // Rebuilds the dash from the new STROKE_WIDTH. At progress 40 that value is 102,
                // giving 51 px drawn and 104 px skipped. A paint that is already dashed keeps the
                // old instance until brushDass is tapped, when the comparison finds a different
                // object and applies this one.
                dash = new DashPathEffect(new float[]{STROKE_WIDTH / 2, STROKE_WIDTH + 2}, 0);
                // The redraw updates the brush circle that onDraw sizes from getBrushSize.
                mv.invalidate();
                break;
            case R.id.seekBarBrightness:
                // Every adjustment case filters bitmap4, not the bitmap on show, with bar value i.
                // The display therefore shows a single filter at the current value until a done
                // button keeps it.
                imageView.setImageBitmap(Brightness(bitmap4, i));
                break;
            case R.id.seekBarContras:
                imageView.setImageBitmap(Contrast(bitmap4, i));
                break;
            case R.id.seekBarGlow:
                imageView.setImageBitmap(Glow(bitmap4, i));
                break;
            case R.id.seekBarHue:
                imageView.setImageBitmap(Hue(bitmap4, i));
                break;
            case R.id.seekBarLightne:
                imageView.setImageBitmap(Lightness(bitmap4, i));
                break;
            case R.id.seekBarSaturation:
                imageView.setImageBitmap(Saturation(bitmap4, i));
                break;
            case R.id.seekBarTempra:
                imageView.setImageBitmap(Temperature(bitmap4, i));
                break;
            case R.id.seekBarsharpen:
                imageView.setImageBitmap(sharp(bitmap4, i));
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Adjustll: {
                // Opening the adjustment list hides the effect, draw and magic panels, each of
                // which covers the same area.
                resetFlag();
                isAdjustFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                AdjustListll.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
            }
            break;

            case R.id.Brightnessll: {
                // Each adjustment tool captures the working image as bitmap4 and shows only its
                // own bar panel, hiding the other seven. The cast needs imageView to hold a
                // BitmapDrawable, and every image set in this class goes through setImageBitmap or
                // a new BitmapDrawable.
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Briteseekll.setVisibility(View.VISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Tempraseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);

            }
            break;

            case R.id.Contrastll: {
                // Same capture as Brightnessll, for the contrast bar.
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.VISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);


            }
            break;

            case R.id.Glowll: {
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.VISIBLE);
            }

            break;

            case R.id.Saturationll: {
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.VISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                Tempraseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
            }

            break;

            case R.id.Sharpenll: {
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                shaseekll.setVisibility(View.VISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                Tempraseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);


            }
            break;


            case R.id.Tempraturell: {
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Tempraseekll.setVisibility(View.VISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);
            }

            break;

            case R.id.Huell: {
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.VISIBLE);
                Lightneseekll.setVisibility(View.INVISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);

            }
            break;

            case R.id.Lightnessll: {
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Tempraseekll.setVisibility(View.INVISIBLE);
                Briteseekll.setVisibility(View.INVISIBLE);
                shaseekll.setVisibility(View.INVISIBLE);
                Saturseekll.setVisibility(View.INVISIBLE);
                Contrasseekll.setVisibility(View.INVISIBLE);
                Hueseekll.setVisibility(View.INVISIBLE);
                Lightneseekll.setVisibility(View.VISIBLE);
                Gloweseekll.setVisibility(View.INVISIBLE);

            }
            break;

            case R.id.Drawll: {
                resetFlag();
                // Opening the draw tools hides the effect list but leaves the adjustment panels as
                // they are.
                effectList.setVisibility(View.INVISIBLE);
                isDrawFlag = true;
                if (isDrawFlag == true) {
                    DrawEditll.setVisibility(View.VISIBLE);
                }
            }
            break;

            case R.id.doneBrite: {
                // The adjusted image on show becomes resatable and stays on the view.
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);

            }
            break;

            case R.id.doneSharp: {
                // Each remaining done button repeats the doneBrite step for its own tool.
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
            }
            break;

            case R.id.doneSatur: {
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
            }
            break;


            case R.id.doneTempra: {
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
            }
            break;


            case R.id.doneContras: {
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
            }
            break;


            case R.id.doneHue: {
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
            }
            break;


            case R.id.doneGlow: {
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
            }
            break;


            case R.id.doneLightne: {
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
            }
            break;

            case R.id.brusherase: {
                // The eraser first hides the other drawing sub-panels.
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);

                // CLEAR wipes pixels of the offscreen stroke bitmap only, uncovering the photo set
                // as the view's background. touch_up switches the mode and alpha back after one
                // stroke.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                // 0x80 is half of the full alpha 0xFF.
                mPaint.setAlpha(0x80);

            }
            break;

            case R.id.brushBlur: {
                // Toggle rule shared by blur, outer blur and emboss. Tapping a filter that is off
                // switches it on and removes the dash, so mask filters and the dash never combine;
                // tapping the one already on switches it off. With blur on, tapping emboss
                // replaces blur in one tap.
                if (mPaint.getMaskFilter() != mBlur) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mBlur);
                } else {
                    mPaint.setMaskFilter(null);
                }

            }
            break;

            case R.id.brushOuterBlur: {
                if (mPaint.getMaskFilter() != mBlur_outer) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mBlur_outer);
                } else {
                    mPaint.setMaskFilter(null);
                }

            }

            break;

            case R.id.brushDass: {

                // The dash toggles the same way, but it clears the mask filter where the others
                // clear the path effect.
                if (mPaint.getPathEffect() != dash) {
                    mPaint.setMaskFilter(null);
                    mPaint.setPathEffect(dash);
                } else {
                    mPaint.setPathEffect(null);
                }

            }
            break;

            case R.id.brushEmboss: {
                if (mPaint.getMaskFilter() != mEmboss) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mEmboss);
                } else {
                    mPaint.setMaskFilter(null);
                }

            }
            break;


            case R.id.brushcolor: {
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);
                // Opens the picker at the current paint colour; the choice comes back through
                // colorChanged.
                new ColorPickerDialog(this, this, mPaint.getColor()).show();
            }
            break;

            case R.id.brushsize: {

                // The size bar and the type list share space, so showing one hides the other.
                Brush_size.setVisibility(View.VISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
            }
            break;

            case R.id.brushtype: {
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                brush_typelist.setVisibility(View.VISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);
            }
            break;

            case R.id.btn_back_frame: {
                // Hides the frame list without clearing isFrameFlag. Back therefore still sees a
                // panel as open and closes panels instead of offering to leave.
                FrameListll.setVisibility(View.GONE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
            }
            break;

            case R.id.CropDone: {
                cropimage.setVisibility(View.INVISIBLE);
                // getCroppedImage returns the area inside the crop window of view, which Cropll
                // loaded with the working image.
                Bitmap cropbitmap = this.view.getCroppedImage();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The round trip through JPEG at quality 100 gives a freshly decoded bitmap. JPEG
                // has no alpha channel, so any transparency in the crop is lost.
                cropbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
                imageView.setImageBitmap(decoded);
            }
            break;

            case R.id.Cropll: {
                resetFlag();
                isCropFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);

                cropimage.setVisibility(View.VISIBLE);

                // The crop view is loaded with the current working image; CropDone later takes the
                // result from it.
                final Bitmap bitmapcr = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                this.view.setImageBitmap(bitmapcr);

            }

            break;

            case R.id.Doodlelll: {

                DoodleEdit.setVisibility(View.VISIBLE);

                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);


            }
            break;

            case R.id.doodleback: {
                DoodleEdit.setVisibility(View.INVISIBLE);

            }
            break;

            case R.id.DoodleDone: {

                DoodleEdit.setVisibility(View.INVISIBLE);

                // Renders whatever relsave shows, over white, into a bitmap of relsave's current
                // size, and makes that the working image. relsave must have been laid out, because
                // createBitmap throws for a width or height of 0.
                Bitmap image = Bitmap.createBitmap(relsave.getWidth(), relsave.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas b = new Canvas(image);
                b.drawColor(Color.WHITE);
                relsave.draw(b);
                mv.invalidate();

                imageView.setImageBitmap(image);


            }
            break;

            case R.id.flEditor:
                // Tapping empty editor area hides every sticker and text control and ends magic
                // view editing.
                removeBorder();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;

            case R.id.Effectll: {


                resetFlag();
                isThemFlag = true;
                DrawEditll.setVisibility(View.INVISIBLE);

                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);

                if (imageView.getDrawable() == null) {
                    Toast.makeText(this, "Image is not selected ", Toast.LENGTH_SHORT).show();

                } else {

                    bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    // Thumbnails are built only once. When llHsList already has children the list
                    // is just shown again, so the thumbs keep the look of the first build, while
                    // applying a filter uses the bitmap4 just captured.
                    if (llHsList.getChildCount() < 1) {

                        effectList.setVisibility(View.VISIBLE);
                        new addThumbToHs2().execute();

                    } else {
                        effectList.setVisibility(View.VISIBLE);

                    }
                }
            }
            break;


            case R.id.Framell: {
                resetFlag();
                isFrameFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);

                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);

                // Fills the frame list, which acts only because isFrameFlag was set just above.
                loadFrameList("frame");
            }
            break;

            case R.id.Stickerll: {
                DrawEditll.setVisibility(View.INVISIBLE);

                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // The sticker picker runs as a separate activity; the chosen drawable id comes
                // back through onActivityResult under RE_STICKER.
                Intent intent = new Intent(SplashEditActivity.this,
                        StickerListActivity.class);
                startActivityForResult(intent, RE_STICKER);
            }
            break;


            case R.id.textll: {

                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // Hides the existing sticker controls before the text dialog opens.
                removeBorder();

                // The dialog starts with empty text and reports back through _addtext.
                AddTextDialog2 addTextDialog2 = new AddTextDialog2(this, "", _addtext);
                addTextDialog2.show();

            }
            break;

            case R.id.Rotatell: {

                resetFlag();
                isRotateFlag = true;
                RotateEditll.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.INVISIBLE);

            }
            
            break;

            case R.id.Horizontalll: {


                // Each flip mirrors the working image into a new bitmap of the same size, so
                // repeated taps alternate between the mirrored and the first orientation.
                Bitmap imgbit = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                Bitmap sstgrad = flipHori(imgbit);


                imageView.setImageBitmap(sstgrad);

            }
            break;

            case R.id.Verticalll: {


                Bitmap imgbit = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                Bitmap sst = flipVer(imgbit);


                imageView.setImageBitmap(sst);
            }


            break;


            case R.id.RotateEll: {
                // A positive postRotate angle turns clockwise on screen, and a 90° turn swaps the
                // sides: a 400×300 image becomes 300×400.
                Matrix matrix = new Matrix();
                matrix.postRotate((float) 90);
                Bitmap b = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Bitmap scaledbit = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
                Bitmap rotatbitmap = Bitmap.createBitmap(scaledbit, 0, 0, scaledbit.getWidth(), scaledbit.getHeight(), matrix, true);
                imageView.setImageBitmap(rotatbitmap);
            }


            break;


            case R.id.magicreset: {
                // nothing to undo until a magic brush has been picked
                if (image != null) {
                    image.onClickUndo();
                }
            }
            break;

            case R.id.Magiclll: {


                // Shows the magic list and its reset button without setting a mode flag, and
                // rebuilds the list adapter on every open.
                magicrestll.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.VISIBLE);
                setMagicList();
            }
            break;


            case R.id.btnSave: {
                // Controls are hidden first so sticker handles do not appear in the saved picture.
                removeBorder();
                new Image_save().execute();
            }
            break;

            case R.id.btnBack: {
                // The on-screen back button behaves exactly like system back.
                onBackPressed();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Saves the editor. It shows a blocking progress dialog, renders flEditor on the main thread,
     * stores the picture, then opens SaveActivity with the stored path.
     */
    class Image_save extends AsyncTask<Bitmap, String, String> {
        ProgressDialog pDialog;
        /**
         * Stays empty until Utils.saveToInternalStorage returns; onPostExecute treats an empty
         * path as failure.
         */
        String path = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SplashEditActivity.this);
            pDialog.setMessage("please wait Image is Saving........");
            // The dialog cannot be cancelled, which keeps it up for the whole save.
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Views must be drawn on the main thread, so the render and both saves are posted
            // there and doInBackground returns at once. The runnable and onPostExecute both pass
            // through the main thread's queue with the runnable posted first, so path is set
            // before onPostExecute reads it.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Bitmap image;
                    // The bitmap takes flEditor's size and is filled white first, so transparent
                    // areas save as white.
                    image = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas b = new Canvas(image);
                    b.drawColor(Color.WHITE);
                    flEditor.draw(b);

                    // If saving throws, path keeps its initial value, and onPostExecute then
                    // keeps the editor open.
                    try {
                        path = Utils.saveToInternalStorage(image, SplashEditActivity.this);
                        SaveImage save = new SaveImage();
                        // Besides internal storage, the same bitmap also goes through
                        // SaveImage.Save.
                        save.Save(SplashEditActivity.this, image);
                    } catch (IOException e) {

                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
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
                Toast.makeText(SplashEditActivity.this, "Image is not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success the stored path goes to SaveActivity under Constants.INT_FILEPATH, and
            // the editor closes.
            Intent intent = new Intent(SplashEditActivity.this, SaveActivity.class);
            intent.putExtra(Constants.INT_FILEPATH, path);
            startActivity(intent);
            finish();
            pDialog.dismiss();
        }
    }

    /**
     * Clears all six mode flags. Each tool that opens a panel calls this before setting its own
     * flag.
     */
    private void resetFlag() {
        isRotateFlag = false;
        isFrameFlag = false;
        isThemFlag = false;
        isCropFlag = false;
        isAdjustFlag = false;
        isDrawFlag = false;
    }

    Bitmap flipHori(Bitmap d) {
        Matrix m = new Matrix();
        // preScale(-1, 1) mirrors x. createBitmap moves the mapped bounds back to the origin, so
        // the result keeps the source's size, and filtering is off because a pure mirror needs no
        // resampling.
        m.preScale(-1, 1);
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, false);
    }

    Bitmap flipVer(Bitmap d) {
        Matrix m = new Matrix();
        // preScale(1, -1) mirrors y the same way, again at the same size.
        m.preScale(1, -1);
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, false);
    }

    private Bitmap Brightness(Bitmap bitmap, int brightness) {

        GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
        // The bar value is scaled by 1/100, so 50 gives a brightness of 0.5 and 0 gives 0.
        filter.setBrightness(brightness / 100f);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);

        return bitmap;
    }

    private Bitmap Contrast(Bitmap bitmap, int contrast) {
        GPUImageContrastFilter filter = new GPUImageContrastFilter(1.0f);
        // The bar value is passed as is and overrides the 1.0 given to the constructor.
        filter.setContrast(contrast);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
        return bitmap;
    }


    private Bitmap Temperature(Bitmap bitmap, int temperature) {


        GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
        // The bar value is passed straight through as the temperature.
        filter.setTemperature(temperature);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);

        return bitmap;
    }


    private Bitmap sharp(Bitmap bitmap, int sharpness) {

        GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
        // sharpness / 10 is integer division done before the conversion to float, so 15 and 19
        // both give 1, and 0 to 9 give 0.
        filter.setSharpness(sharpness / 10);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);

        return bitmap;
    }

    private Bitmap Saturation(Bitmap bitmap, int saturation) {
        GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
        // The bar value is passed straight through as the saturation.
        filter.setSaturation(saturation);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);

        return bitmap;
    }


    private Bitmap Hue(Bitmap bitmap, int hue) {

        GPUImageHueFilter filter = new GPUImageHueFilter();
        // The bar value is passed straight through as the hue.
        filter.setHue(hue);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);

        return bitmap;
    }

    private Bitmap Glow(Bitmap bitmap, int glow) {

        GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
        // The glow bar drives only the shadows setting, using the raw bar value.
        filter.setShadows(glow);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);


        return bitmap;
    }


    private Bitmap Lightness(Bitmap bitmap, int lightness) {


        GPUImageOpacityFilter filter = new GPUImageOpacityFilter();
        // The lightness bar drives opacity, scaled by 1/100, so 80 gives 0.8.
        filter.setOpacity(lightness / 100f);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
        return bitmap;
    }

    /**
     * Shows the frame list and, in frame mode only, fills hListView from strArrayAssetFrame,
     * listing the asset folder str on the first call.
     */
    private void loadFrameList(String str) {
        FrameListll.setVisibility(View.VISIBLE);

        if (isFrameFlag == true) {
            if (strArrayAssetFrame == null)
                strArrayAssetFrame = loadImagesFromAssets(str);

            // The adapter gets positions equal to the listing, null entries included, so item
            // positions map straight onto strArrayAssetFrame in onItemClick.
            hListView.setAdapter(new HorizontalItemAdapter(this, strArrayAssetFrame));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int pos, long id) {
        // Prints the flag to standard output on every item click.
        System.out.println("isFrameFlag = " + isFrameFlag);
        if (isFrameFlag == true) {
            ivFrame.setBackground(new BitmapDrawable(getResources(),
                    ImageLoader
                            .getInstance()
                            .loadImageSync(
                                    "assets://" + strArrayAssetFrame[pos])));

        }
    }

    @Override
    public void onBackPressed() {
        // With any mode flag set, back closes every panel and bar and clears the flags. Only with
        // no flag set does it ask before leaving, and "Yes" finishes without saving. Panels opened
        // by tools that set no flag, such as the magic list, close only when some flag is also
        // set.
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
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashEditActivity.this, R.style.MyAlert);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure to exit without save image?");
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with RE_STICKER add a sticker; its drawable id comes from the
        // "stickerID" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_STICKER:
                    sticker = new StickerImageView(this);
                    bundle = data.getExtras();
                    stickerId = bundle.getInt("stickerID");
                    sticker.setImageResource(stickerId);
                    Random r = new Random();
                    view_id = r.nextInt();
                    if (view_id < 0) {
                        // view_id - view_id * 2 equals -view_id, which makes the id positive: -7
                        // gives -7 + 14 = 7. For Integer.MIN_VALUE the negation overflows and the
                        // id stays negative.
                        view_id = view_id - view_id * 2;
                    }
                    sticker.setId(view_id);
                    // The id is recorded so removeBorder can find this sticker later. Random ids
                    // can collide, and findViewById returns the first match.
                    stickerviewId.add(view_id);
                    // Tapping a sticker brings its controls back; removeBorder hides them again.
                    sticker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((StickerImageView) view).setControlItemsHidden(false);
                        }
                    });
                    flEditor.addView(sticker);
                    break;
            }
        }
    }

    /**
     * Hides the controls of each tracked sticker and text view. An id that is no longer found
     * gives null, which fails both instanceof tests and is skipped.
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
     * Callback handed to AddTextDialog2.
     */
    AddText _addtext = new AddText() {
        @Override
        public void setTextview(String text, int textcolor, String texttype, String back) {
            StickerTextView sticker = new StickerTextView(SplashEditActivity.this);
            sticker.setText(text);
            flEditor.addView(sticker);
            // removeBorder runs before text_id is added to stickerviewId, so the new text keeps
            // its controls visible while the earlier ones hide.
            removeBorder();
            sticker.setColor(textcolor);
            sticker.setFont(texttype);

            Random r = new Random();
            text_id = r.nextInt();
            // Same sign flip as for sticker ids, to make the id positive.
            if (text_id < 0) {
                text_id = text_id - text_id * 2;
            }

            sticker.setId(text_id);
            stickerviewId.add(text_id);
        }

        @Override
        public void selectcolor(final String text, final String fonttype) {


            // Opens the colour picker at 0xff4488cc. Both outcomes reopen the text dialog with the
            // typed text and font: OK with the chosen colour, cancel with that starting colour.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(SplashEditActivity.this, 0xff4488cc, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    AddTextDialog2 addTextDialog2 = new AddTextDialog2(SplashEditActivity.this, _addtext, color, text, fonttype);
                    addTextDialog2.show();
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    AddTextDialog2 addTextDialog2 = new AddTextDialog2(SplashEditActivity.this, _addtext, 0xff4488cc, text, fonttype);
                    addTextDialog2.show();
                }
            });
            dialog.show();

        }


    };


    /**
     * add filters with Thumb
     */
    private class addThumbToHs2 extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the Original thumb is built there before
            // the background filtering starts.
            super.onPreExecute();
            // A new list for each build. Effectll starts this task only while llHsList is empty,
            // so the list and the views stay in step.
            ivFilterEffect = new ArrayList<LinearLayout>();
            addDefaultThumb();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Resets the label counter that responseListener reads, so a later rebuild starts
            // naming from the first entry again.
            i = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {

                // Thumbs are filtered from a 120×120 centre crop of bitmap4, not the full image.
                // Each result arrives through responseListener.
                GPUImage
                        .getBitmapForMultipleFilters(
                                ThumbnailUtils.extractThumbnail(bitmap4, 120, 120), fList,
                                responseListener);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * -------------Filter implementation------------
     * init effect thumb and listener to apply effect
     */

    View.OnClickListener onclickFilterApply = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finds the clicked container by reference in ivFilterEffect. The loop starts at 1, so
            // the Original container matches nothing here; that thumb acts through its ImageView's
            // own listener. Clicking the thumb at iq 3 selects fList entry 2.
            for (int iq = 1; iq < ivFilterEffect.size(); iq++) {
                if (v == ivFilterEffect.get(iq)) {
                    Bitmap b = bitmap4;
                    Utils.filterIndex = iq - 1;
                    if (iq != 0)
                        Utils.tempbitmap = bitmap4;
                    else
                        Utils.tempbitmap = b;

                    // The filter always runs on bitmap4, so choosing another effect replaces the
                    // previous one instead of stacking. The result is also kept in
                    // Utils.rotbitmap.
                    mGpuImage.setFilter(fList.get(Utils.filterIndex));
                    mGpuImage.setImage(Utils.tempbitmap);
                    Utils.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    Utils.rotbitmap = Utils.tempbitmap;
                    imageView.setImageDrawable(new BitmapDrawable(Utils.tempbitmap));
                }
            }
        }

    };

    /**
     * Fills fList with seventeen filters in thumbName's order, then resets the label counter. An
     * exception from a constructor stops the list at that entry.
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
     * Called once per filtered thumbnail, possibly off the main thread, so all view work is posted
     * with runOnUiThread.
     */
    GPUImage.ResponseListener<Bitmap> responseListener = new GPUImage.ResponseListener<Bitmap>() {

        @Override
        public void response(final Bitmap item) {
            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LinearLayout l = new LinearLayout(getApplicationContext());

                        l.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT));
                        l.setGravity(Gravity.CENTER);
                        int hslaypadding = (int) getResources()
                                .getDimension(R.dimen.effect_thumb_padding);
                        int lhslaypadding = (int) getResources()
                                .getDimension(R.dimen.effect_thumb_paddingleft);

                        l.setPadding(lhslaypadding, hslaypadding, lhslaypadding,
                                hslaypadding);

                        View view = getLayoutInflater().inflate(
                                R.layout.lay_thumb, null);
                        LinearLayout fl = view
                                .findViewById(R.id.llThumb);

                        ImageView iv = view
                                .findViewById(R.id.ivThumb);
                        iv.setImageBitmap(item);

                        TextView tvEffect = view
                                .findViewById(R.id.tvEffectName);
                        // The label comes from thumbName[i]. i then goes up and becomes the
                        // container's tag, so the first filter thumb gets tag 1 and sits at index
                        // 1 of ivFilterEffect.
                        tvEffect.setText(thumbName[i]);
                        tvEffect.setTextColor(Color.WHITE);

                        i++;
                        fl.setTag(i);
                        fl.setOnClickListener(onclickFilterApply);
                        // Checked again inside the runnable, after the posting delay.
                        if (addEffectThumbsAsync) {
                            ivFilterEffect.add(fl);
                            l.addView(view);
                            hsViewsFilterList.add((FrameLayout) iv.getParent());
                            llHsList.addView(l);
                        }
                    }
                });
            }
        }
    };


    /**
     * Builds the Original thumb from a 120 × 120 thumbnail of bitmap4 and places it first in
     * llHsList with tag 0. Its ImageView listener shows bitmap4 again, which undoes a chosen
     * effect.
     */
    public void addDefaultThumb() {
        LinearLayout l = new LinearLayout(getApplicationContext());

        l.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        l.setGravity(Gravity.CENTER);
        int hslaypadding = (int) getResources().getDimension(
                R.dimen.effect_thumb_padding);
        int lhslaypadding = (int) getResources().getDimension(
                R.dimen.effect_thumb_paddingleft);

        l.setPadding(lhslaypadding, hslaypadding, lhslaypadding,
                hslaypadding);

        View view = getLayoutInflater().inflate(R.layout.lay_thumb,
                null);
        LinearLayout fl = view
                .findViewById(R.id.llThumb);

        ImageView iv = view.findViewById(R.id.ivThumb);
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap4, 120, 120));

        TextView tvEffect = view
                .findViewById(R.id.tvEffectName);
        tvEffect.setText("Original");
        tvEffect.setTextColor(Color.WHITE);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageView.setImageDrawable(new BitmapDrawable(
                        bitmap4));

            }
        });
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(fl);
        l.addView(view);
        hsViewsFilterList.add((FrameLayout) iv.getParent());
        llHsList.addView(l);
    }

    public static int randInt(int min, int max) {

        // Usually this can be a field rather than a method variable
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Copies the view's drawing cache and scans every pixel for the bounding box of
     * non-transparent pixels, logging its margins, then returns the full copy untrimmed. left and
     * top are the first opaque column and row; right and bottom are width and height minus the
     * last ones. In a view 100 px wide with opaque columns 10 to 89, left is 10 and right is 11.
     */
    private Bitmap getMainFrameBitmap(View fl_frag) {
        fl_frag.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(fl_frag.getDrawingCache());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        // The cache is switched off after copying, so the next capture builds a fresh one.
        fl_frag.setDrawingCacheEnabled(false);


        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();

        int smallX = 0;
        int smallY = 0;
        int largeX = imgWidth;
        int largeY = imgHeight;
        int i, j;

        // A fully transparent view leaves all four margins at the full width or height.
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;
        for (i = smallX; i < imgWidth; i++) {
            for (j = smallY; j < imgHeight; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i - smallX < left)
                        left = i - smallX;
                    if (largeX - i < right)
                        right = largeX - i;
                    if (j - smallY < top)
                        top = j - smallY;
                    if (largeY - j < bottom)
                        bottom = largeY - j;
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        return bitmap;
    }


    /**
     * Runs the same scan over flEditor but crops to the box. The crop width is the last opaque
     * column minus the first: with columns 10 to 89 it starts at 10 and is 79 wide, covering
     * columns 10 to 88, and rows work the same way. A fully transparent editor gives a width of
     * −W, and createBitmap throws for it.
     */
    private Bitmap getMainFrameBitmap1() {
        flEditor.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        flEditor.setDrawingCacheEnabled(false);


        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();

        int smallX = 0;
        int smallY = 0;
        int largeX = imgWidth;
        int largeY = imgHeight;
        int i, j;

        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;
        for (i = smallX; i < imgWidth; i++) {
            for (j = smallY; j < imgHeight; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i - smallX < left)
                        left = i - smallX;
                    if (largeX - i < right)
                        right = largeX - i;
                    if (j - smallY < top)
                        top = j - smallY;
                    if (largeY - j < bottom)
                        bottom = largeY - j;
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        bitmap = Bitmap.createBitmap(bitmap, left, top, imgWidth - left - right, imgHeight - top
                - bottom);
        return bitmap;
    }

    /**
     * Finger-painting view. Each finished stroke is drawn into an offscreen bitmap the size of the
     * view, and onDraw layers that bitmap and the stroke in progress over the background, which
     * onCreate sets to the photo. It shares mPaint and STROKE_WIDTH with the activity.
     */
    public class MyView extends View {

        private static final float MINP = 0.25f;
        private static final float MAXP = 0.75f;
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Path mPath;
        private Paint mBitmapPaint;

        Context context;

        public MyView(Context c) {
            super(c);
            context = c;
            mPath = new Path();

            // Creates the activity's mPaint: red, anti-aliased strokes with round caps and joins.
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
            // A new blank offscreen bitmap is made on every size change, so strokes committed
            // before a resize are dropped.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            // The view's background is drawn before onDraw. Above it come the brush circle, then
            // the committed strokes, then the current stroke, so the circle sits underneath the
            // strokes.
            super.onDraw(canvas);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.parseColor("#66000000"));
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(4.5f);
            // The circle marks the last touch point with a radius of half the brush size, using
            // integer division: brush size 8 gives radius 4. mX and mY start at 0, so before any
            // touch the circle sits at the top-left corner.
            canvas.drawCircle(mX, mY, mv.getBrushSize() / 2, p);


            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);

        }

        public int getBrushSize() {
            // Inverse of setBrushSize: STROKE_WIDTH 20 gives round(7.84) = 8.
            return Math.round(STROKE_WIDTH / 255 * 100);
        }

        /**
         * Stores the size bar value times 2.55, rounded, in STROKE_WIDTH, and uses the raw bar
         * value as the stroke width. For integer values the pair round-trips exactly. Progress 40
         * stores round(102.0) = 102, and getBrushSize turns 102 back into 40, so a stroke started
         * at progress 40 is 40 px wide. The rounding error is at most 0.5, and dividing by 2.55
         * shrinks it below 0.2, which is why the round trip holds.
         */
        public void setBrushSize(int newSize) {
            STROKE_WIDTH = Math.round((float) newSize / 100 * 255);
            mPaint.setStrokeWidth(newSize);
        }

        private float mX, mY;
        private static final float TOUCH_TOLERANCE = 4;

        private void touch_start(float x, float y) {
            // Each stroke starts a fresh path; earlier strokes are already in mBitmap.
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            // Moves under 4 px on both axes are ignored, which thins out the points. A larger move
            // adds a quadratic curve with the last point as control and the midpoint as end. From
            // (0, 0) to (10, 2) the curve ends at (5, 1), and (10, 2) becomes the stored point.
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        private void touch_up() {
            // lineTo closes the gap from the last midpoint to the last stored point.
            mPath.lineTo(mX, mY);
            // commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            // kill this so we don't double draw
            mPath.reset();
            // After every stroke the paint switches to SCREEN at full alpha. The CLEAR mode and
            // half alpha set by the eraser therefore last for exactly one stroke.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            mPaint.setAlpha(0xFF);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            float x = event.getX();
            float y = event.getY();

            // getAction is not masked, so down and up events from a second finger match no case
            // and are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The width is refreshed at each stroke start from getBrushSize, which for the
                    // bar's integer values equals the bar value.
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
            // Returning true keeps MOVE and UP events coming after DOWN.
            return true;
        }
    }

    /**
     * Magic brush
     **/
    private void setArraylistForMagicBrush() {
        // Seven entries whose positions select branches 0 to 6 in setMagicList.
        magicList = new ArrayList<>();
        magicList.add(R.drawable.z_round);
        magicList.add(R.drawable.z_butterfly);
        magicList.add(R.drawable.z_heartt);
        magicList.add(R.drawable.z_freeze);
        magicList.add(R.drawable.z_star);
        magicList.add(R.drawable.z_ss);
        magicList.add(R.drawable.z_mapple);
    }

    private void setMagicList() {

        // Looks up magic_frame and magic_effct_img again and makes a tap on magic_frame end magic
        // view editing. It then fills magic_list with a fresh MagicAdapter over magicList.
        magic_frame = findViewById(R.id.magic_frame);
        magic_frame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });
        magic_effct_img = findViewById(R.id.magic_effct_img);
        setArraylistForMagicBrush();

        magicAdapter = new MagicAdapter(SplashEditActivity.this, magicList);
        magic_list.setAdapter(magicAdapter);

        magic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Highlights the chosen brush in the list.
                magicAdapter.setSelectedPosition(pos);
                magicAdapter.notifyDataSetChanged();

                positionofgrid = pos;
                // Clears DrawView's static flags before a new brush starts.
                DrawView.friendflag = 0;
                DrawView.pointflag = 0;
                Random r = new Random();
                // Same sign flip as for sticker ids, to make the id positive.
                view_id = r.nextInt();
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;
                }

                if (positionofgrid == 0) {
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    // The frame is captured into magic_effct_img before the old DrawView is
                    // removed, so earlier magic strokes stay visible as a flat image. Position 0,
                    // like the other positions, captures the whole magic_frame.
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    // matrix is a shared static and is never reset in this class, so every
                    // postRotate adds to the rotation left by earlier picks. Take a first pick
                    // with randomIndex 0 and n = 3. btm turns 0°, btm2 and btm3 turn 180 + angles[3]
                    // = 270°, and btm4 turns 270° plus one more angle from angles.
                    matrix.postRotate(randomIndex);
                    image = new DrawView(SplashEditActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b2);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b1);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b4);
                    // The sizes 70, 45, 60 and 40 px are the same in every branch.
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    // createBitmap with a rotation returns the bounding box of the turned image. A
                    // 70 × 70 bitmap turned 30° comes out about 96 × 96, since 70 × (cos 30° + sin
                    // 30°) ≈ 95.6; turns by multiples of 90° keep it 70 × 70.
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);

                    // randInt is inclusive on both ends, so n runs from 0 to 12 and angles[n] stays
                    // in range. randomIndex keeps n for the next pick, where it goes to postRotate
                    // as an angle in degrees.
                    int n = randInt(0, 12);
                    randomIndex = n;
                    int yy = angles[n];

                    matrix.postRotate(180);
                    matrix.postRotate(yy);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    // btm4 gets one more random angle on top of the turn given to btm2 and btm3;
                    // this second randInt result is not stored.
                    matrix.postRotate(angles[randInt(0, 12)]);

                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                    // The index n itself is added as degrees, so the matrix carries an extra 0 to
                    // 12 degree turn into the next pick.
                    matrix.postRotate(n);
                    // The new DrawView goes into magic_frame once the four bitmaps are ready.
                    magic_frame.addView(image);

                } else if (positionofgrid == 1) {
                    // Position 1 draws its first random n before decoding and turns btm by n
                    // degrees rather than by randomIndex. It then draws n1 for the remaining turns
                    // and, unlike the other branches, adds no id to magicId.
                    DrawView.pointflag = 0;
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    image = new DrawView(SplashEditActivity.this);
                    int n = randInt(0, 12);
                    randomIndex = n;
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.but1);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.but2);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.but3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.butterflymix);


                    matrix.postRotate(n);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);

                    int n1 = randInt(0, 12);
                    randomIndex = n1;
                    int yy = angles[n1];

                    matrix.postRotate(180);
                    matrix.postRotate(yy);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                    matrix.postRotate(n1);
                    magic_frame.addView(image);
                } else if (positionofgrid == 2) {
                    // Positions 2 to 6 follow position 0 step for step and differ only in their
                    // four drawables.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView(SplashEditActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h2);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h1);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    randomIndex = n;
                    int yy = angles[n];

                    matrix.postRotate(180);
                    matrix.postRotate(yy);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    matrix.postRotate(angles[randInt(0, 12)]);

                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                    matrix.postRotate(n);
                    magic_frame.addView(image);
                } else if (positionofgrid == 3) {
                    // Same steps as position 0, with this entry's four drawables.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView(SplashEditActivity.this);


                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ff1);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ff2);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ff3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ff4);

                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);

                    int n = randInt(0, 12);
                    randomIndex = n;
                    int yy = angles[n];

                    matrix.postRotate(180);
                    matrix.postRotate(yy);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    matrix.postRotate(angles[randInt(0, 12)]);

                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                    matrix.postRotate(n);
                    magic_frame.addView(image);

                } else if (positionofgrid == 4) {
                    // Same steps as position 0, with this entry's four drawables.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView(SplashEditActivity.this);


                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.s_1);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.s_2);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.s_3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.s_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    randomIndex = n;
                    int yy = angles[n];

                    matrix.postRotate(180);
                    matrix.postRotate(yy);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                    matrix.postRotate(n);
                    magic_frame.addView(image);
                } else if (positionofgrid == 5) {
                    // Same steps as position 0, with this entry's four drawables.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView(SplashEditActivity.this);

                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ss1);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ss2);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ss3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.ss4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    randomIndex = n;
                    int yy = angles[n];

                    matrix.postRotate(180);
                    matrix.postRotate(yy);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                    matrix.postRotate(n);
                    magic_frame.addView(image);

                } else if (positionofgrid == 6) {
                    // Same steps as position 0, with this entry's four drawables.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    magic_frame.removeView(image);
                    matrix.postRotate(randomIndex);
                    image = new DrawView(SplashEditActivity.this);

                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.flower1);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mm2);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mm3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mm4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    randomIndex = n;
                    int yy = angles[n];

                    matrix.postRotate(180);
                    matrix.postRotate(yy);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    matrix.postRotate(angles[randInt(0, 12)]);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                    matrix.postRotate(n);
                    magic_frame.addView(image);
                }
            }
        });
    }

    /**
     * Callback between the text dialog and this activity. selectcolor asks for a colour and
     * reopens the dialog with the given text and font, and setTextview adds the finished text to
     * the editor. _addtext does not use the fourth setTextview argument.
     */
    public interface AddText {
        void selectcolor(String text, String font);

        void setTextview(String text, int color, String font, String texture);
    }

}
