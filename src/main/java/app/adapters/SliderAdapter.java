/*
 * Feeds SlideItem entries to an image slider. Each slide's image is bound through Glide and its
 * title into the citem layout. Every bind attaches a new click listener that calls
 * FeedAdapter.openDetail, so slides open the same detail screen as feed rows. type and name, fixed
 * at construction, travel as the genre and placement extras, and sourceUrl is sent as null.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravo.ds.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

import adapters.FeedAdapter;
import app.model.SlideItem;

/**
 * Shows each slide's image and title. A tap opens the detail screen as FeedAdapter does.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SlideHolder> {
    private final Context context;
    private final List<SlideItem> slides;
    /**
     * Passed on every tap as openDetail's genre and placementId arguments, in that order.
     */
    private final String type, name;

    public SliderAdapter(Context context, List<SlideItem> slides, String type, String name) {
        this.context = context;
        this.slides = slides;
        this.type = type;
        this.name = name;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent) {
        return new SlideHolder(LayoutInflater.from(context).inflate(R.layout.citem, parent, false));
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        final SlideItem slide = slides.get(position);
        Glide.with(context).load(slide.getImg()).into(holder.imageView);
        holder.titleView.setText(slide.getTitle());
        // Set at bind time rather than in the holder because the listener captures this slide.
        // Rebinding the holder replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide's link becomes the download URL and its tag becomes the description,
                // the same mapping FeedAdapter uses for a ContentItem.
                FeedAdapter.openDetail(context, slide.getImg(), slide.getTitle(), slide.getLink(),
                        slide.getTag(), null, type, name);
            }
        });
    }

    /**
     * Static because it only looks up its two views; all click logic stays in the adapter.
     */
    public static class SlideHolder extends SliderViewAdapter.ViewHolder {
        ImageView imageView;
        TextView titleView;

        public SlideHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imv);
            titleView = itemView.findViewById(R.id.maintv);
        }
    }
}
