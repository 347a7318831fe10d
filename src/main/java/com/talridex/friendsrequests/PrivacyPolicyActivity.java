/*
 * Shows the privacy policy HTML bundled in the app assets in a full-screen WebView created in
 * code, and shows a short toast with the error description if loading fails.
 */
package com.talridex.friendsrequests;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private WebView webView;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl("file:///android_asset/Privacy_Policy_FriendsRequests.html");
        // The WebView itself becomes the content view, so no layout file is inflated.
        setContentView(webView);
    }
}
