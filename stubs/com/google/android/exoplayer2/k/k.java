package com.google.android.exoplayer2.k;

/** Stand-in for the HTTP data source factory: holds the user agent the player sends. */
public final class k {
    public final String userAgent;

    public k(String userAgent) {
        this.userAgent = userAgent;
    }
}
