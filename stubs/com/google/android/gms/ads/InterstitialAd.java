package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google's full-screen ad: remembers a load, shows nothing. */
public final class InterstitialAd {
    public final State a = new State();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        a.loaded = true;
    }

    public static final class State {
        boolean loaded;

        /** Whether an ad was loaded. */
        public boolean a() {
            return loaded;
        }

        /** Shows the ad: the stand-in shows nothing. */
        public void c() {
        }
    }
}
