/*
 * Opens the page given in the url extra in an in-app WebView; launch starts the screen with that
 * extra. A chrome client copies the page title into the title view and drives the progress bar,
 * and the back button calls onBackPressed.
 */
package com.fennodor.outdoorexp.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.nite.R;

/**
 * Shows one web page (the user agreement and privacy policy of the login screen) with the page's
 * title in the title bar.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Starts the screen from any context. The url is its only input.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_payment layout, which must provide title, progressBar, webView and
        // backButton.
        setContentView(R.layout.activity_payment);
        TextView title = findViewById(R.id.title);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webView);
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        // Links followed on the page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown below it, so a page loaded later through a followed link
                // brings the bar back.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
