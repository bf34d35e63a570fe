package com.melravo.ds.activities;

import app.strings.EncodedStrings;

/**
 * Plays the video whose URL AsoneDetailActivity hands it.
 */
public class AsonePlayerActivity extends playerActivity {
    @Override
    protected String urlKey() {
        return EncodedStrings.decodeString(-5526031966357L);
    }
}
