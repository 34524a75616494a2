// A small replacement, written for this app, for the ScatterDataSet class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

/** The points of a scatter chart with their label and drawing style. */
public class ScatterDataSet {

    private final List<Entry> entries;
    private final String label;
    private float shapeSize = 15f;
    private int[] colors = {0xFF2196F3};

    public ScatterDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** Every point is drawn as a circle, the one shape there is. */
    public void setScatterShape(ScatterChart.ScatterShape shape) {
    }

    /** Sets the width of each point's shape, in dp. */
    public void setScatterShapeSize(float size) {
        this.shapeSize = size;
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }

    /** Sets the colours; entries take them in turn (entry i gets colours[i % length]). */
    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
