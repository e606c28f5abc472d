// Stand-in for Facebook Audience Network's Ad (the ad service is not rebuilt).
package com.facebook.ads;

/**
 * Declares none of the library Ad's methods, such as destroy().
 */
public interface Ad {
}
