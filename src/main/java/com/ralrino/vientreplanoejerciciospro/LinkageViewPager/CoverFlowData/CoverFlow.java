package com.ralrino.vientreplanoejerciciospro.LinkageViewPager.CoverFlowData;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralrino.vientreplanoejerciciospro.LinkageViewPager.LinkagePager;

/**
 * Cover-flow look for a {@link LinkagePager}: pages shrink as they move away from the centre and
 * are shifted sideways by a space size. Built and attached to the pager by {@link Builder}.
 */
public class CoverFlow {

    private final float scale;
    private final float spaceSize;

    private CoverFlow(Builder builder) {
        this.scale = builder.scale;
        this.spaceSize = builder.spaceSize;
        LinkagePager pager = builder.pager;
        if (pager != null) {
            // The margin is cut to whole pixels; for example 12.7 becomes 12.
            pager.setPageMargin((int) builder.pagerMargin);
            // false keeps the pager's normal drawing order for the pages.
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    transform(page, position);
                }
            });
        }
    }

    /**
     * Position 0 is the centred page and +-1 its neighbours: the page is drawn at full size at 0
     * and at 1 - scale from 1 on, and moved towards the centre by spaceSize per page.
     */
    private void transform(View page, float position) {
        // Clamped, so pages two or more away are drawn like the neighbours and never shrink
        // further. With scale 0.3, position 0.5 gives 0.85 and position 2 gives 0.7.
        float offset = Math.max(-1f, Math.min(1f, position));
        float pageScale = 1f - scale * Math.abs(offset);
        page.setScaleX(pageScale);
        page.setScaleY(pageScale);
        // The shift is against the side the page lies on. With spaceSize 40, position 1 gives -40,
        // which pulls the right neighbour towards the centre.
        page.setTranslationX(-offset * spaceSize);
    }

    /**
     * Collects the pager and the look settings; {@link #build()} applies them to the pager.
     */
    public static class Builder {

        private LinkagePager pager;
        private float pagerMargin;
        private float scale;
        private float spaceSize;

        public Builder withLinkage(LinkagePager pager) {
            this.pager = pager;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
