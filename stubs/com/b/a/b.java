/*
 * Small working replacement for the ad consent library: the kinds of consent.
 */
package com.b.a;

public enum b {
    PERSONAL_CONSENT, NON_PERSONAL_CONSENT_ONLY, NO_CONSENT, AUTOMATIC_PERSONAL_CONSENT, UNKNOWN;

    /** True for the kinds that allow personalized ads. */
    public boolean a() {
        return this == PERSONAL_CONSENT || this == AUTOMATIC_PERSONAL_CONSENT;
    }
}
