package com.google.android.gms.b;

/** Stand-in for Google's object wrapper: wraps a callback that the stand-in never calls. */
public final class b_2 {
    public static b_2 a(Object wrapped) {
        return new b_2();
    }
}
