/*
 * Keeps FeedAdapter's rows and tap wiring but overrides openItem to start AsoneDetailActivity.
 * That intent carries five extras, each under its own id: image, baseUrl, title, tag and link.
 * baseUrl is fixed for the adapter, and the rest come from the tapped item.
 */
package adapters;

import android.content.Context;
import android.content.Intent;

import com.melravo.ds.activities.AsoneDetailActivity;

import java.util.List;

import models.ContentItem;

import app.strings.EncodedStrings;

/**
 * The same rows as FeedAdapter; a tap opens AsoneDetailActivity, which fetches the item's links
 * from baseUrl.
 */
public class GridAdapter extends FeedAdapter {
    private final String baseUrl;

    public GridAdapter(List<ContentItem> items, Context context, String baseUrl) {
        // sourceUrl, genre and placementId are null because only FeedAdapter.openItem reads them,
        // and this class replaces that method.
        super(items, context, null, null, null);
        this.baseUrl = baseUrl;
    }

    @Override
    void openItem(ContentItem item) {
        Intent intent = new Intent(context, AsoneDetailActivity.class);
        intent.putExtra(EncodedStrings.decodeString(-1089330749589L), item.getImage());
        intent.putExtra(EncodedStrings.decodeString(-1037791142037L), baseUrl);
        intent.putExtra(EncodedStrings.decodeString(-1063560945813L), item.getTitle());
        intent.putExtra(EncodedStrings.decodeString(-865992450197L), item.getTag());
        intent.putExtra(EncodedStrings.decodeString(-883172319381L), item.getLink());
        context.startActivity(intent);
    }
}
