package com.synqua.j2me.midlet;

import unnamed.GameMidlet;

/**
 * The MIDlet's attributes from its jad / manifest: the ad server's base URL, the game id sent with
 * the ad request, and the name and version shown in the credits.
 */
public final class MidletInfo {

    private MidletInfo() { }

    /** Ad-Server-URL: base URL of the ad server, ending in '/'. */
    public static String getServerUrl() {
        return GameMidlet.app.getAppProperty("Ad-Server-URL");
    }

    /** Game-Id: the game's id at the ad server. */
    public static String getGameId() {
        return GameMidlet.app.getAppProperty("Game-Id");
    }

    public static String getMidletName() {
        return GameMidlet.app.getAppProperty("MIDlet-Name");
    }

    public static String getMidletVersion() {
        return GameMidlet.app.getAppProperty("MIDlet-Version");
    }
}
