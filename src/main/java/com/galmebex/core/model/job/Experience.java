package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Required experience range of a job post, in years. The bounds are null when the server omits
 * them.
 */
public class Experience implements Serializable {

    @Expose
    @SerializedName("min")
    private Integer min;
    @Expose
    @SerializedName("max")
    private Integer max;

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
}
