// Stand-in for the ad SDK's interstitial ad: no ad service is rebuilt here and no ad network is
// reachable, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void f(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * The listener is dropped, so no callback ever fires, whereas the SDK's InterstitialAd reports
     * load results to it.
     */
    public void setAdListener(AdListener adListener) {
    }

    /** Whether an ad has loaded: never here. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void i() {
    }
}
