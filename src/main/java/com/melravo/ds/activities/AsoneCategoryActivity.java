/*
 * Lists category names fetched as a JSON array from a URL built on an intent extra, in a
 * three-column grid that a search box can narrow and a pull-down can reload. On opening, it also
 * shows a progress dialog while an interstitial ad loads and displays the ad as soon as it
 * arrives. The dialog closes when the ad loads, fails or is dismissed. Each successful fetch
 * builds a new item list and a new adapter, and filterItems always works from that full list.
 */
package com.melravo.ds.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.CategoryAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melravo.ds.R;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import models.CategoryItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import app.strings.EncodedStrings;

public class AsoneCategoryActivity extends androidx.appcompat.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private CategoryAdapter adapter;
    ImageView backImage;
    String categoryName;
    private InterstitialAd interstitialAd;
    private List<CategoryItem> items;
    private JsonArrayRequest request;
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    EditText searchBox;
    ProgressDialog progressDialog;
    GifView progressBar;
    String url;
    String placementId;

    /**
     * Matches against the full items list, not the last filtered result, so deleting characters
     * widens the match again; an empty query keeps every item.
     */
    private void filterItems(String query) {
        List<CategoryItem> filteredItems = new ArrayList<>();
        for (CategoryItem item : items) {
            // Both sides are lowercased, so the query "ab" matches "Cabin".
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(item);
            }
        }
        // The adapter only exists once the list has been loaded.
        if (adapter != null) {
            adapter.updateList(filteredItems);
        }
    }

    /**
     * fetchItems runs before the clear; the response builds a new list rather than refilling this
     * one, so the clear only empties the old list object.
     */
    private void reload() {
        this.swipeRefresh.setRefreshing(true);
        fetchItems();
        List<CategoryItem> list = this.items;
        if (list != null) {
            list.clear();
        }
    }

    private void fetchItems() {
        // The listeners later use View.INVISIBLE, which keeps the bar's layout space.
        this.progressBar.setVisibility(View.VISIBLE);
        this.swipeRefresh.setRefreshing(true);
        this.request = new JsonArrayRequest(this.url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                AsoneCategoryActivity.this.swipeRefresh.setRefreshing(false);
                AsoneCategoryActivity.this.progressBar.setVisibility(View.INVISIBLE);
                // A new list on each response, so entries from an earlier load are not carried
                // over.
                AsoneCategoryActivity.this.items = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.setName(object.getString(EncodedStrings.decodeString(-3584706748565L)));
                        AsoneCategoryActivity.this.items.add(categoryItem);
                    } catch (JSONException e) {
                        // A bad entry is skipped and the spinners hidden, while the loop goes on
                        // to the remaining entries.
                        e.printStackTrace();
                        AsoneCategoryActivity.this.swipeRefresh.setRefreshing(false);
                        AsoneCategoryActivity.this.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                // Runs even when some or all entries failed, so the grid can come up empty.
                AsoneCategoryActivity.this.showItems(AsoneCategoryActivity.this.items);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                AsoneCategoryActivity.this.swipeRefresh.setRefreshing(false);
                AsoneCategoryActivity.this.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(AsoneCategoryActivity.this, EncodedStrings.decodeString(-13690764796053L), Toast.LENGTH_SHORT).show();
            }
        });
        // Every fetch goes through the one RequestQueue made in onCreate.
        this.requestQueue.add(this.request);
    }

    /**
     * A new adapter and layout manager are set on every load, so the full list is shown again even
     * if the search box still holds text.
     */
    private void showItems(List<CategoryItem> list) {
        this.adapter = new CategoryAdapter(this, list, this.categoryName);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * The dialog shown in onCreate stays up until one of these callbacks dismisses it: the ad
     * loading, failing or being dismissed.
     */
    public void loadInterstitialAd() {
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AsoneCategoryActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AsoneCategoryActivity.this.progressDialog.dismiss();
                // The ad is shown the moment it loads, right after the dialog closes.
                AsoneCategoryActivity.this.interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks and impressions are only logged.
                Log.d(EncodedStrings.decodeString(-8541099008149L), EncodedStrings.decodeString(-8592638615701L));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(EncodedStrings.decodeString(-6844586926229L), EncodedStrings.decodeString(-6827407057045L));
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AsoneCategoryActivity.this.progressDialog.dismiss();
            }
        };
        // The listener is attached through a load config built from the ad itself.
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.category_layout);
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar.setImageResource(R.drawable.loading);
        this.searchBox = findViewById(R.id.et);
        this.categoryName = getIntent().getStringExtra(EncodedStrings.decodeString(-6221816668309L));
        this.placementId = getIntent().getStringExtra(EncodedStrings.decodeString(-6247586472085L));
        // Created and shown before the ad load starts, since the ad callbacks dismiss it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(EncodedStrings.decodeString(-6238996537493L));
        this.progressDialog.show();
        // Request URL: the categoryName extra followed by a fixed suffix.
        this.url = this.categoryName + EncodedStrings.decodeString(-6307716014229L);
        this.recyclerView = findViewById(R.id.recyclerviewid);
        this.backImage = findViewById(R.id.backimg);
        this.swipeRefresh = findViewById(R.id.swipeContainer);
        this.swipeRefresh.setOnRefreshListener(this);
        // items and requestQueue must exist before reload, which clears items and queues the
        // fetch.
        this.items = new ArrayList<>();
        this.requestQueue = Volley.newRequestQueue(this);
        // The ads SDK is initialized before the interstitial is built with the placementId extra.
        AudienceNetworkAds.initialize(this);
        this.interstitialAd = new InterstitialAd(this, this.placementId);
        loadInterstitialAd();
        reload();
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsoneCategoryActivity.this.finish();
            }
        });
        this.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit of the search text.
                AsoneCategoryActivity.this.filterItems(s.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad, the dialog and a pending fetch are released with the screen.
        this.interstitialAd.destroy();
        this.progressDialog.dismiss();
        this.requestQueue.cancelAll(request -> true);
        this.requestQueue.stop();
        super.onDestroy();
    }
}
