package com.rendavio.dslrhdcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.rendavio.dslrhdcamera.Utility.CommonUtilities;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher screen: each of its three choices (blur, splash, edit) asks the system for an image,
 * puts it into CommonUtilities.bitmap and opens the matching screen on it.
 */
public class StartActivity extends Activity implements OnClickListener {
    static final int PICK_BLUR = 1, PICK_SPLASH = 2, PICK_EDIT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnBlur).setOnClickListener(this);
        findViewById(R.id.btnSplash).setOnClickListener(this);
        findViewById(R.id.btnEdit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, id == R.id.btnBlur ? PICK_BLUR
                : id == R.id.btnSplash ? PICK_SPLASH : PICK_EDIT);
    }

    /**
     * Decodes the picked image into CommonUtilities.bitmap, which the three screens read in
     * onCreate, then starts the screen of the choice. A cancelled pick does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            CommonUtilities.bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (requestCode == PICK_BLUR) {
            HandBlurActivityWithoutGPU.startWithUri(this, uri);
        } else if (requestCode == PICK_SPLASH) {
            SplashEffectActivity.startWithUri(this, uri);
        } else {
            CameraActivity.startWithUri(this, uri);
        }
    }
}
