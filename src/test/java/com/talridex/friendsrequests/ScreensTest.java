/*
 * Drives the login, privacy policy and help screens under Robolectric: the login web view's start
 * page, progress and link handling, the policy page's asset and error toast, and the help text.
 */
package com.talridex.friendsrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void loginLoadsMobileSiteAndFollowsItsProgress() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView web = login.findViewById(R.id.webView2);
        assertEquals("https://m.facebook.com", shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // At 40 percent the title shows Loading... and the bar follows; at 100 the app's name
        // comes back.
        chrome.onProgressChanged(web, 40);
        assertEquals("Loading...", login.getTitle().toString());
        assertEquals(40, ((ProgressBar) login.findViewById(R.id.mprogress)).getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals("Friends Requests", login.getTitle().toString());
        // Login follows any url, even off Facebook, loading it in its own web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/x"));
        assertEquals("https://example.com/x", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyPolicyShowsItsAssetAndToastsLoadErrors() throws Exception {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The policy's web view is the content view itself, so it is the first child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/Privacy_Policy_FriendsRequests.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = policy.getAssets().open("Privacy_Policy_FriendsRequests.html")) {
            // The \A delimiter makes the scanner return the whole asset as one token.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Privacy Policy"));
        }
        // The four-argument callback; its description is the text the toast must show.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "file:///x");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsItsText() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), text.getText().toString());
    }
}
