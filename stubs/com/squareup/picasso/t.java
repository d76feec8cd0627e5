package com.squareup.picasso;

import android.widget.ImageView;

/** Stand-in for the shrunk Picasso entry point: hands each load on to Picasso 2.5.2. */
public final class t {
    private final String url;

    private t(String url) {
        this.url = url;
    }

    public static t a() {
        return new t(null);
    }

    public t a(String url) {
        return new t(url);
    }

    public void a(ImageView target, Callback callback) {
        Picasso.with(target.getContext()).load(url).into(target, callback);
    }
}
