/*
 * Robolectric tests that open each player screen with string extras and inspect the view it puts
 * on screen. content builds the Intent, drives the activity through setup() and returns the first
 * child of the content frame. The video tests check the URI the VideoView was given and that
 * playback began. The viewer test checks the URL the WebView loaded and the Referer header sent
 * with it.
 */
package com.melravo.ds.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * Extras alternate key and value, so ("k", "v") puts one extra; an odd count throws
     * ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private static <T extends Activity> Object content(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs create, start and resume, so the view made in onCreate exists; child 0 of
        // android.R.id.content is the root view handed to setContentView.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void playersPlayTheUrlTheirCallerHandsThem() {
        VideoView player = (VideoView) content(playerActivity.class, "-4752937853077", "http://host/a.mp4");
        assertEquals("http://host/a.mp4", shadowOf(player).getVideoURIString());
        // The shadow records START only after start() is called, so this proves playback began,
        // not just that a URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        VideoView asone = (VideoView) content(AsonePlayerActivity.class, "-5526031966357", "http://host/b.mp4");
        assertEquals("http://host/b.mp4", shadowOf(asone).getVideoURIString());
    }

    @Test
    public void viewerLoadsTheLinkWithTheSourceAsReferer() {
        WebView page = (WebView) content(JavViewerActivity.class,
                "-4774412689557", "http://host/watch", "-5122305040533", "http://host/source");
        assertEquals("http://host/watch", shadowOf(page).getLastLoadedUrl());
        // These are the headers passed to loadUrl(url, headers); if no Referer was sent, get
        // returns null and the assert fails.
        assertEquals("http://host/source", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));
    }
}
