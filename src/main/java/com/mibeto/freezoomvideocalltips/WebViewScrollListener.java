/*
 * Registered by WebViewActivity.onResume and removed in onStop. On each scroll change it enables
 * swipeRefresh only when webView's scrollY is exactly 0.
 */
package com.mibeto.freezoomvideocalltips;

import android.view.ViewTreeObserver;

class WebViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final WebViewActivity activity;

    WebViewScrollListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onScrollChanged() {
        activity.swipeRefresh.setEnabled(activity.webView.getScrollY() == 0);
    }
}
