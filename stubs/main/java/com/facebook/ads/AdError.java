// Stand-in for Facebook Audience Network's AdError (the ad service is not rebuilt).
package com.facebook.ads;

/**
 * Has no getErrorCode() or getErrorMessage(), unlike the library's AdError.
 */
public class AdError {
}
