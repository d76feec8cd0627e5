package com.google.android.exoplayer2.h.c;

import android.net.Uri;

import com.google.android.exoplayer2.k.k;

/** Stand-in for the HLS media source and its builder. */
public final class j extends com.google.android.exoplayer2.h.a_2 {
    public j(Uri uri, k dataSourceFactory, Object b, Object d, Object e,
            com.google.android.exoplayer2.h.c.a.d playlistParser, Object f, Object h, byte unused) {
        // Keeps only the URI and the data source factory, unlike ExoPlayer's HLS media source,
        // which loads the playlist with the given parser.
        super(uri, dataSourceFactory);
    }

    public static final class a_2 {
        public final k a;
        public Object b;
        public com.google.android.exoplayer2.h.c.a.d c;
        public Object d;
        public Object e;
        public Object f_3;
        public boolean g;
        public Object h;

        public a_2(k dataSourceFactory) {
            this.a = dataSourceFactory;
        }
    }
}
