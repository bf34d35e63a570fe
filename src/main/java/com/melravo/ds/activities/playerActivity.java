package com.melravo.ds.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.EncodedStrings;

/**
 * Plays the video whose URL the detail screen hands it, with playback controls.
 */
public class playerActivity extends AppCompatActivity {
    /**
     * The key under which the caller writes the URL.
     */
    protected String urlKey() {
        return EncodedStrings.decodeString(-4752937853077L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(urlKey())));
        videoView.start();
    }
}
