package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.af;

/** Stand-in for the player view: draws nothing. */
public final class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseController(boolean useController) {
    }

    /**
     * Ignores the player, unlike ExoPlayer's PlayerView, which attaches it to show the video and
     * drive the controls.
     */
    public void setPlayer(af player) {
    }
}
