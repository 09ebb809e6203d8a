package com.galmebex.core.chat.helpers;

import com.quickblox.users.model.QBUser;

/**
 * The chat session of this process: the signed-in chat user and the session token. It exists
 * from a successful chat login (QBAuthHelper) until logout.
 */
public class ChatSession {

    private static ChatSession session;

    private final QBUser user;
    private final String token;

    private ChatSession(QBUser user, String token) {
        this.user = user;
        this.token = token;
    }

    public static void startSession(QBUser user, String token) {
        session = new ChatSession(user, token);
    }

    public static ChatSession getSession() {
        return session;
    }

    public QBUser getUser() {
        return user;
    }

    public void closeAndClear() {
        session = null;
    }
}
