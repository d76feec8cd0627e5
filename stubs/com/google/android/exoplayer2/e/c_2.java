package com.google.android.exoplayer2.e;

/** Stand-in for the default extractors factory. */
public final class c_2 {
}
