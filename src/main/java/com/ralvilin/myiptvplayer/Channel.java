/*
 * Serializable record of one channel: its id, stream path, name and logo URL. StreamActivity
 * receives lists of these through an Intent extra and prefixes streamUrl with a base.
 */
package com.ralvilin.myiptvplayer;

import java.io.Serializable;

public final class Channel implements Serializable {
    String channelId;
    String streamUrl;
    String name;
    String logoUrl;

    public Channel(String id, String url, String nameCh, String logo){
        this.channelId = id;
        this.streamUrl = url;
        this.name = nameCh;
        this.logoUrl = logo;
    }
}
