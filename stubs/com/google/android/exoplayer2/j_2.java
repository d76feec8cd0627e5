package com.google.android.exoplayer2;

/** Stand-in for the player factory. */
public final class j_2 {
    public static af a(g_2 renderersFactory, com.google.android.exoplayer2.j.c trackSelector, e_2 loadControl) {
        return new af();
    }
}
