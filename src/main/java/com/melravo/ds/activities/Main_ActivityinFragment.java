/*
 * Acts as a hub screen. It reads category and ad-placement extras, starts a content loader, shows
 * one interstitial and a 250 dp high banner, and places four fragments in four containers. Three
 * see-more buttons each open a different list screen with the same three extras, so those screens
 * can reuse the category and both placement ids. The spinner dialog shown at start is dismissed
 * only by the interstitial listener or by onDestroy. The back key opens an exit dialog with the
 * same three choices as LetWatchActivity's.
 */
package com.melravo.ds.activities;

import app.gallery.ItemFeedFragment;
import app.gallery.SliderFragment;
import app.gallery.ItemListFragment;
import app.gallery.ItemGridFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melravo.ds.R;

import loaders.ContentLoader;

import static app.strings.EncodedStrings.decodeString;

public class Main_ActivityinFragment extends AppCompatActivity {
    /**
     * All five are read once from the launching intent in onCreate. A missing key leaves its field
     * null.
     */
    String  extraFourth,categoryId, interstitialPlacementId, bannerPlacementId, itemId;
    private AdView bannerAdView;
    ProgressDialog loadingDialog;
    private InterstitialAd interstitialAd;
    Button seeMoreButton1, seeMoreButton2, seeMoreButton3;

    @Override
    public void onBackPressed() {
        // Back never closes the hub directly; the dialog's buttons decide what happens.
        showExitDialog();
    }

    /**
     * A new dialog is built on every call. With setCancelable(false), its three buttons are the
     * only way to close it.
     */
    public void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(decodeString(-4263311581333L))
                .setTitle(decodeString(-4194592104597L))
                .setCancelable(false)
                .setPositiveButton(decodeString(-2201727279253L),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // startActivity throws ActivityNotFoundException if nothing
                                // installed handles this decoded action and URI.
                                Intent intent = new Intent(decodeString(-15911262888085L));
                                intent.setData(Uri.parse(decodeString(-15700809490581L)));
                                startActivity(intent);

                            }
                        })
                .setNegativeButton(decodeString(-2317691396245L),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Closes the hub and the activities beneath it in the task that
                                // share its affinity.
                                finishAffinity();
                            }
                        }).setNeutralButton(decodeString(-2283331657877L),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog and leaves the hub open.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The interstitial is shown as soon as it loads. Load, error and dismissal each dismiss the
     * start-up spinner, so the spinner ends whether or not an ad appears.
     */
    public void loadInterstitialAd() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                loadingDialog.dismiss();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                loadingDialog.dismiss();
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(decodeString(-4443700207765L), decodeString(-4426520338581L));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(decodeString(-4877491904661L), decodeString(-4929031512213L));
            }

        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinglayout);
        // Shown before anything loads. It stays up until one of the interstitial callbacks
        // dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(decodeString(-3593296683157L));
        loadingDialog.show();

        interstitialPlacementId =getIntent().getStringExtra(decodeString(-3662016159893L));
        bannerPlacementId = getIntent().getStringExtra(decodeString(-4031383347349L));
        itemId = getIntent().getStringExtra(decodeString(-4022793412757L));
        extraFourth = getIntent().getStringExtra(decodeString(-4048563216533L));
        categoryId = getIntent().getStringExtra(decodeString(-4039973281941L));
        // The loader's address is categoryId joined with a decoded suffix; an absent category
        // extra turns it into the text null followed by the suffix. No reference to the loader is
        // kept.
        new ContentLoader(this, categoryId+decodeString(-3997023608981L));

        AudienceNetworkAds.initialize(this);
        interstitialAd =new InterstitialAd(this,interstitialPlacementId);
        loadInterstitialAd();

        // RECTANGLE_HEIGHT_250 makes the banner a rectangle 250 dp high. It goes into the adView
        // container below.
        bannerAdView =new AdView(this,bannerPlacementId,AdSize.RECTANGLE_HEIGHT_250);
        // The container with id adView must be a RelativeLayout, or this line throws
        // ClassCastException.
        RelativeLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(bannerAdView);
        // This first load carries no listener. The request built below carries the listener, so
        // its errors reach the toast.
        bannerAdView.loadAd();
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK's error message is appended to a decoded prefix, so the user sees the
                // raw reason. LENGTH_LONG keeps it on screen longer than the other toasts here.
                Toast.makeText(Main_ActivityinFragment.this, decodeString(-16838975824021L) + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Request an ad
        bannerAdView.loadAd(
                bannerAdView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

        seeMoreButton1 = findViewById(R.id.seemorebtn);
        seeMoreButton2 = findViewById(R.id.seemorebtn2);
        seeMoreButton3 = findViewById(R.id.seemorebtn3);

        seeMoreButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each button sends the same three values under its own decoded keys. The
                // receiving screen reads them back by key, so a key changed here must also be
                // changed there.
                Intent intent = new Intent(Main_ActivityinFragment.this, MainActivity.class);
                intent.putExtra(decodeString(-14592707928213L),categoryId);
                intent.putExtra(decodeString(-14687197208725L),bannerPlacementId);
                intent.putExtra(decodeString(-14678607274133L),interstitialPlacementId);
                startActivity(intent);
            }
        });

        seeMoreButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the same three values as the first button, to JavActivity.
                Intent intent = new Intent(Main_ActivityinFragment.this, JavActivity.class);
                intent.putExtra(decodeString(-16899105366165L),categoryId);
                intent.putExtra(decodeString(-16890515431573L),bannerPlacementId);
                intent.putExtra(decodeString(-16847565758613L),interstitialPlacementId);
                startActivity(intent);
            }
        });

        seeMoreButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the same three values again, to AsoneCategoryActivity.
                Intent intent = new Intent(Main_ActivityinFragment.this, AsoneCategoryActivity.class);
                intent.putExtra(decodeString(-13587685580949L),categoryId);
                intent.putExtra(decodeString(-13579095646357L),bannerPlacementId);
                intent.putExtra(decodeString(-13604865450133L),interstitialPlacementId);
                startActivity(intent);
            }
        });

        // Each fragment gets its own container and its own decoded tag, so each can be found
        // separately. A recreated hub gets its fragments back from the saved state.
        if (savedInstanceState != null) {
            return;
        }
        // Each add is its own transaction, and commit only schedules it. The four fragments attach
        // after onCreate returns, in the order they were committed.
        getSupportFragmentManager()
                .beginTransaction()
                .add(
                        R.id.container,
                        new SliderFragment(),
                        decodeString(-4117282693269L))
                .commit();
        getSupportFragmentManager()
                .beginTransaction()
                .add(
                        R.id.container2,
                        new ItemListFragment(),
                        decodeString(-3898239361173L))
                .commit();
        getSupportFragmentManager()
                .beginTransaction()
                .add(
                        R.id.container3,
                        new ItemFeedFragment(),
                        decodeString(-3962663870613L))
                .commit();

        // Each container id must exist in checkinglayout, because a fragment added to an id with
        // no view fails when its transaction runs.
        getSupportFragmentManager()
                .beginTransaction()
                .add(
                        R.id.container4,
                        new ItemGridFragment(),
                        decodeString(-3945484001429L))
                .commit();
    }

    @Override
    protected void onDestroy() {
        // Both ads and the dialog are released with the hub.
        bannerAdView.destroy();
        interstitialAd.destroy();
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
