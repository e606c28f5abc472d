// Stand-in for Facebook Audience Network's NativeAdLayout (the ad service is not rebuilt): an empty
// container, as no native ad is ever loaded into it.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
