/*
 * Records three role flags as independent Gson-mapped Boolean fields with plain accessors and no
 * logic.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoleType implements Serializable {

    /**
     * Nothing ties the flags together, so any combination can be stored, including none or all
     * three, and each flag stays null when its key is absent.
     */
    @Expose
    @SerializedName(value = "companyHiringManager")
    private Boolean companyHiringManager;

    @Expose
    @SerializedName(value = "companyRecruiter")
    private Boolean companyRecruiter;

    @Expose
    @SerializedName(value = "externalRecruiter")
    private Boolean externalRecruiter;

    public Boolean getCompanyHiringManager() {
        return companyHiringManager;
    }

    public void setCompanyHiringManager(Boolean companyHiringManager) {
        this.companyHiringManager = companyHiringManager;
    }

    public Boolean getCompanyRecruiter() {
        return companyRecruiter;
    }

    public void setCompanyRecruiter(Boolean companyRecruiter) {
        this.companyRecruiter = companyRecruiter;
    }

    public Boolean getExternalRecruiter() {
        return externalRecruiter;
    }

    public void setExternalRecruiter(Boolean externalRecruiter) {
        this.externalRecruiter = externalRecruiter;
    }

}
