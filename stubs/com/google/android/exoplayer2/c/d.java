package com.google.android.exoplayer2.c;

/** Stand-in for the decoder counters the player listeners receive. */
public final class d {
}
