package com.rendavio.dslrhdcamera.drawing;

import android.content.Context;
import android.view.View;

/**
 * A sticker that can be in edit mode; the editors keep the current one in mCurrentView and end
 * its edit mode on a tap elsewhere. Edit mode is the view's selected state.
 */
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        setSelected(inEdit);
    }
}
