/*
 * Binds a list of CategoryItem to rows of the citem layout and starts AsoneActivity when a row is
 * tapped. updateList can swap the list, and then every row is rebound from the new one. The tap
 * handler reads the name from the list in place at tap time, so the name sent always matches what
 * the row shows. categoryId is set once at construction and is sent with every tap.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melravo.ds.R;
import com.melravo.ds.activities.AsoneActivity;

import java.util.List;

import models.CategoryItem;

import app.strings.EncodedStrings;

/**
 * Shows category names. A tap opens AsoneActivity for that category under categoryId.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private final Context context;
    /**
     * Not final because updateList replaces it. The adapter keeps the caller's list itself, not a
     * copy, so later changes to it show only after a notify call.
     */
    private List<CategoryItem> items;
    private final String categoryId;

    public CategoryAdapter(Context context, List<CategoryItem> items, String categoryId) {
        this.context = context;
        this.items = items;
        this.categoryId = categoryId;
    }

    /**
     * Shows the given list in place of the current one, as the search box filters.
     */
    public void updateList(List<CategoryItem> newItems) {
        items = newItems;
        // notifyDataSetChanged rebinds every row, because the old and new lists are never
        // compared.
        notifyDataSetChanged();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.citem, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's context, items and
     * categoryId.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.maintv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, AsoneActivity.class);
            // The receiving screen must read both extras with the same ids used here.
            intent.putExtra(EncodedStrings.decodeString(-17242702749845L), items.get(getAdapterPosition()).getName());
            intent.putExtra(EncodedStrings.decodeString(-17212637978773L), categoryId);
            context.startActivity(intent);
        }
    }
}
