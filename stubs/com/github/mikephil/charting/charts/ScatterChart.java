// A small replacement, written for this app, for the ScatterChart class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.List;
import java.util.Locale;

/**
 * Draws the entries of one data set as dots: across the width by their index among the x
 * labels, and up the height by value on a scale fitted to the entries. A few x labels are drawn
 * along the x axis, and value labels at the left (and at the right unless turned off).
 * The data set's style is read when drawing, so it may be changed after setData().
 */
public class ScatterChart extends View {

    public enum ScatterShape {
        CIRCLE
    }

    private static final int X_LABEL_COUNT = 5;
    private static final int Y_LABEL_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private ScatterData data;
    /**
     * This stub starts with an empty description, so none is drawn until one is set;
     * MPAndroidChart's charts start with the text "Description".
     */
    private String description = "";

    public ScatterChart(Context context) {
        this(context, null);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /** Removes the data; the chart then shows "No chart data". */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setData(ScatterData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** Sets a text drawn at the bottom right; an empty text draws nothing. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /**
     * This stub draws the whole chart at once with no animation and ignores touch, whereas
     * MPAndroidChart's chart can be dragged, zoomed and highlighted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> xVals = data == null ? null : data.getXVals();
        ScatterDataSet set = data == null ? null : data.getDataSet();
        int n = xVals == null ? 0 : xVals.size();

        // Fit the value scale to the entries that have a place on the x axis.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int count = 0;
        if (set != null && set.getEntries() != null) {
            for (Entry e : set.getEntries()) {
                if (e.getXIndex() >= 0 && e.getXIndex() < n) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                    count++;
                }
            }
        }
        paint.setColor(Color.DKGRAY);
        if (count == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float pad = min == max ? Math.max(Math.abs(min) * 0.1f, 1f) : (max - min) * 0.1f;
        min -= pad;
        max += pad;

        float density = getResources().getDisplayMetrics().density;
        float textHeight = paint.getTextSize();
        float gap = 4 * density;
        float radius = set.getScatterShapeSize() * density / 2f;
        String[] yLabels = new String[Y_LABEL_COUNT];
        float labelWidth = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            yLabels[i] = String.format(Locale.getDefault(), "%.1f",
                    min + (max - min) * i / (Y_LABEL_COUNT - 1));
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]));
        }
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        String label = set.getLabel();
        boolean showLegend = legend.isEnabled() && label != null && !label.isEmpty();
        boolean showDescription = description != null && !description.isEmpty();

        // The area the dot centres fall in, leaving room for labels and half a dot all round.
        float edge = Math.max(radius, textHeight / 2f);
        float xLabelSpace = textHeight + gap;
        float footer = showLegend || showDescription ? textHeight + gap : 0;
        float left = getPaddingLeft() + labelWidth + gap + radius;
        float right = getWidth() - getPaddingRight() - radius
                - (axisRight.isDrawLabelsEnabled() ? labelWidth + gap : 0);
        float top = getPaddingTop() + edge + (xOnTop ? xLabelSpace : 0);
        float bottom = getHeight() - getPaddingBottom() - edge - footer - (xOnTop ? 0 : xLabelSpace);

        // Value labels with light grid lines.
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float y = bottom - (bottom - top) * i / (Y_LABEL_COUNT - 1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left - radius, y, right + radius, y, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(yLabels[i], getPaddingLeft() + labelWidth, y + textHeight / 3f, paint);
            if (axisRight.isDrawLabelsEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabels[i], right + radius + gap, y + textHeight / 3f, paint);
            }
        }

        // A handful of x labels spread from the first to the last.
        int xLabels = Math.min(X_LABEL_COUNT, n);
        float xBaseline = xOnTop ? getPaddingTop() + textHeight - paint.descent()
                : bottom + edge + xLabelSpace - paint.descent();
        for (int k = 0; k < xLabels; k++) {
            int index = xLabels == 1 ? 0 : Math.round(k * (n - 1) / (float) (xLabels - 1));
            if (xLabels == 1 || (k > 0 && k < xLabels - 1)) {
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                paint.setTextAlign(k == 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            }
            canvas.drawText(xVals.get(index), xPosition(index, n, left, right), xBaseline, paint);
        }

        if (showLegend) {
            float y = getHeight() - getPaddingBottom() - paint.descent();
            paint.setColor(set.getColor(0));
            canvas.drawCircle(getPaddingLeft() + textHeight / 2f, y - textHeight / 3f, textHeight / 3f, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, getPaddingLeft() + textHeight + gap, y, paint);
        }
        if (showDescription) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom() - paint.descent(), paint);
        }

        // The dots, each in its colour from the data set; entries not found on the x axis are skipped.
        List<Entry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e.getXIndex() < 0 || e.getXIndex() >= n) {
                continue;
            }
            float x = xPosition(e.getXIndex(), n, left, right);
            float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
            paint.setColor(set.getColor(i));
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    private static float xPosition(int index, int n, float left, float right) {
        return n == 1 ? (left + right) / 2f : left + (right - left) * index / (n - 1);
    }
}
