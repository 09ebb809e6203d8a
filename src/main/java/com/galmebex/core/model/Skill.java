/*
 * Maps a skill's JSON to objectId and name, and lets code build a skill empty, by name alone, or
 * with an id and name.
 */
package com.galmebex.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A skill from the masters list (/api/v1/skills). A free-typed skill has a name and no objectId.
 */
public class Skill implements Serializable {

    @Expose
    @SerializedName("objectId")
    private Integer objectId;
    @Expose
    @SerializedName("name")
    private String name;

    public Skill() {
    }

    public Skill(String name) {
        this.name = name;
    }

    public Skill(int objectId, String name) {
        this.objectId = objectId;
        this.name = name;
    }

    /**
     * Null for a skill built with the empty or name-only constructor, or parsed from JSON without
     * an id.
     */
    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
