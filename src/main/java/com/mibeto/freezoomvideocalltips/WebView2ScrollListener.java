/*
 * Keeps a WebView2Activity's swipeRefresh enabled only while its webView is at scroll offset 0,
 * and disabled at any other offset, on each scroll change.
 */
package com.mibeto.freezoomvideocalltips;

import android.view.ViewTreeObserver;

class WebView2ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final WebView2Activity activity;

    WebView2ScrollListener(WebView2Activity webView2Activity) {
        activity = webView2Activity;
    }

    @Override
    public void onScrollChanged() {
        activity.swipeRefresh.setEnabled(activity.webView.getScrollY() == 0);
    }
}
