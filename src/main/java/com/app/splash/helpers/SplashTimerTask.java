package com.app.splash.helpers;

import android.app.Activity;
import android.content.Intent;

import com.melravo.ds.factivity.fActivity;

import java.util.TimerTask;

/**
 * Moves the splash on to fActivity when its timer fires, and closes the splash.
 */
public class SplashTimerTask extends TimerTask {
    private final Activity activity;

    public SplashTimerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, fActivity.class));
        activity.finish();
    }
}
