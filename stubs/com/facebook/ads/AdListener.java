// Stand-in for the ad service's SDK (com.facebook.ads): no ad server, so every load answers
// its listener's onError with "No fill".
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
