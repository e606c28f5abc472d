// Stand-in for Google Mobile Ads' LoadAdError (the ad service is not rebuilt): why no ad was loaded.
package com.google.android.gms.ads;

public class LoadAdError {
    final int code;
    final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
