package com.google.android.exoplayer2.j;

/** Stand-in for the adaptive track selection. */
public final class a_2 {
    /** Stand-in for its factory. */
    public static final class a_3 {
        public a_3(com.google.android.exoplayer2.k.i bandwidthMeter) {
        }
    }
}
