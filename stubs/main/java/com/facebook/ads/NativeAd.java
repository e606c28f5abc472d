// Stand-in for Facebook Audience Network's NativeAd (the ad service is not rebuilt): no native ad
// is ever loaded, so no instance exists.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Abstract here, unlike the library's concrete NativeAd, so it cannot be built.
 */
public abstract class NativeAd implements Ad {

    public abstract void unregisterView();

    public abstract String getAdvertiserName();

    public abstract String getAdBodyText();

    public abstract String getAdSocialContext();

    public abstract boolean hasCallToAction();

    public abstract String getAdCallToAction();

    public abstract String getSponsoredTranslation();

    public abstract void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews);
}
