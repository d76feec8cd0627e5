package com.google.android.exoplayer2.h.c.a;

/** Stand-in for the HLS playlist parser. */
public final class d {
}
