// A small replacement, written for this app, for the ScatterData class of the MPAndroidChart
// library (com.github.mikephil.charting), which is not served by the package registry here.
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels of a scatter chart and the data set whose entries index into them. */
public class ScatterData {

    private final List<String> xVals;
    private final ScatterDataSet dataSet;

    public ScatterData(List<String> xVals, ScatterDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public ScatterDataSet getDataSet() {
        return dataSet;
    }
}
