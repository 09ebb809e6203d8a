/*
 * Maps one industry's JSON objectId and name to fields. objectId is a boxed Integer and is null
 * when the JSON lacks it, and only name can be changed after parsing.
 */
package com.galmebex.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An industry from the masters list (/api/v1/industries).
 */
public class Industry implements Serializable {

    @Expose
    @SerializedName("objectId")
    private Integer objectId;
    @Expose
    @SerializedName("name")
    private String name;

    public Integer getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
