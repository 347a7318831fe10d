/*
 * Checks the launcher screen under Robolectric: that the manifest launches it in ApplicationClass,
 * that the verification gate finishes both ad screens while their ads still take fallback unit
 * ids, and how its buttons, share intent, consent dialog and rate dialog behave. Each test builds
 * the screen through the launcher intent and keeps its controller for later lifecycle calls.
 */
package com.talridex.friendsrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private ActivityController<StartActivity> controller;

    /** Opens the activity that the launcher intent resolves to, as Android does. */
    private StartActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // Fails early if the manifest's launcher entry is not StartActivity.
        assertEquals(StartActivity.class.getName(), resolved.activityInfo.name);
        controller = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        return controller.get();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so successive calls see
     * successive starts; it gives null, and this throws, when the click started nothing.
     */
    private String nextStartedScreen(StartActivity start, int button) {
        start.findViewById(button).performClick();
        // Clicks may post work; idling the main looper runs it before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensStartActivityInApplicationClass() {
        launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
    }

    @Test
    public void gateRefusesBothAdScreensWhichTakeFallbackIds() {
        StartActivity start = launch();
        // The gate refuses, so the screen finishes during setup, yet its banner is still added
        // with a fallback unit id.
        assertTrue(start.isFinishing());
        LinearLayout ads = start.findViewById(R.id.adscontainer);
        assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) ads.getChildAt(0)).getAdUnitId());

        // The request list screen is refused the same way and falls back for both banner and
        // interstitial.
        GetFriendsRequestsActivity list = Robolectric.buildActivity(GetFriendsRequestsActivity.class).setup().get();
        assertTrue(list.isFinishing());
        ads = list.findViewById(R.id.adscontainer);
        assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) ads.getChildAt(0)).getAdUnitId());
        assertEquals("ca-app-pub-3940256099942544/1033173712", list.interstitialAd.getAdUnitId());
    }

    @Test
    public void buttonsOpenTheirScreensAndExitFinishes() {
        StartActivity start = launch();
        assertEquals(LoginActivity.class.getName(), nextStartedScreen(start, R.id.loginbutton));
        assertEquals(GetFriendsRequestsActivity.class.getName(),
                nextStartedScreen(start, R.id.getfriendsrequestsbutton));
        assertEquals(HelpActivity.class.getName(), nextStartedScreen(start, R.id.help));
        start.findViewById(R.id.exit_app).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void shareOffersTheAppLinkAsPlainText() {
        StartActivity start = launch();
        start.findViewById(R.id.share_app).performClick();
        // Share wraps an ACTION_SEND intent in a chooser; the inner one carries the subject and a
        // text ending in the app's store url.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Friends Requests", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(": https://play.google.com/store/apps/details?id=com.talridex.friendsrequests"));
    }

    @Test
    public void consentDialogKeepsTheChoiceAndResumeCallsItBack() {
        StartActivity start = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The neutral button is the non-personalized choice; it is kept, and the callback builds a
        // request with npa set to "1".
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.b.a.b.NON_PERSONAL_CONSENT_ONLY, com.b.a.a_2.a().c().a());
        assertEquals("1", start.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // Clearing the request means the check after resume passes only if resuming rebuilt it;
        // with a choice kept, resume calls back with it and shows no new dialog, so the latest
        // dialog is still the old, closed one.
        start.adRequest = null;
        controller.pause().resume();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(dialog.isShowing());
        assertEquals("1", start.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void rateDialogUntilRatedThenAlreadyRatedToast() {
        StartActivity start = launch();
        start.findViewById(R.id.rate_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.a.b.d first = (com.a.b.d) start.getFragmentManager().findFragmentByTag("custom-dialog");
        assertTrue(first.getDialog().isShowing());
        ((ViewGroup) first.getView()).getChildAt(0).performClick(); // the cross
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with the cross leaves APP_RATED unset, so the next click opens the dialog again
        // as a new fragment.
        assertFalse(PrefsHelper.getBoolean(start, "APP_RATED", false));

        start.findViewById(R.id.rate_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.a.b.d second = (com.a.b.d) start.getFragmentManager().findFragmentByTag("custom-dialog");
        assertNotSame(first, second);
        // The dialog's layout holds the cross at 0, then icon, name, the stars at 3 and submit at
        // 4.
        ViewGroup layout = (ViewGroup) second.getView();
        ((RatingBar) layout.getChildAt(3)).setRating(5);
        // Five stars is four or more, so submit opens the store page and marks the app rated.
        layout.getChildAt(4).performClick(); // submit
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.talridex.friendsrequests",
                shadowOf(start).getNextStartedActivity().getDataString());
        assertTrue(PrefsHelper.getBoolean(start, "APP_RATED", false));

        // Once rated, the button shows the already_rated toast.
        start.findViewById(R.id.rate_us).performClick();
        assertEquals(start.getString(R.string.already_rated), ShadowToast.getTextOfLatestToast());
    }
}
