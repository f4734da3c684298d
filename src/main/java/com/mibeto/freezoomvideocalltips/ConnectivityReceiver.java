package com.mibeto.freezoomvideocalltips;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a blocking alert when a broadcast with extras arrives while offline.
 */
public class ConnectivityReceiver extends BroadcastReceiver {


    public void checkConnection(Context context) {
        // Checking internet access here if you don't have internet access, it will showing no internet access

            boolean isConnected = NetworkUtils.isConnected(context);
            if (!isConnected) {
            showAlert(context, "Error", "No Internet Connection Please Try Again....!!");
            }


    }

    /**
     * The dialog can't be dismissed by back or outside taps; OK re-runs the check first, so if
     * still offline a new alert opens before this one closes.
     */
    public void showAlert(final Context context, String title, String msg){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.text_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                checkConnection(context);
                                dialogInterface.cancel();
                            }
                        }).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checking internet access here if you don't have internet access, it will showing no internet access
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored.
        if (bundle != null) {
            checkConnection(context);
        }
    }
}
