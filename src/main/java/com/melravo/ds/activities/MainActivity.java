/*
 * Shows a three-column grid of items fetched page by page from a JSON endpoint built from the
 * category extra, and shows one interstitial ad at start. loadNextPage, guarded by the loading
 * flag, hands a request from buildPageRequest to the Volley queue. Its response appends parsed
 * items to the items list, which the adapter also holds, and advances pageNumber. Reaching the
 * last item by scrolling and the pull-to-refresh gesture both ask for the next page. A spinner
 * dialog shown in onCreate stays up until the interstitial loads, fails or is dismissed.
 */
package com.melravo.ds.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melravo.ds.R;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.FeedAdapter;
import models.ContentItem;

import static app.strings.EncodedStrings.decodeString;

public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener  {
    private RequestQueue requestQueue;
    /**
     * The same list object is handed to FeedAdapter, so items added here appear after
     * notifyDataSetChanged. Nothing here ever clears it.
     */
    private List<ContentItem> items;
    /**
     * The next page to fetch. It starts at 1 and moves only in onResponse.
     */
    private int pageNumber = 1;
    /**
     * True from the moment a request is queued until its response or error listener runs.
     */
    private boolean loading;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    ImageView backImage;
    String  category, apiUrl,adPlacementId, type;
    SwipeRefreshLayout refreshLayout;
    GifView progressGif;
    private InterstitialAd interstitialAd;
    ProgressDialog loadingDialog;

    /**
     * One page at a time: a call while a page is on its way asks for nothing. The counter advances
     * only when a page arrives, so a page whose request fails is asked for again by the next call.
     */
    private void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        requestQueue.add(buildPageRequest(pageNumber));
    }

    private JsonArrayRequest buildPageRequest(int page) {
        // Every request shows the gif and the refresh spinner. Whichever listener runs hides both
        // again.
        progressGif.setImageResource(R.drawable.loading);
        progressGif.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(true);
        setProgressBarIndeterminateVisibility(true);

        // The page number is concatenated directly onto apiUrl, for example page 3 gives apiUrl +
        // "3". apiUrl is category plus a decoded suffix, set in onCreate.
        return new JsonArrayRequest(apiUrl + String.valueOf(page),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // parseItems needs adapter, which onCreate sets only after the first
                        // loadNextPage. Volley delivers this callback on the main thread, so it
                        // runs after onCreate has returned.
                        parseItems(response);
                        progressGif.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        // Set from the page this request asked for rather than incremented. For
                        // example, a response for page 2 sets 3, even after repeated calls.
                        pageNumber = page + 1;
                        loading = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // pageNumber is left as it was, so the next call asks for the same page
                        // again.
                        loading = false;
                        progressGif.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(MainActivity.this, decodeString(-8712897699989L), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Worked case: with 12 items and position 11 as the last visible one, this returns true; with
     * position 8 as the last visible one, it returns false.
     */
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        // An empty grid does not count as being at the end, so scrolling an empty list asks for
        // nothing.
        if (recyclerView.getAdapter().getItemCount() == 0) {
            return false;
        }
        // The grid uses a GridLayoutManager, which extends LinearLayoutManager, so this cast
        // holds.
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
            return true;
        }

        return false;
    }

    /**
     * An entry with a missing field is skipped, so no half-filled item reaches the grid. The whole
     * grid is then redrawn.
     */
    private void parseItems(JSONArray jsonItems) {
        for (int i = 0; i < jsonItems.length(); i++) {
            ContentItem item = new ContentItem();
            try {
                JSONObject jsonItem = jsonItems.getJSONObject(i);
                item.setId(jsonItem.getString(decodeString(-11869698662549L)));
                item.setTitle(jsonItem.getString(decodeString(-11886878531733L)));
                item.setImage(jsonItem.getString(decodeString(-11826748989589L)));
                item.setLink(jsonItem.getString(decodeString(-11934123171989L)));
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs once after the loop, even for an empty page. A page of zero items adds nothing, but
        // pageNumber still advances in onResponse.
        adapter.notifyDataSetChanged();
    }

    /**
     * The spinner dialog from onCreate is dismissed by whichever comes first of load, error or
     * dismissal, so a failed ad still releases the screen. On load, the ad is shown at once.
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
                Log.d(decodeString(-5306988634261L), decodeString(-7901148881045L));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(decodeString(-7922623717525L), decodeString(-7699285418133L));
            }

        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onRefresh() {
        // Pulling down fetches the next page and appends it. It does not reload page 1, because
        // items is never cleared and pageNumber never goes back.
        loadNextPage();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        backImage =findViewById(R.id.backimg);
        category = getIntent().getStringExtra(decodeString(-11642065395861L));
        adPlacementId = getIntent().getStringExtra(decodeString(-11633475461269L));
        type = getIntent().getStringExtra(decodeString(-12002842648725L));
        // Shown before any request. Only the interstitial listener and onDestroy dismiss it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(decodeString(-11994252714133L));
        loadingDialog.show();

         // Must be set before the first loadNextPage, because buildPageRequest reads it.
         apiUrl =  category + decodeString(-12062972190869L);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        items = new ArrayList<>();
        // Created before loadNextPage, which adds a request to it at once.
        requestQueue = Volley.newRequestQueue(this);
        refreshLayout =findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(this);
        // progressGif and refreshLayout must both be found before loadNextPage, because
        // buildPageRequest uses both.
        progressGif = findViewById(R.id.progressBar);
        AudienceNetworkAds.initialize(this);
        // Created after the SDK is initialized on the line above, with the placement id taken from
        // the intent.
        interstitialAd= new InterstitialAd(this,adPlacementId);
        loadInterstitialAd();
        loadNextPage();
        // Receives the category, type and placement id extras as they were read in onCreate.
        adapter = new FeedAdapter(items,this, category,type, adPlacementId);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll callback while the last item is visible asks for the next page;
                // loadNextPage ignores it while a page is on its way.
                if (isLastItemVisible(recyclerView)) {
                    loadNextPage();
                }
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes only this screen and returns to the one that opened it; no exit dialog is
                // shown here.
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad, the dialog and pending pages are released with the screen.
        interstitialAd.destroy();
        loadingDialog.dismiss();
        // The filter accepts every request, so all queued and running page requests are cancelled.
        // Cancelled Volley requests deliver neither a response nor an error, so no listener
        // touches the destroyed views.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        super.onDestroy();
    }
}
