// Stand-in for the ad service's SDK (com.facebook.ads): no ad server, so every load answers
// its listener's onError with "No fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A banner slot: an empty view of the size's height across its container, since no ad ever loads. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(slot(context, adSize.heightDp));
    }

    /** The size of an ad slot: its height in dp, across its container. */
    static ViewGroup.LayoutParams slot(Context context, int heightDp) {
        int height = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError("No fill"));
    }

    public void destroy() {
        listener = null;
    }
}
