/*
 * Stand-in for the ads SDK, a service that is not rebuilt here: there is no ad server, so no ad
 * ever loads. Only the members this app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    // Never called: no ad loads.
    public void onAdLoaded() {
    }
}
