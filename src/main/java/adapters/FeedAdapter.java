/*
 * Shows ContentItem rows in the citem layout, with the image loaded through Glide and the title as
 * text, and opens a detail screen on tap. A tap goes from ItemHolder.onClick to openItem. By
 * default openItem calls the static openDetail with the item's fields and the three texts fixed at
 * construction. GridAdapter overrides openItem to open another screen, and SliderAdapter calls
 * openDetail directly. openDetail writes seven extras under ids that Fdetailactivity reads back
 * with the same ids.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melravo.ds.R;
import com.melravo.ds.activities.Fdetailactivity;

import java.util.List;

import models.ContentItem;

import app.strings.EncodedStrings;

/**
 * Shows each item's image and title. A tap opens the detail screen with the item's values and
 * the three texts the adapter was built with.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ItemHolder> {
    private final List<ContentItem> items;
    /**
     * Package-private, so GridAdapter can build its own intent with it.
     */
    final Context context;
    /**
     * Passed unchanged into every detail intent. Any of them may be null: GridAdapter and
     * SliderAdapter pass nulls.
     */
    private final String sourceUrl, genre, placementId;

    public FeedAdapter(List<ContentItem> items, Context context, String sourceUrl, String genre, String placementId) {
        this.items = items;
        this.context = context;
        this.sourceUrl = sourceUrl;
        this.genre = genre;
        this.placementId = placementId;
    }

    /**
     * Opens the detail screen under the keys it reads its extras with.
     */
    public static void openDetail(Context context, String imageUrl, String title, String downloadUrl,
                                  String description, String sourceUrl, String genre, String placementId) {
        Intent intent = new Intent(context, Fdetailactivity.class);
        intent.putExtra(EncodedStrings.decodeString(-2102943031445L), imageUrl);
        intent.putExtra(EncodedStrings.decodeString(-2120122900629L), sourceUrl);
        intent.putExtra(EncodedStrings.decodeString(-2077173227669L), title);
        intent.putExtra(EncodedStrings.decodeString(-2085763162261L), description);
        intent.putExtra(EncodedStrings.decodeString(-2171662508181L), downloadUrl);
        intent.putExtra(EncodedStrings.decodeString(-2141597737109L), genre);
        intent.putExtra(EncodedStrings.decodeString(-2133007802517L), placementId);
        context.startActivity(intent);
    }

    /**
     * Package-private hook, so a subclass can change the target screen and keep the rows and click
     * wiring.
     */
    void openItem(ContentItem item) {
        // The item's link goes in as the download URL and its tag as the description.
        // Fdetailactivity's marker check on the description therefore runs against the tag.
        openDetail(context, item.getImage(), item.getTitle(), item.getLink(), item.getTag(),
                sourceUrl, genre, placementId);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.citem, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ContentItem item = items.get(position);
        // Glide loads asynchronously. When a recycled holder is rebound, Glide replaces the
        // pending load for that ImageView, so an old image does not land on a reused row.
        Glide.with(context).load(item.getImage()).into(holder.imageView);
        holder.titleView.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imv);
            titleView = itemView.findViewById(R.id.maintv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a row reused for another item opens the item it
            // now shows.
            openItem(items.get(getAdapterPosition()));
        }
    }
}
