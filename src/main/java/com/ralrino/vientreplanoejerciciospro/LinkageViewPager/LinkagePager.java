package com.ralrino.vientreplanoejerciciospro.LinkageViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of plan covers. A plain ViewPager whose page changes drive the linked day list
 * pager ({@link LinkagePager2}).
 */
public class LinkagePager extends ViewPager {

    public LinkagePager(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the pager is inflated from XML.
     */
    public LinkagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
