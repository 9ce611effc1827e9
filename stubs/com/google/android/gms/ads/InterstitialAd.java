/*
 * Stand-in for the ads SDK, a service that is not rebuilt here: there is no ad server, so no ad
 * ever loads. Only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // No ad server answers, so the listener never hears of a loaded ad.
    public void loadAd(AdRequest adRequest) {
    }

    // Nothing has loaded, so there is nothing to show.
    public void show() {
    }
}
