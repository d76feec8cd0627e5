package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the Mobile Ads logger. */
public final class yk {
    public static void c(String message) {
        Log.i("Ads", message);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
