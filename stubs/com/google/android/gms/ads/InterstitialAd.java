/*
 * Stand-in for the ads SDK, a service that is not rebuilt here: there is no ad server, so no ad
 * ever loads. Only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // No ad server answers, so the listener is never told of a loaded ad and need not be kept.
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    // Nothing has loaded, so there is nothing to show.
    public void show() {
    }
}
