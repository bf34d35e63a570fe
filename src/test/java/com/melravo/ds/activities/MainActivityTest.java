/*
 * Tests the paged grid that MainActivity, and JavActivity with the same base-URL key, fill from a
 * LocalServer. Pages are JSON arrays from page(), requested under the base URL with a path that
 * differs only in its last digit. The tests check that loading stops after a page and that
 * refreshes add pages in order. They also check that a tapped row starts Fdetailactivity with its
 * fields plus the forwarded extras, and that scrolling near the end asks for the next page. A
 * failed page shows a toast, stops the spinner and is asked for again on refresh.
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
public class MainActivityTest {
    /**
     * A fresh server per test instance, closed after each test.
     */
    private final LocalServer server = new LocalServer();

    public MainActivityTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /** A page of items under MainActivity's keys (id, title, image, link). */
    static String page(String prefix, int count) throws Exception {
        // For page("a", 30), item 1 is id "a1", title "a title 1", image "image 1" and link "a
        // link 1", which are the values checked on the tap below.
        JSONArray page = new JSONArray();
        for (int i = 0; i < count; i++) {
            page.put(new JSONObject().put("-11869698662549", prefix + i).put("-11886878531733", prefix + " title " + i)
                    .put("-11826748989589", "image " + i).put("-11934123171989", prefix + " link " + i));
        }
        return page.toString();
    }

    private MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("-11642065395861", server.url("/list/")).putExtra("-11633475461269", "placement")
                .putExtra("-12002842648725", "genre");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void pagesFillTheGridAndATappedItemOpensTheDetailScreen() throws Exception {
        // The first page is served with 30 items and the second with 3; the third path stays
        // unserved and would get a 500.
        server.serve("/list/-120629721908691", page("a", 30)).serve("/list/-120629721908692", page("b", 3));
        MainActivity screen = start();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 30);
        // Filling 30 rows does not by itself ask for the second page.
        assertFalse(server.requested.contains("/list/-120629721908692"));
        screen.onRefresh();
        screen.onRefresh();
        // Two onRefresh calls leave 33 = 30 + 3 items, so the second page is added once and not
        // twice.
        waitUntil(() -> grid.getAdapter().getItemCount() == 33);
        // Two refreshes do not yet reach the third page.
        assertFalse(server.requested.contains("/list/-120629721908693"));

        // Position 1 is page a's item 1, whose fields the extras below are checked against.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Fdetailactivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("image 1", detail.getStringExtra("-2102943031445"));
        assertEquals("a title 1", detail.getStringExtra("-2077173227669"));
        assertEquals("a link 1", detail.getStringExtra("-2171662508181"));
        // The base URL, genre and placement extras are passed on unchanged to the detail screen.
        assertEquals(server.url("/list/"), detail.getStringExtra("-2120122900629"));
        assertEquals("genre", detail.getStringExtra("-2141597737109"));
        assertEquals("placement", detail.getStringExtra("-2133007802517"));
        // Position 32 is the last of the 33 rows, and reaching it makes the screen ask for the
        // third page.
        grid.scrollToPosition(32);
        waitUntil(() -> server.requested.contains("/list/-120629721908693"));
    }

    @Test
    public void aFailedPageShowsTheErrorToastAndIsAskedForAgain() throws Exception {
        MainActivity screen = start();
        // Nothing is served, so the first page gets a 500 and this toast text.
        waitUntil(() -> "-8712897699989".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) screen.findViewById(R.id.swipeContainer)).isRefreshing());
        // The page is served only after the failure, so the 2 rows that follow prove the failed
        // page was requested again.
        server.serve("/list/-120629721908691", page("a", 2));
        screen.onRefresh();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theHubsSecondListIsTheSameGrid() throws Exception {
        server.serve("/list/-120629721908691", page("a", 4));
        // Only the base-URL key is given, and JavActivity requests the same first-page path under
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JavActivity.class)
                .putExtra("-11642065395861", server.url("/list/"));
        JavActivity screen = Robolectric.buildActivity(JavActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
    }
}
