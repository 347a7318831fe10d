/*
 * Shows the site's mobile page in the layout's WebView so the user can sign in, with a progress
 * bar and title that follow loading. WebView cookies are kept app-wide by CookieManager, so a
 * session made here is available to the scraping WebView in GetFriendsRequestsActivity. Unlike
 * that screen, every link loads in place without a host check, and no custom user agent is
 * applied.
 */
package com.talridex.friendsrequests;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class LoginActivity extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;
    private String loginUrl = "https://m.facebook.com";
    private final String facebookUrl = "https://www.facebook.com";
    String userAgent = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // This WebView comes from the layout and is visible, unlike the one built in code for
        // scraping.
        webView = (WebView) findViewById(R.id.webView2);

        progressBar = (ProgressBar) findViewById(R.id.mprogress);
        progressBar.setMax(100);
        // Starts at 1 of 100 so the bar shows a sliver before loading reports progress.
        progressBar.setProgress(1);

        //Setting Up WebView

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        //Added for zooming
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(true);  //show zoom
        webView.getSettings().setPluginState(WebSettings.PluginState.ON); //add feature for supporting flash

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The title reads Loading... on each step and returns to the app name at 100.
                setTitle("Loading...");
                progressBar.setProgress(progress);
                if (progress == 100) {
                    setTitle(R.string.app_name);
                }
            }
        });

        webView.setWebViewClient(new LoginWebViewClient());
        webView.loadUrl(loginUrl);
    }

    /**
     * Only logs page start and finish and scrapes nothing.
     */
    private class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            Log.e("FriendReq---", "Page Started");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("FriendReq---", "Page Finished");
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true after loadUrl keeps every link, on any host, inside this WebView
            // rather than in an outside browser.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pre-API 24 overload with the same behaviour.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

    }
}
