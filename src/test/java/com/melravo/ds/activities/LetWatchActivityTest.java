/*
 * Tests LetWatchActivity, a screen that takes five string extras and forwards them. Two toggle
 * buttons each set the third button's label and the text view. The third button then starts
 * fActivity with the five values under new keys. Back and the back image both open an exit dialog,
 * in which the neutral button only dismisses and the negative button finishes the activity.
 */
package com.melravo.ds.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.melravo.ds.R;
import com.melravo.ds.factivity.fActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LetWatchActivityTest {
    private LetWatchActivity start() {
        // Five distinct values, so each one can be traced to its renamed key in the fActivity
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetWatchActivity.class)
                .putExtra("-2815907602581", "first").putExtra("-2790137798805", "second")
                .putExtra("-2807317667989", "third").putExtra("-2764367995029", "fourth")
                .putExtra("-2755778060437", "fifth");
        return Robolectric.buildActivity(LetWatchActivity.class, intent).setup().get();
    }

    @Test
    public void togglesChangeTheLabelAndTheThirdButtonHandsTheFiveValuesOn() {
        LetWatchActivity screen = start();
        Button third = screen.findViewById(R.id.btn3);
        TextView text = screen.findViewById(R.id.tvView);
        // btn2 and btn1 each set both labels, and each pair is checked right after its click, so
        // the last click decides what is shown.
        screen.findViewById(R.id.btn2).performClick();
        assertEquals("-16001457201301", third.getText().toString());
        assertEquals("-16022932037781", text.getText().toString());
        screen.findViewById(R.id.btn1).performClick();
        assertEquals("-15271312760981", third.getText().toString());
        assertEquals("-15378686943381", text.getText().toString());

        // The third button's start does not depend on which toggle was pressed last; here btn1
        // was.
        third.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(fActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("-16830385889429"));
        assertEquals("second", next.getStringExtra("-16821795954837"));
        assertEquals("third", next.getStringExtra("-16778846281877"));
        assertEquals("fourth", next.getStringExtra("-16770256347285"));
        assertEquals("fifth", next.getStringExtra("-16796026151061"));
    }

    @Test
    public void backOpensTheExitDialogWhoseNegativeButtonFinishes() {
        LetWatchActivity screen = start();
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The neutral button closes the dialog but leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Dialog dismissal is posted to the main looper, so the looper is idled before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing() && !screen.isFinishing());
        // The back image opens a new exit dialog, so the latest dialog is fetched again instead of
        // reusing the closed one.
        screen.findViewById(R.id.backimg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling again lets the negative button's finish take effect before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
