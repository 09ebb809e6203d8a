/*
 * Holds one candidate's statistics as deserialized by Gson. Each @SerializedName gives the JSON
 * key for its field, and @Expose marks the field for Gson setups that include only exposed fields.
 * Every field is a boxed type, so a key missing from the response leaves the field null. The plain
 * getters and setters pass that null through.
 */
package com.velsalix.ui.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Statistics {

    /**
     * The JSON keys match the field names exactly, so renaming a field alone keeps deserialization
     * working, while changing a key here changes what is read.
     */
    @SerializedName("candidateId")
    @Expose
    private Long candidateId;
    @SerializedName("points")
    @Expose
    private Long points;
    @SerializedName("pointsSpent")
    @Expose
    private Long pointsSpent;
    @SerializedName("mx")
    @Expose
    private Long mx;
    @SerializedName("referrals")
    @Expose
    private Long referrals;
    @SerializedName("conversions")
    @Expose
    private Long conversions;
    @SerializedName("networkRank")
    @Expose
    private Long networkRank;
    @SerializedName("createdAt")
    @Expose
    private Long createdAt;
    @SerializedName("updatedAt")
    @Expose
    private Long updatedAt;
    @SerializedName("objectId")
    @Expose
    private Long objectId;
    /**
     * avgMx is the only Double field; all others are Long, and Gson cannot read a fractional JSON
     * number into them.
     */
    @SerializedName("avgMx")
    @Expose
    private Double avgMx;

    public Double getAvgMx() {
        return avgMx;
    }

    public void setAvgMx(Double avgMx) {
        this.avgMx = avgMx;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    /**
     * A caller that unboxes these getters, e.g. long p = getPoints(), throws NullPointerException
     * when the key was absent.
     */
    public Long getCandidateId() {
        return candidateId;
    }

    public void setCandidateId(Long candidateId) {
        this.candidateId = candidateId;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getPointsSpent() {
        return pointsSpent;
    }

    public void setPointsSpent(Long pointsSpent) {
        this.pointsSpent = pointsSpent;
    }

    public Long getMx() {
        return mx;
    }

    public void setMx(Long mx) {
        this.mx = mx;
    }

    public Long getReferrals() {
        return referrals;
    }

    public void setReferrals(Long referrals) {
        this.referrals = referrals;
    }

    public Long getConversions() {
        return conversions;
    }

    public void setConversions(Long conversions) {
        this.conversions = conversions;
    }

    public Long getNetworkRank() {
        return networkRank;
    }

    public void setNetworkRank(Long networkRank) {
        this.networkRank = networkRank;
    }

}
