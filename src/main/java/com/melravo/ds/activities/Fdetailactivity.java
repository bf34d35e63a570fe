/*
 * Shows the details of one item from Intent extras while a spinner covers the screen until an
 * interstitial ad loads, fails or is dismissed. No network fetch happens here: both buttons use
 * the downloadUrl extra directly. Download queues that URL with DownloadManager. Watch picks
 * playerActivity or JavViewerActivity depending on whether the URL contains a decoded marker. A
 * description containing another marker hides the download button and replaces the text, and
 * onDestroy releases the ad.
 */
package com.melravo.ds.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melravo.ds.R;

import app.strings.EncodedStrings;

public class Fdetailactivity extends AppCompatActivity {
    TextView titleView, descriptionView;
    Button watchButton, downloadButton;
    ImageView posterImage;
    ImageView backdropImage, backImage;
    /**
     * placementId is used only to create the ad; downloadUrl feeds both the download and the watch
     * buttons.
     */
    String imageUrl, sourceUrl, title, description, downloadUrl, genre, placementId;
    /**
     * Created once in onCreate and shared with the ad listener, which closes it.
     */
    ProgressDialog progressDialog;

    /**
     * A SecurityException from building or enqueuing the request skips the confirmation toast and
     * shows the permission-denied one instead.
     */
    private void downloadFile(String downloadUrl, String title, String fileName) {
        // The try covers both building and enqueuing, so a SecurityException from either step
        // skips the success toast.
        try {
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Keeps the job listed in the system Downloads UI as well as in the notification.
            request.setVisibleInDownloadsUi(true);
            DownloadManager downloadManager = (DownloadManager) getSystemService(EncodedStrings.decodeString(-264697028757L));
            downloadManager.enqueue(request);
            Toast.makeText(this, EncodedStrings.decodeString(-45653696661L), Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            e.printStackTrace();
            // Reuses the string id that onRequestPermissionsResult shows for a denied permission.
            Toast.makeText(this, EncodedStrings.decodeString(-303351734421L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests only when the permission is denied; otherwise it toasts, and the system's answer
     * arrives with the same requestCode.
     */
    public void requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            Toast.makeText(this, EncodedStrings.decodeString(-122963107989L), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Assigned in onCreate before loadInterstitialAd runs and then used by onDestroy, so both
     * depend on that assignment having happened.
     */
    private InterstitialAd interstitialAd;


    /**
     * Loading is asynchronous; the spinner stays up until onAdLoaded or onError is delivered.
     */
    public void loadInterstitialAd() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The spinner was already closed in onAdLoaded; dismissing a dialog that is not
                // showing does nothing.
                progressDialog.dismiss();
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the spinner is closed and the screen stays usable without an ad.
                progressDialog.dismiss();
                Log.e(EncodedStrings.decodeString(-6273356275861L), EncodedStrings.decodeString(-6050017976469L) + adError.getErrorMessage());

                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                progressDialog.dismiss();

                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(EncodedStrings.decodeString(-6496694575253L), EncodedStrings.decodeString(-6479514706069L));

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(EncodedStrings.decodeString(-6380730458261L), EncodedStrings.decodeString(-6432270065813L));
            }
        };
        // Load a new interstitial ad
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        // Code 101 pairs with the check in onRequestPermissionsResult.
        requestPermission(EncodedStrings.decodeString(-1802295320725L), 101);

        // Shown before the ad is even created; it is cancelable by default, so the back key can
        // close it if no ad callback arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(EncodedStrings.decodeString(-1759345647765L));
        progressDialog.show();


        // Intent se data retrieve karo
        imageUrl = getIntent().getStringExtra(EncodedStrings.decodeString(-2102943031445L));
        sourceUrl = getIntent().getStringExtra(EncodedStrings.decodeString(-2120122900629L));
        title = getIntent().getStringExtra(EncodedStrings.decodeString(-2077173227669L));
        description = getIntent().getStringExtra(EncodedStrings.decodeString(-2085763162261L));
        downloadUrl = getIntent().getStringExtra(EncodedStrings.decodeString(-2171662508181L));
        genre = getIntent().getStringExtra(EncodedStrings.decodeString(-2141597737109L));
        placementId = getIntent().getStringExtra(EncodedStrings.decodeString(-2133007802517L));

        // The SDK is initialised before the ad object is built from the placementId extra.
        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, placementId);
        loadInterstitialAd();

        // Views ko find karo
        titleView = findViewById(R.id.text_title);
        descriptionView = findViewById(R.id.des);
        watchButton = findViewById(R.id.watch);
        downloadButton = findViewById(R.id.download);
        backImage = findViewById(R.id.backimg);
        posterImage = findViewById(R.id.image_poster);
        backdropImage = findViewById(R.id.image_movie_backdrop);

        // Title aur description set karo
        titleView.setText(title);

        // There are three cases: a null description gets fixed text, one containing the marker
        // hides downloads, and any other is shown unchanged.
        if (description == null){
            descriptionView.setText(EncodedStrings.decodeString(-2158777606293L));
        }
        else {
            if (description.contains(EncodedStrings.decodeString(-2038518522005L))){
                // INVISIBLE hides the button but keeps its layout space, so neighbouring views do
                // not shift.
                downloadButton.setVisibility(View.INVISIBLE);
                descriptionView.setText(EncodedStrings.decodeString(-2034223554709L));
            }
            else{
                descriptionView.setText(description);
            }
        }


        // Images load karo Glide ka use karke
        Glide.with(this).load(imageUrl).into(posterImage);
        Glide.with(this).load(imageUrl).into(backdropImage);

        // Back button click listener
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Download button click listener
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named after the title plus a decoded suffix, for example title "X"
                // gives "X" followed by that suffix.
                downloadFile(downloadUrl, title, title+EncodedStrings.decodeString(-3120850280597L));
            }
        });

        // Watch button click listener
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Needs downloadUrl to be non-null; the decoded marker alone decides which viewer
                // is opened.
                if (downloadUrl.contains(EncodedStrings.decodeString(-4804477460629L))) {
                    intent = new Intent(Fdetailactivity.this, playerActivity.class);
                    intent.putExtra(EncodedStrings.decodeString(-4752937853077L), downloadUrl);
                } else {
                    // This viewer also receives sourceUrl, which the other branch does not pass.
                    intent = new Intent(Fdetailactivity.this, JavViewerActivity.class);
                    intent.putExtra(EncodedStrings.decodeString(-4774412689557L), downloadUrl);
                    intent.putExtra(EncodedStrings.decodeString(-5122305040533L), sourceUrl);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the ad's resources; interstitialAd is always set by onCreate before this runs.
        interstitialAd.destroy();
        super.onDestroy();
    }

    // RequestPermission callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An empty grantResults, as delivered when the request is interrupted, counts as not
            // granted.
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Toast.makeText(this, permissionGranted ?  EncodedStrings.decodeString(-530985001109L) : EncodedStrings.decodeString(-303351734421L), Toast.LENGTH_SHORT).show();
        }
    }
}
