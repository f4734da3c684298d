// Stand-in for the ad service's SDK (com.facebook.ads): no ad server, so every load answers
// its listener's onError with "No fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError("No fill"));
    }

    /** Only called from onAdLoaded, which never comes: there is no ad to show. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
