package com.google.android.exoplayer2;

/** Stand-in for the player's renderers factory. */
public final class g_2 {
    public g_2(android.content.Context context) {
    }
}
