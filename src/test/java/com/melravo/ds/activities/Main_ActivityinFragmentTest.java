/*
 * Tests Main_ActivityinFragment, a hub that hosts four fragments, a banner and a loading dialog,
 * and fetches a text from its category URL to show in a second dialog. The first test checks the
 * fragments, the banner view and the ad error toast. It then checks the dialog holding the served
 * text, and that each of the three see-more buttons starts its list screen with the category URL
 * and both ad values. A second test recreates the hub and counts the fragments in containers. The
 * last test checks that the exit dialog's negative button finishes the hub.
 */
package com.melravo.ds.activities;

import static com.melravo.ds.LocalServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.facebook.ads.AdView;
import com.melravo.ds.LocalServer;
import com.melravo.ds.R;

import app.gallery.ItemFeedFragment;
import app.gallery.ItemGridFragment;
import app.gallery.ItemListFragment;
import app.gallery.SliderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main_ActivityinFragmentTest {
    /**
     * A fresh server per test instance, closed after each test.
     */
    private final LocalServer server = new LocalServer();

    public Main_ActivityinFragmentTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /** Starts the hub with the values it reads, as fActivity would hand them. */
    private static Main_ActivityinFragment startHub(String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_ActivityinFragment.class)
                .putExtra("-4039973281941", categoryId).putExtra("-4031383347349", "banner")
                .putExtra("-3662016159893", "interstitial");
        return Robolectric.buildActivity(Main_ActivityinFragment.class, intent).setup().get();
    }

    @Test
    public void hubShowsFragmentsBannerLoaderTextAndOpensTheThreeLists() {
        // The served text is what the second dialog must show; the path is built from the category
        // URL.
        server.serve("/c/-3997023608981", "served text");
        Main_ActivityinFragment hub = startHub(server.url("/c/"));
        FragmentManager fragments = hub.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.container) instanceof SliderFragment);
        assertTrue(fragments.findFragmentById(R.id.container2) instanceof ItemListFragment);
        assertTrue(fragments.findFragmentById(R.id.container3) instanceof ItemFeedFragment);
        assertTrue(fragments.findFragmentById(R.id.container4) instanceof ItemGridFragment);
        // The banner is added in code as the first child of the adView RelativeLayout.
        assertTrue(((RelativeLayout) hub.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        // The loading dialog closes once the ad request has ended.
        waitUntil(() -> !hub.loadingDialog.isShowing());
        // The toast joins a fixed prefix with the ad error message from the ad library.
        assertTrue(ShadowToast.showedToast("-16838975824021No fill: no ad was served"));
        // The latest dialog is the loading dialog until the text arrives, so the wait requires a
        // different, non-null dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != hub.loadingDialog
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog loaded = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("served text", shadowOf(loaded).getMessage().toString());

        // Each row holds a button id name, the expected activity, and the target's extra keys for
        // the category URL, the banner value and the interstitial value.
        String[][] buttons = {
                {"seemorebtn", MainActivity.class.getName(), "-14592707928213", "-14687197208725", "-14678607274133"},
                {"seemorebtn2", JavActivity.class.getName(), "-16899105366165", "-16890515431573", "-16847565758613"},
                {"seemorebtn3", AsoneCategoryActivity.class.getName(), "-13587685580949", "-13579095646357", "-13604865450133"}};
        for (String[] button : buttons) {
            // Ids are looked up by name at runtime so that the table can hold plain strings.
            hub.findViewById(hub.getResources().getIdentifier(button[0], "id", hub.getPackageName())).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(button[1], next.getComponent().getClassName());
            assertEquals(server.url("/c/"), next.getStringExtra(button[2]));
            assertEquals("banner", next.getStringExtra(button[3]));
            assertEquals("interstitial", next.getStringExtra(button[4]));
        }
    }

    @Test
    public void aRecreatedHubKeepsOneFragmentPerContainer() {
        // Only the category URL is given, since this test checks fragment counts and not the ad
        // values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_ActivityinFragment.class)
                .putExtra("-4039973281941", server.url("/c/"));
        Main_ActivityinFragment hub = Robolectric.buildActivity(Main_ActivityinFragment.class, intent).setup().recreate().get();
        // A recreated hub still has exactly 4 fragments with a container id, so restored fragments
        // are not added a second time; fragments with id 0 are not in a container.
        assertEquals(4, hub.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() != 0).count());
    }

    @Test
    public void backOpensTheExitDialog() {
        Main_ActivityinFragment hub = startHub(server.url("/c/"));
        hub.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("-4194592104597", shadowOf(exit).getTitle().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The finish after the negative button is posted, so the looper is idled before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
        assertFalse(exit.isShowing());
    }
}
