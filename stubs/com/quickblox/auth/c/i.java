// Stand-in for QuickBlox SDK's QBSettings (obfuscated com.quickblox.auth.c.i): the application credentials.
package com.quickblox.auth.c;

/**
 * Drops the auth secret given to a(), which QuickBlox's settings keep.
 */
public class i {
    private static final i INSTANCE = new i();
    private String appId;
    private String authKey;

    public static i a() {
        return INSTANCE;
    }

    public void a(String appId, String authKey, String authSecret) {
        this.appId = appId;
        this.authKey = authKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAuthKey() {
        return authKey;
    }
}
