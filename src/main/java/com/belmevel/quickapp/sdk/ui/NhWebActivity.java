package com.belmevel.quickapp.sdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevel.quickapp.sdk.R;

import app.drama.video.PayWebViewClient;

/**
 * In-app web page for payments and agreements: loads the "url" extra.
 */
public class NhWebActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nh_web);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pay-app links go to external apps and the finish URL closes this page.
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
