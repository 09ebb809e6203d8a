/*
 * Maps a city's JSON to fields by @SerializedName, including nested state and country objects.
 * Code can also build a city empty, by name only, or by id and name, and every field it leaves out
 * stays null.
 */
package com.galmebex.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city from the masters list (/api/v1/cities), with its state and country when the server
 * sends them.
 */
public class City implements Serializable {

    @Expose
    @SerializedName("objectId")
    private Integer objectId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("state")
    private State state;
    @Expose
    @SerializedName("country")
    private Country country;

    public City() {
    }

    public City(String name) {
        this.name = name;
    }

    public City(int objectId, String name) {
        this.objectId = objectId;
        this.name = name;
    }

    public Integer getObjectId() {
        // Boxed, so null when the JSON has no objectId or the city was built with the empty or
        // name-only constructor.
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

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }
}
