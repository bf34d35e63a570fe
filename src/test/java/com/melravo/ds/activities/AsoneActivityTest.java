/*
 * Tests AsoneActivity against a LocalServer by handing it a category and a base URL through its
 * intent. The first test serves a two-item JSON page and checks that a tap on the second grid row
 * starts AsoneDetailActivity with that item's fields. The second test serves nothing, so every
 * request gets a 500. It then checks that the error toast appears and that the follow-on page path
 * is never requested.
 */
package com.melravo.ds.activities;

import static com.melravo.ds.LocalServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melravo.ds.LocalServer;
import com.melravo.ds.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsoneActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, port and
     * requested set.
     */
    private final LocalServer server = new LocalServer();

    /**
     * The constructor exists only to declare the IOException that the LocalServer field
     * initializer can throw.
     */
    public AsoneActivityTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    private AsoneActivity start() {
        // The base URL ends in "/a/", so the paths the screen requests, and that serve() must
        // match, begin with "/a/".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsoneActivity.class)
                .putExtra("-17242702749845", "Drama").putExtra("-17212637978773", server.url("/a/"));
        return Robolectric.buildActivity(AsoneActivity.class, intent).setup().get();
    }

    @Test
    public void aPageLoadsAndATappedItemOpensItsDetailScreen() throws Exception {
        JSONArray page = new JSONArray();
        for (int i = 0; i < 2; i++) {
            // Item i carries "title i", "image i", "id i" and "part i", so row 1's detail extras
            // can be checked against the literal strings ending in 1.
            page.put(new JSONObject().put("-17045134254229", "title " + i).put("-17062314123413", "image " + i)
                    .put("-17173983273109", "id " + i).put("-17126738632853", "part " + i));
        }
        // This is the only path that gets a 200. It differs from the path checked in the failure
        // test only in its last digit.
        server.serve("/a/-17204048044181Drama-170837889598931", page.toString());
        AsoneActivity screen = start();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The holder check is needed because rows bind only when the looper lays the grid out, and
        // clicking an unbound position would throw a NullPointerException.
        waitUntil(() -> grid.getAdapter().getItemCount() >= 2 && grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A click that starts nothing leaves this null, so the next line fails the test.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(AsoneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("image 1", detail.getStringExtra("-1089330749589"));
        assertEquals(server.url("/a/"), detail.getStringExtra("-1037791142037"));
        assertEquals("title 1", detail.getStringExtra("-1063560945813"));
        assertEquals("part 1", detail.getStringExtra("-883172319381"));
    }

    @Test
    public void aFailedPageShowsTheErrorToastAndOnlyThatPageIsAskedForAgain() {
        // Nothing is served, so both the load at start and this extra onRefresh get 500 answers.
        start().onRefresh();
        waitUntil(() -> "-13690764796053".equals(ShadowToast.getTextOfLatestToast()));
        // Settling for 300 ms gives any late request time to reach the server before the absence
        // check.
        LocalServer.settle(300);
        assertFalse(server.requested.contains("/a/-17204048044181Drama-170837889598932"));
    }
}
