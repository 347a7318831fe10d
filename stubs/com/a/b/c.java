/*
 * Small working replacement for the rate dialog library, which is not served here: the listener that
 * hears once how the dialog closed and the rating it had then.
 */
package com.a.b;

import android.os.Parcelable;

public interface c extends Parcelable {

    /** The ways the dialog closes. */
    enum a_2 { DISMISSED_WITH_CROSS, CANCELLED, OPENED_STORE, OPENED_FEEDBACK }

    void a(a_2 reason, float rating);
}
