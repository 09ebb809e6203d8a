/*
 * Carries the payload of a points-earned card, filled from JSON by Gson, with the number of
 * points, the kind of award, the user id and an object id. getMessage hands the points and the
 * type to Messages.pointsEarned to produce the card text.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class PointsEarned implements CardMessage {

    /**
     * Primitive int, so a missing key leaves it at 0; userId and objectId are likewise primitive
     * and default to 0 rather than null.
     */
    @Expose
    @SerializedName("points")
    private int points;
    /**
     * Gson matches the enum by constant name, for example "TO_BUY_OFFER"; a name that matches no
     * constant leaves this null, and that null is what Messages.pointsEarned then receives.
     */
    @Expose
    @SerializedName("type")
    private PointsEarnType type;
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("objectId")
    private long objectId;

    /**
     *
     * @return
     * The points
     */
    public int getPoints() {
        return points;
    }

    /**
     *
     * @param points
     * The points
     */
    public void setPoints(int points) {
        this.points = points;
    }

    /**
     *
     * @return
     * The type
     */
    public PointsEarnType getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(PointsEarnType type) {
        this.type = type;
    }

    /**
     *
     * @return
     * The userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }


    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    @Override
    public String getMessage() {
        return Messages.pointsEarned(getPoints(),getType());
    }
}
