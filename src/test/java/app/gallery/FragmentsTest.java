/*
 * Robolectric tests of the hub activity's fragments against a local HTTP server. Each test
 * registers JSON answers for paths under /c/ and starts Main_ActivityinFragment with that base in
 * its extras. It then polls until the fragments' RecyclerViews or slider reflect the answers.
 * Fragments are found through the fragment manager by container id. Paging is driven by calling
 * each fragment's refresh listener directly. The server is closed after every test.
 */
package app.gallery;

import static com.melravo.ds.LocalServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melravo.ds.LocalServer;
import com.melravo.ds.R;
import com.melravo.ds.activities.Main_ActivityinFragment;
import com.smarteist.autoimageslider.SliderView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and served paths
     * and the request log do not carry over.
     */
    private final LocalServer server = new LocalServer();

    /**
     * Declares the checked exception, because a field initializer's exceptions must be declared by
     * the constructor.
     */
    public FragmentsTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /** A page of rows, each with the four fields a fragment reads under the given keys. */
    private static String page(String prefix, int rows, String... keys) throws Exception {
        // For example, page("feed", 2, "a", "b") gives a row whose a and b are both feed0, then a
        // row whose a and b are both feed1.
        JSONArray page = new JSONArray();
        for (int i = 0; i < rows; i++) {
            JSONObject row = new JSONObject();
            for (String key : keys) {
                row.put(key, prefix + i);
            }
            page.put(row);
        }
        return page.toString();
    }

    private ActivityController<Main_ActivityinFragment> buildHub() {
        // The same base goes under "m" and three other keys, so a fragment that takes its URL from
        // any of them requests from the local server.
        String base = server.url("/c/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_ActivityinFragment.class)
                .putExtra("m", base).putExtra("-12732987089045", base)
                .putExtra("-11212568666261", base).putExtra("-12900490813589", base);
        // Robolectric's setup runs create, start, post-create, resume and visible, so the
        // fragments' views exist before any test reads them.
        return Robolectric.buildActivity(Main_ActivityinFragment.class, intent).setup();
    }

    private Main_ActivityinFragment startHub() {
        return buildHub().get();
    }

    /**
     * Casts the fragment to its refresh listener and calls onRefresh directly, as a swipe would.
     */
    private static void refresh(Main_ActivityinFragment hub, int container) {
        ((SwipeRefreshLayout.OnRefreshListener) hub.getSupportFragmentManager().findFragmentById(container)).onRefresh();
    }

    private static int rows(Main_ActivityinFragment hub, int container) {
        // Counts rows through the adapter the fragment has set on the recycler_view inside that
        // container.
        View view = hub.getSupportFragmentManager().findFragmentById(container).requireView();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter();
        return adapter.getItemCount();
    }

    @Test
    public void listFeedAndGridFillTheirRowsFromTheServedPage() throws Exception {
        // Each path is a fragment's id text followed by page number 1, and each row carries the
        // four keys that fragment reads.
        server.serve("/c/-131195341456851", page("list", 2, "-13166778785941", "-13183958655125", "-13158188851349", "-12956325388437"));
        server.serve("/c/-112211586008531", page("feed", 3, "-11023590105237", "-11109489451157", "-11118079385749", "-11070834745493"));
        server.serve("/c/-129176706827731", page("grid", 4, "-12647087743125", "-12664267612309", "-12775936762005", "-12728692121749"));
        Main_ActivityinFragment hub = startHub();
        // Polls until all three conditions hold. The list and feed must match exactly, but the
        // grid need only reach four rows.
        waitUntil(() -> rows(hub, R.id.container2) == 2 && rows(hub, R.id.container3) == 3
                && rows(hub, R.id.container4) >= 4);
    }

    @Test
    public void eachRowAsksForOnePageAtATimeAndStopsAfterAnEmptyPage() throws Exception {
        // Bases without a page number; "1" and "2" are appended below to form the first and second
        // pages.
        String[] bases = {"/c/-13119534145685", "/c/-11221158600853", "/c/-12917670682773"};
        int[] containers = {R.id.container2, R.id.container3, R.id.container4};
        server.serve(bases[0] + "1", page("list", 2, "-13166778785941", "-13183958655125", "-13158188851349", "-12956325388437"));
        server.serve(bases[1] + "1", page("feed", 2, "-11023590105237", "-11109489451157", "-11118079385749", "-11070834745493"));
        server.serve(bases[2] + "1", page("grid", 2, "-12647087743125", "-12664267612309", "-12775936762005", "-12728692121749"));
        for (String base : bases) {
            // Every row's second page is empty, which is the point where paging must stop.
            server.serve(base + "2", "[]");
        }
        Main_ActivityinFragment hub = startHub();
        for (int container : containers) {
            // Two refreshes back to back. The wait below needs exactly two rows, so appending page
            // one twice would fail it.
            refresh(hub, container);
            refresh(hub, container);
        }
        waitUntil(() -> rows(hub, containers[0]) == 2 && rows(hub, containers[1]) == 2 && rows(hub, containers[2]) == 2);
        for (int container : containers) {
            // One more refresh per row, which must request page two for the next wait to finish.
            refresh(hub, container);
        }
        waitUntil(() -> server.requested.contains(bases[0] + "2") && server.requested.contains(bases[1] + "2")
                && server.requested.contains(bases[2] + "2"));
        LocalServer.settle(200);
        // Page two has come back empty, so these refreshes must not ask for page three, as the
        // asserts below check.
        for (int container : containers) {
            refresh(hub, container);
        }
        LocalServer.settle(300);
        for (String base : bases) {
            // The base is the assertion message, so a failure names the row that asked for page
            // three.
            assertFalse(base, server.requested.contains(base + "3"));
        }
    }

    @Test
    public void answersArrivingAfterTheHubClosedReachNoRow() {
        // Each answer is held for a second, so the hub is gone before any arrives. The test has no
        // assertion and fails only if something throws during the wait.
        server.delayMillis = 1000;
        ActivityController<Main_ActivityinFragment> hub = buildHub();
        // Takes the hub down through pause, stop and destroy before the delayed answers return.
        hub.pause().stop().destroy();
        LocalServer.settle(2000);
    }

    @Test
    public void sliderShowsTheServedSlidesSkippingOneThatLacksAField() throws Exception {
        // The middle slide lacks "img", so only two slides should show, in the order first, third,
        // first.
        JSONArray slides = new JSONArray()
                .put(new JSONObject().put("title", "first").put("img", "i").put("link", "l").put("tag", "t"))
                .put(new JSONObject().put("title", "no image").put("link", "l").put("tag", "t"))
                .put(new JSONObject().put("title", "third").put("img", "i").put("link", "l").put("tag", "t"));
        server.serve("/c/slide.json", slides.toString());
        Main_ActivityinFragment hub = startHub();
        FragmentManager fragments = hub.getSupportFragmentManager();
        SliderView slider = fragments.findFragmentById(R.id.container).requireView().findViewById(R.id.imageSlider);
        // Polls until the slider has inflated a slide with its title view.
        waitUntil(() -> slider.findViewById(R.id.maintv) != null);
        assertEquals("first", ((TextView) slider.findViewById(R.id.maintv)).getText().toString());
        // As the asserts show, each three-second idle of the main looper moves the slider on by
        // one slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("third", ((TextView) slider.findViewById(R.id.maintv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Back at "first" after two moves, which shows the slider holds only the two complete
        // slides.
        assertEquals("first", ((TextView) slider.findViewById(R.id.maintv)).getText().toString());
    }
}
