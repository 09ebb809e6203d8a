/*
 * Gson reads and writes four flags under their own JSON keys through @Expose. Each flag has its
 * own getter and setter with no link to the others, so setting one leaves the rest as they were.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The kinds of work a job allows; any number of them may be set. Missing keys read as false.
 */
public class JobType implements Serializable {

    /**
     * Primitive booleans start as false, so a newly built JobType offers no kind of work until a
     * setter turns one on.
     */
    @Expose
    @SerializedName("freelance")
    private boolean freelance;
    @Expose
    @SerializedName("fullTime")
    private boolean fullTime;
    @Expose
    @SerializedName("internship")
    private boolean internship;
    @Expose
    @SerializedName("partTime")
    private boolean partTime;

    public boolean getFreelance() {
        return freelance;
    }

    public void setFreelance(boolean freelance) {
        this.freelance = freelance;
    }

    public boolean getFullTime() {
        return fullTime;
    }

    public void setFullTime(boolean fullTime) {
        this.fullTime = fullTime;
    }

    public boolean getInternship() {
        return internship;
    }

    public void setInternship(boolean internship) {
        this.internship = internship;
    }

    public boolean getPartTime() {
        return partTime;
    }

    public void setPartTime(boolean partTime) {
        this.partTime = partTime;
    }
}
