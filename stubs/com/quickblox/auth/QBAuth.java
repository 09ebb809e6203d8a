// Stand-in for QuickBlox SDK's QBAuth: the REST session, kept by the in-memory LocalServer.
package com.quickblox.auth;

import com.quickblox.auth.session.QBSession;
import com.quickblox.core.error.a_2;
import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;

import java.util.Date;

public class QBAuth {
    private static volatile QBSession session;

    public static Performer<QBSession> createSession() {
        return () -> session = LocalServer.createSession();
    }

    /** The current session (its token is e(), its expiry f()). */
    public static QBSession c() throws a_2 {
        QBSession current = session;
        if (current == null) {
            throw new a_2("No session: create a session first");
        }
        return current;
    }

    /** Deletes the current session. */
    public static void b() {
        QBSession current = session;
        session = null;
        if (current != null) {
            LocalServer.deleteSession(current.e());
        }
    }

    /** Takes up a session saved earlier, if the server still holds it and it has not expired. */
    public static void createFromExistentToken(String token, Date expiration) throws a_2 {
        QBSession saved = LocalServer.getSession(token);
        if (saved == null || expiration == null || expiration.before(new Date())) {
            throw new a_2("Saved session is not valid");
        }
        session = saved;
    }
}
