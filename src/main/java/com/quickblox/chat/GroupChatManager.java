/*
 * Tracks group chat rooms for one connection and routes their incoming stanzas. Groupchat messages
 * arrive through a synchronous listener, and error messages from a service JID arrive through an
 * asynchronous one. Both go to handleStanza, which strips the resource from the sender and looks
 * up or creates the room. Status messages go to the room's processStatusMessage, and all others go
 * to processMessage. When a room is created from a non-status message, listeners are told through
 * the main handler. Delivered, read and typing stanzas are delegated to a MessageStatusSender. The
 * constructor is private, so getInstance is the only way to get a manager.
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.GroupChatListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;

@Deprecated
public class GroupChatManager extends BaseChatManager {
    private static final Map<XMPPConnection, GroupChatManager> instances = new WeakHashMap<>();
    /**
     * Keys are bare room JIDs, such as room@service with no /nick. The map is synchronized because
     * both the sync and async listener threads can add rooms.
     */
    private Map<String, GroupChat> rooms = Collections.synchronizedMap(new HashMap<String, GroupChat>());
    private Set<GroupChatListener> groupChatListeners = new CopyOnWriteArraySet<>();
    protected MessageStatusSender statusSender;


    @Override
    protected void sendChatMessage(QBChatMessage chatMessage, BaseChat chat) throws SmackException.NotConnectedException {
        // The base class is expected to pass a GroupChat here; any other BaseChat fails the cast.
        this.sendGroupMessage(chatMessage, (GroupChat)chat);
    }

    @Override
    protected BaseChat getChatFor(Message message) {
        // Lookup uses the message's to address, through getRoomFor.
        return this.getRoomFor(message);
    }

    private GroupChatManager(XMPPConnection connection) {
        super(connection);
        StanzaFilter stanzaFilter = MessageTypeFilter.GROUPCHAT;
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                GroupChatManager.this.handleStanza(packet);
            }
        }, stanzaFilter);
        StanzaFilter stanzaErrorFilter = MessageTypeFilter.ERROR;
        // error stanzas are only handled when they come from the chat service
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                // Error stanzas that pass this check take the same path as groupchat messages, so
                // an error from an unknown room JID creates a room for it.
                if(JidUtils.INSTANCE.isServiceJid(packet.getFrom())) GroupChatManager.this.handleStanza(packet);
            }
        }, stanzaErrorFilter);
        instances.put(connection, this);
        // The sender is assigned only after both listeners are registered on the connection.
        statusSender = new MessageStatusSender();
    }

    static synchronized GroupChatManager getInstance(XMPPConnection connection) {
        GroupChatManager groupChatManager = instances.get(connection);
        if(groupChatManager == null) {
            groupChatManager = new GroupChatManager(connection);
        }
        return groupChatManager;
    }

    public GroupChat createRoom(String roomName) {
        // Only emptiness is checked; a null name fails with a NullPointerException from isEmpty.
        if(roomName.isEmpty())
            throw new IllegalArgumentException("Room name and jid can't be null or empty");
        GroupChat room = new GroupChat(this, roomName);
        // Registering under an existing name replaces the room stored there.
        registerRoom(room, roomName);
        return room;
    }

    public GroupChat getRoom(String jid) {
        // Returns null when no room is registered under that exact key.
        return this.rooms.get(jid);
    }

    @Override
    protected StanzaFilter getFilter() {
        return MessageTypeFilter.GROUPCHAT;
    }

    /**
     * Reuses the QBChatMessage's own Smack stanza, retargeted at the room JID as a groupchat. The
     * status call runs only if the send did not throw.
     */
    protected void sendGroupMessage(QBChatMessage message, GroupChat room) throws SmackException.NotConnectedException {
        Message smackMessage = message.getSmackMessage();
        smackMessage.setTo(room.getJid());
        smackMessage.setType(Message.Type.groupchat);
        room.getMultiUserChat().sendMessage(smackMessage);
        sendReadStatus(smackMessage, message);
    }

    protected GroupChat getRoomFor(Message message){
        // The to address is used exactly as given, with no resource stripping, so it only matches
        // a room keyed by that same string.
        String jid = message.getTo();
        GroupChat groupChat = rooms.get(jid);

        return groupChat;
    }

    protected void sendDeliveredStatus(QBChatMessage message) {
        statusSender.sendDeliveredStatus(getConnection(), message);
    }

    /**
     * The recipient and dialog id come from the stanza itself; see
     * MessageStatusSender.sendReadStatusForStanza.
     */
    void sendReadStatus(Message message) {
        statusSender.sendReadStatusForStanza(getConnection(), message);
    }

    void sendReadStatusMessage(QBChatMessage message){
        statusSender.sendReadStatus(getConnection(), message);
    }

    void sendTypingStatus(String jid, Message.Type type, ChatState chatState){
        statusSender.sendTypingStatus(getConnection(), jid, type, chatState);
    }

    private void handleStanza(Stanza packet) {
        Message chatMessage = (Message) packet;
        String from;
        // Drops the resource part, so room@service/nick becomes room@service; a sender without a
        // slash is used unchanged.
        if(chatMessage.getFrom().contains("/")) {
            from = chatMessage.getFrom().split("/")[0];
        } else {
            from = chatMessage.getFrom();
        }
        GroupChat room = getRoom(from);
        if(room == null) {
            // Rooms are created on demand for any sender JID not yet known.
            room = createRoom(from);
            registerRoom(room, from);
            // A status message that opens a room is handled and returns without telling listeners
            // that the room was created.
            if(GroupChat.isStatusMessage(chatMessage)){
                room.processStatusMessage(chatMessage);
                return;
            } else {
                final GroupChat newRoom = room;
                // chatCreated is posted asynchronously and control falls through to
                // processMessage, so the message can be processed before listeners hear of the
                // room.
                ChatHandlers.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (GroupChatListener listener : getGroupChatListeners()){
                            listener.chatCreated(newRoom);
                        }
                    }
                });
            }
        } else if(GroupChat.isStatusMessage(chatMessage)) {
            room.processStatusMessage(chatMessage);
            return;
        }
        room.processMessage(chatMessage);
    }

    void registerRoom(GroupChat room, String jid) {
        rooms.put(jid, room);
    }

    public void addGroupChatListener(GroupChatListener listener){
        // Null listeners are silently ignored.
        if(listener != null){
            groupChatListeners.add(listener);
        }
    }

    public void removeGroupChatListener(GroupChatListener listener){
        groupChatListeners.remove(listener);
    }

    public Collection<GroupChatListener> getGroupChatListeners() {
        // This is a read-only view backed by the live copy-on-write set.
        return Collections.unmodifiableCollection(groupChatListeners);
    }
}
