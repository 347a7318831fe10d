/*
 * Checks the app by running a given value through decode and requiring an exact, case-sensitive
 * match with the package name the Context reports.
 */
package com.talridex.friendsrequests;

import android.content.Context;

/**
 * The app's verification gate: the running app counts as verified only when the hidden value it is
 * given decodes to its package name.
 */
public class AppVerifier {

    public static boolean isVerified(String hiddenValue, Context context) {
        // A null value comes back null from decode, so equals throws NullPointerException instead
        // of returning false.
        return decode(hiddenValue).equals(context.getPackageName());
    }

    /**
     * Would turn the project's hidden strings into plain text. The project ships no decoder for
     * them, so the value is handed back as it is given, and the gate refuses.
     */
    public static String decode(String hidden) {
        return hidden;
    }
}
