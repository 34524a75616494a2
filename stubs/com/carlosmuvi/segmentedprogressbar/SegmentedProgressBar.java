// A small replacement, written for this app, for the SegmentedProgressBar library
// (com.carlosmuvi.segmentedprogressbar), which is not served by the package registry here.
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of equal segments with small gaps; the completed ones are drawn in a strong colour and
 * the rest in a light colour.
 */
public class SegmentedProgressBar extends View {

    private static final int COMPLETED_COLOR = 0xFF2196F3;
    private static final int PENDING_COLOR = 0xFFBBDEFB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int segmentCount = 1;
    private int completed;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = Math.max(1, segmentCount);
        completed = Math.min(completed, this.segmentCount);
        invalidate();
    }

    /** Marks the first {@code completed} segments as done (kept within 0..segment count). */
    public void setCompletedSegments(int completed) {
        this.completed = Math.max(0, Math.min(completed, segmentCount));
        invalidate();
    }

    /**
     * Stops the bar where it is. Segments here are drawn filled or not, with no running
     * animation, so there is nothing to stop; the bar is only redrawn as it stands.
     */
    public void pause() {
        // The library's pause() halts the segment being filled over time; no segment fills over
        // time here, so only a redraw is left.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = 2 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float segmentWidth = (width - gap * (segmentCount - 1)) / segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            float x = left + i * (segmentWidth + gap);
            paint.setColor(i < completed ? COMPLETED_COLOR : PENDING_COLOR);
            canvas.drawRect(x, getPaddingTop(), x + segmentWidth, getHeight() - getPaddingBottom(), paint);
        }
    }
}
