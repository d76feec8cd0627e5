package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.b.b_2;

/** Stand-in for the Mobile Ads settings client: accepts the set-up calls and does nothing. */
public final class dky {
    public void a(li listener) throws RemoteException {
    }

    public void a() throws RemoteException {
    }

    public void a(String appId, b_2 onInitialized) throws RemoteException {
    }
}
