package com.google.android.exoplayer2.y;

/** Stand-in for the player event listener; a_ receives each playback state (1 idle, 2 buffering, 3 ready, 4 ended). */
public abstract class a_2 {
    public void a_(int playbackState) {
    }
}
