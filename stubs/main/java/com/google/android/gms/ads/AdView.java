// Stand-in for Google Mobile Ads' banner AdView (the ad service is not rebuilt): an empty view that
// loads no ad, so the banner shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, whereas the library fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
