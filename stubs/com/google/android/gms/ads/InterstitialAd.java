/*
 * Stand-in for Google's ad SDK: a full-screen ad. a() says whether a request was loaded; b() shows
 * it, which here only marks it shown. No ad service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    final Context context;
    private String adUnitId;
    AdRequest request;
    boolean shown;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Only keeps the request; the real InterstitialAd fetches an ad from the ad service.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean a() {
        return request != null;
    }

    public void b() {
        shown = true;
    }
}
