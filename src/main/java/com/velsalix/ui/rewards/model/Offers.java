/*
 * The getters expose the server fields; getDate() and the showDate pair implement ListOrder,
 * giving createdAt as the date and a flag set from outside through showDate(boolean) and read by
 * isShowDate().
 */
package com.velsalix.ui.rewards.model;

import com.galmebex.ui.widget.listitem.ListOrder;

import java.io.Serializable;

/**
 * One reward offer from the offers list. Gson-filled; put in a Bundle, so Serializable.
 */
public class Offers implements ListOrder, Serializable {
    private long objectId;
    private String title;
    private String description;
    private String imageUrl;
    private String imageThumbUrl;
    private String status;
    private int requiredPoints;
    private int requiredMx;
    private boolean unlocked;
    /**
     * A primitive, so a missing JSON field leaves 0 and getDate() boxes it; it never returns null.
     */
    private long createdAt;
    /**
     * A display flag, false until showDate(true); being a field, it is serialized with the rest
     * when the offer goes in a Bundle.
     */
    private boolean showDate;

    public long getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public String getStatus() {
        return status;
    }

    public int getRequiredPoints() {
        return requiredPoints;
    }

    public int getRequiredMx() {
        return requiredMx;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    @Override
    public Long getDate() {
        return createdAt;
    }

    @Override
    public void showDate(boolean value) {
        this.showDate = value;
    }

    @Override
    public boolean isShowDate() {
        return showDate;
    }
}
