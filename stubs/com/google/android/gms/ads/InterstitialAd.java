package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial, which is not rebuilt here: it fetches nothing and
 * draws nothing. loadAd makes it loaded at once, and show uses the loaded ad up.
 */
public class InterstitialAd {
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
