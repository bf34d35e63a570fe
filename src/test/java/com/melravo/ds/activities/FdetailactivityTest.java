/*
 * Tests Fdetailactivity with no network, since everything it shows comes from its intent extras.
 * One test checks the labels, the description rules and the download button visibility for a plain
 * and a marked description and link. It also checks which screen the watch button starts:
 * JavViewerActivity for a plain link and playerActivity for the marked one. The other test calls
 * onRequestPermissionsResult directly and reads the toast it leaves.
 */
package com.melravo.ds.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.melravo.ds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FdetailactivityTest {
    /**
     * Each call builds a new activity through the full lifecycle, so one test can compare several
     * screens.
     */
    private static Fdetailactivity start(String description, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Fdetailactivity.class)
                .putExtra("-2077173227669", "title").putExtra("-2085763162261", description)
                .putExtra("-2171662508181", link).putExtra("-2120122900629", "source");
        return Robolectric.buildActivity(Fdetailactivity.class, intent).setup().get();
    }

    private static String text(Fdetailactivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void descriptionRulesAndWatchPicksThePlayerByTheLink() {
        // A plain description is shown as is, and the download button stays visible.
        Fdetailactivity plain = start("about it", "http://host/other");
        assertEquals("title", text(plain, R.id.text_title));
        assertEquals("about it", text(plain, R.id.des));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.download).getVisibility());
        plain.findViewById(R.id.watch).performClick();
        Intent viewer = shadowOf(plain).getNextStartedActivity();
        assertEquals(JavViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The link and the source extra are passed on unchanged under the viewer's own keys.
        assertEquals("http://host/other", viewer.getStringExtra("-4774412689557"));
        assertEquals("source", viewer.getStringExtra("-5122305040533"));

        // Both the description and the link differ from the plain case here. Together they hide
        // the download button, replace the whole description with a fixed text, and switch the
        // watch target to playerActivity.
        Fdetailactivity marked = start("x -2038518522005 y", "http://host/-4804477460629.mp4");
        assertEquals(View.INVISIBLE, marked.findViewById(R.id.download).getVisibility());
        assertEquals("-2034223554709", text(marked, R.id.des));
        marked.findViewById(R.id.watch).performClick();
        Intent player = shadowOf(marked).getNextStartedActivity();
        assertEquals(playerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://host/-4804477460629.mp4", player.getStringExtra("-4752937853077"));

        // A null description also shows a fixed text, a different one from the marked case.
        assertEquals("-2158777606293", text(start(null, "l"), R.id.des));
    }

    @Test
    public void thePermissionAnswerIsToasted() {
        Fdetailactivity screen = start("d", "l");
        // Request code 101 with a granted result gives one toast, and an empty results array gives
        // the other, so an empty array counts as not granted.
        screen.onRequestPermissionsResult(101, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("-530985001109", ShadowToast.getTextOfLatestToast());
        screen.onRequestPermissionsResult(101, new String[]{"p"}, new int[0]);
        assertEquals("-303351734421", ShadowToast.getTextOfLatestToast());
    }
}
