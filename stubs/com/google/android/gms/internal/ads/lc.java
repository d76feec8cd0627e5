package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads start-up call. */
public final class lc {
    public static void a(Context context, String appId) {
    }
}
