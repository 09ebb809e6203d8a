// Stands in for the QuickBlox servers, which can't be had: one in-memory server in the process that
// keeps users, sessions, dialogs, message history and files, answers the SDK's REST calls from what
// it stores, and routes XMPP stanzas between the in-process connections (one per logged-in client):
// one-to-one messages to the recipient, room messages to the room's joined occupants.
package com.quickblox.core.server;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.chat.JidUtils;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.content.model.QBFile;
import com.quickblox.content.model.QBFileObjectAccess;
import com.quickblox.content.model.QBFileStatus;
import com.quickblox.core.RestMethod;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.error.a_2;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.users.model.QBUser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PlainStreamElement;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Keeps every record in static maps of this one process under the class lock, so all clients must
 * run in the same process and nothing outlives it; REST calls and stanzas are handled on the
 * caller's thread, with no network between.
 */
public final class LocalServer {
    public static final String BASE_URL = "http://localhost/";
    static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long SESSION_LIFETIME = 2 * 60 * 60 * 1000L;

    private static final Map<Integer, QBUser> users = new HashMap<>();
    private static final Map<String, QBSession> sessions = new HashMap<>();
    private static final Map<String, QBChatDialog> dialogs = new LinkedHashMap<>();
    private static final Map<String, List<QBChatMessage>> history = new HashMap<>();
    private static final Map<Integer, QBFile> files = new HashMap<>();
    private static final Map<Integer, byte[]> blobs = new HashMap<>();
    private static final Map<String, Connection> online = new HashMap<>();
    private static final Map<String, Map<String, Connection>> rooms = new HashMap<>();
    private static int lastId;

    private LocalServer() {
    }

    private static ErrorResponseException error(int code, String message) {
        return new ErrorResponseException(code, Collections.singletonList(message));
    }

    // ---- sessions and users ----

    public static synchronized QBSession createSession() {
        QBSession session = new QBSession(UUID.randomUUID().toString(), new Date(System.currentTimeMillis() + SESSION_LIFETIME));
        sessions.put(session.e(), session);
        return session;
    }

    public static synchronized QBSession getSession(String token) {
        QBSession session = token == null ? null : sessions.get(token);
        return session != null && session.f().after(new Date()) ? session : null;
    }

    public static synchronized void deleteSession(String token) {
        sessions.remove(token);
    }

    /** The caller's session, which every REST call needs. */
    private static QBSession session() throws ErrorResponseException {
        try {
            QBSession session = getSession(QBAuth.c().e());
            if (session != null) {
                return session;
            }
        } catch (a_2 e) {
            // no session at all: answered below
        }
        throw error(401, "Token is required");
    }

    private static Integer sessionUser() throws ErrorResponseException {
        Integer userId = session().getUserId();
        if (userId == null) {
            throw error(403, "The user is not signed in");
        }
        return userId;
    }

    private static QBUser copy(QBUser user, boolean withPassword) {
        QBUser copy = new QBUser();
        copy.setId(user.getId());
        copy.setLogin(user.getLogin());
        copy.setEmail(user.getEmail());
        copy.setFullName(user.getFullName());
        copy.setPhone(user.getPhone());
        copy.setPassword(withPassword ? user.getPassword() : null);
        return copy;
    }

    private static QBUser find(String login, String email) {
        for (QBUser user : users.values()) {
            if ((login != null && login.equals(user.getLogin())) || (email != null && email.equals(user.getEmail()))) {
                return user;
            }
        }
        return null;
    }

    /** The session that signs a user up is the new user's from then on (QBAuthHelper.signUp keeps its token as the user's). */
    public static synchronized QBUser signUp(QBUser user) throws ErrorResponseException {
        QBSession session = session();
        if (user.getLogin() == null || user.getPassword() == null) {
            throw error(422, "login and password are required");
        }
        if (find(user.getLogin(), user.getEmail()) != null) {
            throw error(422, "login or email has already been taken");
        }
        QBUser stored = copy(user, true);
        stored.setId(++lastId);
        users.put(stored.getId(), stored);
        session.setUserId(stored.getId());
        return copy(stored, false);
    }

    public static synchronized QBUser signIn(QBUser user) throws ErrorResponseException {
        QBSession session = session();
        QBUser stored = find(user.getLogin(), user.getEmail());
        if (stored == null || !stored.getPassword().equals(user.getPassword())) {
            throw error(401, "Unauthorized");
        }
        session.setUserId(stored.getId());
        return copy(stored, false);
    }

    public static synchronized QBUser findUser(String login, String email) throws ErrorResponseException {
        session();
        QBUser stored = find(login, email);
        if (stored == null) {
            throw error(404, "Entity you are looking for was not found.");
        }
        return copy(stored, false);
    }

    // ---- dialogs and history ----

    private static QBChatDialog copy(QBChatDialog dialog) {
        QBChatDialog copy = new QBChatDialog(dialog.getDialogId());
        copy.setName(dialog.getName());
        copy.setType(dialog.getType());
        copy.setOccupantsIds(dialog.getOccupants());
        copy.setCustomData(dialog.getCustomData());
        return copy;
    }

    /** The session user creates it and is one of its occupants; a private dialog of two users is made once. */
    public static synchronized QBChatDialog createDialog(QBChatDialog dialog) throws ErrorResponseException {
        Integer creator = sessionUser();
        List<Integer> occupants = new ArrayList<>(dialog.getOccupants());
        if (!occupants.contains(creator)) {
            occupants.add(creator);
        }
        for (Integer occupant : occupants) {
            if (!users.containsKey(occupant)) {
                throw error(404, "Occupant " + occupant + " does not exist");
            }
        }
        if (dialog.getType() == QBDialogType.PRIVATE) {
            if (occupants.size() != 2) {
                throw error(422, "A private dialog has exactly two occupants");
            }
            for (QBChatDialog stored : dialogs.values()) {
                if (stored.getType() == QBDialogType.PRIVATE && stored.getOccupants().containsAll(occupants)) {
                    return copy(stored);
                }
            }
        }
        QBChatDialog stored = new QBChatDialog(String.valueOf(++lastId));
        stored.setName(dialog.getName());
        stored.setType(dialog.getType());
        stored.setOccupantsIds(occupants);
        stored.setCustomData(dialog.getCustomData());
        dialogs.put(stored.getDialogId(), stored);
        history.put(stored.getDialogId(), new ArrayList<>());
        return copy(stored);
    }

    public static synchronized ArrayList<QBChatDialog> getDialogs(QBDialogType type, int limit) throws ErrorResponseException {
        Integer userId = sessionUser();
        ArrayList<QBChatDialog> found = new ArrayList<>();
        for (QBChatDialog dialog : dialogs.values()) {
            if (found.size() < limit && dialog.getType() == type && dialog.getOccupants().contains(userId)) {
                found.add(copy(dialog));
            }
        }
        return found;
    }

    /** The oldest first, at most limit of them. */
    public static synchronized ArrayList<QBChatMessage> getMessages(String dialogId, int limit) throws ErrorResponseException {
        Integer userId = sessionUser();
        QBChatDialog dialog = dialogs.get(dialogId);
        if (dialog == null) {
            throw error(404, "Dialog not found");
        }
        if (!dialog.getOccupants().contains(userId)) {
            throw error(403, "You are not an occupant of this dialog");
        }
        List<QBChatMessage> messages = history.get(dialogId);
        return new ArrayList<>(messages.subList(0, Math.min(limit, messages.size())));
    }

    /** Stamps the send date and keeps the message when it asks to be saved and its sender is an occupant. */
    private static void take(Message message, String dialogId, Integer senderId) {
        QBChatMessage chatMessage = new QBChatMessage(message);
        if (chatMessage.getDateSent() == 0) {
            chatMessage.setDateSent(System.currentTimeMillis() / 1000);
        }
        QBChatDialog dialog = dialogId == null ? null : dialogs.get(dialogId);
        if ("1".equals(chatMessage.getProperty("save_to_history")) && dialog != null
                && dialog.getOccupants().contains(senderId)) {
            history.get(dialogId).add(chatMessage);
        }
    }

    // ---- files (the REST calls of the project's FileApi) ----

    public static Object rest(RestRequest request, String url) throws ErrorResponseException {
        String path = url.startsWith(BASE_URL) ? url.substring(BASE_URL.length()) : url;
        String[] parts = path.split("/");
        Map<String, Object> params = request.getParameters();
        synchronized (LocalServer.class) {
            session();
            if (request.getMethod() == RestMethod.POST && path.equals("blobs")) {
                QBFile file = new QBFile();
                file.setId(++lastId);
                file.setName((String) params.get("blob[name]"));
                file.setContentType((String) params.get("blob[content_type]"));
                file.setPublic(Boolean.TRUE.equals(params.get("blob[public]")));
                file.setTags((String) params.get("blob[tag_list]"));
                file.setFileObjectAccess(new QBFileObjectAccess(BASE_URL + "blobs/upload?blob_id=" + file.getId()));
                files.put(file.getId(), file);
                QBFile answer = new QBFile();
                file.copyFieldsTo(answer);
                return answer;
            }
            if (request.getMethod() == RestMethod.POST && path.equals("blobs/upload")) {
                Integer id = Integer.valueOf(String.valueOf(params.get("blob_id")));
                if (!files.containsKey(id) || request.getMultiPartRest() == null || request.getMultiPartRest().getFile("file") == null) {
                    throw error(422, "Nothing to upload");
                }
                try {
                    blobs.put(id, Files.readAllBytes(request.getMultiPartRest().getFile("file").toPath()));
                } catch (IOException e) {
                    throw error(422, "Cannot read the file: " + e.getMessage());
                }
                return null;
            }
            if (parts.length == 3 && parts[0].equals("blobs")) {
                Integer id = Integer.valueOf(parts[1]);
                QBFile file = files.get(id);
                if (file == null || !blobs.containsKey(id)) {
                    throw error(404, "File not found");
                }
                if (request.getMethod() == RestMethod.POST && parts[2].equals("complete")) {
                    int size = Integer.parseInt(String.valueOf(params.get("blob[size]")));
                    if (size != blobs.get(id).length) {
                        throw error(422, "Size does not match the uploaded file");
                    }
                    file.setSize(size);
                    file.setStatus(QBFileStatus.COMPLETE);
                    return null;
                }
                if (request.getMethod() == RestMethod.GET && parts[2].equals("download") && file.getStatus() == QBFileStatus.COMPLETE) {
                    return blobs.get(id).clone();
                }
            }
            throw error(404, "No such resource: " + request.getMethod() + " " + path);
        }
    }

    // ---- chat ----

    public static AbstractXMPPConnection newConnection() {
        return new Connection();
    }

    private static String bare(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    /**
     * Passes the sender's own Stanza object, with its from rewritten, to each recipient, a room's
     * sender included; nothing is serialized, so a change either side makes to it is seen by the
     * other.
     */
    private static void route(Connection sender, Stanza stanza) {
        String to = stanza.getTo();
        // A Smack call that waits for an IQ reply ends at its reply timeout, since no result or
        // error ever comes back, unlike from an XMPP server.
        if (to == null || !(stanza instanceof Message || stanza instanceof Presence)) {
            return; // presence broadcasts and IQs: this server keeps no rosters and answers no queries
        }
        List<Connection> recipients = new ArrayList<>();
        Stanza out = stanza;
        synchronized (LocalServer.class) {
            Integer senderId = JidUtils.INSTANCE.getUserIdFromJid(sender.getUser());
            if (!JidUtils.INSTANCE.isRoomJid(to)) {
                stanza.setFrom(sender.getUser());
                if (stanza instanceof Message) {
                    take((Message) stanza, new QBChatMessage((Message) stanza).getDialogId(), senderId);
                }
                // One connection per bare JID is kept and the resource in to is ignored; a message
                // to a user not online is dropped, with no error or offline storage.
                Connection recipient = online.get(bare(to));
                if (recipient != null) {
                    recipients.add(recipient);
                }
            } else if (stanza instanceof Presence) {
                out = joinOrLeave(sender, (Presence) stanza, senderId);
                if (out != null) {
                    recipients.add(sender);
                }
            } else {
                // A message from a connection that has not joined is dropped with no error sent
                // back, unlike a MUC service.
                String room = bare(to);
                Map<String, Connection> occupants = rooms.get(room);
                String nickname = null;
                for (Map.Entry<String, Connection> occupant : occupants == null ? Collections.<String, Connection>emptyMap().entrySet() : occupants.entrySet()) {
                    if (occupant.getValue() == sender) {
                        nickname = occupant.getKey();
                    }
                }
                if (nickname != null) { // only a joined occupant may speak in a room
                    stanza.setFrom(room + "/" + nickname);
                    take((Message) stanza, JidUtils.INSTANCE.getDialogIdFromRoomJid(room), senderId);
                    recipients.addAll(occupants.values());
                }
            }
        }
        for (Connection recipient : recipients) {
            recipient.deliver(out);
        }
    }

    /** A room takes the dialog's occupants only; the answer is the occupant's presence, or an error. */
    private static Presence joinOrLeave(Connection sender, Presence presence, Integer senderId) {
        String room = bare(presence.getTo());
        String nickname = presence.getTo().substring(room.length() + 1);
        Map<String, Connection> occupants = rooms.get(room);
        // Leaving sends no presence to anyone, the leaver included, and a join tells neither the
        // newcomer about the occupants already present nor them about it, unlike a XEP-0045 room.
        if (presence.getType() == Presence.Type.unavailable) {
            if (occupants != null) {
                occupants.remove(nickname);
            }
            return null;
        }
        QBChatDialog dialog = dialogs.get(JidUtils.INSTANCE.getDialogIdFromRoomJid(room));
        Presence answer;
        if (dialog == null || !dialog.getOccupants().contains(senderId) || !nickname.equals(String.valueOf(senderId))) {
            answer = new Presence(Presence.Type.error);
            answer.setError(new XMPPError(XMPPError.Condition.forbidden));
        } else {
            if (occupants == null) {
                occupants = new LinkedHashMap<>();
                rooms.put(room, occupants);
            }
            occupants.put(nickname, sender);
            answer = new Presence(Presence.Type.available);
        }
        answer.setFrom(presence.getTo());
        answer.setTo(sender.getUser());
        return answer;
    }

    /** One client's XMPP connection, in the process: what it sends goes to route, what it gets to its listeners. */
    private static final class Connection extends AbstractXMPPConnection {
        Connection() {
            super(XMPPTCPConnectionConfiguration.builder().setServiceName(JidUtils.CHAT_DOMAIN).build());
        }

        @Override
        public boolean isSecureConnection() {
            return false;
        }

        @Override
        public boolean isUsingCompression() {
            return false;
        }

        @Override
        protected void sendStanzaInternal(Stanza stanza) {
            route(this, stanza);
        }

        /**
         * Plain stream elements are dropped, where XMPPTCPConnection would write them to its
         * socket.
         */
        @Override
        public void send(PlainStreamElement element) {
        }

        @Override
        protected void connectInternal() {
            // Opens no socket and negotiates no TLS or stream features; the connection is
            // connected at once.
            connected = true;
            callConnectionConnectedListener();
        }

        /** The username is the user's JID local part; the password must be the user's. */
        @Override
        protected void loginNonAnonymously(String username, String password, String resource)
                throws XMPPException, SmackException {
            String bareJid = username + "@" + JidUtils.CHAT_DOMAIN;
            synchronized (LocalServer.class) {
                QBUser stored = users.get(JidUtils.INSTANCE.getUserIdFromJid(bareJid));
                // The password is compared with the stored one directly, with no SASL exchange.
                if (stored == null || !stored.getPassword().equals(password)) {
                    throw new XMPPException.XMPPErrorException("Not authorized", new XMPPError(XMPPError.Condition.not_authorized));
                }
                user = bareJid + "/" + resource;
                // A later login of the same user replaces this entry, so only the newest
                // connection of a user gets one-to-one stanzas, where an XMPP server keeps a
                // session per resource.
                online.put(bareJid, this);
            }
            afterSuccessfulLogin(false);
        }

        @Override
        protected void loginAnonymously() throws SmackException {
            throw new SmackException("Anonymous login is not allowed");
        }

        @Override
        protected void shutdown() {
            // Rooms are left silently: other occupants get no unavailable presence, as they would
            // from a MUC service when a session ends.
            synchronized (LocalServer.class) {
                if (user != null && online.get(bare(user)) == this) {
                    online.remove(bare(user));
                }
                for (Map<String, Connection> occupants : rooms.values()) {
                    occupants.values().remove(this);
                }
            }
            authenticated = false;
            connected = false;
        }

        void deliver(Stanza stanza) {
            try {
                // Enters Smack's incoming-stanza handling on the sender's thread, with no reader
                // thread in between.
                processPacket(stanza);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
