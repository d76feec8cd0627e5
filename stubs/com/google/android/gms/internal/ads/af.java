package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads initialisation status, made when initialisation is unavailable. */
public final class af {
    public af(ad settingsManager) {
    }
}
