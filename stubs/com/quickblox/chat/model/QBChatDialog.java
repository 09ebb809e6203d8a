// Stand-in for QuickBlox SDK's QBChatDialog.
package com.quickblox.chat.model;

import com.quickblox.chat.JidUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries no last message, unread count or photo, which the SDK's QBChatDialog has; it holds only
 * id, name, type, occupants and custom data.
 */
public class QBChatDialog implements Serializable {
    private String dialogId;
    private String name;
    private QBDialogType type;
    private ArrayList<Integer> occupantsIds = new ArrayList<>();
    private QBDialogCustomData customData;

    public QBChatDialog() {
    }

    public QBChatDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = new ArrayList<>(occupantsIds);
    }

    public QBDialogCustomData getCustomData() {
        return customData;
    }

    public void setCustomData(QBDialogCustomData customData) {
        this.customData = customData;
    }

    /** Only a group dialog has a room. */
    public String getRoomJid() {
        return type == QBDialogType.GROUP && dialogId != null ? JidUtils.INSTANCE.getRoomJid(dialogId) : null;
    }
}
