// Stand-in for the ad service's SDK (com.facebook.ads): no ad server, so every load answers
// its listener's onError with "No fill".
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
