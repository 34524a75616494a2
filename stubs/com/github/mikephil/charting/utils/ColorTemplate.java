// A small replacement, written for this app, for the ColorTemplate class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.utils;

/** Ready-made colour lists for data sets. */
public class ColorTemplate {

    /** Five distinct colours that read well on a light background. */
    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, // red
            0xFF1E88E5, // blue
            0xFF43A047, // green
            0xFFFB8C00, // orange
            0xFF8E24AA  // purple
    };

    private ColorTemplate() {
    }
}
