/*
 * Small working replacement for the ad consent library: the consent form's settings. a(boolean),
 * b(boolean) and c(boolean) say whether it offers personalized ads, non-personalized ads and no ads.
 */
package com.b.a;

public class k {
    final d kind;
    i style;
    String privacyPolicyUrl;
    boolean personalized, nonPersonalized, adFree;
    String[] publisherIds;

    public k(d kind) {
        this.kind = kind;
    }

    public k a(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
        return this;
    }

    public k a(i style) {
        this.style = style;
        return this;
    }

    public k a(boolean offer) {
        personalized = offer;
        return this;
    }

    public k b(boolean offer) {
        nonPersonalized = offer;
        return this;
    }

    public k c(boolean offer) {
        adFree = offer;
        return this;
    }

    public k a(String[] publisherIds) {
        this.publisherIds = publisherIds;
        return this;
    }
}
