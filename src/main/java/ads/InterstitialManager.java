/*
 * Wraps Google Mobile Ads interstitial loading for one activity. loadAd starts an asynchronous
 * load and stores the ad when it arrives. isAdLoaded reports whether a load has succeeded, and
 * showAd presents the stored ad. showAd dereferences that ad, so it needs a successful load first.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads one Google interstitial for an activity and shows it there once it has loaded.
 */
public class InterstitialManager {
    /**
     * Static, so all instances share it. One manager's loadAd resets it for all of them, and
     * isAdLoaded can report an ad that another manager loaded.
     */
    private static boolean adLoaded;
    private final Activity activity;
    private InterstitialAd interstitialAd;

    public InterstitialManager(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(String adUnitId) {
        // Reset before the request, so an earlier success is not reported while the new ad loads.
        // A failed load leaves it false.
        adLoaded = false;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        adLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("InterstitialManager", loadAdError.getMessage());
                    }
                });
    }

    public static boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        interstitialAd.show(activity);
    }
}
