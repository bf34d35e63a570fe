package app.gallery;

import static com.melravo.ds.LocalServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    private final LocalServer server = new LocalServer();

    public FragmentsTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /** A page of rows, each with the four fields a fragment reads under the given keys. */
    private static String page(String prefix, int rows, String... keys) throws Exception {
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

    private Main_ActivityinFragment startHub() {
        String base = server.url("/c/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_ActivityinFragment.class)
                .putExtra("m", base).putExtra("-12732987089045", base)
                .putExtra("-11212568666261", base).putExtra("-12900490813589", base);
        return Robolectric.buildActivity(Main_ActivityinFragment.class, intent).setup().get();
    }

    private static int rows(Main_ActivityinFragment hub, int container) {
        View view = hub.getSupportFragmentManager().findFragmentById(container).requireView();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter();
        return adapter.getItemCount();
    }

    @Test
    public void listFeedAndGridFillTheirRowsFromTheServedPage() throws Exception {
        server.serve("/c/-131195341456851", page("list", 2, "-13166778785941", "-13183958655125", "-13158188851349", "-12956325388437"));
        server.serve("/c/-112211586008531", page("feed", 3, "-11023590105237", "-11109489451157", "-11118079385749", "-11070834745493"));
        server.serve("/c/-129176706827731", page("grid", 4, "-12647087743125", "-12664267612309", "-12775936762005", "-12728692121749"));
        Main_ActivityinFragment hub = startHub();
        waitUntil(() -> rows(hub, R.id.container2) == 2 && rows(hub, R.id.container3) == 3
                && rows(hub, R.id.container4) >= 4);
    }

    @Test
    public void sliderShowsTheServedSlidesSkippingOneThatLacksAField() throws Exception {
        JSONArray slides = new JSONArray()
                .put(new JSONObject().put("title", "first").put("img", "i").put("link", "l").put("tag", "t"))
                .put(new JSONObject().put("title", "no image").put("link", "l").put("tag", "t"))
                .put(new JSONObject().put("title", "third").put("img", "i").put("link", "l").put("tag", "t"));
        server.serve("/c/slide.json", slides.toString());
        Main_ActivityinFragment hub = startHub();
        FragmentManager fragments = hub.getSupportFragmentManager();
        SliderView slider = fragments.findFragmentById(R.id.container).requireView().findViewById(R.id.imageSlider);
        waitUntil(() -> slider.findViewById(R.id.maintv) != null);
        assertEquals("first", ((TextView) slider.findViewById(R.id.maintv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("third", ((TextView) slider.findViewById(R.id.maintv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("first", ((TextView) slider.findViewById(R.id.maintv)).getText().toString());
    }
}
