// Stand-in for Facebook Audience Network's InterstitialAd (the ad service is not rebuilt): it is
// never filled, so there is nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public boolean show() {
        // Always false; the library returns true after showing a loaded ad.
        return false;
    }
}
