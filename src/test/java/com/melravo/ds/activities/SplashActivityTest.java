/*
 * Robolectric tests of SplashActivity's country lookup, answered by a LocalServer whose address
 * reaches the screen through the countrylookup.url system property. Each test decides what /geo
 * returns, builds the activity, then polls with waitUntil rather than asserting at once. A
 * non-Myanmar country leads to fActivity. Myanmar with no active network shows a "Network Fail"
 * dialog whose OK button finishes the screen. A lookup with no answer leads to neither.
 */
package com.melravo.ds.activities;

import static com.melravo.ds.LocalServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.melravo.ds.LocalServer;
import com.melravo.ds.factivity.fActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final LocalServer server = new LocalServer();

    /**
     * JUnit makes a new instance, and so a new server, for each test, and the property is set
     * before any test builds SplashActivity.
     */
    public SplashActivityTest() throws Exception {
        System.setProperty("countrylookup.url", server.url("/geo"));
    }

    @After
    public void stop() {
        server.close();
        // Clearing the property keeps this server's address from leaking into later tests in the
        // same JVM.
        System.clearProperty("countrylookup.url");
    }

    @Test
    public void anotherCountryOpensTheListAfterTheTimer() {
        server.serve("/geo", "{\"country\":\"Germany\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it found, since captured locals
        // must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept here rather than
        // fetched again.
        waitUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(fActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void myanmarOfflineShowsNetworkFailAndOkFinishes() {
        server.serve("/geo", "{\"country\":\"Myanmar\"}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectivityManager reports the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Fail", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish may happen after the click returns, so this polls instead of asserting once.
        waitUntil(splash::isFinishing);
    }

    @Test
    public void aFailedLookupLeavesTheSplashWaiting() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for the request proves the lookup really ran before the test checks that nothing
        // followed it.
        waitUntil(() -> server.requested.contains("/geo"));
        // 300,000,000 ns is 0.3 s, which gives the unanswered lookup time to be handled.
        LockSupport.parkNanos(300_000_000L);
        // idleFor runs tasks posted to the main looper within the next 4 s of its clock, so a
        // timer shorter than that would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
