// Stand-in for the ad SDK's banner view: no ad service is rebuilt here and no ad network is
// reachable, so no ad loads and the view, holding no child, takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * The listener is dropped, so onAdFailedToLoad never runs, whereas the SDK's AdView reports
     * load failures to it.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
