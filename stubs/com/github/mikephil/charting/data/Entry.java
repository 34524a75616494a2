// A small replacement, written for this app, for the Entry class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.data;

/** One point: a value at a position (index) among the chart's x labels. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
