// Stand-in for QuickBlox SDK's BaseChatManagerInternal: a manager bound to one XMPP connection.
package com.quickblox.chat;

import org.jivesoftware.smack.XMPPConnection;

public abstract class BaseChatManagerInternal {
    private final XMPPConnection connection;

    protected BaseChatManagerInternal(XMPPConnection connection) {
        this.connection = connection;
    }

    protected XMPPConnection getConnection() {
        return connection;
    }
}
