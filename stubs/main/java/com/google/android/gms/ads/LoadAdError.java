// Stand-in for Google Mobile Ads' LoadAdError (the ad service is not rebuilt): no ad was filled.
package com.google.android.gms.ads;

/**
 * Empty here, unlike the real class, which carries an error code and message.
 */
public class LoadAdError {
}
