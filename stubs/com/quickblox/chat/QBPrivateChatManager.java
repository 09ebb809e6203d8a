// Stand-in for QuickBlox SDK's QBPrivateChatManager: one-to-one chats of a connection. Incoming
// messages come through the project's ChatManager. a(listener)/b(listener) add and remove a
// chat-created listener.
package com.quickblox.chat;

import com.quickblox.chat.d.g;
import com.quickblox.chat.d.j;
import com.quickblox.chat.listeners.ChatListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;

public class QBPrivateChatManager extends BaseChatManager implements ChatListener {
    private static final Map<XMPPConnection, QBPrivateChatManager> instances = new WeakHashMap<>();
    private final Map<Integer, QBPrivateChat> chats = new ConcurrentHashMap<>();
    private final Set<j> listeners = new CopyOnWriteArraySet<>();

    private QBPrivateChatManager(XMPPConnection connection) {
        super(connection);
        ChatManager.getInstance(connection).addChatListener(this);
    }

    static synchronized QBPrivateChatManager getInstance(XMPPConnection connection) {
        QBPrivateChatManager manager = instances.get(connection);
        if (manager == null) {
            manager = new QBPrivateChatManager(connection);
            instances.put(connection, manager);
        }
        return manager;
    }

    public void a(j listener) {
        listeners.add(listener);
    }

    public void b(j listener) {
        listeners.remove(listener);
    }

    public QBPrivateChat createChat(Integer opponentId, g listener) {
        QBPrivateChat chat = getChat(opponentId, true);
        chat.addMessageListener(listener);
        return chat;
    }

    private QBPrivateChat getChat(Integer opponentId, boolean createdLocally) {
        QBPrivateChat chat = chats.get(opponentId);
        if (chat == null) {
            chat = new QBPrivateChat(this, opponentId);
            chats.put(opponentId, chat);
            for (j listener : listeners) {
                listener.chatCreated(chat, createdLocally);
            }
        }
        return chat;
    }

    @Override
    protected void sendChatMessage(QBChatMessage chatMessage, BaseChat chat) throws SmackException.NotConnectedException {
        Message message = chatMessage.getSmackMessage();
        message.setTo(JidUtils.INSTANCE.getUserJid(((QBPrivateChat) chat).f()));
        message.setType(Message.Type.chat);
        getConnection().sendStanza(message);
    }

    @Override
    protected BaseChat getChatFor(Message message) {
        return chats.get(JidUtils.INSTANCE.getUserIdFromJid(message.getFrom()));
    }

    @Override
    protected StanzaFilter getFilter() {
        return MessageTypeFilter.CHAT;
    }

    /** One-to-one messages from ChatManager (already on the main looper) go to the sender's chat. */
    @Override
    public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
        if (message.getSmackMessage().getType() == Message.Type.chat) {
            getChat(senderId, false).deliver(message);
        }
    }

    /**
     * An error stanza is dropped here, while the QuickBlox SDK reports it to the chat's message
     * listeners through processError.
     */
    @Override
    public void processError(String dialogId, com.quickblox.chat.c.a_2 error, QBChatMessage message, Integer senderId) {
    }
}
