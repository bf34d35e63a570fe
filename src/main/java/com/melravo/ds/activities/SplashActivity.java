/*
 * Shows the splash layout, starts a country lookup and, in its callback, decides how to leave the
 * splash. For the result "Myanmar" it checks the active network: if connected, it schedules a
 * SplashTimerTask after 3000 ms, otherwise it shows a non-cancelable alert whose button listener
 * receives this activity. Any other result schedules a task that opens fActivity after 3000 ms.
 * The timer field links the callback to onDestroy, which cancels it.
 */
package com.melravo.ds.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.splash.helpers.CountryLookupTask;
import com.app.splash.helpers.NetworkErrorClickListener;
import com.app.splash.helpers.SplashTimerTask;
import com.melravo.ds.R;
import com.melravo.ds.factivity.fActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
    /**
     * Assigned only inside the lookup callback, so it stays null if no result has arrived yet or
     * the alert path ran; onDestroy checks for that.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CountryLookupTask countryLookup = new CountryLookupTask(new CountryLookupTask.Callback() {
            @Override
            public void onResult(String country) {
                // only users in Myanmar need a working connection before continuing
                if (country.equals("Myanmar")){

                    ConnectivityManager checkNetwork =(ConnectivityManager)getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    // This returns null when there is no default network, hence the null check
                    // before isConnected.
                    NetworkInfo activeNetworkInfo = checkNetwork.getActiveNetworkInfo();
                    if (activeNetworkInfo != null
                            && activeNetworkInfo.isConnected()) {
                        timer = new Timer();
                        timer.schedule(new SplashTimerTask(SplashActivity.this), 3000);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        // Because setCancelable(false) stops back presses and outside taps from
                        // dismissing the alert, the Ok listener is the only way out.
                        builder.setMessage("Please Check Your Internet Connection")
                                .setCancelable(false)
                                .setTitle("Network Fail")
                                .setPositiveButton("Ok", new NetworkErrorClickListener(SplashActivity.this));

                        AlertDialog errornetwork = builder.create();
                        errornetwork.show();
                    }
                }else {
                    // Other countries skip the connectivity check. The splash finishes once the list
                    // is open, so back does not return to it.
                    timer = new Timer();
                    // run executes on the Timer's own background thread, not the main thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, fActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                }
            }
        });
        // The result arrives later through onResult, so onCreate returns before any timer exists.
        countryLookup.execute();




    }

    @Override
    protected void onDestroy() {
        // A timer still waiting ends with the splash, so it opens nothing afterward.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
