/*
 * Small working replacement for the ad consent library, which is not served here. It keeps the
 * user's choice in SharedPreferences and asks for it with a plain dialog.
 */
package com.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class a_2 {

    /** What the asking activity is called back with. */
    public interface b {
        /** No choice is kept: data's value is what the form is to ask. */
        void a(com.b.a.a.a_2 data);

        void a(c state, boolean userPrefersAdFree);
    }

    private static final a_2 instance = new a_2();
    private Context context;

    public static a_2 a() {
        return instance;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("com.b.a.consent", Context.MODE_PRIVATE);
    }

    /** The kept choice, UNKNOWN when there is none. */
    public c c() {
        String kept = context == null ? null : preferences().getString("state", null);
        return new c(kept == null ? com.b.a.b.UNKNOWN : com.b.a.b.valueOf(kept));
    }

    public void a(Activity activity, k form) {
        c kept = c();
        if (kept.a() == com.b.a.b.UNKNOWN) {
            ((b) activity).a(new com.b.a.a.a_2("Choose how this app shows you ads."));
        } else {
            ((b) activity).a(kept, kept.a() == com.b.a.b.NO_CONSENT);
        }
    }

    /** Shows the form; the choice is kept and called back. */
    public void a(Activity activity, k form, String question) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage(question + "\n\nPrivacy policy: " + form.privacyPolicyUrl)
                .setCancelable(false);
        if (form.personalized) {
            dialog.setPositiveButton("Personalized ads", choice(activity, com.b.a.b.PERSONAL_CONSENT));
        }
        if (form.nonPersonalized) {
            dialog.setNeutralButton("Non-personalized ads", choice(activity, com.b.a.b.NON_PERSONAL_CONSENT_ONLY));
        }
        if (form.adFree) {
            dialog.setNegativeButton("No ads", choice(activity, com.b.a.b.NO_CONSENT));
        }
        dialog.show();
    }

    private DialogInterface.OnClickListener choice(final Activity activity, final com.b.a.b kind) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences().edit().putString("state", kind.name()).apply();
                ((b) activity).a(new c(kind), kind == com.b.a.b.NO_CONSENT);
            }
        };
    }
}
