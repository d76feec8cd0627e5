package com.google.android.gms.ads;

/** Stand-in for Google's ad listener; a() is called when an ad has loaded. */
public class AdListener {
    public void a() {
    }
}
