/*
 * Holds three yes-or-no reward and agency terms read from and written to JSON through Gson, with a
 * plain getter and setter for each.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardTerms implements Serializable {

    /**
     * Boxed Booleans let a term be unset (null) as distinct from false, and unboxing an unset term
     * throws NullPointerException.
     */
    @Expose
    @SerializedName(value = "employeesPaid")
    private Boolean employeesPaid;

    @Expose
    @SerializedName(value = "referrersPaid")
    private Boolean referrersPaid;

    @Expose
    @SerializedName(value = "agenciesAllowed")
    private Boolean agenciesAllowed;

    public Boolean getEmployeesPaid() {
        return employeesPaid;
    }

    public void setEmployeesPaid(Boolean employeesPaid) {
        this.employeesPaid = employeesPaid;
    }

    public Boolean getReferrersPaid() {
        return referrersPaid;
    }

    public void setReferrersPaid(Boolean referrersPaid) {
        this.referrersPaid = referrersPaid;
    }

    public Boolean getAgenciesAllowed() {
        return agenciesAllowed;
    }

    public void setAgenciesAllowed(Boolean agenciesAllowed) {
        this.agenciesAllowed = agenciesAllowed;
    }

}
