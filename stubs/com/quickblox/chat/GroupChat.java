// Stand-in for QuickBlox SDK's QBGroupChat (obfuscated com.quickblox.chat.h_2): one multi-user room.
// i() = isJoined, a(DiscussionHistory) = join, f() = the dialog id.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.util.DebugLog;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class GroupChat extends BaseChat {
    private final String jid;
    private final MultiUserChat multiUserChat;

    GroupChat(GroupChatManager manager, String jid) {
        super(manager);
        this.jid = jid;
        this.multiUserChat = MultiUserChatManager.getInstanceFor(manager.getConnection()).getMultiUserChat(jid);
    }

    public String getJid() {
        return jid;
    }

    public MultiUserChat getMultiUserChat() {
        return multiUserChat;
    }

    public boolean i() {
        return multiUserChat.isJoined();
    }

    /** Joins the room under the user's id as nickname. */
    public void a(DiscussionHistory history) throws XMPPException.XMPPErrorException,
            SmackException.NoResponseException, SmackException.NotConnectedException {
        String user = manager.getConnection().getUser();
        String nickname = String.valueOf(JidUtils.INSTANCE.getUserIdFromJid(user));
        multiUserChat.join(nickname, null, history, manager.getConnection().getPacketReplyTimeout());
    }

    public String f() {
        return JidUtils.INSTANCE.getDialogIdFromRoomJid(jid);
    }

    @Override
    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        if (message.getDialogId() == null) {
            message.setDialogId(f());
        }
        super.sendMessage(message);
    }

    /** Delivered and displayed markers and chat states (typing) carry no message content. */
    static boolean isStatusMessage(Message message) {
        QBChatMarkersExtension markers = (QBChatMarkersExtension) message.getExtension(QBChatMarkersExtension.NAMESPACE);
        return message.getExtension("http://jabber.org/protocol/chatstates") != null
                || (markers != null && markers.getMarker() != QBChatMarkersExtension.ChatMarker.markable);
    }

    /**
     * Typing and marker stanzas are only logged here, while the QuickBlox SDK passes them on to
     * the dialog's typing and status listeners.
     */
    void processStatusMessage(Message message) {
        DebugLog.debug("status in " + jid + " from " + message.getFrom());
    }

    void processMessage(Message message) {
        deliver(new QBChatMessage(message));
    }
}
