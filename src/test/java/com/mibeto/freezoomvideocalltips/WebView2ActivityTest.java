/*
 * Starts WebView2Activity with a fixed "newurl" extra and checks three things. The page loads, a
 * pull reloads it once and clears the spinner, and pull-to-refresh is enabled only at the top of
 * the page until the activity stops.
 */
package com.mibeto.freezoomvideocalltips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebView2ActivityTest {
    private static final String PAGE = "https://example.com/tips";

    private static ActivityController<WebView2Activity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebView2Activity.class)
                .putExtra("newurl", PAGE);
        return Robolectric.buildActivity(WebView2Activity.class, intent).setup();
    }

    @Test
    public void showsPageAndPullReloadsIt() {
        WebView2Activity activity = launch().get();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // Refreshing is set first, so the false read below proves that the listener cleared it.
        activity.swipeRefresh.setRefreshing(true);
        // The refresh listener is read by reflection from the layout's mListener field and called
        // directly in place of a pull gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity.swipeRefresh, "mListener");
        refresh.onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void pullIsAllowedOnlyAtTopWhileStarted() {
        ActivityController<WebView2Activity> controller = launch();
        WebView2Activity activity = controller.get();
        WebViewActivityTest.scroll(activity.webView, activity.swipeRefresh, 40);
        assertFalse(activity.swipeRefresh.isEnabled());
        WebViewActivityTest.scroll(activity.webView, activity.swipeRefresh, 0);
        assertTrue(activity.swipeRefresh.isEnabled());

        // Stop removes the scroll listener, so scrolling down afterwards leaves the layout
        // enabled.
        controller.pause().stop();
        WebViewActivityTest.scroll(activity.webView, activity.swipeRefresh, 40);
        assertTrue(activity.swipeRefresh.isEnabled());
    }
}
