/*
 * One reward-history entry, shown as a row by HistoryAdapter: offer title, images, points earned
 * and creation time. Through ListOrder it exposes createdAt as its date and a showDate flag, which
 * the adapter reads to decide whether the row shows a date header. getImageUrl and setImageUrl
 * read and write the offerImageUrl field.
 */
package com.velsalix.ui.rewards.model;

import com.galmebex.ui.widget.listitem.ListOrder;

public class CardHistory implements ListOrder {
    private String offerImageThumbUrl;
    private String decoratedClass;
    private String offerTitle;
    private boolean showDate;
    private String objectId;
    /**
     * The adapter passes this to new Date(), so it is read as milliseconds since the epoch.
     */
    private long createdAt;
    private String offerObjectId;
    /**
     * The adapter uses this full-size image only when offerImageThumbUrl is null.
     */
    private String offerImageUrl;
    /**
     * A primitive int, so a missing value becomes 0 and the row reads "0 Points".
     */
    private int points;
    private String type;

    public String getImageUrl() {
        return offerImageUrl;
    }

    public void setImageUrl(String offerImageUrl) {
        this.offerImageUrl = offerImageUrl;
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
        return this.showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public String getOfferImageThumbUrl() {
        return offerImageThumbUrl;
    }

    public void setOfferImageThumbUrl(String offerImageThumbUrl) {
        this.offerImageThumbUrl = offerImageThumbUrl;
    }

    public String getDecoratedClass() {
        return decoratedClass;
    }

    public void setDecoratedClass(String decoratedClass) {
        this.decoratedClass = decoratedClass;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getOfferObjectId() {
        return offerObjectId;
    }

    public void setOfferObjectId(String offerObjectId) {
        this.offerObjectId = offerObjectId;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ClassPojo [offerImageThumbUrl = " + offerImageThumbUrl + ", decoratedClass = " + decoratedClass + ", offerTitle = " + offerTitle + ", objectId = " + objectId + ", createdAt = " + createdAt + ", offerObjectId = " + offerObjectId + ", offerImageUrl = " + offerImageUrl + ", points = " + points + ", type = " + type + "]";
    }
}
