/*
 * Stand-in for Google's ad SDK, which is not served here; no ad service is reached. It keeps the
 * app id it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String appId;

    /**
     * Only keeps the id; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
