/*
 * Shows a screen that receives five string extras, lets the user switch two labels with two theme
 * buttons, and forwards the five extras unchanged to fActivity through a third button. The back
 * key and the back image both open one exit dialog instead of closing the screen. The extras are
 * read once in onCreate and kept in fields, so that the click listener, which runs later, can copy
 * them.
 */
package com.melravo.ds.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melravo.ds.R;
import com.melravo.ds.factivity.fActivity;

import nl.bryanderidder.themedtogglebuttongroup.ThemedButton;

import static app.strings.EncodedStrings.decodeString;

public class LetWatchActivity extends AppCompatActivity {
    ThemedButton firstButton, secondButton;
    ImageView backImage, rateImage;
    TextView mainText, viewText;
    /**
     * Filled from the launching intent in onCreate. An absent key leaves its field null, and that
     * null is forwarded as it is.
     */
    String extraFirst, extraSecond, extraThird, extraFourth, extraFifth;
    Button thirdButton;

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; the dialog's buttons decide what happens.
        showExitDialog();
    }

    public void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A new dialog is built on every call. With setCancelable(false), the back key and taps
        // outside do not dismiss it, so one of its three buttons must be pressed.
        builder.setMessage(decodeString(-2781547864213L))
                .setTitle(decodeString(-3284059037845L))
                .setCancelable(false)
                .setPositiveButton(decodeString(-3052130803861L),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Opens whatever handles the decoded action and data URI.
                                // startActivity throws ActivityNotFoundException if no installed
                                // app handles them.
                                Intent intent = new Intent(decodeString(-8012818030741L));
                                intent.setData(Uri.parse(decodeString(-8060062670997L)));
                                startActivity(intent);

                            }
                        })
                .setNegativeButton(decodeString(-3159504986261L),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // finishAffinity closes this activity and every activity below it
                                // in the task that shares its affinity, so the screens that led
                                // here close too.
                                finishAffinity();
                            }
                        }).setNeutralButton(decodeString(-3107965378709L),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and leaves the screen as it was.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letwatch_layout);
        Toast.makeText(getApplicationContext(), decodeString(-2893217013909L), Toast.LENGTH_SHORT).show();
        // Fields are not read in name order: extraSecond is read first. Each field is forwarded
        // later under its own key, so a rename must keep each key paired with its field.
        extraSecond = getIntent().getStringExtra(decodeString(-2790137798805L));
        extraFirst = getIntent().getStringExtra(decodeString(-2815907602581L));
        extraThird = getIntent().getStringExtra(decodeString(-2807317667989L));
        extraFourth = getIntent().getStringExtra(decodeString(-2764367995029L));
        extraFifth = getIntent().getStringExtra(decodeString(-2755778060437L));
        // The field names do not follow the ids: firstButton is btn2 and secondButton is btn1.
        firstButton = findViewById(R.id.btn2);
        secondButton = findViewById(R.id.btn1);
        thirdButton = findViewById(R.id.btn3);
        backImage = findViewById(R.id.backimg);
        rateImage = findViewById(R.id.rateimg);
        mainText = findViewById(R.id.maintext);
        viewText = findViewById(R.id.tvView);

        firstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only labels and a toast change. The extras the third button forwards are the
                // same whichever theme button was pressed last.
                thirdButton.setText(decodeString(-16001457201301L));
                viewText.setText(decodeString(-16022932037781L));
                Toast.makeText(getApplicationContext(), decodeString(-1321258983573L), Toast.LENGTH_SHORT).show();

            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                thirdButton.setText(decodeString(-15271312760981L));
                viewText.setText(decodeString(-15378686943381L));
                Toast.makeText(getApplicationContext(), decodeString(-13304217739413L), Toast.LENGTH_SHORT).show();

            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showExitDialog();

            }
        });

        rateImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Follows the same pattern as the dialog's positive button, with its own decoded
                // action and URI, and it can throw in the same way.
                Intent intent = new Intent(decodeString(-11328532783253L));
                intent.setData(Uri.parse(decodeString(-11719374807189L)));
                startActivity(intent);
            }
        });


        thirdButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies the five fields read in onCreate into a new intent for fActivity. This
                // screen stays on the stack beneath it.
                Intent intent = new Intent(LetWatchActivity.this, fActivity.class);
                intent.putExtra(decodeString(-16830385889429L), extraFirst);
                intent.putExtra(decodeString(-16821795954837L), extraSecond);
                intent.putExtra(decodeString(-16778846281877L), extraThird);
                intent.putExtra(decodeString(-16770256347285L), extraFourth);
                intent.putExtra(decodeString(-16796026151061L), extraFifth);
                startActivity(intent);

            }
        });

    }

}
