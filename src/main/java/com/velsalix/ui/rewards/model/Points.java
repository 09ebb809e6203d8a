/*
 * Gson model for a user's points summary: points, points spent, referrals, conversions, network
 * rank and timestamps. Each field is mapped by @SerializedName to the JSON key of the same name,
 * and the pagination fields are inherited from PaginationInfo. It holds data only: each getter
 * returns its field and each setter replaces it. Boxed fields (Integer, Double) stay null when
 * their key is missing, while primitive int and long fields stay 0.
 */
package com.velsalix.ui.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;

public class Points extends PaginationInfo {
    @SerializedName(value = "referrals")
    @Expose
    private Integer referrals;

    @SerializedName(value = "objectId")
    @Expose
    private long objectId;

    @SerializedName(value = "conversions")
    @Expose
    private Integer conversions;

    @SerializedName(value = "pointsSpent")
    @Expose
    private Integer pointsSpent;

    @SerializedName(value = "createdAt")
    @Expose
    private long createdAt;

    @SerializedName(value = "candidateId")
    @Expose
    private Integer candidateId;

    @SerializedName(value = "mx")
    @Expose
    private int mx;

    @SerializedName(value = "points")
    @Expose
    private int points;

    @SerializedName(value = "updatedAt")
    @Expose
    private long updatedAt;

    @SerializedName(value = "avgMx")
    @Expose
    private Double avgMx;

    @SerializedName(value = "networkRank")
    @Expose
    private String networkRank;

    public Double getAvgMx() {
        return avgMx;
    }

    public void setAvgMx(Double avgMx) {
        this.avgMx = avgMx;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    /**
     * Returns the boxed value as is, so callers must handle null before using it as an int.
     */
    public Integer getCandidateId() {
        return candidateId;
    }

    public void setCandidateId(Integer candidateId) {
        this.candidateId = candidateId;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public Integer getPointsSpent() {
        return pointsSpent;
    }

    public void setPointsSpent(Integer pointsSpent) {
        this.pointsSpent = pointsSpent;
    }

    public int getMx() {
        return mx;
    }

    public void setMx(int mx) {
        this.mx = mx;
    }

    public Integer getReferrals() {
        return referrals;
    }

    public void setReferrals(Integer referrals) {
        this.referrals = referrals;
    }

    public Integer getConversions() {
        return conversions;
    }

    public void setConversions(Integer conversions) {
        this.conversions = conversions;
    }

    public String getNetworkRank() {
        return networkRank;
    }

    public void setNetworkRank(String networkRank) {
        this.networkRank = networkRank;
    }
}
