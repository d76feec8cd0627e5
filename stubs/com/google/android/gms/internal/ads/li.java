package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads adapter-status listener. */
public final class li {
}
