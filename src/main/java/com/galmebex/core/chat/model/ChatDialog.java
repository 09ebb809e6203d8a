/*
 * Serializable holder for one chat dialog's summary: its id, the last message's text, sender and
 * time, an unread count, the opponents' ids and a jid string. Every field is read and written only
 * through plain getters and setters, which store and return values as given, with no checks or
 * defaults.
 */
package com.galmebex.core.chat.model;

import java.io.Serializable;
import java.util.List;

public class ChatDialog implements Serializable {

    public static final String KEY = "chat_dialog";

    private String dialogId, lastMessage;
    private Integer unreadMessageCount;
    /**
     * Boxed, so these stay null until set rather than defaulting to 0.
     */
    private Long lastMessageSenderId, lastMessageTime;
    private List<Long> opponentIds;
    private String jid;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }


    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Long getLastMessageSenderId() {
        return lastMessageSenderId;
    }

    public void setLastMessageSenderId(Long lastMessageSenderId) {
        this.lastMessageSenderId = lastMessageSenderId;
    }

    public Long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(Long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public List<Long> getOpponentIds() {
        return opponentIds;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getOpponentIds().
     */
    public void setOpponentIds(List<Long> opponentIds) {
        this.opponentIds = opponentIds;
    }

    public String getJid()
    {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
