/*
 * Tests AsoneDetailActivity, which shows the text from its intent and, on the watch button,
 * fetches a JSON link from the server before starting AsonePlayerActivity. Every start first
 * consumes the permission request the screen launches, so later getNextStartedActivity calls see
 * only what the buttons start. One test serves a link and checks the player intent. The other
 * requests an unserved path, gets a 500 and checks the toast. Both check that progressDialog is
 * closed afterwards.
 */
package com.melravo.ds.activities;

import static com.melravo.ds.LocalServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.melravo.ds.LocalServer;
import com.melravo.ds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsoneDetailActivityTest {
    /**
     * A fresh server per test instance, closed after each test.
     */
    private final LocalServer server = new LocalServer();

    public AsoneDetailActivityTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * The part name ends the requested path, so "part" reaches the served body and "missing" gets
     * a 500.
     */
    private AsoneDetailActivity start(String partName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsoneDetailActivity.class)
                .putExtra("-1037791142037", server.url("/d/")).putExtra("-883172319381", partName)
                .putExtra("-1063560945813", "title").putExtra("-865992450197", "about");
        AsoneDetailActivity screen = Robolectric.buildActivity(AsoneDetailActivity.class, intent).setup().get();
        // The first start is the storage permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        return screen;
    }

    @Test
    public void watchFetchesTheLinkAndOpensThePlayer() {
        // The JSON body carries the video URL that must come back as the player's extra.
        server.serve("/d/-853107548309part", "{\"-5508852097173\":\"http://host/v.mp4\"}");
        AsoneDetailActivity screen = start("part");
        assertEquals("about", ((TextView) screen.findViewById(R.id.des)).getText().toString());
        screen.findViewById(R.id.watch).performClick();
        Intent[] player = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because
        // getNextStartedActivity removes the intent from Robolectric's queue and a second call
        // would return null.
        waitUntil(() -> (player[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(AsonePlayerActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals("http://host/v.mp4", player[0].getStringExtra("-5526031966357"));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void aServerErrorToastsAndClosesTheDialog() {
        // No body is served for this part name, so the fetch gets LocalServer's 500 with an empty
        // body.
        AsoneDetailActivity screen = start("missing");
        screen.findViewById(R.id.watch).performClick();
        waitUntil(() -> "-7046450389141".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.progressDialog.isShowing());
    }
}
