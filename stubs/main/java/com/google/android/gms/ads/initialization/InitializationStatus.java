// Stand-in for Google Mobile Ads' InitializationStatus (the ad service is not rebuilt).
package com.google.android.gms.ads.initialization;

/**
 * Declares nothing, unlike the real interface's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
