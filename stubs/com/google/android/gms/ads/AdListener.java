// Stand-in for Google Play services' AdListener (no registry serves it): ad events, ignored by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
