package com.google.android.gms.internal.e;

/** Stand-in for the measurement client that measurement/a/a_2 holds. */
public final class b_2 {
}
