/*
 * Runs the start-up flow. It fetches a remote JSON config, and only when the config's flag is true
 * keeps five strings from it. It then either waits up to ten seconds for an interstitial or goes
 * on after a short delay, and finally opens LetWatchActivity. Connectivity is checked twice: once
 * in onCreate, to choose between trying an ad and skipping it, and again in openNextScreen, to
 * choose between navigating and the offline dialog. The strings, the ad manager and the countdown
 * are fields because the Volley and timer callbacks run after onCreate returns.
 */
package com.melravo.ds.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ads.InterstitialManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melravo.ds.R;

import org.json.JSONException;
import org.json.JSONObject;

import static app.strings.EncodedStrings.decodeString;

/**
 * Splash screen. It fetches a JSON config; if the config flag is true, it keeps five strings,
 * tries an interstitial whose id is adUnitId, and then opens LetWatchActivity carrying all five.
 */
public class NewSpalsh extends AppCompatActivity {
    /**
     * All null until a config with a true flag arrives. openNextScreen tests firstExtra alone to
     * tell whether that has happened.
     */
    String firstExtra, secondExtra, adUnitId, fourthExtra, fifthExtra;
    private InterstitialManager interstitialManager;
    private CountDownTimer adTimer;
    private ProgressBar progressBar;

    /**
     * Waits 400 ms on the calling thread's looper before openNextScreen. Every caller here runs on
     * the main thread.
     */
    public void scheduleNavigation() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                openNextScreen();
            }
        }, 400);
    }

    public void openNextScreen() {
        if (isNetworkAvailable()) {
            // Without a stored config nothing happens here, and the splash stays on screen.
            if (firstExtra != null) {
                Intent intent = new Intent(NewSpalsh.this, LetWatchActivity.class);
                intent.putExtra(decodeString(-15597730275477L), firstExtra);
                intent.putExtra(decodeString(-15589140340885L), secondExtra);
                intent.putExtra(decodeString(-15546190667925L), adUnitId);
                intent.putExtra(decodeString(-15537600733333L), fourthExtra);
                intent.putExtra(decodeString(-15563370537109L), fifthExtra);
                startActivity(intent);
            }
        } else {
            // The dialog's only button finishes the splash. setCancelable(false) blocks every
            // other way of dismissing it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(decodeString(-15554780602517L))
                    .setCancelable(false).setTitle(decodeString(-15529010798741L))
                    .setPositiveButton(decodeString(-15842543411349L),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    finish();

                                }
                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    protected boolean isNetworkAvailable() {
        // Returns true only when there is an active network that reports itself connected. No
        // active network gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(decodeString(-15872608182421L));
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void cancelTimer() {
        // Needs adTimer to be set. onDestroy checks for null first, because no timer exists when
        // the flag was false, the device was offline, or the request failed.
        adTimer.cancel();
        Log.d(decodeString(-17435976278165L), decodeString(-17440271245461L));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        progressBar = findViewById(R.id.progressbar);
        // The completion callback is empty, so the config request below goes out without waiting
        // for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Read once here and reused in the response. A connection lost or gained during the
        // request does not change which branch runs.
        NetworkInfo info = ((ConnectivityManager) getSystemService(decodeString(-17131033600149L))).getActiveNetworkInfo();
        String url = decodeString(-17461746081941L);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getBoolean(decodeString(-5684945756309L))) {
                                firstExtra = response.getString(decodeString(-5646291050645L));
                                secondExtra = response.getString(decodeString(-5659175952533L));
                                adUnitId = response.getString(decodeString(-5745075298453L));
                                fourthExtra = response.getString(decodeString(-5706420592789L));
                                fifthExtra = response.getString(decodeString(-5736485363861L));

                                if (info != null && info.isConnected()) {
                                    interstitialManager = new InterstitialManager(NewSpalsh.this);
                                    interstitialManager.loadAd(adUnitId);
                                    // Ten seconds counted in one-second ticks, so the ad is
                                    // checked about ten times. For example, an ad ready at 3.2 s
                                    // is shown at the 4 s tick.
                                    adTimer = new CountDownTimer(10000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            // Cancelling after showing stops any later tick or
                                            // onFinish from showing the ad again. This path does
                                            // not call scheduleNavigation.
                                            if (InterstitialManager.isAdLoaded() == true) {
                                                progressBar.setVisibility(View.GONE);
                                                interstitialManager.showAd();
                                                adTimer.cancel();
                                                Log.d(decodeString(-8141667049621L), decodeString(-8214681493653L));
                                            }
                                        }

                                        public void onFinish() {
                                            if (InterstitialManager.isAdLoaded() == false) {
                                                // No ad after ten seconds, so the flow goes on
                                                // without one and reaches openNextScreen about 10.4
                                                // s after the timer started.
                                                scheduleNavigation();
                                                progressBar.setVisibility(View.GONE);
                                            } else {
                                                // The ad loaded after the last tick: shown here,
                                                // as a tick would have.
                                                progressBar.setVisibility(View.GONE);
                                                interstitialManager.showAd();
                                            }
                                        }
                                    };
                                    adTimer.start();

                                } else {
                                    // Offline when onCreate ran, so no ad is tried. openNextScreen
                                    // runs after 500 plus 400 ms, about 900 ms in all, and its own
                                    // check shows the offline dialog if the device is still
                                    // offline.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            scheduleNavigation();
                                            progressBar.setVisibility(View.GONE);

                                        }
                                    }, 500);
                                }
                            } else {
                                // A false flag leaves every field null, so nothing navigates and
                                // the splash stays.
                                Toast.makeText(getApplicationContext(), decodeString(-5534621900949L), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A config without its keys fails like one that never arrived.
                            Toast.makeText(getApplicationContext(), decodeString(-8747257438357L), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the same toast as a config without its keys. No navigation
                        // follows, so the splash stays on screen.
                        Toast.makeText(getApplicationContext(), decodeString(-8747257438357L), Toast.LENGTH_LONG).show();
                    }
                });

        // A new queue is made for the splash, and this config request is the only one added to it.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the splash, so it neither shows an ad nor navigates afterward.
        if (adTimer != null) {
            cancelTimer();
        }
        super.onDestroy();
    }
}
