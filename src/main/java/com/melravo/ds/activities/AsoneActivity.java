/*
 * Shows a two-column grid of content items that arrive page by page as JSON arrays over Volley.
 * Each request URL is built from two intent extras plus the page number. loadNextPage is the
 * single route for fetching: onCreate, pull-to-refresh and scrolling to the last item all call it,
 * and the loading flag keeps at most one page request in flight. A successful response appends the
 * parsed entries to the list the adapter holds and advances page; a failure clears the flag and
 * shows a toast.
 */
package com.melravo.ds.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.GridAdapter;

import com.melravo.ds.R;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import models.ContentItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import app.strings.EncodedStrings;

public class AsoneActivity extends androidx.appcompat.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Overwritten in onCreate before the first request is built.
     */
    String baseUrl = EncodedStrings.decodeString(-17216932946069L);
    String categoryId;
    GifView progressBar;
    private RecyclerView.Adapter adapter;
    ImageView backImage;
    private List<ContentItem> items;
    private int page = 1;
    /**
     * True from the moment a page request is queued until either listener runs.
     */
    private boolean loading;
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    String title = EncodedStrings.decodeString(-17221227913365L);

    /**
     * The cast to LinearLayoutManager works with the GridLayoutManager set in onCreate, which
     * extends it.
     */
    private boolean isAtEnd(RecyclerView recyclerView) {
        int lastVisiblePosition;
        // Returns false for an empty adapter, for NO_POSITION, or for any position other than the
        // last item.
        if (recyclerView.getAdapter().getItemCount() == 0 || (lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()) == RecyclerView.NO_POSITION || lastVisiblePosition != recyclerView.getAdapter().getItemCount() - 1) {
            return false;
        }
        return true;
    }

    private JsonArrayRequest createPageRequest(int page) {
        // The progress views are turned on while the request is built, before it is queued.
        this.progressBar.setImageResource(R.drawable.loading);
        this.progressBar.setVisibility(View.VISIBLE);
        this.swipeRefresh.setRefreshing(true);
        setProgressBarIndeterminateVisibility(true);
        return new JsonArrayRequest(this.baseUrl + String.valueOf(page), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                AsoneActivity.this.addItems(response);
                AsoneActivity.this.progressBar.setVisibility(View.GONE);
                AsoneActivity.this.swipeRefresh.setRefreshing(false);
                // Uses the captured page argument, so the next request follows the page that just
                // arrived: page 3 arriving sets page to 4.
                AsoneActivity.this.page = page + 1;
                AsoneActivity.this.loading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                AsoneActivity.this.loading = false;
                AsoneActivity.this.progressBar.setVisibility(View.GONE);
                AsoneActivity.this.swipeRefresh.setRefreshing(false);
                Toast.makeText(AsoneActivity.this, EncodedStrings.decodeString(-13690764796053L), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadNextPage() {
        // One page at a time. The page number advances only when its page arrives, so a failed
        // page is asked for again.
        if (this.loading) {
            return;
        }
        this.loading = true;
        this.requestQueue.add(createPageRequest(this.page));
    }

    /**
     * An entry with a field that fails to parse is skipped, so no half-filled item is added.
     */
    private void addItems(JSONArray jsonItems) {
        for (int i = 0; i < jsonItems.length(); i++) {
            ContentItem contentItem = new ContentItem();
            try {
                JSONObject jsonItem = jsonItems.getJSONObject(i);
                contentItem.setTitle(jsonItem.getString(EncodedStrings.decodeString(-17045134254229L)));
                contentItem.setImage(jsonItem.getString(EncodedStrings.decodeString(-17062314123413L)));
                contentItem.setId(jsonItem.getString(EncodedStrings.decodeString(-17173983273109L)));
                contentItem.setLink(jsonItem.getString(EncodedStrings.decodeString(-17126738632853L)));
                this.items.add(contentItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // One full refresh after the whole batch, even when every entry was skipped.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pulling down fetches the next page rather than starting again at page 1, and does
        // nothing while a page is already loading.
        loadNextPage();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.backImage = findViewById(R.id.backimg);
        this.title = getIntent().getStringExtra(EncodedStrings.decodeString(-17242702749845L));
        this.categoryId = getIntent().getStringExtra(EncodedStrings.decodeString(-17212637978773L));
        // Request prefix made of categoryId, a fixed part, title and another fixed part;
        // createPageRequest appends the page number.
        this.baseUrl = this.categoryId + EncodedStrings.decodeString(-17204048044181L) + this.title + EncodedStrings.decodeString(-17083788959893L);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // items must exist before the first request, since addItems appends to it and the adapter
        // is given this same list.
        this.items = new ArrayList<>();
        this.requestQueue = Volley.newRequestQueue(this);
        this.swipeRefresh = findViewById(R.id.swipeContainer);
        this.swipeRefresh.setOnRefreshListener(this);
        this.progressBar = findViewById(R.id.progressBar);
        // Runs before the adapter exists; Volley delivers the response on the main thread only
        // after onCreate returns, and by then adapter is set for addItems to notify.
        loadNextPage();
        this.adapter = new GridAdapter(this.items, this, this.categoryId);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires again and again while the last item is visible, and the loading
                // flag turns the extra calls into no-ops.
                if (AsoneActivity.this.isAtEnd(recyclerView)) {
                    AsoneActivity.this.loadNextPage();
                }
            }
        });
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsoneActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending pages are dropped and the queue's threads end with the screen.
        this.requestQueue.cancelAll(request -> true);
        this.requestQueue.stop();
        super.onDestroy();
    }
}
