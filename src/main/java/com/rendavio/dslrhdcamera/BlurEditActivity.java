/*
 * Runs a single-screen photo editor. It loads the image file named by the Constants.INT_FILEPATH
 * extra, edits it and saves a capture of flEditor before opening SaveActivity. Most tools read the
 * bitmap currently shown in imageView and put their result back, so edits chain through that view.
 * Adjustment sliders and filter thumbs instead start from bitmap4, a snapshot taken when their
 * tool is opened. Toolbar clicks set mode flags that decide what back does and whether frame-list
 * taps apply. MyView draws freehand strokes with the activity's mPaint, and stickers get random
 * positive ids in stickerviewId so their handles can be hidden before capture.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rendavio.dslrhdcamera.Utility.ColorPickerDialog;
import com.rendavio.dslrhdcamera.Utility.Constants;
import com.rendavio.dslrhdcamera.Utility.SaveImage;
import com.rendavio.dslrhdcamera.Utility.Utils;
import com.rendavio.dslrhdcamera.drawing.DrawView2;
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
import com.rendavio.dslrhdcamera.stickerview.Daiog.AddTextDialog1;
import com.rendavio.dslrhdcamera.stickerview.StickerImageView;
import com.rendavio.dslrhdcamera.stickerview.StickerListActivity;
import com.rendavio.dslrhdcamera.stickerview.StickerTextView;
import com.rendavio.dslrhdcamera.stickerview.util.MultiTouchListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own listener for clicks, adapter item taps, seekbars and the brush color
 * picker. Every button therefore goes through the single switch on view id in onClick, and every
 * seekbar goes through onProgressChanged.
 */
public class BlurEditActivity extends Activity implements OnClickListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, ColorPickerDialog.OnColorChangedListener {


    /**
     * Holds the capture of magic_frame taken on each magic-brush tap. That capture is also shown
     * in magic_effct_img, so earlier strokes stay visible after the drawing view is replaced.
     */
    public static Bitmap finalEditedBitmapImage;
    public static Bitmap b;
    /**
     * Starts as the decoded photo. It is replaced by whatever imageView shows each time an
     * adjustment's done button is pressed.
     */
    public static Bitmap resatable;
    /**
     * These bitmaps are static, so they outlive any one activity instance. Each magic-brush tap
     * reassigns btm, btm2, btm3 and btm4 with freshly decoded, scaled and rotated pattern images.
     */
    public static Bitmap btm;
    public static Bitmap btm2;

    public static Bitmap btm3;
    public static Bitmap btm4;
    public static Canvas c;
    /**
     * When it is set, taps on magic_effct_img, magic_frame and flEditor take this view out of edit
     * mode.
     */
    public static StickerView mCurrentView;
    public static String urlForShareImage;
    /**
     * Holds the last value from randInt(0, 12). The next magic-brush tap feeds it to postRotate
     * directly as degrees.
     */
    public static int randomIndex = 0;
    /**
     * One static matrix is shared by all magic-brush branches. Each tap adds several rotations to
     * it, so the angle applied to a pattern depends on every earlier tap.
     */
    public static Matrix matrix = new Matrix();
    /**
     * Position of the last tapped magic brush, from 0 to 6. It selects which of the seven branches
     * in the item listener runs.
     */
    public static int positionofgrid = 0;
    public static Integer[] angles = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    private static Bitmap rbtm2;
    /**
     * Request code for the sticker picker, matched in onActivityResult.
     */
    private static final int RE_STICKER = 3;
    HorizontalListView magic_list;
    Bitmap photo;
    FrameLayout flEditor, magic_frame;
    LinearLayout effectList, Framell, Drawll, Stickerll, FrameListll, RotateEditll, Rotatell, Verticalll,
            Horizontalll, RotateEll, AdjustListll,
            llHsList, textll, Adjustll, DrawEditll, Doodlelll, Effectll, bottomSubFunctions, Cropll, cropimage,
            BriteSeekll, ContrasSeekll, TempraSeekll, shaSeekll, SaturaSeekll,
            HueSeekll, GlowSeekll, LightneSeekll, Magiclll;
    RelativeLayout DoodleEdit, relsave, magicrestll;
    private Paint mPaint;
    /**
     * The paint's stroke width is the raw seekbar progress, from 0 to 100, while this field holds
     * that progress scaled by 255/100. The field also sizes the dash intervals, and getBrushSize
     * turns it back into progress.
     */
    private float STROKE_WIDTH = 20;
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<>();
    /**
     * Seventeen labels, in the same order the filters are added to fList. responseListener picks
     * the label for each incoming thumb with its running counter.
     */
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin",
            "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
    List<GPUImageFilter> fList = new ArrayList<>();
    /**
     * Gates the appending of filtered thumbs in responseListener. It is checked both before and
     * inside the posted UI runnable.
     */
    boolean addEffectThumbsAsync = true;
    GPUImage mGpuImage;
    /**
     * The decoded source photo, made mutable. MyView has its own field of the same name, which is
     * a separate drawing layer.
     */
    Bitmap mBitmap = null;
    LinearLayout Brightnessll, Contrastll, Tempraturell, Sharpenll, Saturationll, Huell, Glowll, Lightnessll;
    MyView mv;
    /**
     * Snapshot of imageView's bitmap, taken when an adjustment row or the effect tool is tapped.
     * Slider moves and filter thumbs all start from it, so repeated moves within one tool replace
     * each other instead of stacking.
     */
    Bitmap bitmap4;
    HorizontalScrollView HsList;
    HorizontalListView hListView;
    ImageView imageView, ivFrame, btnSave, btnBack;
    ImageView btn_back_frame, CropDone;
    CropImageView view;
    ImageView doneContras, doneTempra, doneSharp, doneSatur, doneHue, doneGlow, doneLightne;
    ImageView doneBrite, brushtype, brusherase, brushcolor, brushsize, magicreset;
    ImageView brushBlur, brushOuterBlur, brushEmboss, brushDass, DoodleDone, doodleback;
    SeekBar seekBarBrite, seekBarContras, seekBarTempra, seekBarSatur, seekBarHue,
            seekBarGlow, seekBarLightne, Brushsize_seekbar, seekBarshar;
    LinearLayout Brush_size, brush_typelist;
    private int stickerId;
    private Bundle bundle;
    private StickerImageView sticker;
    private MaskFilter mEmboss;
    private PathEffect dash;
    private MaskFilter mBlur;
    private MaskFilter mBlur_outer;
    ArrayList<Integer> magicList;
    private MagicAdapter magicAdapter;
    private ImageView magic_effct_img;
    /**
     * Mode flags. Each toolbar tool first clears all six with resetFlag and then sets its own.
     * onBackPressed closes panels only while one of them is set, and frame-list taps apply only
     * under isFrameFlag.
     */
    private boolean isFrameFlag = false;
    private boolean isDrawFlag = false;
    private boolean isRotateFlag = false;
    private boolean isThemFlag = false;
    private boolean isCropFlag = false;
    private boolean isAdjustFlag = false;
    /**
     * The current magic-brush drawing view inside magic_frame. Each pattern tap removes it and
     * creates a new one.
     */
    DrawView2 image;

    /**
     * Filter thumb containers in display order. Index 0 is always the "Original" thumb, because
     * addThumbToHs2 adds it first.
     */
    ArrayList<LinearLayout> ivFilterEffect;
    /**
     * Asset paths for frames, loaded once on the first use of the frame tool and reused
     * afterwards.
     */
    private String[] strArrayAssetFrame;

    /**
     * Each adjustment case filters bitmap4 afresh with the slider's value and shows the result.
     * Only the latest position counts until the matching done button stores it in resatable.
     * bitmap4 is set when the adjustment row is tapped, so the slider works on the image as it was
     * at that moment.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarBrightness:
                // Brightness gets progress divided by 100, so progress 50 becomes 0.5.
                imageView.setImageBitmap(Brightness(bitmap4, progress));
                break;
            case R.id.seekBarsharpen:
                // sharp divides the progress by 10 in integer arithmetic, so progress 0 to 9 gives
                // sharpness 0 and progress 25 gives 2.
                imageView.setImageBitmap(sharp(bitmap4, progress));
                break;
            case R.id.seekBarSaturation:
                imageView.setImageBitmap(Saturation(bitmap4, progress));
                break;
            case R.id.seekBarTempra:
                imageView.setImageBitmap(Temperature(bitmap4, progress));
                break;
            case R.id.seekBarContras:
                imageView.setImageBitmap(Contrast(bitmap4, progress));
                break;
            case R.id.seekBarHue:
                imageView.setImageBitmap(Hue(bitmap4, progress));
                break;
            case R.id.seekBarGlow:
                imageView.setImageBitmap(Glow(bitmap4, progress));
                break;
            case R.id.seekBarLightne:
                imageView.setImageBitmap(Lightness(bitmap4, progress));
                break;
            case R.id.Brushsize_seekbar:

                // Sets the paint width to the progress and STROKE_WIDTH to progress*255/100. The
                // dash is then rebuilt from that new STROKE_WIDTH: progress 8 gives STROKE_WIDTH
                // round(20.4) = 20 and dash intervals {10, 22}.
                mv.setBrushSize(seekBar.getProgress());
                dash = null;
                // This only replaces the dash field. A paint already using the previous dash keeps
                // it until the dash button is tapped again. That tap then sees a different object
                // and applies the new dash instead of turning dashing off.
                dash = new DashPathEffect(new float[]{STROKE_WIDTH / 2, STROKE_WIDTH + 2}, 0);
                mv.invalidate();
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

    /**
     * Decodes the photo, builds the drawing view and wires every control to this activity. It also
     * prepares the brush effects and the GPU filter list. If the file cannot be read, the activity
     * closes before any view lookups happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // MyView must be created first: its constructor builds mPaint, which the brush controls,
        // colorChanged and the initial brush size all use.
        mv = new MyView(this);
        mv.setDrawingCacheEnabled(true);
        path = getIntent().getStringExtra(Constants.INT_FILEPATH);
        try {
            File f = new File(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 10;
            opts.inMutable = true;
            FileInputStream in = new FileInputStream(f);
            mBitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The copy gives a mutable ARGB_8888 bitmap whatever format the decoder returned.
            // mBitmap is reassigned to that copy.
            mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);

        } catch (Exception e) {
            e.printStackTrace();
            // No picture to edit: the editor closes.
            finish();
            return;
        }

        imageView = findViewById(R.id.imageView);
        ivFrame = findViewById(R.id.ivFrame);
        btnSave = findViewById(R.id.btnSave);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        LinearLayout frame = findViewById(R.id.frame);
        // imgBitmap is a separate copy that backs only mv's background.
        imgBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Uses the BitmapDrawable(Bitmap) constructor without resources, so no density scaling is
        // applied to the background.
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


        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);


        imageView.setImageBitmap(mBitmap);
        // resatable and imageView start on the same bitmap object. The first done press replaces
        // resatable with whatever imageView shows at that time.
        resatable = mBitmap;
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

        BriteSeekll = findViewById(R.id.Briteseekll);
        Contrastll = findViewById(R.id.Contrastll);
        ContrasSeekll = findViewById(R.id.Contrasseekll);
        Tempraturell = findViewById(R.id.Tempraturell);
        TempraSeekll = findViewById(R.id.Tempraseekll);
        shaSeekll = findViewById(R.id.shaseekll);
        Sharpenll = findViewById(R.id.Sharpenll);
        SaturaSeekll = findViewById(R.id.Saturseekll);
        Saturationll = findViewById(R.id.Saturationll);
        Huell = findViewById(R.id.Huell);
        HueSeekll = findViewById(R.id.Hueseekll);
        Glowll = findViewById(R.id.Glowll);
        GlowSeekll = findViewById(R.id.Gloweseekll);
        Lightnessll = findViewById(R.id.Lightnessll);
        LightneSeekll = findViewById(R.id.Lightneseekll);


        seekBarBrite = findViewById(R.id.seekBarBrightness);
        seekBarContras = findViewById(R.id.seekBarContras);
        seekBarTempra = findViewById(R.id.seekBarTempra);
        seekBarshar = findViewById(R.id.seekBarsharpen);
        seekBarSatur = findViewById(R.id.seekBarSaturation);
        seekBarHue = findViewById(R.id.seekBarHue);
        seekBarGlow = findViewById(R.id.seekBarGlow);
        seekBarLightne = findViewById(R.id.seekBarLightne);
        Brushsize_seekbar = findViewById(R.id.Brushsize_seekbar);

        //giving initial brush size to Drawing
        int currLevel = mv.getBrushSize();
        // The seekbar listener is attached only further down, so this setProgress does not reach
        // onProgressChanged. The starting STROKE_WIDTH of 20 gives getBrushSize round(20/255*100)
        // = 8. setBrushSize(8) then sets a stroke width of 8 and leaves STROKE_WIDTH at 20.
        Brushsize_seekbar.setProgress(currLevel);
        mv.setBrushSize(Brushsize_seekbar.getProgress());


        // Emboss light direction (1, 1, 1), ambient 0.4, specular 6 and blur radius 3.5.
        // brushEmboss compares the paint's mask filter against this one object to decide whether
        // to turn it on or off.
        mEmboss = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);

        // The initial dash is {10, 10}, from STROKE_WIDTH 20. Brush-size changes later rebuild it
        // as {STROKE_WIDTH/2, STROKE_WIDTH+2}.
        dash = new DashPathEffect(new float[]{STROKE_WIDTH / 2, 10}, 0);
        // Two blur objects: a normal blur of radius 8 and an outer-only blur of radius 10. Each
        // brush button toggles by comparing against its own instance.
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        mBlur_outer = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);


        // Adds the drawing view into the frame layout. Its background is the image copy, so
        // strokes are drawn over the photo.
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

        // INVISIBLE keeps the adjustment list's layout space while hiding it until the Adjust tool
        // is chosen.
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


        // Shared GPU renderer used only when a filter thumb is tapped. The adjustment methods each
        // make their own GPUImage.
        mGpuImage = new GPUImage(this);
        // Fills fList once. It must run before the effect tool builds thumbs, since the thumbs
        // iterate over fList.
        addFilters();

        // Tapping the magic preview image only ends edit mode on mCurrentView, when one is set.
        magic_effct_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });
    }

    //Color Brush Change

    public void colorChanged(int color) {
        // Colors mPaint, which MyView shares. The change shows on the stroke in progress and all
        // later strokes; strokes already drawn into MyView's layer keep their color.
        mPaint.setColor(color);
    }

    /**
     * Lists the asset folder and returns an array as long as the listing. Names with ".png" or
     * ".jpg" become "folder/name" at the same index, and other names leave a null slot, so
     * positions match the listing. Any exception gives null.
     */
    private String[] loadImagesFromAssets(String path) {
        try {
            String[] fileList = getResources().getAssets().list(path);
            String[] ss = new String[fileList.length];
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if ((fileList[i].contains(".png")) || (fileList[i].contains(".jpg"))) {
                        ss[i] = path + File.separator + fileList[i];
                    }

                    Log.d("", fileList[i]);
                }
            }

            return ss;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     *
	 * OnClick Listener
	 */
    public void onClick(View v) {

        // Dispatches every click registered in onCreate by view id. Tool openers hide the other
        // panels, and image operations read imageView's current bitmap and put their result back.
        switch (v.getId()) {


            case R.id.magicreset:
                // nothing to undo until a magic brush has been picked
                if (image != null)
                    image.onClickUndo();
                break;

            case R.id.Adjustll:

                // Each tool opener clears all mode flags before setting its own, so at most one
                // flag is set after any opener runs.
                resetFlag();
                isAdjustFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                AdjustListll.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                break;

            case R.id.Brightnessll:
                // The Brightness, Contrast, Temperature, Sharpen, Saturation, Hue, Glow and
                // Lightness rows follow one pattern. Each snapshots the shown bitmap into bitmap4
                // and shows only its own seekbar container, so just one slider is visible at a
                // time.
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                BriteSeekll.setVisibility(View.VISIBLE);
                shaSeekll.setVisibility(View.INVISIBLE);
                SaturaSeekll.setVisibility(View.INVISIBLE);
                TempraSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.INVISIBLE);
                HueSeekll.setVisibility(View.INVISIBLE);
                LightneSeekll.setVisibility(View.INVISIBLE);
                GlowSeekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Contrastll:
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                TempraSeekll.setVisibility(View.INVISIBLE);
                BriteSeekll.setVisibility(View.INVISIBLE);
                shaSeekll.setVisibility(View.INVISIBLE);
                SaturaSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.VISIBLE);
                HueSeekll.setVisibility(View.INVISIBLE);
                LightneSeekll.setVisibility(View.INVISIBLE);
                GlowSeekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Tempraturell:
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                TempraSeekll.setVisibility(View.VISIBLE);
                BriteSeekll.setVisibility(View.INVISIBLE);
                shaSeekll.setVisibility(View.INVISIBLE);
                SaturaSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.INVISIBLE);
                HueSeekll.setVisibility(View.INVISIBLE);
                LightneSeekll.setVisibility(View.INVISIBLE);
                GlowSeekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Sharpenll:
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                shaSeekll.setVisibility(View.VISIBLE);
                SaturaSeekll.setVisibility(View.INVISIBLE);
                BriteSeekll.setVisibility(View.INVISIBLE);
                TempraSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.INVISIBLE);
                HueSeekll.setVisibility(View.INVISIBLE);
                LightneSeekll.setVisibility(View.INVISIBLE);
                GlowSeekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Saturationll:
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                shaSeekll.setVisibility(View.INVISIBLE);
                SaturaSeekll.setVisibility(View.VISIBLE);
                BriteSeekll.setVisibility(View.INVISIBLE);
                TempraSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.INVISIBLE);
                HueSeekll.setVisibility(View.INVISIBLE);
                LightneSeekll.setVisibility(View.INVISIBLE);
                GlowSeekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Huell:
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                TempraSeekll.setVisibility(View.INVISIBLE);
                BriteSeekll.setVisibility(View.INVISIBLE);
                shaSeekll.setVisibility(View.INVISIBLE);
                SaturaSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.INVISIBLE);
                HueSeekll.setVisibility(View.VISIBLE);
                LightneSeekll.setVisibility(View.INVISIBLE);
                GlowSeekll.setVisibility(View.INVISIBLE);
                break;
            case R.id.Glowll:
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                TempraSeekll.setVisibility(View.INVISIBLE);
                BriteSeekll.setVisibility(View.INVISIBLE);
                shaSeekll.setVisibility(View.INVISIBLE);
                SaturaSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.INVISIBLE);
                HueSeekll.setVisibility(View.INVISIBLE);
                LightneSeekll.setVisibility(View.INVISIBLE);
                GlowSeekll.setVisibility(View.VISIBLE);
                break;
            case R.id.Lightnessll:
                bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                TempraSeekll.setVisibility(View.INVISIBLE);
                BriteSeekll.setVisibility(View.INVISIBLE);
                shaSeekll.setVisibility(View.INVISIBLE);
                SaturaSeekll.setVisibility(View.INVISIBLE);
                ContrasSeekll.setVisibility(View.INVISIBLE);
                HueSeekll.setVisibility(View.INVISIBLE);
                LightneSeekll.setVisibility(View.VISIBLE);
                GlowSeekll.setVisibility(View.INVISIBLE);
                break;

            case R.id.Effectll:

                resetFlag();
                isThemFlag = true;
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // The effect list needs an image. bitmap4 becomes the base for the thumbs and for
                // every filter tap.
                if (imageView.getDrawable() != null) {
                    bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    // Thumbs are built only while llHsList is empty. Later visits reuse them,
                    // along with the bitmap4 they were made from.
                    if (llHsList.getChildCount() < 1) {
                        effectList.setVisibility(View.VISIBLE);
                        new addThumbToHs2().execute();
                    } else {
                        effectList.setVisibility(View.VISIBLE);
                    }

                } else {

                    Toast.makeText(this, "Image is not selected ", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.Framell:

                resetFlag();
                isFrameFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // loadFrameList sets its adapter only when isFrameFlag is true, which the line
                // above guarantees here.
                loadFrameList("frame");

                break;

            case R.id.Rotatell:

                resetFlag();
                isRotateFlag = true;
                RotateEditll.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.INVISIBLE);

                break;

            case R.id.RotateEll:

                // A local matrix that shadows the static one, so this rotation does not touch the
                // magic-brush matrix.
                Matrix matrix = new Matrix();
                matrix.postRotate(90);

                Bitmap b = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                // Scaling to the same width and height yields a same-size copy. The rotation below
                // works on that copy.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
                // A 90-degree rotation swaps the dimensions: a 400x300 image comes back 300x400
                // and replaces the shown bitmap.
                Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(rotatedBitmap);

                break;

            case R.id.Horizontalll:

                // Flips apply to the shown image and chain with earlier edits. Two horizontal
                // flips give back the original orientation.
                Bitmap b_hori = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Bitmap flip_imgHori = flipHori(b_hori);
                imageView.setImageBitmap(flip_imgHori);

                break;
            case R.id.Verticalll:

                Bitmap b_ver = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Bitmap flip_imgVer = flipVer(b_ver);
                imageView.setImageBitmap(flip_imgVer);

                break;

            // Hides the frame list without clearing isFrameFlag, so a later back press still runs
            // the panel-closing branch.
            case R.id.btn_back_frame:
                FrameListll.setVisibility(View.GONE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);

                break;

            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnSave:
                // Sticker handles are hidden first so they are not drawn into the capture that
                // Image_save makes of flEditor.
                removeBorder();
                new Image_save().execute();
                break;

            case R.id.Drawll:
                // Opens the drawing tools under isDrawFlag, so back closes them.
                resetFlag();
                effectList.setVisibility(View.INVISIBLE);
                isDrawFlag = true;
                if (isDrawFlag) {
                    DrawEditll.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.Magiclll:

                // The magic panel does not call resetFlag. setMagicList rebuilds the adapter and
                // item listener on every tap.
                magicrestll.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.VISIBLE);
                setMagicList();

                break;

            case R.id.Cropll:
                resetFlag();
                isCropFlag = true;
                effectList.setVisibility(View.INVISIBLE);
                DrawEditll.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                cropimage.setVisibility(View.VISIBLE);
                // The crop view gets the currently shown bitmap, edits included. CropDone puts the
                // cropped result back into imageView.
                Bitmap bitmapcr = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                view.setImageBitmap(bitmapcr);

                break;

            case R.id.CropDone:
                cropimage.setVisibility(View.INVISIBLE);
                // The crop is re-encoded as JPEG at quality 100 and decoded again. JPEG stores no
                // alpha channel, so the shown result is opaque.
                Bitmap cropbitmap = view.getCroppedImage();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                cropbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
                imageView.setImageBitmap(decoded);

                break;

            case R.id.Doodlelll:
                DoodleEdit.setVisibility(View.VISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);

                break;
            case R.id.doodleback:

                DoodleEdit.setVisibility(View.INVISIBLE);

                break;

            case R.id.DoodleDone:
                DoodleEdit.setVisibility(View.INVISIBLE);
                // The capture is sized to relsave's current width and height and drawn on white.
                // Whatever relsave shows is flattened into one bitmap that replaces imageView's
                // image.
                Bitmap imageDoodle = Bitmap.createBitmap(relsave.getWidth(), relsave.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(imageDoodle);
                canvas.drawColor(Color.WHITE);
                relsave.draw(canvas);
                mv.invalidate();
                imageView.setImageBitmap(imageDoodle);

                break;


            case R.id.doneGlow:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                // Every "done" button keeps the adjusted image on show as the new resatable.
                imageView.setImageBitmap(resatable);
                break;

            case R.id.doneSatur:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneLightne:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;

            case R.id.doneBrite:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;

            case R.id.doneTempra:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;
            case R.id.doneContras:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;

            case R.id.doneHue:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;

            case R.id.doneSharp:
                resatable = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(resatable);
                break;

            case R.id.brushcolor:

                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);

                // The picker starts at the paint's current color and reports the choice to
                // colorChanged.
                new ColorPickerDialog(BlurEditActivity.this, this, mPaint.getColor()).show();

                break;

            case R.id.brusherase:

                magicrestll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                brush_typelist.setVisibility(View.INVISIBLE);
                Brush_size.setVisibility(View.INVISIBLE);
                // CLEAR erases pixels in MyView's drawing layer. touch_up switches the mode back
                // to SCREEN at full alpha, so the eraser applies to the next stroke only.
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

            case R.id.brushEmboss:
                // Mask filters and the dash are exclusive. Choosing a mask filter clears the dash,
                // tapping the same filter again removes it, and a different filter replaces it.
                if (mPaint.getMaskFilter() != mEmboss) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mEmboss);
                    break;
                } else {
                    mPaint.setMaskFilter(null);
                    break;
                }

            case R.id.brushBlur:
                if (mPaint.getMaskFilter() != mBlur) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mBlur);

                    break;
                } else {
                    mPaint.setMaskFilter(null);
                    break;
                }
            case R.id.brushOuterBlur:
                if (mPaint.getMaskFilter() != mBlur_outer) {
                    mPaint.setPathEffect(null);
                    mPaint.setMaskFilter(mBlur_outer);

                    break;
                } else {
                    mPaint.setMaskFilter(null);
                    break;
                }
            case R.id.brushDass:
                // The toggle compares against the dash object by reference. Turning the dash on
                // clears any mask filter, and tapping again with the same object removes the dash.
                if (mPaint.getPathEffect() != dash) {
                    mPaint.setMaskFilter(null);
                    mPaint.setPathEffect(dash);
                    break;
                } else {
                    mPaint.setPathEffect(null);
                    break;
                }

            case R.id.flEditor:
                // A tap on the empty editor area hides every sticker's handles and ends edit mode
                // on mCurrentView.
                removeBorder();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;
            case R.id.Stickerll:
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // The picked sticker comes back through onActivityResult under RE_STICKER.
                Intent intent = new Intent(BlurEditActivity.this, StickerListActivity.class);
                startActivityForResult(intent, RE_STICKER);
                break;
            case R.id.textll:
                DrawEditll.setVisibility(View.INVISIBLE);
                magic_list.setVisibility(View.INVISIBLE);
                magicrestll.setVisibility(View.INVISIBLE);
                // Handles are hidden before the text dialog opens. The dialog reports back through
                // _addtext, which places the text sticker.
                removeBorder();
                AddTextDialog1 dialog = new AddTextDialog1(this, "", _addtext);
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Clears all six mode flags. This is the only place they all return to false, and
     * onBackPressed relies on it.
     */
    private void resetFlag() {
        isRotateFlag = false;
        isFrameFlag = false;
        isThemFlag = false;
        isCropFlag = false;
        isAdjustFlag = false;
        isDrawFlag = false;
    }

    //to flip image Horizontaly
    Bitmap flipHori(Bitmap d) {
        // A scale of -1 on x mirrors left to right, and the size is unchanged. Filtering is off,
        // which suits an exact pixel mirror.
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, false);
    }

    //to flip image Verticaly
    Bitmap flipVer(Bitmap d) {
        // A scale of -1 on y mirrors top to bottom with the same dimensions.
        Matrix m = new Matrix();
        m.preScale(1, -1);
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, false);
    }

    private Bitmap Brightness(Bitmap bitmap, int x) {

        // Each adjustment method builds a new filter and a new GPUImage per call. Every slider
        // move renders from scratch on the calling thread. Brightness maps progress 0 to 100 onto
        // 0 to 1.
        GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
        filter.setBrightness(x / 100f);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);

        return gpuImage.getBitmapWithFilterApplied(bitmap);

    }

    private Bitmap Contrast(Bitmap bitmap, int x) {
        // The constructor's contrast of 1 is overwritten straight away by the raw slider progress.
        GPUImageContrastFilter filter = new GPUImageContrastFilter(1);
        filter.setContrast(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);


    }


    private Bitmap Temperature(Bitmap bitmap, int x) {
        GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
        // Temperature gets the raw progress value without scaling.
        filter.setTemperature(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    private Bitmap sharp(Bitmap bitmap, int x) {
        GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
        // Integer division happens before the call, so sharpness moves in whole steps every 10
        // progress units.
        filter.setSharpness(x / 10);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    private Bitmap Saturation(Bitmap bitmap, int x) {
        GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
        // Saturation, hue and the shadows value for Glow all get the raw progress without scaling.
        filter.setSaturation(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    private Bitmap Hue(Bitmap bitmap, int x) {
        GPUImageHueFilter filter = new GPUImageHueFilter();
        filter.setHue(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);


    }

    private Bitmap Glow(Bitmap bitmap, int x) {
        GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
        filter.setShadows(x);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);

        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    private Bitmap Lightness(Bitmap bitmap, int x) {
        GPUImageOpacityFilter filter = new GPUImageOpacityFilter();
        // The Lightness seekbar drives the opacity filter, progress 0-100 as opacity 0-1.
        filter.setOpacity(x / 100f);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * Shows the frame strip. Under frame mode it fills the strip from the asset folder, listing
     * the folder only once and then reusing the cached array.
     */
    private void loadFrameList(String path) {
        FrameListll.setVisibility(View.VISIBLE);

        if (isFrameFlag) {
            if (strArrayAssetFrame == null) {
                strArrayAssetFrame = loadImagesFromAssets(path);
            }

            // A new adapter is built on every call, from the same cached array.
            hListView.setAdapter(new HorizontalItemAdapter(BlurEditActivity.this, strArrayAssetFrame));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        System.out.println("isFrameFlag = " + isFrameFlag);

        if (isFrameFlag) {
            ivFrame.setBackground(new BitmapDrawable(getResources(), ImageLoader.getInstance().loadImageSync("assets://" + strArrayAssetFrame[position])));
        }
    }

    /**
     * While any tool mode is set, back hides every tool panel, seekbar and the doodle editor, then
     * clears the flags. Only when no mode is set does it ask before leaving. The magic and doodle
     * panels set no flag, so back from them alone goes straight to the exit dialog.
     */
    public void onBackPressed() {
        if (isRotateFlag || isFrameFlag || isCropFlag || isAdjustFlag || isThemFlag || isDrawFlag) {
            FrameListll.setVisibility(View.INVISIBLE);
            RotateEditll.setVisibility(View.INVISIBLE);
            cropimage.setVisibility(View.INVISIBLE);
            AdjustListll.setVisibility(View.INVISIBLE);
            effectList.setVisibility(View.INVISIBLE);


            DrawEditll.setVisibility(View.INVISIBLE);
            BriteSeekll.setVisibility(View.INVISIBLE);
            shaSeekll.setVisibility(View.INVISIBLE);
            SaturaSeekll.setVisibility(View.INVISIBLE);
            TempraSeekll.setVisibility(View.INVISIBLE);
            ContrasSeekll.setVisibility(View.INVISIBLE);
            HueSeekll.setVisibility(View.INVISIBLE);
            GlowSeekll.setVisibility(View.INVISIBLE);
            LightneSeekll.setVisibility(View.INVISIBLE);

            magic_list.setVisibility(View.INVISIBLE);
            magicrestll.setVisibility(View.INVISIBLE);

            DoodleEdit.setVisibility(View.INVISIBLE);

            resetFlag();

        } else {
            // Leaving needs a "Yes". "No" just dismisses the dialog and keeps the editor open.
            new AlertDialog.Builder(this, R.style.MyAlert).setTitle("Confirm")
                    .setMessage("Are you sure to exit without save image?")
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

    /**
     * Only results with RESULT_OK are handled. A cancelled sticker picker adds nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case RE_STICKER:
                    sticker = new StickerImageView(this);
                    // The drawable resource id for the sticker comes back under the "stickerID"
                    // extra.
                    bundle = data.getExtras();
                    stickerId = bundle.getInt("stickerID");
                    sticker.setImageResource(stickerId);
                    Random r = new Random();
                    // view_id - view_id*2 equals -view_id, so a negative draw turns positive: -5
                    // gives -5 - (-10) = 5. For Integer.MIN_VALUE the negation overflows and the
                    // id stays negative.
                    view_id = r.nextInt();
                    if (view_id < 0) {
                        view_id = view_id - (view_id * 2);
                    }
                    sticker.setId(view_id);
                    // The id is recorded so removeBorder can find this sticker again inside
                    // flEditor.
                    stickerviewId.add(view_id);
                    sticker.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ((StickerImageView) view).setControlItemsHidden(false);
                        }
                    });
                    // A tap on the sticker shows its handles again. removeBorder hides them before
                    // saving.
                    flEditor.addView(sticker);
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * remove all Side Side Box
     */
    private void removeBorder() {
        // Looks up each recorded id inside flEditor and hides the handles of image and text
        // stickers. An id with no matching view gives null, fails both instanceof checks and is
        // skipped.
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
     * Freehand drawing surface. Each stroke builds up in mPath, and on finger lift it is committed
     * into a private layer bitmap. The photo is its background, so committed strokes and the live
     * path are drawn over it.
     */
    public class MyView extends View {

        private static final float MINP = 0.25f;
        private static final float MAXP = 0.75f;
        private static final float TOUCH_TOLERANCE = 4;
        Context context;
        /**
         * Offscreen layer that holds committed strokes. It is separate from the activity's
         * mBitmap.
         */
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Path mPath;
        private Paint mBitmapPaint;
        /**
         * Last accepted touch point. It is both the quad-curve control point and the centre of the
         * brush circle.
         */
        private float mX, mY;

        public MyView(Context c) {
            super(c);
            context = c;
            mPath = new Path();

            // Assigns the activity's shared mPaint, not a field of this view. The activity's brush
            // controls and this view therefore always use the same paint.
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

        /**
         * A fresh blank layer is made for every size change, so committed strokes are lost
         * whenever the view is resized.
         */
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // A new translucent outline paint is made on every draw, separate from the brush
            // paint.
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.parseColor("#66000000"));
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(4.5f);

            // The circle outlines the brush at the last touch point. getBrushSize()/2 is integer
            // division, so a width of 8 gives a radius of 4, matching the stroke width.
            canvas.drawCircle(mX, mY, (mv.getBrushSize() / 2), p);
            // The committed layer is drawn after the circle, and the live path last, so the
            // current stroke appears on top.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }

        public int getBrushSize() {
            // Inverts the scaling in setBrushSize: STROKE_WIDTH 20 gives round(7.84) = 8, the
            // seekbar progress that produced it.
            return Math.round(STROKE_WIDTH / 255 * 100);
        }

        /**
         * The argument is seekbar progress and becomes the paint's stroke width as is, while
         * STROKE_WIDTH stores it scaled by 255/100. getBrushSize undoes that scaling. Starting
         * from STROKE_WIDTH 20: getBrushSize gives round(20/255*100) = 8, and setBrushSize(8)
         * sets a stroke width of 8 and STROKE_WIDTH back to round(8/100*255) = 20.
         */
        public void setBrushSize(int newSize) {
            STROKE_WIDTH = Math.round((float) newSize / 100 * 255);
            mPaint.setStrokeWidth(newSize);
        }

        private void touch_start(float x, float y) {
            // Each touch-down starts a new path at the finger, discarding any uncommitted path.
            mPath.reset();

            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            // Moves of less than 4 pixels on both axes are ignored, so mX and mY stay put and tiny
            // jitter adds no segments.
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // QuadCurve for beautiful curving
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        private void touch_up() {
            // Extends the path to the last accepted point and paints it into the layer with the
            // current paint. Resetting then leaves only committed pixels.
            mPath.lineTo(mX, mY);
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();


            // After the first completed stroke every later stroke blends with SCREEN, at full
            // alpha, until the eraser sets CLEAR again.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            mPaint.setAlpha(0xFF);


        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // Returning true for every event keeps the view receiving the move and up events of
            // each gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each stroke begins with the width from getBrushSize, which matches the last
                    // seekbar progress.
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


    //***************************Magic *Brush ********************************/

    String path;
    Bitmap imgBitmap;


    //*****************************magic brush *******************************//


    private void setArraylistForMagicBrush() {
        // Seven brush thumbnails. Their positions 0 to 6 match the seven branches in
        // setMagicList's item listener.
        magicList = new ArrayList<>();
        magicList.add(R.drawable.z_round);
        magicList.add(R.drawable.z_butterfly);
        magicList.add(R.drawable.z_heartt);
        magicList.add(R.drawable.z_freeze);
        magicList.add(R.drawable.z_star);
        magicList.add(R.drawable.z_ss);
        magicList.add(R.drawable.z_mapple);



    }

    //*****************************magic brush *******************************//
    private void setMagicList() {
        // Binds the magic brush strip. Tapping a pattern flattens what magic_frame shows into the
        // preview image, replaces the DrawView2 and loads four pattern bitmaps into the static
        // fields. Each pattern bitmap is scaled and rotated through the shared matrix.
        magic_frame = findViewById(R.id.magic_frame);
        magic_frame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });
        magic_effct_img = findViewById(R.id.magic_effct_img);

        setArraylistForMagicBrush();
        magicAdapter = new MagicAdapter(this, magicList);
        magic_list.setAdapter(magicAdapter);
        magic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter marks the tapped position as selected, and the tapped position is
                // kept in positionofgrid.
                magicAdapter.setSelectedPosition(position);
                magicAdapter.notifyDataSetChanged();
                positionofgrid = position;

                // These static flags of DrawView2 are reset to 0 on every tap, before the new
                // drawing view is made.
                DrawView2.friendflag = 0;
                DrawView2.pointflag = 0;
                Random r = new Random();
                view_id = r.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }



                // Every branch first snapshots magic_frame, including the current DrawView2's
                // strokes, into the preview image, and only then removes that view. Work drawn
                // with the previous pattern is therefore kept as a picture.
                if (positionofgrid == 0) {

                    DrawView2.pointflag = 0;
                    magicId.add(view_id);

                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    {
                        // Removing a view that is not a child, as with a null image on the first
                        // tap, leaves the frame unchanged.
                        magic_frame.removeView(image);

                        // matrix is a static field and is never reset, so every rotation below is
                        // added on top of those from earlier taps and earlier activity instances.
                        // randomIndex is used here directly as degrees (0 to 12), not as an index
                        // into angles.
                        matrix.postRotate(randomIndex);
                        image = new DrawView2(BlurEditActivity.this);

                        // Patterns are decoded again from resources on every tap and scaled to
                        // fixed sizes of 70, 45, 60 and 40 pixels square.
                        btm = BitmapFactory.decodeResource(getResources(), R.drawable.b2);
                        btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.b1);
                        btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.b3);
                        btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.b4);

                        btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                        btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                        btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                        btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);


                        // Rotation with filtering on enlarges the bitmap to fit the turned
                        // content, unless the angle is a multiple of 90.
                        btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);


                        // randInt is inclusive at both ends, so this yields 0 to 12. Only the
                        // first 13 entries of angles can ever be picked.
                        randomIndex = randInt(0, 12);
                        int yy = angles[randomIndex];


                        // Worked example from an identity matrix with randomIndex 0. btm turns by
                        // 0 degrees, then randomIndex becomes, say, 3 and yy = angles[3] = 90, so
                        // btm2 and btm3 turn by 270. If xx = angles[5] = 180, btm4 turns by 450,
                        // and adding 3 leaves 93 degrees for the next tap.
                        matrix.postRotate(180);
                        matrix.postRotate(yy);

                        // The rotated btm2 goes into rbtm2, while btm2 itself stays the unrotated
                        // 45-pixel image.
                        rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                        btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);


                        int xx = angles[randInt(0, 12)];
                        matrix.postRotate(xx);

                        // btm4 takes the whole accumulated rotation, including the 180 and both
                        // random angles.
                        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);


                        // Adds the new randomIndex as degrees to the shared matrix. Together with
                        // the rotations above, this carries over into every later tap and activity
                        // instance.
                        matrix.postRotate(randomIndex);


                        // The new drawing view is added last, after the statics are set, so it
                        // first draws with the new pattern bitmaps.
                        magic_frame.addView(image);
                    }


                } else if (positionofgrid == 1) {
                    // Unlike the other branches, this one records no id in magicId and draws
                    // randomIndex before its first rotation. Its btm therefore turns by a new
                    // random amount.
                    DrawView2.pointflag = 0;
                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);

                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    {
                        magic_frame.removeView(image);

                        image = new DrawView2(BlurEditActivity.this);

                        randomIndex = randInt(0, 12);
                        btm = BitmapFactory.decodeResource(getResources(), R.drawable.but1);
                        btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.but2);
                        btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.but3);
                        btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.butterflymix);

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


                        int xx = angles[randInt(0, 12)];
                        matrix.postRotate(xx);

                        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);


                        matrix.postRotate(randomIndex);
                        magic_frame.addView(image);
                    }

                } else if (positionofgrid == 2) {
                    // Branches 2 to 6 match branch 0 step for step and differ only in which
                    // drawables they decode.
                    DrawView2.pointflag = 0;
                    magicId.add(view_id);

                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    {
                        magic_frame.removeView(image);

                        matrix.postRotate(randomIndex);
                        image = new DrawView2(BlurEditActivity.this);

                        btm = BitmapFactory.decodeResource(getResources(), R.drawable.h2);
                        btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.h1);
                        btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.h3);
                        btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.h4);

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

                        int xx = angles[randInt(0, 12)];
                        matrix.postRotate(xx);

                        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                        matrix.postRotate(randomIndex);
                        magic_frame.addView(image);
                    }


                } else if (positionofgrid == 3) {
                    // Same sequence as branch 0, with the ff pattern set.
                    DrawView2.pointflag = 0;
                    magicId.add(view_id);

                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    {
                        magic_frame.removeView(image);

                        matrix.postRotate(randomIndex);
                        image = new DrawView2(BlurEditActivity.this);

                        btm = BitmapFactory.decodeResource(getResources(), R.drawable.ff1);
                        btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.ff2);
                        btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.ff3);
                        btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.ff4);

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

                        int xx = angles[randInt(0, 12)];
                        matrix.postRotate(xx);

                        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                        matrix.postRotate(randomIndex);
                        magic_frame.addView(image);
                    }


                } else if (positionofgrid == 4) {
                    // Same sequence as branch 0, with the s_ pattern set.
                    DrawView2.pointflag = 0;
                    magicId.add(view_id);

                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    {
                        magic_frame.removeView(image);

                        matrix.postRotate(randomIndex);
                        image = new DrawView2(BlurEditActivity.this);

                        btm = BitmapFactory.decodeResource(getResources(), R.drawable.s_1);
                        btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.s_2);
                        btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.s_3);
                        btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.s_4);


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


                        int xx = angles[randInt(0, 12)];
                        matrix.postRotate(xx);

                        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                        matrix.postRotate(randomIndex);
                        magic_frame.addView(image);
                    }


                } else if (positionofgrid == 5) {
                    // Same sequence as branch 0, with the ss pattern set.
                    DrawView2.pointflag = 0;
                    magicId.add(view_id);

                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    {
                        magic_frame.removeView(image);

                        matrix.postRotate(randomIndex);
                        image = new DrawView2(BlurEditActivity.this);

                        btm = BitmapFactory.decodeResource(getResources(), R.drawable.ss1);
                        btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.ss2);
                        btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.ss3);
                        btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.ss4);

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

                        int xx = angles[randInt(0, 12)];
                        matrix.postRotate(xx);
                        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                        matrix.postRotate(randomIndex);
                        magic_frame.addView(image);
                    }


                } else if (positionofgrid == 6) {
                    // Same sequence as branch 0, with the flower and mm pattern set.
                    DrawView2.pointflag = 0;
                    magicId.add(view_id);

                    finalEditedBitmapImage = getMainFrameBitmap(magic_frame);
                    magic_effct_img.setImageBitmap(finalEditedBitmapImage);
                    magic_frame.invalidate();
                    {
                        magic_frame.removeView(image);

                        matrix.postRotate(randomIndex);
                        image = new DrawView2(BlurEditActivity.this);

                        btm = BitmapFactory.decodeResource(getResources(), R.drawable.flower1);
                        btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.mm2);
                        btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.mm3);
                        btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.mm4);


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


                        int xx = angles[randInt(0, 12)];
                        matrix.postRotate(xx);

                        btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);

                        matrix.postRotate(randomIndex);
                        magic_frame.addView(image);
                    }


                }
            }
        });

    }


    //*****************************magic brush *******************************//
    /*
     * Method for adding Filters
     */
    public void addFilters() {
        // Adds the seventeen filters in the same order as thumbName. If any constructor throws,
        // the exception is printed and the remaining filters are left out, making fList shorter
        // than thumbName.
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

            // Resets the thumb counter that responseListener uses to pick labels and tags.
            i = 0;

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Shared click handler for filter thumbs. It finds the tapped container's index in
     * ivFilterEffect and renders the matching filter over bitmap4. Index 0, the Original thumb, is
     * skipped by the loop, so the Original thumb applies no filter.
     */
    OnClickListener onclickFilterApply = new OnClickListener() {

        @Override
        public void onClick(View v) {

            for (int i = 1; i < ivFilterEffect.size(); i++) {
                if (v == ivFilterEffect.get(i)) {
                    Bitmap b = (bitmap4);
                    // Thumb index k maps to filter k-1: the third thumb, index 2, applies
                    // fList[1], the Amaro filter. This holds as long as thumbs were appended in
                    // fList order.
                    Utils.filterIndex = i - 1;
                    if (i != 0) {
                        Utils.tempbitmap = bitmap4;
                    } else {
                        Utils.tempbitmap = b;
                    }
                    // The shared mGpuImage keeps the last filter and image. Each tap renders from
                    // bitmap4, so filters replace one another instead of stacking.
                    mGpuImage.setFilter(fList.get(Utils.filterIndex));
                    mGpuImage.setImage(Utils.tempbitmap);
                    // The result is stored in Utils.tempbitmap and Utils.rotbitmap as well as
                    // shown, so those statics always hold the last filtered image.
                    Utils.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    Utils.rotbitmap = Utils.tempbitmap;
                    imageView.setImageDrawable(new BitmapDrawable(Utils.tempbitmap));
                }


            }
        }
    };
    private int view_id;


    /**
     * Builds the "Original" thumb at the head of the strip. Its image view restores bitmap4, and
     * its container is entry 0 in ivFilterEffect.
     */
    public void addDefaultThumb() {

        // layout
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);

        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);

        // set data
        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout fl = child.findViewById(R.id.llThumb);
        ImageView iv = child.findViewById(R.id.ivThumb);

        // extractThumbnail center-crops and scales to 120x120, so non-square photos lose their
        // edges in the thumb.
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap4, 120, 120));


        TextView tvEffect = child.findViewById(R.id.tvEffectName);
        tvEffect.setText("Original");
        tvEffect.setTextColor(Color.WHITE);

        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                imageView.setImageDrawable(new BitmapDrawable(bitmap4));
            }
        });

        // Tag 0 marks the Original thumb, and responseListener tags filtered thumbs from 1 upward.
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(fl);

        layout.addView(child);
        // Assumes the thumb layout's image view sits directly inside a FrameLayout. Any other
        // parent makes this cast throw.
        hsViewsFilterList.add((FrameLayout) iv.getParent());
        llHsList.addView(layout);


    }


    // Adds each filtered thumb to the horizontal list
    int i = 0;
    /**
     * Receives one filtered thumbnail per filter from GPUImage. The view work is posted to the UI
     * thread, since response may be called off it.
     */
    GPUImage.ResponseListener<Bitmap> responseListener = new GPUImage.ResponseListener<Bitmap>() {

        @Override
        public void response(Bitmap item) {

            if (addEffectThumbsAsync) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // layout
                        LinearLayout layout = new LinearLayout(getApplicationContext());
                        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                        layout.setGravity(Gravity.CENTER);

                        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
                        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);

                        // set data
                        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
                        LinearLayout fl = child.findViewById(R.id.llThumb);
                        ImageView iv = child.findViewById(R.id.ivThumb);
                        iv.setImageBitmap(item);
                        TextView tvEffect = child.findViewById(R.id.tvEffectName);
                        // The label is read before the counter advances, so the first thumb gets
                        // thumbName[0] and tag 1, the second thumbName[1] and tag 2. A delivery
                        // after all seventeen would index past the array.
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

    /**
     * Callbacks for the text dialog: selectcolor is used to pick a color for the typed text and
     * font, and setTextview places the finished text on the editor.
     */
    public interface AddText {
        void selectcolor(String _text, String _font);

        void setTextview(String text, int colorCode, String font, String filepath);
    }

    /**
     * Captures a view through its drawing cache and scans every pixel for the bounds of
     * non-transparent content, which are only logged. The full, untrimmed capture is returned. The
     * scan makes one getPixel call per pixel.
     */
    private Bitmap getMainFrameBitmap(View fl_frag) {
        fl_frag.setDrawingCacheEnabled(true);

        // The cache is copied before caching is turned off, so the returned bitmap does not depend
        // on the cache.
        Bitmap bitmap = Bitmap.createBitmap(fl_frag.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(android.graphics.Bitmap.Config.ARGB_8888);
        }

        fl_frag.setDrawingCacheEnabled(false);


        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();

        int smallX = 0, largeX = imgWidth;
        int smallY = 0, largeY = imgHeight;

        int top = imgHeight, right = imgWidth, bottom = imgHeight, left = imgWidth;

        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i + smallX < left) {
                        left = i + smallX;
                    }
                    // right and bottom are distances from the far edge: for a width of 100, a
                    // non-transparent pixel in column 89 gives right = 100 - 89 = 11.
                    if (largeX - i < right) {
                        right = largeX - i;
                    }
                    if (j + smallY < top) {
                        top = j + smallY;
                    }
                    if (largeY - j < bottom) {
                        bottom = largeY - j;
                    }
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

        return bitmap;
    }

    /**
     * Same capture and scan as getMainFrameBitmap but on flEditor, and the result is cropped to
     * the scanned bounds.
     */
    private Bitmap getMainFrameBitmap1() {
        flEditor.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(android.graphics.Bitmap.Config.ARGB_8888);
        }

        flEditor.setDrawingCacheEnabled(false);

        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();

        int smallX = 0;
        int largeX = imgWidth;
        int smallY = 0;
        int largeY = imgHeight;

        int top = imgHeight;
        int right = imgWidth;
        int bottom = imgHeight;
        int left = imgWidth;

        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i + smallX < left) {
                        left = i + smallX;
                    }
                    if (largeX - i < right) {
                        right = largeX - i;
                    }
                    if (j + smallY < top) {
                        top = j + smallY;
                    }
                    if (largeY - j < bottom) {
                        bottom = largeY - j;
                    }
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // The crop starts at (left, top) and is imgWidth-left-right wide and imgHeight-top-bottom
        // tall. If every pixel is transparent, left and right both stay at imgWidth, the width
        // goes negative and createBitmap throws.
        bitmap = Bitmap.createBitmap(bitmap, left, top, imgWidth - left - right, imgHeight - top - bottom);

        return bitmap;
    }

    /**
     * Both ends are inclusive: (0, 12) calls nextInt(13) and yields 0 through 12. A new Random is
     * made on each call.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }


    /**
     * The text dialog reports through this callback to place text stickers or to open a color
     * picker for them.
     */
    AddText _addtext = new AddText() {


        @Override
        public void setTextview(String _text, int colorCode, String _font, String filepath) {
            final StickerTextView textView = new StickerTextView(BlurEditActivity.this);
            textView.setText(_text);
            flEditor.addView(textView);
            // removeBorder runs before the new id is recorded, so existing stickers lose their
            // handles while the new text keeps its own.
            removeBorder();
            textView.setColor(colorCode);
            textView.setFont(_font);
            Random r = new Random();
            // Same sign flip as for image stickers, and the id goes into stickerviewId so
            // removeBorder can hide this text's handles before saving.
            text_id = r.nextInt();
            if (text_id < 0) {
                text_id = text_id - (text_id * 2);
            }
            textView.setId(text_id);
            stickerviewId.add(text_id);

        }

        @Override
        public void selectcolor(final String _text, final String _font) {

            // The picker starts at 0xFF4488CC. OK reopens the text dialog with the chosen color,
            // and cancel reopens it with that starting color; both keep the typed text and font.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(BlurEditActivity.this, 0xFF4488CC, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    AddTextDialog1 addTextDialog = new AddTextDialog1(BlurEditActivity.this, _addtext, color, _text, _font);
                    addTextDialog.show();
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    AddTextDialog1 addTextDialog = new AddTextDialog1(BlurEditActivity.this, _addtext, 0xFF4488CC, _text, _font);
                    addTextDialog.show();
                }
            });
            dialog.show();
        }
    };

    private int text_id;
    /**
     * Ids of every image and text sticker added to flEditor, walked by removeBorder.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    /**
     * Ids recorded by the magic-brush branches, except for position 1.
     */
    ArrayList<Integer> magicId = new ArrayList<>();

    /**
     * Builds the filter thumb strip. The Original thumb is added on the UI thread first, and the
     * filtered thumbs are rendered in the background and arrive through responseListener.
     */
    private class addThumbToHs2 extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list each run, with the Original thumb first, so ivFilterEffect index 0 is
            // always the Original.
            ivFilterEffect = new ArrayList<>();

            addDefaultThumb();
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            // Resets the label counter once the background work returns.
            i = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            try {
                // All filters are rendered on one 120x120 center-cropped copy of bitmap4, not on
                // the full image.
                Bitmap a = ThumbnailUtils.extractThumbnail(bitmap4, 120, 120);
                // Each filtered result is delivered through responseListener, which appends one
                // thumb per filter. Any exception is only printed, and then no filtered thumbs
                // appear.
                GPUImage.getBitmapForMultipleFilters(a, fList, responseListener);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    //*****************************magic brush *******************************//


    class Image_save extends AsyncTask<Bitmap, String, String> {
        /**
         * Captures flEditor on white, saves it and opens SaveActivity with the saved path. A modal
         * progress dialog blocks input meanwhile.
         */
        ProgressDialog pDialog;
        String path = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(BlurEditActivity.this);
            pDialog.setMessage("please wait Image is Saving........");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Views can only be drawn on the UI thread, so the capture is posted there.
            // onPostExecute reads path, which this runnable sets. If saving throws, path keeps its
            // initial value and the editor stays open.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The capture matches flEditor's current size, so stickers, text, the frame
                    // and the shown image are all flattened together.
                    Bitmap image = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(image);
                    canvas.drawColor(Color.WHITE);
                    flEditor.draw(canvas);
                    try {
                        // The image is written twice: once to internal storage, whose returned
                        // path is passed on, and once through SaveImage.
                        path = Utils.saveToInternalStorage(image, BlurEditActivity.this);
                        SaveImage save = new SaveImage();
                        save.Save(BlurEditActivity.this, image);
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
                Toast.makeText(BlurEditActivity.this, "Image is not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // The saved path travels under the same extra key this activity reads at startup.
            Intent intent = new Intent(BlurEditActivity.this, SaveActivity.class);
            intent.putExtra(Constants.INT_FILEPATH, path);

            startActivity(intent);
            finish();
            // The dialog is dismissed after finish(), which only schedules the close, so it never
            // outlives the activity.
            pDialog.dismiss();
        }
    }

}
