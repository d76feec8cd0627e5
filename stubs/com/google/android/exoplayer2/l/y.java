package com.google.android.exoplayer2.l;

import android.net.Uri;
import android.os.Build;

/** Stand-in for the player's utilities: the SDK level and the stream type of a URI. */
public final class y {
    public static final int a = Build.VERSION.SDK_INT;

    /** 0 for DASH (.mpd), 1 for Smooth Streaming (.ism), 2 for HLS (.m3u8), else 3 (other). */
    public static int a(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        if (path.endsWith(".mpd")) {
            return 0;
        }
        if (path.matches(".*\\.ism(l)?(/manifest)?")) {
            return 1;
        }
        return path.endsWith(".m3u8") ? 2 : 3;
    }
}
