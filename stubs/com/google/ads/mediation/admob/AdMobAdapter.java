// Stand-in for the Google Mobile Ads SDK's AdMob adapter class, which no registry here serves: only
// its class is used, as the key of a request's network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
