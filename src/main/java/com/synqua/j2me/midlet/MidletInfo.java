package com.synqua.j2me.midlet;

/** TEMPORARY compile placeholder: the ad issue replaces it. */
public final class MidletInfo {
    public static String getServerUrl() { return ""; }
    public static String getGameId() { return ""; }
    public static String getMidletName() { return ""; }
    public static String getMidletVersion() { return ""; }
}
