/*
 * Stand-in for Google's ad SDK: a banner view. It shows nothing and keeps its size, unit id and the
 * request it was asked to load; no ad service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    AdSize adSize;
    private String adUnitId;
    AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Only keeps the request; the real AdView fetches an ad and displays it.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
