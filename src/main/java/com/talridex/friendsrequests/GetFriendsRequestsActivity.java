/*
 * Loads the site's outgoing friend-request page in an off-screen WebView, sends each finished
 * page's HTML through a JavaScript bridge, parses it with Jsoup into one map per request, and
 * shows the maps in a ListView through FriendRequestsAdapter. onCreate first sets up the banner
 * and interstitial views, runs checkConsent to request ads, configures the WebView for a desktop
 * layout, and then loads the page. HtmlScrapeClient triggers the HTML dump after every page finish
 * and lets only links that pass isFacebookUrl load. HtmlParserBridge then replaces the adapter on
 * the UI thread. The ad requests and the shown flag are fields shared between loadAds and
 * onBackPressed.
 */
package com.talridex.friendsrequests;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GetFriendsRequestsActivity extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;
    InterstitialAd interstitialAd;
    AdRequest bannerAdRequest;
    LinearLayout adsContainer;
    AdRequest interstitialAdRequest;
    private AdView adView;
    /**
     * Set once onBackPressed has shown the interstitial, so each activity instance shows it at
     * most once.
     */
    private boolean interstitialShown = false;
    /**
     * Loaded once at the end of onCreate; later pages come only from links that pass
     * isFacebookUrl.
     */
    private String friendRequestsUrl = "https://www.facebook.com/friends/requests/?fcref=ff&outgoing=1";
    /**
     * Only its host is used: isFacebookUrl removes everything up to the first dot to get the
     * domain that allowed hosts must equal or end with.
     */
    private final String facebookUrl = "https://www.facebook.com";
    /**
     * Set on the WebView in onCreate, after which setDesktopMode rewrites its first parenthesized
     * part.
     */
    String userAgent = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
    ListView friendRequestList;
    FriendRequestsAdapter adapter;
    /**
     * When appAllowed is true, the banner unit id is AppVerifier.decode of this string.
     */
    String encryptedAdUnitId = "38634:32:81:;:3838827535396/dwr/rrc/ce";
    String encryptedAltId = "578;25;5561:;:3838827535396/dwr/rrc/ce";
    /**
     * Starts true and is overwritten in onCreate by AppVerifier.isVerified before any ad code
     * reads it.
     */
    Boolean appAllowed = true;

    /**
     * Builds the banner and interstitial requests for the flag from checkConsent (0 no consent, 1
     * non-personalized, 2 personalized) and loads both ads. adView and interstitialAd must already
     * exist, which is why onCreate creates both before it calls checkConsent.
     */
    private void loadAds(int consentFlag) {

        //No Consent
        if (consentFlag == 0) {
            // With no consent nothing is requested, but an app that failed verification is still
            // closed.
            if (!appAllowed) {
                this.finish(); //If the app is not allowed, exist.
            }
            return;
        }

        //Consent to non-personalized ads select or NO_PERSONALIZED_CONSENT selected
        if (consentFlag == 1) {
            Bundle extras = new Bundle();
            // npa=1 in the AdMob extras asks for non-personalized ads, and the same bundle goes on
            // both requests.
            extras.putString("npa", "1");

            //Create a banner ads request
            bannerAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            //Create a interstitial ads request
            interstitialAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        //Consent to Personalized ads select
        if (consentFlag == 2) {

            //Create a normal banner ads request
            bannerAdRequest = new AdRequest.Builder()
                    .build();

            //Create a normal interstitial ads request.
            interstitialAdRequest = new AdRequest.Builder()
                    .build();

        }

        // The banner and interstitial loads are each gated on appAllowed separately, and each
        // false branch calls finish.
        if (appAllowed) {
            adView.loadAd(bannerAdRequest);
        } else {
            this.finish(); //If the app is not allowed, exist.
        }

        if (appAllowed) {
            interstitialAd.loadAd(interstitialAdRequest);
        } else {
            this.finish(); //If the app is not allowed, exist.
        }

    }

    /**
     * Maps the stored consent status to a loadAds flag: PERSONAL_CONSENT gives 2,
     * NON_PERSONAL_CONSENT_ONLY gives 1 and NO_CONSENT gives 0. AUTOMATIC_PERSONAL_CONSENT picks 2
     * or 1 depending on a nested a() check.
     */
    private void checkConsent() {
        com.b.a.c consentStatus = com.b.a.a_2.a().c();
        switch (consentStatus.a()) {
            case PERSONAL_CONSENT:
                //Show ads with personalized consent.
                loadAds(2);
                break;
            case NON_PERSONAL_CONSENT_ONLY:
                // Show ads with non-personalized consent.
                loadAds(1);
                break;
            case NO_CONSENT:
                //Disallow ads
                loadAds(0);
                break;
            case AUTOMATIC_PERSONAL_CONSENT:
                if (consentStatus.a().a()) {
                    //Show ads with personalized consent.
                    loadAds(2);
                } else {
                    // Show ads with non-personalized consent.
                    loadAds(1);
                }
                break;
            // UNKNOWN calls nothing, so neither ad is requested.
            case UNKNOWN:
                break;
        }
    }

    //Desktop mode detect elements in page which is only there in desktop mode
    public void setDesktopMode(WebView webView, boolean enabled) {
        // When enabled, swaps the first parenthesized platform part of the current user agent for
        // a desktop Linux one and turns on wide viewport and overview mode. When disabled, passing
        // null restores the WebView's default agent. Either way the page then reloads. The method
        // starts from the current agent, so a failed rewrite leaves the agent unchanged.
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enabled) {
            try {
                //Get user agent current.
                String modelStartString =
                        "(";
                String userAgent = webView.getSettings().getUserAgentString();
                String usAgI = webView.getSettings().getUserAgentString().substring(userAgent.indexOf(modelStartString
                ), userAgent.indexOf(")") + 1);
                newUserAgent = webView.getSettings().getUserAgentString().replace(usAgI, "(X11; Linux x86_64)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            newUserAgent = null;
        }
        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        // Reloads so that a page already shown is fetched again with the new agent and viewport
        // settings.
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the interstitial when the a() check passes; the flag then
        // lets later presses leave normally.
        if (!interstitialShown && interstitialAd.a()) {
            interstitialAd.b();
            interstitialShown = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Exposed to page JavaScript as HtmlHandler in onCreate, and the script injected by
     * HtmlScrapeClient must use that same name.
     */
    private class HtmlParserBridge {
        /**
         * Rebuilt on every call, and each parse's list goes to its own new adapter, so a list
         * already shown is not changed by a later parse.
         */
        ArrayList<HashMap<String, String>> friendRequests;

        @JavascriptInterface
        public void handleHtml(String html) {
            friendRequests = new ArrayList<>();
            // A page without any of these boxes yields an empty list, and the list view then shows
            // its empty view.
            Elements friendBoxes = Jsoup.parse(html).select(".ruUserBox"); //box for each friend's info.
            for (int i = 0; i < friendBoxes.size(); i++) {

                //for each friend init hashmap
                HashMap<String, String> friendInfo = new HashMap<>();

                Element friendBox = friendBoxes.get(i);
                String id = friendBox.select("div.fcg div a").first().attr("data-hovercard"); //Get FB ID
                // Keeps the text after the last '=', so a hovercard value ending in ?id=12345
                // gives 12345. With no '=', the index is -1, plus one gives 0, and the whole value
                // is kept.
                String fID = id.substring(id.lastIndexOf("=") + 1);//FB ID

                String profileUrl = friendBox.select("div.fcg div a").first().attr("href"); //Get Profile Url
                String picUrl = friendBox.select("a div img").first().attr("src"); //Get Pic Url
                String name = friendBox.select("div.fcg div a").first().text(); //Get Name

                // Each map holds four string entries under these fixed keys, in the same order as
                // the boxes on the page.
                friendInfo.put("HASHMAP_PROFILE_ID", fID);
                friendInfo.put("HASHMAP_PROFILE_URL", profileUrl);
                friendInfo.put("HASHMAP_PROFILE_PIC_URL", picUrl);
                friendInfo.put("HASHMAP_PROFILE_NAME", name);

                friendRequests.add(friendInfo);
            }

            final ArrayList<HashMap<String, String>> parsedRequests = friendRequests;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Views may only be touched on the UI thread. A new adapter is set for each
                    // parse, with that parse's own list.
                    adapter = new FriendRequestsAdapter(GetFriendsRequestsActivity.this, parsedRequests);
                    friendRequestList.setAdapter(adapter);
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_friends_requests);

        // Built from the application context and not added to the layout, so pages load and are
        // scraped off-screen while the list shows the results.
        webView = new WebView(getApplicationContext());

        //Listview
        friendRequestList = (ListView) findViewById(R.id.mFriendRequestList);
        // Shown while the adapter is empty, which includes the time before the first parse
        // finishes.
        friendRequestList.setEmptyView(findViewById(R.id.empty));

        // This result decides which ad unit ids are set and whether onCreate and loadAds close the
        // activity.
        appAllowed = AppVerifier.isVerified("uvugwsgtufpgkth0urrchhwvuvcgti0oqe", getBaseContext());
        //Initialize banner ads.
        MobileAds.initialize(this, this.getResources().getString(R.string.app_id_ads));

        //Set banner adUnitId
        adsContainer = (LinearLayout) findViewById(R.id.adscontainer);
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adsContainer.addView(adView);
        // finish only schedules closing, so onCreate keeps running and still sets up the
        // interstitial, consent and WebView.
        if (appAllowed) {
            adView.setAdUnitId(AppVerifier.decode(encryptedAdUnitId));
        } else {
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            this.finish();
        }

        //Load interstitial ads
        interstitialAd = new InterstitialAd(this);
        if (appAllowed) {
            interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_ads));
        } else {
            interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        }

        //Check for Ads consent or Show Ads
        checkConsent();

        progressBar = (ProgressBar) findViewById(R.id.mprogress);
        progressBar.setMax(100);
        // Starts at 1 of 100 so the bar shows a sliver before the first progress callback.
        progressBar.setProgress(1);

        //Setting Up WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // This agent is rewritten by setDesktopMode a few lines below, before any page loads.
        webView.getSettings().setUserAgentString(userAgent);

        //Added for zooming
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(true);  //show zoom
        webView.getSettings().setPluginState(WebSettings.PluginState.ON); //add feature for supporting flash

        /**desktop mode*/
        setDesktopMode(webView, true);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Every progress step sets the title to Loading..., and only 100 restores the app
                // name.
                setTitle("Loading...");
                progressBar.setProgress(progress);
                if (progress == 100) {
                    setTitle(R.string.app_name);
                }
            }
        });

        // Both the client and the bridge are attached before loadUrl, so the first page is already
        // scraped.
        webView.setWebViewClient(new HtmlScrapeClient());
        webView.addJavascriptInterface(new HtmlParserBridge(), "HtmlHandler");
        webView.loadUrl(friendRequestsUrl);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before super so it is released together with the activity.
        webView.destroy();
        super.onDestroy();
    }

    private boolean isFacebookUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String domain = Uri.parse(facebookUrl).getHost();
        domain = domain.substring(domain.indexOf('.') + 1).toLowerCase(Locale.US);
        if (host == null || !"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        // Both hosts are lowercased with Locale.US, so the match ignores case whatever the device
        // locale is.
        host = host.toLowerCase(Locale.US);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Controls every navigation: it dumps each finished page to the bridge and lets only site URLs
     * load.
     */
    private class HtmlScrapeClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            Log.e("FriendReq---", "Page Started");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Wraps the html element's innerHTML in html tags and passes it to
            // HtmlHandler.handleHtml. This runs on every finished page, so each navigation
            // replaces the list.
            view.loadUrl("javascript:window.HtmlHandler.handleHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true cancels the WebView's own load. A URL that passes is loaded again
            // through loadUrl, and any other URL is dropped.
            String url = request.getUrl().toString();
            if (isFacebookUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isFacebookUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

    }
}
