package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.strings.EncodedStrings;

import models.ContentItem;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.FeedAdapter;

/**
 * Shows one horizontal row of items fetched page by page from a URL built from the intent's
 * extras. A new page is requested when the last item comes into view.
 */
public class ItemFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    private RecyclerView recyclerView;
    private List<ContentItem> items;
    private RequestQueue queue;
    private RecyclerView.Adapter adapter;
    private int page = 1;
    /**
     * Set while a page is on its way, and kept set once an empty page has ended the data.
     */
    private boolean loading;
    /**
     * This initial value is always overwritten in onViewCreated before the first request.
     */
    String baseUrl = EncodedStrings.decodeString(-11259813306517L);
    GifView progressBar;
    String type;
    String name;
    String category;
    private void loadNextPage(){
        // One page at a time: nothing more is asked for while a page is on its way.
        if (loading) {
            return;
        }
        loading = true;
        queue.add(buildRequest(page));
    }
    // The page number is appended to the base URL
    private JsonArrayRequest buildRequest(int page){
        progressBar.setImageResource(com.melravo.ds.R.drawable.loading);
        progressBar.setVisibility(View.VISIBLE);
        requireActivity().setProgressBarIndeterminateVisibility(true);
        // The page number is appended without a separator: page 7 gives baseUrl followed by "7".
        return new JsonArrayRequest(baseUrl + String.valueOf(page), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseItems(response);
                progressBar.setVisibility(View.GONE);
                // The counter moves on only once a page has arrived, so a failed page is asked for
                // again. An empty page ends the data and leaves loading set.
                ItemFeedFragment.this.page = page + 1;
                loading = response.length() == 0;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(requireContext(), EncodedStrings.decodeString(-12449519247509L),Toast.LENGTH_SHORT).show();
            }
        });
    }
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        // Returns false while getItemCount() reports 0, so an empty list never starts paging from scrolling.
        if (recyclerView.getAdapter().getItemCount() == 0) {
            return false;
        }
        // The cast holds because GridLayoutManager extends LinearLayoutManager. Another layout
        // manager type would throw here.
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // True only for a real position equal to getItemCount() minus one, e.g. 9 when getItemCount() returns 10.
        if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() -1){

            return true;
        }
        else
        {
            return false;
        }

    }
    private void parseItems(JSONArray array){
        // An element that lacks one of the four fields is skipped, so no half-filled item is listed.
        for (int i = 0; i < array.length(); i++){
            ContentItem item = new ContentItem();
            try {
                JSONObject object = array.getJSONObject(i);
                item.setTitle(object.getString(EncodedStrings.decodeString(-11023590105237L)));
                item.setImage(object.getString(EncodedStrings.decodeString(-11109489451157L)));
                item.setLink(object.getString(EncodedStrings.decodeString(-11118079385749L)));
                item.setTag(object.getString(EncodedStrings.decodeString(-11070834745493L)));
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        adapter.notifyDataSetChanged();
    }
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        category=requireActivity().getIntent().getStringExtra(EncodedStrings.decodeString(-11212568666261L));
        type=requireActivity().getIntent().getStringExtra(EncodedStrings.decodeString(-11203978731669L));
        name=requireActivity().getIntent().getStringExtra(EncodedStrings.decodeString(-11229748535445L));
        // Must precede loadNextPage, which reads baseUrl. A missing category extra makes the URL
        // start with "null".
        baseUrl = category + EncodedStrings.decodeString(-11221158600853L);
        recyclerView = rootView.findViewById(com.melravo.ds.R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Span count 1 with horizontal orientation gives a single sideways-scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        queue = Volley.newRequestQueue(requireContext());
        progressBar=rootView.findViewById(com.melravo.ds.R.id.progressBar);

        // Queued before the adapter exists. Volley delivers the response on the main thread after
        // this method returns, so adapter is set before parseItems calls notifyDataSetChanged().
        loadNextPage();
        adapter = new FeedAdapter(items,requireContext(),category,type,name);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll event with the last item visible asks for the next page, unless one is
                // on its way or the data has ended.
                if (isLastItemVisible(recyclerView)){
                    loadNextPage();
                }
            }
        });

    }
    @Override
    public void onRefresh() {
        // Refresh fetches the following page; existing items stay.
        loadNextPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending pages are dropped and the queue's threads end with the view that shows them.
        queue.cancelAll(request -> true);
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, gridvdlayout's root layout_ attributes are not applied.
        return inflater.inflate(com.melravo.ds.R.layout.gridvdlayout, null);


    }
}
