package com.ralrino.vientreplanoejerciciospro.Views;

/**
 * One coloured segment of a {@link CustomSeekBar}: its colour resource and its share of the bar
 * in percent.
 */
public class ProgressItem {
    /**
     * A colour resource id, not a colour value.
     */
    public int color;
    /**
     * Percent of the bar's width, e.g. 25 takes a quarter.
     */
    public float progressItemPercentage;
}
