/*
 * Resolves the launcher intent through the package manager, builds that activity with
 * Robolectric's controller and reads its state back through its views, the shadow dialog registry
 * and the activity itself; nothing is asserted, so it passes unless a step throws.
 */
package com.talridex.friendsrequests;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in its host, Robolectric, as Android does: the Application named by the manifest
 * first, then the activity that the launcher intent resolves to. Prints what the first screen did.
 * Not a test: run it with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // setPackage limits resolution to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when nothing in the manifest matches, and the next line would
        // then throw.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        System.out.println("Launcher intent resolves to: " + resolved.activityInfo.name);
        // setup drives create, start, postCreate, resume and visible in turn, so everything the
        // activity does on its first show has happened when get returns.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(resolved.activityInfo.name), launcher).setup().get();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Verification gate refused, screen finishing: " + activity.isFinishing());
        // Expects the adscontainer layout to hold the banner as its first child; anything else
        // throws ClassCastException.
        AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.adscontainer)).getChildAt(0);
        System.out.println("Banner unit id: " + banner.getAdUnitId());
        // getLatestAlertDialog gives null when no dialog was shown in this run, hence the null
        // check.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Consent form showing: " + (consent != null && consent.isShowing()));
    }
}
