package com.ralvilin.myiptvplayer;

import java.io.Serializable;

/**
 * A saved channel, a row of the channels table; Serializable so it can travel in an intent extra.
 */
public final class Channel2 implements Serializable {
    int channelId;
    String name;
    String streamUrl;
    String logoUrl;
    String userAgent;
}
