/*
 * Holds a lower and an upper bound that Gson reads and writes under the "min" and "max" keys.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Offered salary range of a job post, in lakhs.
 */
public class Salary implements Serializable {

    /**
     * Primitive floats, so a bound the reply leaves out reads as 0 rather than null, unlike the
     * Integer bounds of Experience.
     */
    @Expose
    @SerializedName("min")
    private float min;
    @Expose
    @SerializedName("max")
    private float max;

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }
}
