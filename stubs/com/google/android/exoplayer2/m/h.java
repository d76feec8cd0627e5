package com.google.android.exoplayer2.m;

import android.view.Surface;

import com.google.android.exoplayer2.c.d;
import com.google.android.exoplayer2.n;

/** Stand-in for the video renderer listener. */
public interface h {
    void a(n format);

    void a(Surface surface);

    void a(int width, int height, int rotation, float pixelRatio);

    void a(d counters);

    void b(d counters);

    void a(int droppedFrames, long elapsedMs);

    void a(String decoderName, long initializedTimestampMs, long initializationDurationMs);
}
