package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads creator of a settings client. */
public final class djm implements djo<dky> {
    public djm(djg clientFactory, Context context) {
    }

    @Override
    public dky a(Context context, boolean remote) {
        return new dky();
    }
}
