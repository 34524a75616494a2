/*
 * Builds the ad layout in code the first time an ad is set: a padded column with a bold headline,
 * the body and a bold call to action, wrapped in a UnifiedNativeAdView that is told which view
 * shows each asset. Later ads reuse these views. Each call fills the texts from the ad, hides any
 * that are empty and then registers the ad with the ad view.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * A native ad template: shows a loaded {@link UnifiedNativeAd} (headline, body and call to
 * action) inside a {@link UnifiedNativeAdView} built in code, and registers the ad with it.
 */
public class TemplateView extends FrameLayout {

    private NativeTemplateStyle styles;
    private UnifiedNativeAdView nativeAdView;
    private TextView headlineView;
    private TextView bodyView;
    private TextView callToActionView;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /** Shows the ad's texts and registers the ad with the ad view. */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Views are built once; later ads reuse them.
        if (nativeAdView == null) {
            createAdView();
        }
        showText(headlineView, nativeAd.getHeadline());
        showText(bodyView, nativeAd.getBody());
        showText(callToActionView, nativeAd.getCallToAction());
        // Registration comes last, after the asset views have been assigned in createAdView and
        // filled above.
        nativeAdView.setNativeAd(nativeAd);
    }

    private void createAdView() {
        Context context = getContext();
        // 8dp converted to pixels, e.g. 16 px at density 2; used for the column's padding and the
        // gap above the call to action.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        headlineView = new TextView(context);
        headlineView.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(headlineView);
        bodyView = new TextView(context);
        content.addView(bodyView);
        callToActionView = new TextView(context);
        callToActionView.setTypeface(Typeface.DEFAULT_BOLD);
        callToActionView.setPadding(0, padding, 0, 0);
        content.addView(callToActionView);

        nativeAdView = new UnifiedNativeAdView(context);
        nativeAdView.addView(content);
        // Tells the ad view which child shows each asset, so it can track them for the ad.
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(callToActionView);
        addView(nativeAdView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the text, or hides the view when the ad has none. */
    private static void showText(TextView view, String text) {
        view.setText(text);
        // Null or empty text gives GONE, so the view takes no space in the column.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
