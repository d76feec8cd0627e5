package com.google.android.exoplayer2.j;

/** Stand-in for the default track selector. */
public final class c {
    public c(a_2.a_3 trackSelectionFactory) {
    }
}
