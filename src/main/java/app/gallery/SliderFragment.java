/*
 * Fetches a JSON array of slides from a URL built from the launching intent's extras and shows
 * them in an auto-cycling image slider. onViewCreated reads the extras, sets up the slider and an
 * empty list, then calls loadSlides, which queues one Volley request. Its response fills the list
 * and hands it to showSlides, which attaches a new SliderAdapter. The progress GIF is shown when
 * the request is built and hidden on success or on error. onDestroyView cancels and stops the
 * queue that loadSlides created.
 */
package app.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.strings.EncodedStrings;

import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import app.model.SlideItem;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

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

import app.adapters.SliderAdapter;

public class SliderFragment extends Fragment {
    /**
     * Filled by the response listener and handed to the adapter. It is created in onViewCreated
     * before the request is queued.
     */
    private List<SlideItem> slides;
    private JsonArrayRequest request;
    private RequestQueue queue;
    private SliderAdapter adapter;
    String slideUrl="";
    GifView progressBar;
    String type;
    String name;
    SliderView slider;
    String category;
    /**
     * Needs progressBar, slides and slideUrl set first, as onViewCreated does. It also creates
     * queue, which onDestroyView later uses.
     */
    private void loadSlides(){
        progressBar.setImageResource(com.melravo.ds.R.drawable.loading);
        progressBar.setVisibility(View.VISIBLE);
        request=new JsonArrayRequest(slideUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressBar.setVisibility(View.GONE);
                // An element that lacks any of the four fields throws and is skipped, so no
                // partial slide is added. An empty array gives an adapter with no slides.
                for (int i = 0; i < response.length(); i++){
                    try {
                        JSONObject object = response.getJSONObject(i);
                        String title = object.getString("title");
                        String imgurl = object.getString("img");
                        String slideurl = object.getString("link");
                        String tag = object.getString("tag");
                        SlideItem item = new SlideItem(title,imgurl,slideurl,tag);
                        slides.add(item);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // Called once, after the loop, so the adapter receives every parsed slide
                // together.
                showSlides(slides);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(requireContext(),error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
        queue= Volley.newRequestQueue(requireContext());
        queue.add(request);
    }
    /**
     * Builds a new adapter on each call and passes it the list along with type and name from the
     * intent.
     */
    private void showSlides(List<SlideItem> items){
        adapter=new SliderAdapter(requireContext(),items ,type,name);
        slider.setSliderAdapter(adapter);
    }

    @Override
    public void onViewCreated(View v,Bundle savedInstanceState) {
        category=requireActivity().getIntent().getStringExtra("m");

        type=requireActivity().getIntent().getStringExtra("b");
        name=requireActivity().getIntent().getStringExtra("i");
        // The category extra is used as a prefix, so a category of "x/" gives "x/slide.json".
        slideUrl = category +"slide.json";
        slides=new ArrayList<>();
        slider=v.findViewById(com.melravo.ds.R.id.imageSlider);
        progressBar=v.findViewById(com.melravo.ds.R.id.progressBar);
        // The indicator is hidden and both of its colours are transparent, so only the images
        // show.
        slider.getPagerIndicator().setVisibility(View.INVISIBLE);
        slider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        slider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        slider.setAutoCycleDirection(2);
        slider.setIndicatorSelectedColor(Color.TRANSPARENT);
        slider.setIndicatorUnselectedColor(Color.TRANSPARENT);
        slider.setScrollTimeInSec(3);
        slider.startAutoCycle();
        // Called last, after progressBar and slides are set, because loadSlides and its listener
        // use both.
        loadSlides();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending slide request is dropped and the queue's threads end with the view.
        queue.cancelAll(request -> true);
        queue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.melravo.ds.R.layout.testing,null);
    }
}
