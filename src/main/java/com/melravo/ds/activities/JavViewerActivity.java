package com.melravo.ds.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import app.strings.EncodedStrings;

/**
 * Shows the link the detail screen hands it in a WebView, giving the page the source URL, also
 * handed over, as its Referer.
 */
public class JavViewerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", getIntent().getStringExtra(EncodedStrings.decodeString(-5122305040533L)));
        webView.loadUrl(getIntent().getStringExtra(EncodedStrings.decodeString(-4774412689557L)), headers);
    }
}
