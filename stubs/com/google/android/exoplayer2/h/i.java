package com.google.android.exoplayer2.h;

import android.net.Uri;

import com.google.android.exoplayer2.e.c_2;
import com.google.android.exoplayer2.k.k;

/** Stand-in for the extractor media source (progressive streams) and its builder. */
public final class i extends a_2 {
    public i(Uri uri, k dataSourceFactory, c_2 extractorsFactory, Object e, Object c, Object f, Object d,
            byte unused) {
        // Keeps only the URI and the data source factory, unlike ExoPlayer's extractor media
        // source, which reads the container with the extractors factory.
        super(uri, dataSourceFactory);
    }

    public static final class a_2 {
        public final k a;
        public c_2 b;
        public Object c;
        public Object d;
        public Object e;
        public Object f;
        public boolean g;

        public a_2(k dataSourceFactory) {
            this.a = dataSourceFactory;
        }
    }
}
