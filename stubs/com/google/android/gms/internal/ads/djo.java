package com.google.android.gms.internal.ads;

/** Stand-in for the Mobile Ads creator: makes a settings client. */
public interface djo<T> {
    T a(android.content.Context context, boolean remote) throws android.os.RemoteException;
}
