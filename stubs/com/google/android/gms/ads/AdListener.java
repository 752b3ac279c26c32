// Stand-in for the ad SDK's AdListener: no ad service is rebuilt here. Callbacks under the SDK's
// own names, each empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }
}
