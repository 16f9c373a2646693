// Stand-in for Google Play services' InterstitialAd (no registry serves it, and no ad service is rebuilt):
// a load finishes at once with a blank ad; show logs, shows nothing and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports a load at once and never fails, unlike Play services, which loads over the network.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd " + adUnitId);
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.d(TAG, "show " + adUnitId);
            loaded = false;
        }
    }
}
