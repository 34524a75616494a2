package com.ralrino.vientreplanoejerciciospro.LinkageViewPager.CoverFlowData.core;

import android.view.View;

/**
 * Receives taps on the side covers shown by a {@link LinkagePagerContainer}.
 */
public interface PageItemClickListener {

    /**
     * @param v        the container that was tapped
     * @param position the adapter position of the tapped cover
     */
    void onItemClick(View v, int position);
}
