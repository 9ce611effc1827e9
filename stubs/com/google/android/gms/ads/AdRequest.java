/*
 * Stand-in for the ads SDK, a service that is not rebuilt here: there is no ad server, so no ad
 * ever loads. Only the members this app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
