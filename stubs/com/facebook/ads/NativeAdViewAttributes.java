// Stand-in for the ad service's SDK (com.facebook.ads): no ad server, so every load answers
// its listener's onError with "No fill".
package com.facebook.ads;

/** The colours of a rendered native ad; the stand-in's render uses the background alone. */
public class NativeAdViewAttributes {
    int backgroundColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }
}
