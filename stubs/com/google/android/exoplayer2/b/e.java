package com.google.android.exoplayer2.b;

import com.google.android.exoplayer2.c.d;
import com.google.android.exoplayer2.n;

/** Stand-in for the audio renderer listener. */
public interface e {
    void a(int audioSessionId);

    void b(n format);

    void c(d counters);

    void d(d counters);

    void a(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void b(String decoderName, long initializedTimestampMs, long initializationDurationMs);
}
