/*
 * Tests fActivity's feed parsing and search filter by calling parseItems and the ItemAdapter
 * directly. entry builds one feed entry: a list of two image objects, a description object, and
 * optional link and title objects. feed nests the entries in an array inside two objects. The
 * parse test shows that entries are kept until the first one without a link, that the last image
 * is used and that the title is optional. The filter test shows a case-insensitive match on
 * descriptions, that an empty query restores every item, and that one query word saves itself to
 * prefs and opens Main_ActivityinFragment.
 */
package com.melravo.ds.factivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.melravo.ds.activities.Main_ActivityinFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** fActivity stops in onCreate under the hidden-string stand-in, so its rules run on an uncreated instance. */
@RunWith(RobolectricTestRunner.class)
public class fActivityTest {
    /**
     * get() without setup() makes no lifecycle calls, so anything onCreate would set must be
     * assigned by the test, as the filter test does with prefs and baseUrl.
     */
    private final fActivity screen = Robolectric.buildActivity(fActivity.class).get();

    /**
     * The images go first.png then last.png so a test can tell which one is kept; withLink false
     * leaves out the link object, and a null title leaves out the title object.
     */
    private static JSONObject entry(String description, String title, boolean withLink) throws Exception {
        JSONObject entry = new JSONObject()
                .put("-9443042140309", new JSONArray().put(new JSONObject().put("-9825294229653", "first.png"))
                        .put(new JSONObject().put("-9825294229653", "last.png")))
                .put("-9868243902613", new JSONObject().put("-9833884164245", description));
        if (withLink) {
            entry.put("-9760869720213", new JSONObject().put("-9872538869909", "stream " + description));
        }
        if (title != null) {
            entry.put("-9846769066133", new JSONObject().put("-9640610635925", title));
        }
        return entry;
    }

    private static String feed(JSONObject... entries) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject entry : entries) {
            array.put(entry);
        }
        return new JSONObject().put("-9464516976789", new JSONObject().put("-9468811944085", array)).toString();
    }

    @Test
    public void parseKeepsTheEntriesBeforeOneWithoutItsLinkAndTheOptionalTitle() throws Exception {
        // The third entry has no link, so only One and Two are kept: Four comes after the break
        // and is dropped too, giving size 2.
        screen.parseItems(feed(entry("One", "Title", true), entry("Two", null, true),
                entry("Broken", null, false), entry("Four", null, true)));
        assertEquals(2, screen.items.size());
        assertEquals("last.png", screen.items.get(0).imageUrl);
        assertEquals("stream One", screen.items.get(0).streamUrl);
        assertEquals("Title", screen.items.get(0).title);
        // Two has no title object, so its title is null.
        assertNull(screen.items.get(1).title);
    }

    @Test
    public void filterMatchesDescriptionsAndTheHiddenWordOpensTheHub() throws Exception {
        screen.parseItems(feed(entry("Big Cat", null, true), entry("small dog", null, true)));
        // ItemAdapter is an inner class, so it needs the activity as its outer instance.
        fActivity.ItemAdapter adapter = screen.new ItemAdapter();
        // "CAT" matches "Big Cat" but not "small dog", so the match ignores case.
        adapter.filterItems("CAT");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Big Cat", screen.filteredItems.get(0).description);
        adapter.filterItems("");
        assertEquals(2, adapter.getItemCount());

        // These fields are set by hand because onCreate never ran.
        screen.prefs = screen.getSharedPreferences("-10881856184469", Context.MODE_PRIVATE);
        screen.baseUrl = "base";
        // This query shows no items, is saved under a prefs key and starts the hub, passing
        // baseUrl as an extra.
        adapter.filterItems("-10156006711445");
        assertEquals(0, adapter.getItemCount());
        assertEquals("-10156006711445", screen.prefs.getString("-10130236907669", null));
        Intent hub = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main_ActivityinFragment.class.getName(), hub.getComponent().getClassName());
        assertEquals("base", hub.getStringExtra("-9962733183125"));
    }
}
