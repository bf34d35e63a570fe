/*
 * Starts the app's launcher activity under Robolectric the way a home screen would, lets it run
 * for a while, and writes a PNG of its window. The activity is found through the package manager
 * by an ACTION_MAIN/CATEGORY_LAUNCHER query limited to the app's own package. It is then built
 * through Robolectric's full lifecycle, and the main looper is advanced in steps while background
 * threads get real time. Finally the decor view is drawn into a bitmap, and NATIVE graphics mode
 * makes that drawing produce real pixels.
 */
package com.melravo.ds;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not part of the test suite: starts the manifest's launcher activity
 * as the launcher would, runs the main looper for a few seconds and saves the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The package filter keeps the query to this app's own launcher entries; get(0) throws
        // IndexOutOfBoundsException when the manifest declares none.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        String name = launcher.activityInfo.name;
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        System.out.println("Starting " + name);
        // asSubclass throws ClassCastException when the launcher activity is not an
        // AppCompatActivity, before anything is built.
        Class<? extends AppCompatActivity> type = Class.forName(name).asSubclass(AppCompatActivity.class);
        AppCompatActivity activity;
        try {
            // setup() drives create, start, postCreate, resume and visible, so a crash in any of
            // them lands in the catch and is printed before being rethrown.
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (RuntimeException e) {
            System.out.println(name + " stopped: " + e);
            throw e;
        }
        // Each pass advances the looper clock by 100 ms and sleeps 20 ms of real time for network
        // or executor threads, so 30 passes give about 3 s of app time and 0.6 s of real time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers the decor view is 720 by 1280 pixels at the 2x
        // xhdpi density.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}
