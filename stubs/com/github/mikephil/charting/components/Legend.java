// A small replacement, written for this app, for the Legend class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.components;

/** Whether the chart draws the data set's label with its colour. */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
