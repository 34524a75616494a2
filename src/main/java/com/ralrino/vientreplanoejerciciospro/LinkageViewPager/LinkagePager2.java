package com.ralrino.vientreplanoejerciciospro.LinkageViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of day lists that follows the cover pager. It never swipes by itself, so it only
 * changes page through setCurrentItem and cannot fall out of step with the covers; touches still
 * reach the views inside its pages, so their lists keep scrolling.
 */
public class LinkagePager2 extends ViewPager {

    public LinkagePager2(Context context) {
        super(context);
    }

    public LinkagePager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets every touch reach the views inside the pages.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that no child consumes are dropped, so a drag never moves this pager.
        return false;
    }
}
