/*
 * Ad listener that ignores its Context and leaves all five overridden callbacks empty, so only
 * subclasses that override them react to ad events.
 */
package com.zallarex.voicechanger;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdEventListener extends AdListener {
    public AdEventListener(Context context) {
    }

    @Override
    public void f() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void j() {
    }

    @Override
    public void k() {
    }

    @Override
    public void l() {
    }
}
