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
 * Shows one horizontal row of items fetched page by page from a URL built from the launching
 * intent's extras. Another page is requested whenever the last item comes into view.
 */
public class ItemListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    private RecyclerView recyclerView;
    private List<ContentItem> items;
    private RequestQueue queue;
    private RecyclerView.Adapter adapter;
    /**
     * Next page to request. It starts at 1 and rises by one per page that arrives.
     */
    private int page = 1;
    /**
     * Set while a page is on its way, and kept set once an empty page has ended the data.
     */
    private boolean loading;
    String baseUrl;
    GifView progressBar;
    String name;
    String category;
    String type;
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
        // No separator is inserted: for page 12 the URL is baseUrl followed by "12", so baseUrl
        // must end where the number belongs.
        return new JsonArrayRequest(baseUrl + String.valueOf(page), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseItems(response);
                progressBar.setVisibility(View.GONE);
                // The counter moves on only once a page has arrived, so a failed page is asked for
                // again. An empty page ends the data and leaves loading set.
                ItemListFragment.this.page = page + 1;
                loading = response.length() == 0;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(requireContext(), EncodedStrings.decodeString(-12977800224917L),Toast.LENGTH_SHORT).show();
            }
        });
    }
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        // With an adapter reporting 0 from getItemCount(), this always returns false, so an empty list never
        // starts paging from scrolling.
        if (recyclerView.getAdapter().getItemCount() == 0) {
            return false;
        }
        // The cast holds because GridLayoutManager extends LinearLayoutManager. Any other layout
        // manager would throw ClassCastException here.
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // A match needs a real position equal to getItemCount() minus one, e.g. 19 when getItemCount() returns 20.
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
                item.setTitle(object.getString(EncodedStrings.decodeString(-13166778785941L)));
                item.setImage(object.getString(EncodedStrings.decodeString(-13183958655125L)));
                item.setLink(object.getString(EncodedStrings.decodeString(-13158188851349L)));
                item.setTag(object.getString(EncodedStrings.decodeString(-12956325388437L)));
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(com.melravo.ds.R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        category=requireActivity().getIntent().getStringExtra(EncodedStrings.decodeString(-12732987089045L));
        type=requireActivity().getIntent().getStringExtra(EncodedStrings.decodeString(-13102354276501L));
        name=requireActivity().getIntent().getStringExtra(EncodedStrings.decodeString(-13093764341909L));
        // If the category extra is absent, category is null and the URL starts with "null".
        baseUrl = category + EncodedStrings.decodeString(-13119534145685L);
        items = new ArrayList<>();
        queue = Volley.newRequestQueue(requireContext());
        progressBar=rootView.findViewById(com.melravo.ds.R.id.progressBar);

        // The first page is queued before the adapter exists. Volley delivers the response later
        // on the main thread, after this method returns, so adapter is set before parseItems calls
        // notifyDataSetChanged() on it.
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
        // Refresh requests the following page; earlier items are neither cleared nor reloaded.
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
        // With a null parent, the root's layout_ attributes in gridvdlayout are not applied.
        return inflater.inflate(com.melravo.ds.R.layout.gridvdlayout, null);


    }
}
