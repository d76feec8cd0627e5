package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads flag registry: both initialisation flags are off. */
public final class bn {
    public static final bc<Boolean> cx = new bc<>(false);
    public static final bc<Boolean> cy = new bc<>(false);

    public static void a(Context context) {
    }
}
