package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for Google's banner view: shows no ad, but reports a load back to its listener. */
public final class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports back later on the main thread, as a served banner would. */
    public void loadAd(AdRequest request) {
        post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }
}
