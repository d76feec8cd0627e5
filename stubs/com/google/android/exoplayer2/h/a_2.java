package com.google.android.exoplayer2.h;

import android.net.Uri;

import com.google.android.exoplayer2.k.k;

/** Stand-in for a media source: the URI to play and the data source factory to ask it with. */
public abstract class a_2 {
    public final Uri uri;
    public final k dataSourceFactory;

    protected a_2(Uri uri, k dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
