package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads entry points: the client factory and the flag reader. */
public final class djp {
    private static final djp flags = new djp();

    public static djg b() {
        return new djg();
    }

    public static djp e() {
        return flags;
    }

    public <T> T a(bc<T> flag) {
        return flag.a;
    }
}
