package com.ralvilin.myiptvplayer;

import java.io.Serializable;

/**
 * A saved panel server, a row of the servers table; Serializable so it can travel in an intent
 * extra.
 */
public final class Server implements Serializable {
    int id;
    String url;
    String user;
    String pwd;
    String userAgent;
    String api;

    public Server() {
    }

    public Server(int id, String url, String user, String pwd, String userAgent, String api) {
        this.id = id;
        this.url = url;
        this.user = user;
        this.pwd = pwd;
        this.userAgent = userAgent;
        this.api = api;
    }
}
