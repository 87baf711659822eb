// Stand-in for the DiscreteSeekBar library (org.adw.library.widgets.discreteseekbar), which no
// registry here serves: a plain seek bar with the members the hand blur screen uses.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rendavio.dslrhdcamera.R;

/**
 * A seek bar: a track with a round thumb; touching or dragging along it sets the value between
 * app:dsb_min and app:dsb_max (the thumb's centre runs from the left padding plus the thumb's
 * radius to the same inset on the right; touches beyond the ends give min or max).
 */
public class DiscreteSeekBar extends View {
    /**
     * Told of drags and of every value change.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int min, max;
    private int value;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar);
        min = a.getInt(R.styleable.DiscreteSeekBar_dsb_min, 0);
        max = a.getInt(R.styleable.DiscreteSeekBar_dsb_max, 100);
        value = Math.max(min, Math.min(max, a.getInt(R.styleable.DiscreteSeekBar_dsb_value, min)));
        a.recycle();
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float span() {
        return getWidth() - getPaddingRight() - radius - left();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (3 * radius) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, x = left() + span() * (value - min) / (max - min);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, y, left() + span(), y, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(left(), y, x, y, paint);
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                // the press itself moves the thumb too
            case MotionEvent.ACTION_MOVE:
                int v = min + Math.round((event.getX() - left()) / span() * (max - min));
                v = Math.max(min, Math.min(max, v));
                if (v != value) {
                    value = v;
                    invalidate();
                    if (listener != null) listener.onProgressChanged(this, v, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
        }
        return true;
    }
}
