// Stand-in for QuickBlox SDK's QBUsers: a(user) signs in; the users are kept by the in-memory LocalServer.
package com.quickblox.users;

import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

public class QBUsers {
    public static Performer<QBUser> a(QBUser user) {
        return () -> LocalServer.signIn(user);
    }

    public static Performer<QBUser> signUp(QBUser user) {
        return () -> LocalServer.signUp(user);
    }

    public static Performer<QBUser> getUserByEmail(String email) {
        return () -> LocalServer.findUser(null, email);
    }

    public static Performer<QBUser> getUserByLogin(String login) {
        return () -> LocalServer.findUser(login, null);
    }
}
