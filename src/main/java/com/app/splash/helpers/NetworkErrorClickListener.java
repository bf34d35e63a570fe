/*
 * Dialog button listener that finishes the activity it was given. It ignores which button was
 * pressed and does not touch the dialog.
 */
package com.app.splash.helpers;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "Network Fail" dialog's button: it finishes the splash.
 */
public class NetworkErrorClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public NetworkErrorClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
