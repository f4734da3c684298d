/*
 * Tests MainActivity's start button, and that its connectivity receiver raises the offline alert
 * only between resume and pause.
 */
package com.mibeto.freezoomvideocalltips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchesAndStartButtonOpensList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineBroadcastOpensAlertOnlyWhileShown() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network faked, the receiver treats the broadcast below as offline.
        WebViewActivityTest.setNetwork(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // The broadcast is sent app-wide, so it reaches the receiver only because the resumed
        // activity registered it; idling the looper delivers it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("No Internet Connection Please Try Again....!!", shadowOf(alert).getMessage());

        // Clearing recorded alerts first means the null below proves the paused activity, having
        // unregistered, got no broadcast.
        ShadowAlertDialog.reset();
        controller.pause();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
