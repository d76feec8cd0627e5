package com.google.android.exoplayer2.k;

/** Stand-in for the bandwidth meter. */
public final class i {
}
