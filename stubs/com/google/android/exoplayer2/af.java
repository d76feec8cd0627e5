package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.h.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the player: draws nothing, but asks the stream over HTTP with the source's user
 * agent and reports the playback states that follow (2 buffering, 3 ready when the answer starts,
 * 4 ended when its body has been read, 1 idle on a failure) to its listeners on
 * the main thread.
 */
public final class af {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<com.google.android.exoplayer2.y.a_2> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;
    private boolean playWhenReady;

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean e() {
        return playWhenReady;
    }

    public void a(com.google.android.exoplayer2.y.a_2 listener) {
        listeners.add(listener);
    }

    public void b(com.google.android.exoplayer2.y.a_2 listener) {
        listeners.remove(listener);
    }

    /** Releases the player: nothing more is reported. */
    public void i() {
        released = true;
    }

    /** Prepares the source, which must not be null, and starts asking its stream on a background thread. */
    public void a(a_2 source, boolean resetPosition, boolean resetState) {
        String uri = source.uri.toString();
        String userAgent = source.dataSourceFactory.userAgent;
        report(2);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                try (InputStream body = connection.getInputStream()) {
                    report(3);
                    byte[] buffer = new byte[8192];
                    while (!released && body.read(buffer) != -1) {
                    }
                } finally {
                    connection.disconnect();
                }
                report(4);
            } catch (IOException | RuntimeException e) {
                report(1);
            }
        }).start();
    }

    private void report(int playbackState) {
        mainHandler.post(() -> {
            for (com.google.android.exoplayer2.y.a_2 listener : listeners) {
                if (!released) {
                    listener.a_(playbackState);
                }
            }
        });
    }
}
