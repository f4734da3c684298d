/*
 * Calls ConnectivityReceiver.onReceive directly on a plain activity, fakes the active network
 * through WebViewActivityTest's helpers, and reads back the alerts the receiver shows. The tests
 * pin down that an offline broadcast with extras raises an uncancelable alert, that its OK button
 * checks again, and that a bare broadcast or an online one raises nothing. They also pin down what
 * NetworkUtils.isConnected returns for connected, disconnected and missing networks.
 */
package com.mibeto.freezoomvideocalltips;

import static com.mibeto.freezoomvideocalltips.WebViewActivityTest.network;
import static com.mibeto.freezoomvideocalltips.WebViewActivityTest.setNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    /**
     * The receiver gets an activity context, as MainActivity registers it, so its alert has a
     * window to show in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ConnectivityReceiver receiver = new ConnectivityReceiver();

    private void receive(Intent intent) {
        receiver.onReceive(activity, intent);
        // Idling the main looper runs any posted work, so the dialog state is settled before the
        // assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The second test pairs this with a bare intent, which shows that an offline broadcast without
     * extras raises no alert.
     */
    private static Intent withExtras() {
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true);
    }

    @Test
    public void offlineShowsBlockingAlertAndOkChecksAgain() {
        setNetwork(null);
        receive(withExtras());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Error", shadowOf(alert).getTitle());
        assertEquals("No Internet Connection Please Try Again....!!", shadowOf(alert).getMessage());
        assertFalse(shadowOf(alert).isCancelable());

        // Pressing OK while still offline dismisses this alert and shows a new one, so the user
        // can't get past it without a connection.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(alert, again);
        assertTrue(again.isShowing());
        assertFalse(alert.isShowing());

        // Once a connected network exists, OK dismisses the alert and no newer dialog replaces it.
        setNetwork(network(ConnectivityManager.TYPE_WIFI));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(again, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(again.isShowing());
    }

    @Test
    public void noAlertOnlineOrWithoutExtras() {
        setNetwork(null);
        receive(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        setNetwork(network(ConnectivityManager.TYPE_WIFI));
        receive(withExtras());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void isConnectedNeedsAConnectedActiveNetwork() {
        setNetwork(network(ConnectivityManager.TYPE_WIFI));
        assertTrue(NetworkUtils.isConnected(activity));
        // A network that exists but isn't connected must count as offline, just as a missing one
        // does.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isConnected(activity));
        setNetwork(null);
        assertFalse(NetworkUtils.isConnected(activity));
    }
}
