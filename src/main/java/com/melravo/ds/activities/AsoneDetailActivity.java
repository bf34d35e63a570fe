/*
 * Shows the details of one item passed in Intent extras and, on a button tap, fetches a JSON
 * object from a URL built from two of those extras. The download button hands a link from that
 * JSON to the system DownloadManager, and the watch button opens AsonePlayerActivity with it.
 * onCreate builds requestUrl and a single Volley queue that both buttons share, and onDestroy
 * cancels and stops that queue. Each tap stores a new modal progress dialog in a shared field, and
 * the tap's response or error callback dismisses it. A permission is requested with code 101, and
 * its result only produces a toast.
 */
package com.melravo.ds.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melravo.ds.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.EncodedStrings;

public class AsoneDetailActivity extends AppCompatActivity {
    TextView titleView, descriptionView;
    Button watchButton, downloadButton;
    ImageView posterImage;
    ImageView backdropImage, backImage;
    /**
     * Every field except requestUrl comes from getStringExtra, which returns null for an absent
     * extra; requestUrl is derived once in onCreate and reused by both buttons.
     */
    String imageUrl, baseUrl, title, description, partName,  requestUrl;
    /**
     * Reassigned on every tap; the callbacks dismiss whichever dialog the field holds when they
     * run.
     */
    ProgressDialog progressDialog;
    /**
     * Created in onCreate and stopped in onDestroy, so requests can only be added between those
     * two calls.
     */
    private RequestQueue requestQueue;

    /**
     * Builds a request that saves fileName into the public Downloads directory and keeps its
     * notification after completion; the toast confirms only that the job was queued, not that it
     * finished.
     */
    private void startDownload(String downloadUrl, String title, String fileName) {
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) getSystemService(EncodedStrings.decodeString(-926121992341L));
        // The id returned by enqueue is discarded, so this screen cannot track or cancel the
        // download afterwards.
        downloadManager.enqueue(request);
        Toast.makeText(this, EncodedStrings.decodeString(-3490217468053L), Toast.LENGTH_SHORT).show();
    }


    /**
     * Asks the system only when the permission is currently denied; otherwise it shows a toast,
     * and the asynchronous answer arrives in onRequestPermissionsResult carrying the same
     * requestCode.
     */
    public void requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            Toast.makeText(this, EncodedStrings.decodeString(-3515987271829L), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asone_detaill);
        // 101 must match the code checked in onRequestPermissionsResult, or the result toast never
        // appears.
        requestPermission(EncodedStrings.decodeString(-582524608661L), 101);

        // Intent se data retrieve karo
        imageUrl = getIntent().getStringExtra(EncodedStrings.decodeString(-1089330749589L));
        baseUrl = getIntent().getStringExtra(EncodedStrings.decodeString(-1037791142037L));
        title = getIntent().getStringExtra(EncodedStrings.decodeString(-1063560945813L));
        description = getIntent().getStringExtra(EncodedStrings.decodeString(-865992450197L));
        partName = getIntent().getStringExtra(EncodedStrings.decodeString(-883172319381L));


        // Built as baseUrl, a decoded separator and then partName; a missing extra is concatenated
        // as the text "null", for example baseUrl "a" with no partName gives "a", the separator,
        // then "null".
        requestUrl = baseUrl + EncodedStrings.decodeString(-853107548309L) + partName;
        requestQueue = Volley.newRequestQueue(this);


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
        descriptionView.setText(description);

        // Images load karo Glide ka use karke
        Glide.with(this).load(imageUrl).into(posterImage);
        // The same imageUrl fills both the poster and the backdrop.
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
                // The dialog is not cancelable, so it covers the buttons until a callback
                // dismisses it and further taps are blocked meanwhile.
                progressDialog = new ProgressDialog(AsoneDetailActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // JSON request ko create karo
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        requestUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissing before parsing ensures that both the success and
                        // JSONException paths clear the dialog.
                        progressDialog.dismiss(); // Progress dialog dismiss karo

                        try {
                            // getString throws JSONException when the key is absent. The catch then
                            // shows the same toast as a missing link.
                            String videoLink = response.getString(EncodedStrings.decodeString(-741438398613L));
                            if (videoLink != null) {
                                // The file name is the title followed by a decoded suffix; a null
                                // title makes it start with "null".
                                startDownload(videoLink, title, title+EncodedStrings.decodeString(-689898791061L));
                            } else {
                                Toast.makeText(getApplicationContext(), EncodedStrings.decodeString(-711373627541L), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace(); // JSON parsing errors ko handle karo
                            Toast.makeText(getApplicationContext(), EncodedStrings.decodeString(-711373627541L), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    // Runs for network failures, timeouts, error HTTP statuses and unparseable
                    // JSON; the longer toast distinguishes it from the parse-failure toast.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error toast dikhaao aur progress dialog dismiss karo
                        Toast.makeText(getApplicationContext(),  EncodedStrings.decodeString(-5148074844309L), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });

                // Request ko queue mein add karo
                requestQueue.add(jsonObjectRequest);
            }
        });


        // Watch button click listener
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the download flow but reads its own decoded key and opens a player
                // instead of queuing a file.
                progressDialog = new ProgressDialog(AsoneDetailActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // JSON request ko create karo
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        requestUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss(); // Progress dialog dismiss karo

                        try {
                            String videoLink = response.getString(EncodedStrings.decodeString(-5508852097173L));
                            if (videoLink != null) {
                                Intent intent = new Intent(AsoneDetailActivity.this, AsonePlayerActivity.class);
                                // The player receives the link under this extra name and must read
                                // the same name.
                                intent.putExtra(EncodedStrings.decodeString(-5526031966357L), videoLink); // Video URL ko pass karo
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), EncodedStrings.decodeString(-5616226279573L), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace(); // JSON parsing errors ko handle karo
                            Toast.makeText(getApplicationContext(), EncodedStrings.decodeString(-5616226279573L), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error toast dikhaao aur progress dialog dismiss karo
                        Toast.makeText(getApplicationContext(), EncodedStrings.decodeString(-7046450389141L), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });

                // Request ko queue mein add karo
                requestQueue.add(jsonObjectRequest);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // A pending fetch is dropped and the queue's threads end with the screen.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes fall through to the superclass call only.
        if (requestCode == 101) {
            // An empty grantResults, as delivered when the request is interrupted, counts as not
            // granted.
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Toast.makeText(this, permissionGranted ?  EncodedStrings.decodeString(-3408613089429L) : EncodedStrings.decodeString(-3730735636629L), Toast.LENGTH_SHORT).show();
        }
    }
}
