/*
 * Stand-in for OneSignal's push SDK, which is not served here; its push server can't be had. It keeps
 * the set-up that the app hands it and sends nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    static Builder settings;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        OSInFocusDisplayOption inFocusDisplayOption;
        boolean flag;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplayOption = option;
            return this;
        }

        public Builder a(boolean value) {
            flag = value;
            return this;
        }

        /**
         * Only keeps the builder; OneSignal's real init starts the SDK and registers the device
         * for push.
         */
        public void init() {
            settings = this;
        }
    }
}
