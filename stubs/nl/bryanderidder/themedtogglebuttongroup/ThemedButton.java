// Stand-in for the themed toggle button library, which no registry here serves: a button that
// shows its text.
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ThemedButton extends Button {
    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
