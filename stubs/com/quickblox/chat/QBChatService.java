// Stand-in for QuickBlox SDK's QBChatService (also obfuscated com.quickblox.chat.g_2): the chat login
// over an XMPP connection to the in-memory LocalServer. getInstance() is the app's client; each
// further "new QBChatService()" is another, independent client (a second user in the same process).
// k() = the logged-in user, p() = the group chat manager, a/b(ConnectionListener) add/remove,
// a(seconds) / m() start / stop sending presence, l() = logout, n() = destroy,
// getIncomingMessagesManager() = the ChatManager of the logged-in connection.
package com.quickblox.chat;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.SessionSettings;
import com.quickblox.core.LogLevel;
import com.quickblox.core.server.LocalServer;
import com.quickblox.users.model.QBUser;

import java.io.IOException;
import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

public class QBChatService {
    private static QBChatService instance;
    private static a_2 configuration = new a_2();
    private final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private AbstractXMPPConnection connection;
    private QBUser user;
    private Timer presenceTimer;

    public static synchronized QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    public static void setDebugEnabled(boolean enabled) {
        SessionSettings.getInstance().setLogLevel(enabled ? LogLevel.DEBUG : LogLevel.NOTHING);
    }

    public static void a(a_2 configurationBuilder) {
        configuration = configurationBuilder;
    }

    /** Takes up a saved REST session (token and expiry). */
    public static void a(String token, Date expiration) throws com.quickblox.core.error.a_2 {
        QBAuth.createFromExistentToken(token, expiration);
    }

    public synchronized void login(QBUser user) throws XMPPException, SmackException, IOException {
        AbstractXMPPConnection newConnection = LocalServer.newConnection();
        for (ConnectionListener listener : connectionListeners) {
            newConnection.addConnectionListener(listener);
        }
        newConnection.connect();
        String username = JidUtils.INSTANCE.getUserJid(user.getId());
        newConnection.login(username.substring(0, username.indexOf('@')), user.getPassword(), "android");
        connection = newConnection;
        this.user = user;
    }

    public synchronized boolean isLoggedIn() {
        return connection != null && connection.isAuthenticated();
    }

    public synchronized QBUser k() {
        return user;
    }

    public synchronized GroupChatManager p() {
        return GroupChatManager.getInstance(connection);
    }

    /** Null while not logged in. */
    public synchronized QBPrivateChatManager getPrivateChatManager() {
        return isLoggedIn() ? QBPrivateChatManager.getInstance(connection) : null;
    }

    /** The incoming messages of all dialogs of the logged-in user; null while not logged in. */
    public synchronized ChatManager getIncomingMessagesManager() {
        return isLoggedIn() ? ChatManager.getInstance(connection) : null;
    }

    public synchronized void a(ConnectionListener listener) {
        connectionListeners.add(listener);
        if (connection != null) {
            connection.addConnectionListener(listener);
        }
    }

    public synchronized void b(ConnectionListener listener) {
        connectionListeners.remove(listener);
        if (connection != null) {
            connection.removeConnectionListener(listener);
        }
    }

    public synchronized void a(int seconds) {
        m();
        final AbstractXMPPConnection current = connection;
        presenceTimer = new Timer(true);
        presenceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    current.sendStanza(new Presence(Presence.Type.available));
                } catch (SmackException.NotConnectedException e) {
                    cancel();
                }
            }
        }, 0, seconds * 1000L);
    }

    public synchronized void m() {
        if (presenceTimer != null) {
            presenceTimer.cancel();
            presenceTimer = null;
        }
    }

    public synchronized void l() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void n() {
        m();
        l();
        synchronized (QBChatService.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Stand-in for QBChatService.ConfigurationBuilder; the in-process connection has nothing to configure. */
    public static class a_2 {
        private boolean enabled;

        public a_2 a(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
