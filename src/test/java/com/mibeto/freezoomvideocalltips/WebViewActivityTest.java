/*
 * Robolectric tests for WebViewActivity, with the active network faked through the
 * ConnectivityManager shadow. They cover starting online and offline, the back, home and forward
 * items of the filter menu, and pull-to-refresh with its waiting dialog. They also cover link
 * handling, the top-only refresh, page progress with its wrapping load counter, the back key,
 * which network types count, the static redirect delay, lifecycle calls reaching the WebView, and
 * the native banner's error state. setNetwork, network and scroll are shared with the other
 * connectivity and web view tests.
 */
package com.mibeto.freezoomvideocalltips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "https://example.com/page";

    /**
     * Sets what getActiveNetworkInfo returns app-wide; null means no active network, which both
     * NetworkUtils and isNetworkAvailable treat as offline.
     */
    static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Builds a connected, available network of the given type with subtype 0; only
     * isNetworkAvailable looks at the type.
     */
    static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    /**
     * The page goes under "newurl", the key whose value the activity loads, online or offline.
     */
    private static ActivityController<WebViewActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("newurl", PAGE);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static ActivityController<WebViewActivity> launchOnline() {
        // The network must be set before launch, because the activity checks connectivity while
        // starting and picks the spinner-and-toast path when offline.
        setNetwork(network(ConnectivityManager.TYPE_WIFI));
        return launch();
    }

    /**
     * Menu items are addressed by child position in filter_menu: 0 is back, 1 is home, 2 is
     * forward.
     */
    private static void tapMenuItem(WebViewActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.filter_menu)).getChildAt(position).performClick();
    }

    /**
     * Returns null when nothing was started, which lets the menu test show that back with history
     * stays on the page.
     */
    private static String nextStartedActivity(WebViewActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Scrolls the page and tells the refresh layout's scroll listeners, as a drawn frame would. */
    static void scroll(WebView webView, SwipeRefreshLayout swipeRefresh, int y) {
        webView.scrollTo(0, y);
        // dispatchOnScrollChanged isn't public API, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(swipeRefresh.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void onlineLoadsPageWithProgressClient() {
        WebViewActivity activity = launchOnline().get();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // Matched by the end of the class name, so any client class whose name ends in
        // ProgressChromeClient passes.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().getClass().getName().endsWith("ProgressChromeClient"));
        // loadingImage is the connection spinner: INVISIBLE after an online start, VISIBLE after
        // an offline one, and the page loads in both cases.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingImage).getVisibility());
    }

    @Test
    public void offlineShowsSpinnerAndToastOverThePage() {
        setNetwork(null);
        WebViewActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingImage).getVisibility());
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void menuGoesBackHomeAndForward() {
        WebViewActivity activity = launchOnline().get();
        ShadowWebView web = shadowOf(activity.webView);

        // With no web history, back and home both start MainActivity, each toasting its label.
        tapMenuItem(activity, 0);
        assertEquals(MainActivity.class.getName(), nextStartedActivity(activity));
        assertEquals("Back", ShadowToast.getTextOfLatestToast());

        tapMenuItem(activity, 1);
        assertEquals(MainActivity.class.getName(), nextStartedActivity(activity));
        assertEquals("Home", ShadowToast.getTextOfLatestToast());

        // Forward with nothing ahead only toasts, and its text keeps a trailing space.
        tapMenuItem(activity, 2);
        assertEquals(0, web.getGoForwardInvocations());
        assertEquals("Forward ", ShadowToast.getTextOfLatestToast());

        // With two history entries the view can go back, so back calls goBack once and starts no
        // activity, and forward then calls goForward once.
        web.pushEntryToHistory(PAGE);
        web.pushEntryToHistory("https://example.com/next");
        tapMenuItem(activity, 0);
        assertEquals(1, web.getGoBackInvocations());
        assertNull(nextStartedActivity(activity));

        tapMenuItem(activity, 2);
        assertEquals(1, web.getGoForwardInvocations());
    }

    @Test
    public void pullToRefreshWaitsThenReloadsAndPageFinishClearsIt() {
        WebViewActivity activity = launchOnline().get();
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity.swipeRefresh, "mListener");
        // The refresh shows a "Waiting..." dialog and delays the reload: at 2999 ms nothing has
        // reloaded, and one more millisecond brings exactly one reload, so the delay is 3000 ms.
        refresh.onRefresh();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Waiting...", shadowOf((ProgressDialog) dialog).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A page link returns true, loads in the same view and marks the layout as refreshing.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/link"));
        assertEquals("https://example.com/link", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.swipeRefresh.isRefreshing());
        // onPageFinished dismisses the waiting dialog opened by the pull and stops the refresh
        // spinner.
        client.onPageFinished(activity.webView, "https://example.com/link");
        assertFalse(dialog.isShowing());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    /** A tap on a link as WebView (API 24 and above) hands it to the client. */
    private static boolean tapLink(WebViewActivity activity, String url) {
        // Describes a main-frame GET made by a user gesture, with no headers; getUrl carries the
        // link under test.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        return shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, request);
    }

    @Test
    public void phoneLinkOpensItsAppAndPageLinkLoadsInView() {
        WebViewActivity activity = launchOnline().get();
        // A tel: link is handed to another app with ACTION_VIEW, and the web view keeps its
        // current page.
        assertTrue(tapLink(activity, "tel:123"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("tel:123", next.getDataString());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());

        // A page link also returns true, but it loads in the same view instead of starting an
        // activity.
        assertTrue(tapLink(activity, "https://example.com/link"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://example.com/link", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void pullIsAllowedOnlyAtTopWhileStarted() {
        ActivityController<WebViewActivity> controller = launchOnline();
        WebViewActivity activity = controller.get();
        // Scrolled 40 px down, pull-to-refresh is disabled, and back at 0 it is enabled again.
        scroll(activity.webView, activity.swipeRefresh, 40);
        assertFalse(activity.swipeRefresh.isEnabled());
        scroll(activity.webView, activity.swipeRefresh, 0);
        assertTrue(activity.swipeRefresh.isEnabled());

        // After stop the scroll listener is gone, so a scroll no longer disables the layout.
        controller.pause().stop();
        scroll(activity.webView, activity.swipeRefresh, 40);
        assertTrue(activity.swipeRefresh.isEnabled());
    }

    @Test
    public void progressTogglesSpinnerAndLoadCountWrapsAtSix() {
        WebViewActivity activity = launchOnline().get();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        View spinner = activity.findViewById(R.id.loadingImage);
        // Below 100 the spinner shows and loadCount stays the same; each report of 100 hides the
        // spinner and adds one to loadCount.
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(0, activity.loadCount);
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(1, activity.loadCount);
        // Four more completions bring the count to 5, and the sixth wraps it to 0.
        for (int i = 0; i < 4; i++) {
            chrome.onProgressChanged(activity.webView, 100);
        }
        assertEquals(5, activity.loadCount);
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(0, activity.loadCount);
    }

    @Test
    public void backKeyWalksHistoryThenFinishes() {
        // Back first walks the web history with one goBack, and finishes the activity only once
        // there is nothing left to go back to.
        WebViewActivity activity = launchOnline().get();
        shadowOf(activity.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkAvailableOnlyForWifiOrMobile() {
        // Only wifi and mobile count here, so a connected ethernet network is reported
        // unavailable, although NetworkUtils.isConnected accepts any connected network.
        WebViewActivity activity = launchOnline().get();
        assertTrue(activity.isNetworkAvailable(activity));
        setNetwork(network(ConnectivityManager.TYPE_MOBILE));
        assertTrue(activity.isNetworkAvailable(activity));
        setNetwork(network(ConnectivityManager.TYPE_ETHERNET));
        assertFalse(activity.isNetworkAvailable(activity));
        setNetwork(null);
        assertFalse(activity.isNetworkAvailable(activity));
    }

    @Test
    public void redirectDelayResetsAfterItsSeconds() {
        // The delay is a static count of seconds that returns to 0 after that many seconds once
        // the activity starts: it is still 2 at one second and 0 at two.
        WebViewActivity.setRedirectDelay(2);
        launchOnline();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, WebViewActivity.redirectDelay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, WebViewActivity.redirectDelay);
    }

    @Test
    public void lifecycleReachesWebViewAndFocusSetsImmersiveFlags() {
        ActivityController<WebViewActivity> controller = launchOnline();
        WebViewActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.webView);
        // setup() resumes the web view, and gaining focus sets the decor's system UI flags to the
        // value asserted.
        assertTrue(web.wasOnResumeCalled());
        controller.windowFocusChanged(true);
        assertEquals(5895, activity.getWindow().getDecorView().getSystemUiVisibility());
        // Pause and stop pause the web view and clear its cache, and destroy destroys it.
        controller.pause().stop();
        assertTrue(web.wasOnPauseCalled());
        assertTrue(web.wasClearCacheCalled());
        controller.destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void nativeBannerErrorHidesSpinnerAndAdsText() {
        WebViewActivity activity = launchOnline().get();
        // The native banner's ad load errors here, which hides progreesBar2 and text_ads2, as the
        // grid banner does with its own views.
        assertEquals(View.GONE, activity.findViewById(R.id.progreesBar2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_ads2).getVisibility());
    }
}
