package com.galmebex.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the contacts leaderboard ("content" of /contacts/leaderboard).
 */
public class LeaderBoard {

    @Expose
    @SerializedName("userId")
    private Long userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("photo")
    private String photo;
    /**
     * Null when the user has no average yet; the adapter shows it as 0.
     */
    @Expose
    @SerializedName("avgMx")
    private Double avgMx;

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public Double getAvgMx() {
        return avgMx;
    }
}
