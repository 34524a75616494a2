package com.ralrino.vientreplanoejerciciospro.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * A seek bar whose track is split into coloured segments (for example the BMI bands), with a
 * text label under each segment boundary and the thumb drawn on top.
 */
public class CustomSeekBar extends SeekBar {

    private ArrayList<ProgressItem> progressItems = new ArrayList<>();
    private String[] labels = new String[0];

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float labelGap;
    private final float labelAscent;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(6);
        labelGap = dp(4);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));

        // The labels are drawn in extra bottom padding, so the bar keeps its own height above them.
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // Font metrics give the ascent as a negative distance above the baseline, so it is
        // negated; the text size stands in when the ascent is not negative.
        labelAscent = fm.ascent < 0 ? -fm.ascent : labelPaint.getTextSize();
        float textHeight = Math.max(fm.descent - fm.ascent, labelPaint.getTextSize());
        // Rounded up so the whole label fits in the extra padding, e.g. 15.2 px of text and gap
        // takes 16 px.
        int labelHeight = (int) Math.ceil(textHeight + labelGap);
        // Added to the bottom padding already set, so padding from the layout is kept.
        setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(),
                getPaddingBottom() + labelHeight);
    }

    /**
     * Sets the segments, drawn left to right by their percentages of the bar's width, and the
     * labels: label i at the start of segment i and the last one at the end of the bar. When the
     * label count is not one more than the segment count, the labels are spread evenly.
     */
    public void initData(ArrayList<ProgressItem> progressItems, String[] labels) {
        // Null becomes empty so onDraw can loop without checks.
        this.progressItems = progressItems != null ? progressItems : new ArrayList<ProgressItem>();
        this.labels = labels != null ? labels : new String[0];
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centred in the content area, which ends above the label padding, so the bar never
        // overlaps the labels.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // One more boundary than segments. For example, segments of 25% and 75% over a width of
        // 200 from left 10 give 10, 60 and 210.
        float[] boundaries = new float[progressItems.size() + 1];
        float x = left;
        boundaries[0] = x;
        for (int i = 0; i < progressItems.size(); i++) {
            ProgressItem item = progressItems.get(i);
            float segmentWidth = width * item.progressItemPercentage / 100f;
            // item.color is a colour resource id and is resolved here into a colour.
            segmentPaint.setColor(ContextCompat.getColor(getContext(), item.color));
            canvas.drawRect(x, centerY - barHeight / 2f, x + segmentWidth, centerY + barHeight / 2f,
                    segmentPaint);
            x += segmentWidth;
            boundaries[i + 1] = x;
        }

        // The label tops sit labelGap below the content area; adding the ascent turns that top
        // into a baseline.
        float baseline = getHeight() - getPaddingBottom() + labelGap + labelAscent;
        for (int i = 0; i < labels.length; i++) {
            float labelX;
            if (labels.length == boundaries.length) {
                labelX = boundaries[i];
            } else if (labels.length > 1) {
                // Evenly spread, e.g. 3 labels over width 200 from left 10 fall at 10, 110 and
                // 210.
                labelX = left + width * i / (labels.length - 1);
            } else {
                labelX = left;
            }
            // Keep the whole label inside the view, e.g. the first and last ones.
            float halfText = labelPaint.measureText(labels[i]) / 2f;
            // When a label is wider than the view, the max wins and it is centred at halfText.
            labelX = Math.max(halfText, Math.min(getWidth() - halfText, labelX));
            canvas.drawText(labels[i], labelX, baseline, labelPaint);
        }

        // The segments covered the thumb that super drew, so draw it again on top.
        Drawable thumb = getThumb();
        if (thumb != null) {
            int saveCount = canvas.save();
            // The thumb's bounds are relative to this translation, the same one SeekBar applies,
            // so the thumb lands where super drew it.
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
