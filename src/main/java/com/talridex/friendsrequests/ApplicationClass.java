/*
 * Starts the OneSignal push SDK once when the app process starts, showing messages that arrive
 * while the app is in the foreground as system notifications.
 */
package com.talridex.friendsrequests;

import android.app.Application;

import com.onesignal.OneSignal;

public class ApplicationClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
              .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
              .a(true)
              .init();
    }
}
