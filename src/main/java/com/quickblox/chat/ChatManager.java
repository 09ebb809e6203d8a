/*
 * Turns incoming one-to-one and group chat stanzas into QBChatMessage callbacks. A synchronous
 * Smack listener passes each chat or groupchat message to handleStanza. There, chat-state
 * notifications and displayed/received markers are dropped, and sent carbons are unwrapped to the
 * forwarded message. Delivery to every registered ChatListener is then posted to
 * ChatHandlers.mainHandler. One manager per connection is kept in a static map that getInstance
 * fills lazily.
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.ChatListener;
import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class ChatManager extends BaseChatManagerInternal {
    /**
     * The map has one manager per connection, and its keys are held weakly. The constructor itself
     * writes the entry, so any construction replaces the manager stored for that connection.
     */
    private static final Map<XMPPConnection, ChatManager> instances = new WeakHashMap<>();
    /**
     * A copy-on-write set ignores duplicates and iterates over a snapshot, so a listener added
     * during dispatch does not disturb the loop in progress.
     */
    private Set<ChatListener> chatListeners = new CopyOnWriteArraySet<>();

    public ChatManager(XMPPConnection connection) {
        super(connection);
        // Normal, headline and error messages fail this filter, so they never reach handleStanza.
        OrFilter filter = new OrFilter(MessageTypeFilter.CHAT, MessageTypeFilter.GROUPCHAT);
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                ChatManager.this.handleStanza(packet);
            }
        }, filter);

        instances.put(connection, this);
    }

    static synchronized ChatManager getInstance(XMPPConnection connection) {
        ChatManager chatManager = instances.get(connection);
        if (chatManager == null) {
            chatManager = new ChatManager(connection);
        }
        return chatManager;
    }
    
    /**
     * The cast holds because the filter only lets message stanzas through.
     */
    private void handleStanza(Stanza packet){
        final Message message = (Message) packet;
        ChatStateExtension chatStateExtension = (ChatStateExtension) message.getExtension("http://jabber.org/protocol/chatstates");
        // A message that carries a chat-state extension produces no callback at all.
        if (chatStateExtension == null) { // process markers
            QBChatMarkersExtension markersExtension = (QBChatMarkersExtension) message.getExtension("urn:xmpp:chat-markers:0");
            // Only displayed and received markers are swallowed; a markers extension with any
            // other value still goes on to the listeners.
            if (markersExtension != null && ((markersExtension.getMarker() == QBChatMarkersExtension.ChatMarker.displayed)
                    || (markersExtension.getMarker() == QBChatMarkersExtension.ChatMarker.received))) {
                return;
            }
            // unwrap carbon copies of messages sent from another resource
            CarbonExtension carbonExtension = (CarbonExtension) message.getExtension("urn:xmpp:carbons:2");
            // Only carbons with direction sent are replaced by their forwarded message; received
            // carbons and plain messages are passed on as they arrived.
            Message forwardedMessage = (carbonExtension != null) &&
                    (carbonExtension.getDirection() == CarbonExtension.Direction.sent) ?
                    (Message) carbonExtension.getForwarded().getForwardedPacket() :
                    message;
            final QBChatMessage chatMessage = new QBChatMessage(forwardedMessage);
            final String dialogId = chatMessage.getDialogId();
            // The message and dialog id are built on the Smack thread, and only listener
            // invocation moves to the main handler.
            ChatHandlers.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ChatListener chatListener : getChatListeners()){
                        chatListener.processMessage(dialogId, chatMessage, chatMessage.getSenderId());
                    }
                }
            });
        }
    }

    public void addChatListener(ChatListener listener){
        chatListeners.add(listener);
    }

    public Collection<ChatListener> getChatListeners(){
        // This is a read-only view backed by the live set, so later additions show through, and
        // mutating it throws UnsupportedOperationException.
        return Collections.unmodifiableCollection(chatListeners);
    }
}
