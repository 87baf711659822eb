/*
 * Shows a finished photo and offers ways to share it. onCreate reads a file path from the
 * launching intent's Constants.INT_FILEPATH extra and decodes it into the preview. It also starts
 * loading a full-screen interstitial that shows itself once loaded, and wires a home button and
 * six share buttons. Each share handler decodes the file again from path and passes the bitmap to
 * getImageUri to get a media-store content URI. It then sends that URI with ACTION_SEND, either to
 * one named package after appInstalledOrNot confirms it exists, or through the system chooser for
 * the generic handler.
 */
package com.rendavio.dslrhdcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rendavio.dslrhdcamera.Utility.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class SaveActivity extends Activity {
	TextView   tvhome;
	ImageView ivmainimage;
	/**
	 * Every share handler decodes from this path, so it must name a readable image before any
	 * share button is tapped.
	 */
	String path;

	SharedPreferences preferences;
	Bitmap bm;
	/**
	 * Mutable ARGB_8888 copy shown in the preview; it stays null if loading in onCreate fails.
	 */
	Bitmap mBitmap=null;
	ImageView share_whatsapp,share_facebook,share_pinterest,share_skype,share_twitter,share_instagram;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The no-title feature has to be requested before setContentView, because window features can
	// no longer be changed once content has been added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.activity_save);
	// The ad is requested first so it can load while the rest of the screen is set up; it appears
	// whenever loading finishes.
	ShowFullAds();
	preferences = PreferenceManager.getDefaultSharedPreferences(this);
 	tvhome=findViewById(R.id.tvhome);
	ivmainimage=findViewById(R.id.ivshareimage);

	share_whatsapp=findViewById(R.id.sharewhatsapp);
	share_facebook=findViewById(R.id.share_facebook);
	share_instagram=findViewById(R.id.share_instagram);
	share_skype=findViewById(R.id.share_skype);
	share_twitter=findViewById(R.id.share_twitter);
	share_pinterest=findViewById(R.id.share_pinterest);
		tvhome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing here removes this screen from the back stack, so back from the start
				// screen does not return to it.
				Intent i=new Intent(SaveActivity.this,StartActivity.class);
				startActivity(i);
				finish();
			}
		});
	share_whatsapp.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
if(appInstalledOrNot("com.whatsapp"))
{
	// Decodes the file at full size on each tap, separately from the preview bitmap; getImageUri
	// dereferences the bitmap, so path must name a decodable image.
	bm = BitmapFactory.decodeFile(path);
	Uri bmpUri = getImageUri(getApplication(), bm);
	Intent sendIntent = new Intent();
	
	sendIntent.setAction(Intent.ACTION_SEND);
  sendIntent.putExtra(Intent.EXTRA_STREAM,bmpUri);
  sendIntent.setType("image/jpg");
  // Limiting the intent to one package and starting it directly skips the chooser; the installed
  // check above is what keeps startActivity from finding no handler.
  sendIntent.setPackage("com.whatsapp");
  startActivity(sendIntent);
}
else
{
	Toast.makeText(SaveActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
}
	}
	});
	
	share_facebook.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		initShareIntentFacebook();
	}
	});
	
	share_instagram.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		initShareIntentinstagram();
	}
	});
	
	share_skype.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		initShareIntentskype();
	}
	});
	
	share_twitter.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		initShareIntenttwitter();
	}
	});
	
	share_pinterest.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// This button goes through the general chooser, with no package check.
		initShareIntentChooser();
	}
	});
	
	// path is read only after the listeners are set; that works because they read it only when
	// tapped, which happens after onCreate returns.
	path=getIntent().getStringExtra(Constants.INT_FILEPATH);
	try {
	
	// new File throws on a null path, and decodeStream returns null for a missing or unreadable
	// image, which makes copy throw. The catch below takes all such cases and leaves the preview
	// empty.
	File f = new File(path);
	BitmapFactory.Options opts = new BitmapFactory.Options(); 
    opts.inSampleSize = 10;
    opts.inMutable = true;
	
	
	FileInputStream in = new FileInputStream(f);
	mBitmap = BitmapFactory.decodeStream(in);
	in.close();
	 mBitmap = mBitmap.copy(Config.ARGB_8888, true); 
	ivmainimage.setImageBitmap(mBitmap);		
} catch (Exception e) {
	e.printStackTrace();
} 

}

/**
 * Creates the interstitial, starts its load and attaches a listener whose onAdLoaded shows it, so
 * no later call is needed to display the ad.
 */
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

/**
 * isLoaded guards show, so a call before loading completes does nothing.
 */
private void showInterstitial() {
    if (mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
    }
}
/**
 * Returns a content URI from the shared media store rather than a file path, so the receiving app
 * can open the image.
 */
public Uri getImageUri(Context inContext, Bitmap inImage) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
    // Every share tap adds a new gallery entry titled "Title"; insertImage returns a content URI
    // string, or null if the insert fails, and then the share goes without a picture.
    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
    return path == null ? null : Uri.parse(path);
}

/**
 * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps to
 * false.
 */
private boolean appInstalledOrNot(String packageName) {
    PackageManager pm = getPackageManager();
    try {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        return true;
    }
    catch (PackageManager.NameNotFoundException e) {
        return false;
    }
}
@Override
public void onBackPressed() {
super.onBackPressed();
}

/**
 * Builds one ACTION_SEND intent for a single package. The second setType replaces the first, so
 * the intent goes out as image/jpeg, with the text, title and subject extras next to the stream.
 * The read-URI grant lets the receiver open the content URI.
 */
private void initShareIntentFacebook() {
	if(appInstalledOrNot("com.facebook.katana"))
	{
		Intent shareIntent = new Intent();
		
		 bm = BitmapFactory.decodeFile(path);
		 final Uri bmpUri = getImageUri(getApplication(), bm);
	shareIntent.setAction(Intent.ACTION_SEND);
	shareIntent.setType("text");
	shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

	shareIntent.setType("image/jpeg");
	shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	 shareIntent.setPackage("com.facebook.katana");
	// With setPackage set, the chooser lists only that package's matching activities, under the
	// title send.
	startActivity(Intent.createChooser(shareIntent, "send"));

	}
	else
	{
		Toast.makeText(SaveActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
	}
	}
/**
 * Same steps as initShareIntentFacebook, aimed at the package checked below.
 */
private void initShareIntentinstagram() {
	
	if(appInstalledOrNot("com.instagram.android"))
	{
		Intent shareIntent = new Intent();
		
		 bm = BitmapFactory.decodeFile(path);
		 final Uri bmpUri = getImageUri(getApplication(), bm);
	shareIntent.setAction(Intent.ACTION_SEND);
	shareIntent.setType("text");
	shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

	shareIntent.setType("image/jpeg");
	 shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	 shareIntent.setPackage("com.instagram.android");
	startActivity(Intent.createChooser(shareIntent, "send"));

	}
	else
	{
		Toast.makeText(SaveActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
	}
	
	}

/**
 * Same steps as initShareIntentFacebook, aimed at the package checked below.
 */
private void initShareIntentskype() {

if(appInstalledOrNot("com.skype.raider"))
{
	Intent shareIntent = new Intent();

	 bm = BitmapFactory.decodeFile(path);
	 final Uri bmpUri = getImageUri(getApplication(), bm);
shareIntent.setAction(Intent.ACTION_SEND);
shareIntent.setType("text");
shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

shareIntent.setType("image/jpeg");
 shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
 shareIntent.setPackage("com.skype.raider");
startActivity(Intent.createChooser(shareIntent, "send"));

}
else
{
	Toast.makeText(SaveActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
}

}
/**
 * Same steps as initShareIntentFacebook, aimed at the package checked below.
 */
private void initShareIntentlinkedin() {
	
	if(appInstalledOrNot("com.linkedin.android"))
	{
		Intent shareIntent = new Intent();
		
		 bm = BitmapFactory.decodeFile(path);
		 final Uri bmpUri = getImageUri(getApplication(), bm);
	shareIntent.setAction(Intent.ACTION_SEND);
	shareIntent.setType("text");
	shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

	shareIntent.setType("image/jpeg");
	 shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	 shareIntent.setPackage("com.linkedin.android");
	startActivity(Intent.createChooser(shareIntent, "send"));

	}
	else
	{
		Toast.makeText(SaveActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
	}
}
/**
 * Same steps as initShareIntentFacebook, aimed at the package checked below.
 */
private void initShareIntenttwitter() {

if(appInstalledOrNot("com.twitter.android"))
{
	Intent shareIntent =new Intent();
	bm = BitmapFactory.decodeFile(path);
	 final Uri bmpUri = getImageUri(getApplication(), bm);
	 shareIntent.setAction(Intent.ACTION_SEND);
	shareIntent.setType("text");
	shareIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
	shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

	shareIntent.setType("image/jpeg");
	shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	shareIntent.setPackage("com.twitter.android");
	startActivity(Intent.createChooser(shareIntent, "send"));
}
else
{
	Toast.makeText(SaveActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
}
}
private void initShareIntentChooser() {
	
	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		bm = BitmapFactory.decodeFile(path);
		 final Uri bmpUri = getImageUri(getApplication(), bm);
		sharingIntent.setType("image/*");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		startActivity(Intent.createChooser(sharingIntent,"Share image using"));

}

}
