package com.google.android.exoplayer2;

/** Stand-in for a media format, as the player listeners receive it. */
public final class n {
}
