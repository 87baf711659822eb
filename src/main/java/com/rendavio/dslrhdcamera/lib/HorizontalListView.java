/*
 * Item views are made in fill, which empties the list and asks the adapter for every position with
 * no recycled view, adding them without a layout pass. onLayout then measures each child to its
 * own width and the list's height, places them left to right and records the total width.
 * Scrolling is the view's own scrollX, held between 0 and contentWidth minus the view's width.
 * Every touch is taken by the list: movement past the touch slop scrolls, and a release without a
 * drag clicks the child under the finger.
 */
package com.rendavio.dslrhdcamera.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's item views out in a row, scrolls sideways by drag and reports a tap on an
 * item to the item click listener with that item's adapter position. The item views are built
 * anew whenever the adapter is set or its data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Sum of child widths plus padding, set in onLayout; clamping relies on it, so it stays stale
     * between fill and the next layout.
     */
    private int contentWidth;
    /**
     * downX is where the gesture began, for the slop test; lastX is where the last scroll step
     * ended.
     */
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled back to the left edge.
        scrollTo(0, 0);
        fill();
    }

    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Children without layout params get default ones, since onLayout reads params.width
            // for every child.
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A width of 0 or more is used exactly; a negative value (MATCH_PARENT or
            // WRAP_CONTENT) lets the child take the width it wants.
            int width = child.getLayoutParams().width;
            child.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + height);
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // Re-clamps the current scroll so a row that got shorter does not stay scrolled past its
        // end.
        scrollToClamped(getScrollX());
    }

    private void scrollToClamped(int x) {
        // min comes before max, so when content is narrower than the view the range goes negative
        // and the scroll ends at 0. With contentWidth 500 and width 300, x = 350 becomes 200.
        scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
    }

    /**
     * Every touch goes to the list itself, which tells a drag from a tap.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has gone more than the slop from downX, the gesture stays a drag
                // until the next down, even if it comes back.
                dragging |= Math.abs(x - downX) > touchSlop;
                if (dragging) {
                    // Scroll runs against the finger: moving it 30 px left scrolls 30 px further
                    // right.
                    scrollToClamped(getScrollX() + (int) (lastX - x));
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Touch x is in view coordinates; adding scrollX puts it in the children's
                    // layout coordinates. A tap at 40 with scrollX 200 gives 240, which hits a
                    // child spanning 192 to 320.
                    float sx = x + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (sx >= child.getLeft() && sx < child.getRight()) {
                            // Child index equals adapter position because fill adds one child per
                            // position, in order.
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                break;
        }
        return true;
    }
}
