// Stand-in for QuickBlox SDK's JidUtils: user JIDs are "<id>-<appId>@chat domain", room JIDs
// "<appId>_<dialogId>@muc domain" with the occupant's user id as nickname, in lower case as XMPP
// (and Smack) normalise them.
package com.quickblox.chat;

import com.quickblox.auth.c.i;

public enum JidUtils {
    INSTANCE;

    public static final String CHAT_DOMAIN = "chat.quickblox.com";
    public static final String MUC_DOMAIN = "muc." + CHAT_DOMAIN;

    public boolean isServiceJid(String jid) {
        return CHAT_DOMAIN.equals(jid) || MUC_DOMAIN.equals(jid);
    }

    public boolean isUserJid(String jid) {
        return jid.contains("@" + CHAT_DOMAIN);
    }

    public boolean isRoomJid(String jid) {
        return jid != null && jid.contains("@" + MUC_DOMAIN);
    }

    public Integer getUserIdFromJid(String jid) {
        return Integer.valueOf(jid.substring(0, jid.indexOf('-')));
    }

    public Integer getUserIdFromRoomJid(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? null : Integer.valueOf(jid.substring(slash + 1));
    }

    public String getUserJid(Integer userId) {
        return (userId + "-" + i.a().getAppId() + "@" + CHAT_DOMAIN).toLowerCase();
    }

    public String getRoomJid(String dialogId) {
        return (i.a().getAppId() + "_" + dialogId + "@" + MUC_DOMAIN).toLowerCase();
    }

    public String getDialogIdFromRoomJid(String roomJid) {
        String local = roomJid.substring(0, roomJid.indexOf('@'));
        return local.substring(local.lastIndexOf('_') + 1);
    }
}
