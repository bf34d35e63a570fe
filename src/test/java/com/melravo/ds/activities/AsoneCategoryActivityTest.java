/*
 * Tests AsoneCategoryActivity, which loads a JSON list of category names from a base URL, shows
 * them in a grid and filters them as text is typed. The happy path serves three names and filters
 * them down to one with an EditText. It then taps that row to check the AsoneActivity intent and
 * clears the filter to get all three back. The failure path serves nothing and checks the state
 * after the 500 answer.
 */
package com.melravo.ds.activities;

import static com.melravo.ds.LocalServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
public class AsoneCategoryActivityTest {
    /**
     * A fresh server per test instance, closed after each test.
     */
    private final LocalServer server = new LocalServer();

    /**
     * Declares the IOException that the LocalServer field initializer may throw.
     */
    public AsoneCategoryActivityTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * The category base URL ends in "/cat/", and every served path is built from it.
     */
    private AsoneCategoryActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsoneCategoryActivity.class)
                .putExtra("-6221816668309", server.url("/cat/")).putExtra("-6247586472085", "placement");
        return Robolectric.buildActivity(AsoneCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void categoriesLoadFilterAndOpenTheirList() throws Exception {
        JSONArray categories = new JSONArray();
        for (String name : new String[]{"Drama", "Comedy", "Documentary"}) {
            categories.put(new JSONObject().put("-3584706748565", name));
        }
        server.serve("/cat/-6307716014229", categories.toString());
        AsoneCategoryActivity screen = start();
        RecyclerView grid = screen.findViewById(R.id.recyclerviewid);
        // The adapter can still be null before the first response arrives, so it is checked before
        // its count.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        ((EditText) screen.findViewById(R.id.et)).setText("DO");
        // The count drops straight after setText without idling, so filtering runs on the same
        // call. "DO" matches only "Documentary" and not "Drama" or "Comedy", so the match ignores
        // case.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out the filtered row; without it the view holder below
        // could be null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Documentary", ((TextView) row.itemView.findViewById(R.id.maintv)).getText().toString());
        row.itemView.performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(AsoneActivity.class.getName(), list.getComponent().getClassName());
        // The tapped row's name and the same base URL are passed on under AsoneActivity's extra
        // keys, the same keys AsoneActivityTest puts in its intent.
        assertEquals("Documentary", list.getStringExtra("-17242702749845"));
        assertEquals(server.url("/cat/"), list.getStringExtra("-17212637978773"));

        ((EditText) screen.findViewById(R.id.et)).setText("");
        // Clearing the text gives back all 3 items, so the filter works from the full list and not
        // from the last filtered one.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadStopsTheSpinnersAndShowsTheErrorToast() {
        AsoneCategoryActivity screen = start();
        // Nothing is served, so the load gets a 500 and the screen shows this toast text.
        waitUntil(() -> "-13690764796053".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeContainer)).isRefreshing());
        // After a failure the progress bar is INVISIBLE rather than GONE, and the check is for
        // exactly that value.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
    }
}
