package com.google.android.exoplayer2;

/** Stand-in for the player's load control. */
public final class e_2 {
}
