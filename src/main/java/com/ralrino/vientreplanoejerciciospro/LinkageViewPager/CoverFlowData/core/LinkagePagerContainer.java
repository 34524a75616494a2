package com.ralrino.vientreplanoejerciciospro.LinkageViewPager.CoverFlowData.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.LinkagePager;

/**
 * The layout around the cover pager. It holds a {@link LinkagePager} narrower than itself, lets
 * the side covers show beside the current one, forwards swipes made anywhere in the container to
 * the pager and reports taps on the side covers.
 */
public class LinkagePagerContainer extends FrameLayout {

    private LinkagePager pager;
    private PageItemClickListener pageItemClickListener;
    private final GestureDetector tapDetector;

    public LinkagePagerContainer(Context context) {
        this(context, null);
    }

    public LinkagePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX());
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once inflation is done, when the XML children exist.
        getViewPager();
    }

    /**
     * Returns the cover pager, the first {@link LinkagePager} child of this container, or null if
     * there is none.
     */
    public LinkagePager getViewPager() {
        // Searched only while none is cached. The first match is kept even if the children change
        // later.
        if (pager == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof LinkagePager) {
                    pager = (LinkagePager) getChildAt(i);
                    break;
                }
            }
        }
        return pager;
    }

    /**
     * When enabled, the covers beside the current one are drawn outside the pager's bounds instead
     * of being clipped, and kept alive by the pager so there is something to show.
     */
    public void setOverlapEnabled(boolean overlapEnabled) {
        setClipChildren(!overlapEnabled);
        LinkagePager viewPager = getViewPager();
        if (viewPager != null) {
            viewPager.setClipChildren(!overlapEnabled);
            // Keeps two pages on each side alive. A higher limit is left as it is, and this call
            // never lowers it.
            if (overlapEnabled && viewPager.getOffscreenPageLimit() < 2) {
                viewPager.setOffscreenPageLimit(2);
            }
        }
    }

    public void setPageItemClickListener(PageItemClickListener pageItemClickListener) {
        this.pageItemClickListener = pageItemClickListener;
    }

    /**
     * Receives the touches that start outside the pager (the side covers). They are checked for
     * a tap and handed on to the pager in its own coordinates, so a swipe there moves it too.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LinkagePager viewPager = getViewPager();
        if (viewPager == null) {
            return super.onTouchEvent(ev);
        }
        // The tap detector gets container coordinates, so onTap can compare x with the pager's
        // left and right edges.
        tapDetector.onTouchEvent(ev);
        // Shifts the event into the pager's coordinates. With the pager's left at 80 and no
        // scroll, a touch at x 30 reaches the pager at -50.
        float dx = getScrollX() - viewPager.getLeft();
        float dy = getScrollY() - viewPager.getTop();
        ev.offsetLocation(dx, dy);
        viewPager.dispatchTouchEvent(ev);
        // The shift is undone, so the event has its original coordinates again after the dispatch.
        ev.offsetLocation(-dx, -dy);
        // Returning true claims the gesture, so the later moves and the up also arrive here and
        // reach the pager.
        return true;
    }

    /**
     * A tap left of the pager selects the previous cover, right of it the next one.
     */
    private void onTap(float x) {
        // Only reached from the tap detector, which runs after onTouchEvent has checked that the
        // pager exists.
        LinkagePager viewPager = getViewPager();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int position;
        if (x < viewPager.getLeft()) {
            position = viewPager.getCurrentItem() - 1;
        } else if (x > viewPager.getRight()) {
            position = viewPager.getCurrentItem() + 1;
        } else {
            return;
        }
        // A tap beside the first or last cover has no cover to move to and is ignored.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (pageItemClickListener != null) {
            // The listener is told before the pager moves to the tapped cover.
            pageItemClickListener.onItemClick(this, position);
        }
        viewPager.setCurrentItem(position);
    }
}
