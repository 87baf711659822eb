package com.rendavio.dslrhdcamera.stickerview.Daiog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rendavio.dslrhdcamera.R;

/**
 * The add-text dialog shared by AddTextDialog, AddTextDialog1 and AddTextDialog2, which differ
 * only in their editor's AddText callback: a text field shown in the chosen colour and font, a
 * colour button (hands text and font to selectColor), a choice of platform font families, and OK
 * (hands text, colour and font to done; an empty field adds nothing).
 */
abstract class TextDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Text colour when none is given; the editors' colour picker starts from it too.
     */
    static final int DEFAULT_COLOR = 0xFF4488CC;
    private final int color;
    private final String text;
    private String font;
    private EditText field;

    TextDialog(Context context, int color, String text, String font) {
        super(context);
        this.color = color;
        this.text = text;
        this.font = font;
    }

    abstract void selectColor(String text, String font);

    abstract void done(String text, int color, String font);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add text");
        setContentView(R.layout.dlg_add_text);
        field = findViewById(R.id.dlg_text);
        field.setText(text);
        field.setTextColor(color);
        findViewById(R.id.dlg_color).setBackgroundColor(color);
        findViewById(R.id.dlg_color).setOnClickListener(this);
        findViewById(R.id.dlg_ok).setOnClickListener(this);
        RadioGroup fonts = findViewById(R.id.dlg_fonts);
        fonts.setOnCheckedChangeListener(this);
        int checked = R.id.dlg_sans;
        for (int i = 0; i < fonts.getChildCount(); i++) {
            RadioButton b = (RadioButton) fonts.getChildAt(i);
            b.setTypeface(Typeface.create(b.getText().toString(), Typeface.NORMAL));
            if (b.getText().toString().equals(font)) {
                checked = b.getId();
            }
        }
        fonts.check(checked);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        font = ((RadioButton) findViewById(checkedId)).getText().toString();
        field.setTypeface(Typeface.create(font, Typeface.NORMAL));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        String t = field.getText().toString();
        if (v.getId() == R.id.dlg_color) {
            selectColor(t, font);
        } else if (!t.isEmpty()) {
            done(t, color, font);
        }
    }
}
