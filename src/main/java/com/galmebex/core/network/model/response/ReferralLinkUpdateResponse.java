/*
 * Gson model that pairs string-keyed status histories, read from referralApplicationDetails, with
 * a nested page of referral links read from referralsList.
 */
package com.galmebex.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.ApplicationStatusHistory;

import java.util.HashMap;
import java.util.List;

public class ReferralLinkUpdateResponse {
    @SerializedName("referralApplicationDetails")
    @Expose
    private HashMap<String,List<ApplicationStatusHistory>> statusHistory;

    public HashMap<String, List<ApplicationStatusHistory>> getStatusHistory() {
        return statusHistory;
    }

    public void setStatusHistory(HashMap<String, List<ApplicationStatusHistory>> statusHistory) {
        this.statusHistory = statusHistory;
    }

    @SerializedName("referralsList")
    @Expose()
    private ReferralLinkResponse referralLinkResponse = null;


    public ReferralLinkResponse getReferralLinkResponse() {
        return referralLinkResponse;
    }

    public void setReferralLinkResponse(ReferralLinkResponse referralLinkResponse) {
        this.referralLinkResponse = referralLinkResponse;
    }
}
