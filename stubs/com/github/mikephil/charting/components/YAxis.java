// A small replacement, written for this app, for the YAxis class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.components;

/** A value axis at one side of the chart; it only knows whether its labels are drawn. */
public class YAxis {

    private boolean drawLabels = true;

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
