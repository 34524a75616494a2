// A small replacement, written for this app, for the XAxis class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.components;

/** Where the chart draws its x labels. */
public class XAxis {

    public enum XAxisPosition {
        BOTTOM,
        TOP
    }

    /**
     * This stub starts at BOTTOM; MPAndroidChart's XAxis starts at TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
