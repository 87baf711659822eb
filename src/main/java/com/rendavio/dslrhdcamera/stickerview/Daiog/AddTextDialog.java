/*
 * Binds the shared text dialog to CameraActivity: the short constructor opens it with the default
 * colour and no font, and both dialog callbacks are forwarded to the AddText given at
 * construction.
 */
package com.rendavio.dslrhdcamera.stickerview.Daiog;

import android.content.Context;

import com.rendavio.dslrhdcamera.CameraActivity;

/**
 * CameraActivity's add-text dialog; reports through CameraActivity.AddText.
 */
public class AddTextDialog extends TextDialog {
    private final CameraActivity.AddText addText;

    public AddTextDialog(Context context, String text, CameraActivity.AddText addText) {
        // With a null font, no font button's text matches, so TextDialog checks its sans button.
        this(context, addText, DEFAULT_COLOR, text, null);
    }

    public AddTextDialog(Context context, CameraActivity.AddText addText, int color, String text, String font) {
        super(context, color, text, font);
        this.addText = addText;
    }

    @Override
    void selectColor(String text, String font) {
        // The colour button hands on the typed text and font, without the current colour.
        addText.selectcolor(text, font);
    }

    @Override
    void done(String text, int color, String font) {
        // This dialog always passes null as the last argument.
        addText.setTextview(text, color, font, null);
    }
}
