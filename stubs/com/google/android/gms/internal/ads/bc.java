package com.google.android.gms.internal.ads;

/** Stand-in for a Mobile Ads flag: holds its value. */
public final class bc<T> {
    final T a;

    bc(T value) {
        this.a = value;
    }
}
