package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads client factory. */
public final class djg {
}
