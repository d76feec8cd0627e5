package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads settings manager that MainActivity's set-up block fills. */
public final class ad {
    public static final Object a = new Object();
    private static final ad instance = new ad();
    public dky b;
    public af c;

    public static ad a() {
        return instance;
    }

    /** Called back when initialisation completes; the stand-in has nothing to finish. */
    public void a(Context context) {
    }
}
