/*
 * Maps a qualification's JSON to objectId and name; only name can be read here, because objectId
 * has no getter.
 */
package com.galmebex.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A qualification from the masters list (/api/v1/qualifications).
 */
public class Qualifications implements Serializable {

    @Expose
    @SerializedName("objectId")
    private Integer objectId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
