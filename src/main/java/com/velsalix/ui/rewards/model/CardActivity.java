/*
 * One entry of an activity feed, holding who acted, the referral names, the offer title, points
 * and the creation time, each with a getter and setter. It implements ListOrder: getDate exposes
 * createdAt, and showDate/isShowDate carry the flag that list code uses to decide which entry
 * shows a date header. Points are kept as a String here, unlike the int in CardHistory.
 */
package com.velsalix.ui.rewards.model;

import com.galmebex.ui.widget.listitem.ListOrder;

public class CardActivity implements ListOrder {
    private String type;
    private String action;
    private String sourceUserImageThumbUrl; //image
    private String decoratedClass;
    private String referenceId;

    private String objectId;
    /**
     * A primitive, so a missing value reads as 0 rather than null.
     */
    private long createdAt;
    private String sourceUserFirstName;
    private String referToFirstName;
    private String referToFullName;
    private String sourceUserFullName;
    private String offerTitle;
    /**
     * Boxed Long, so unlike createdAt it can be null, and unboxing it then throws
     * NullPointerException.
     */
    private Long sourceUserObjectId;
    /**
     * A String, so any arithmetic or comparison on points needs parsing first.
     */
    private String points;
    /**
     * Display state for date grouping, written through the ListOrder methods rather than read from
     * feed data.
     */
    private boolean showDate;

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSourceUserFirstName() {
        return sourceUserFirstName;
    }

    public void setSourceUserFirstName(String sourceUserFirstName) {
        this.sourceUserFirstName = sourceUserFirstName;
    }

    public String getReferToFirstName() {
        return referToFirstName;
    }

    public void setReferToFirstName(String referToFirstName) {
        this.referToFirstName = referToFirstName;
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

    public String getReferToFullName() {
        return referToFullName;
    }

    public void setReferToFullName(String referToFullName) {
        this.referToFullName = referToFullName;
    }

    public String getDecoratedClass() {
        return decoratedClass;
    }

    public void setDecoratedClass(String decoratedClass) {
        this.decoratedClass = decoratedClass;
    }

    public Long getSourceUserObjectId() {
        return sourceUserObjectId;
    }

    public void setSourceUserObjectId(Long sourceUserObjectId) {
        this.sourceUserObjectId = sourceUserObjectId;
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

    public String getSourceUserImageThumbUrl() {
        return sourceUserImageThumbUrl;
    }

    public void setSourceUserImageThumbUrl(String sourceUserImageThumbUrl) {
        this.sourceUserImageThumbUrl = sourceUserImageThumbUrl;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceUserFullName() {
        return sourceUserFullName;
    }

    public void setSourceUserFullName(String sourceUserFullName) {
        this.sourceUserFullName = sourceUserFullName;
    }

    @Override
    public String toString() {
        return "ClassPojo [decoratedClass = " + decoratedClass + ", sourceUserObjectId = " + sourceUserObjectId + ", objectId = " + objectId + ", createdAt = " + createdAt + ", sourceUserImageThumbUrl = " + sourceUserImageThumbUrl + ", referenceId = " + referenceId + ", points = " + points + ", type = " + type + ", sourceUserFullName = " + sourceUserFullName + "]";
    }
}
