/*
 * Checks the friend request screen under Robolectric: that it loads the requests page in desktop
 * mode, injects a script once the page finishes, turns the HTML handed back through its JavaScript
 * bridge into list rows, follows only https Facebook links, and builds its ad requests from the
 * kept consent kind.
 */
package com.talridex.friendsrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GetFriendsRequestsActivityTest {
    private static final String BOX = "<div class=\"ruUserBox\"><a href=\"%2$s\"><div><img src=\"%2$s.jpg\"></div></a>"
            + "<div class=\"fcg\"><div><a href=\"%2$s\" data-hovercard=\"/ajax/hovercard/user.php?ref=list&id=%3$s\">%1$s</a>"
            + "</div></div></div>";

    /**
     * setup runs the activity through resume, so its web view and ad requests exist when the tests
     * read its package-visible fields.
     */
    private GetFriendsRequestsActivity open() {
        return Robolectric.buildActivity(GetFriendsRequestsActivity.class).setup().get();
    }

    /** Calls the "HtmlHandler" interface as the page's script does. */
    private void handHtml(GetFriendsRequestsActivity activity, String body) throws Exception {
        // The shadow returns the object the activity registered with addJavascriptInterface; its
        // method is found by reflection and made accessible because the test cannot name the
        // bridge's class.
        Object bridge = shadowOf(activity.webView).getJavascriptInterface("HtmlHandler");
        Method handleHtml = bridge.getClass().getMethod("handleHtml", String.class);
        handleHtml.setAccessible(true);
        handleHtml.invoke(bridge, "<html><body>" + body + "</body></html>");
        // Runs whatever the call queued on the main looper, so the list is updated before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOneRowPerRequestBoxInDesktopMode() throws Exception {
        GetFriendsRequestsActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("https://www.facebook.com/friends/requests/?fcref=ff&outgoing=1", web.getLastLoadedUrl());
        assertEquals("Mozilla/5.0 (X11; Linux x86_64) Gecko/20100101 Firefox/4.0",
                activity.webView.getSettings().getUserAgentString());
        // Robolectric loads no page, so the finished callback is fired by hand; the activity
        // answers by loading a javascript: url that calls the bridge.
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.HtmlHandler.handleHtml("));

        handHtml(activity, String.format(BOX, "Ann Lee", "https://www.facebook.com/ann", "12345")
                + String.format(BOX, "Bo Ng", "https://www.facebook.com/bo", "678"));
        ListView list = activity.findViewById(R.id.mFriendRequestList);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("678", ((Map<?, ?>) rows.getItem(1)).get("HASHMAP_PROFILE_ID"));
        View row = rows.getView(1, null, list);
        assertEquals("Bo Ng", ((TextView) row.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("https://www.facebook.com/bo", ((TextView) row.findViewById(R.id.profile_url)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        // A page with no boxes replaces the earlier rows rather than adding to them, and the empty
        // view appears.
        handHtml(activity, "<p>none</p>");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());

        activity.onBackPressed(); // no interstitial loaded: leaves
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followsOnlyHttpsLinksOnFacebook() {
        GetFriendsRequestsActivity activity = open();
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Allowed urls: https, with facebook.com itself or a subdomain as host, matched regardless
        // of case; each is loaded in the same web view and true is returned.
        for (String url : new String[]{"https://www.facebook.com/a", "https://facebook.com/", "https://M.Facebook.com/b"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }
        // Plain http, a host that merely ends in facebook.com, another site and null are all
        // swallowed: true is returned but nothing loads, so the last loaded url stays the previous
        // allowed one.
        for (String url : new String[]{"http://www.facebook.com/", "https://notfacebook.com/", "https://example.com/", null}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            assertEquals("https://M.Facebook.com/b", shadowOf(webView).getLastLoadedUrl());
        }
    }

    /**
     * Reads the npa extra of the AdMob extras, or "none" when the request carries no such bundle,
     * as for personalized ads.
     */
    private static String npa(AdRequest request) {
        return request.getNetworkExtrasBundle(AdMobAdapter.class) == null ? "none"
                : request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void checkConsentMapsEachKeptKindToItsAds() {
        Context app = RuntimeEnvironment.getApplication();
        // With the consent store pointed at the app and nothing kept, the kind is UNKNOWN and no
        // banner request is built.
        com.b.a.a_2.a().a(app); // as StartActivity does
        assertNull(open().bannerAdRequest); // UNKNOWN

        // Each pair is a kept kind and the npa value its requests should carry; null means no
        // requests at all. For example NON_PERSONAL_CONSENT_ONLY gives "1" on both the banner and
        // the interstitial request.
        String[][] cases = {{"PERSONAL_CONSENT", "none"}, {"NON_PERSONAL_CONSENT_ONLY", "1"},
                {"AUTOMATIC_PERSONAL_CONSENT", "none"}, {"NO_CONSENT", null}};
        for (String[] kindAndNpa : cases) {
            // commit writes synchronously, so the activity opened next reads this kind.
            app.getSharedPreferences("com.b.a.consent", Context.MODE_PRIVATE).edit()
                    .putString("state", kindAndNpa[0]).commit();
            GetFriendsRequestsActivity activity = open();
            if (kindAndNpa[1] == null) {
                assertNull(activity.bannerAdRequest);
                assertNull(activity.interstitialAdRequest);
            } else {
                assertEquals(kindAndNpa[1], npa(activity.bannerAdRequest));
                assertEquals(kindAndNpa[1], npa(activity.interstitialAdRequest));
            }
        }
    }
}
