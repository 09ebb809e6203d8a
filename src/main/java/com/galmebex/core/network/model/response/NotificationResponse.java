/*
 * Paged notification response: entries under the JSON key content are read as CardData into
 * notifications, with paging fields from PaginationInfo. A new instance starts with an empty list.
 */
package com.galmebex.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.cards.model.CardData;

import java.util.ArrayList;
import java.util.List;

public class NotificationResponse extends PaginationInfo {

    @SerializedName("content")
    @Expose()
    private List<CardData> notifications = new ArrayList<>();

    public List<CardData> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<CardData> notifications) {
        this.notifications = notifications;
    }

}
