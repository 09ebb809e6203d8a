/*
 * Gson response model for one page of referral cards: the JSON "content" array fills
 * referralsData, and the paging fields are inherited from PaginationInfo.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.util.ArrayList;
import java.util.List;

public class JobRequestReferralsResponse extends PaginationInfo {

    /**
     * Starts as an empty list, so getReferrals returns an empty list when the response has no
     * "content" key.
     */
    @Expose
    @SerializedName(value = "content")
    private List<ReferralsCardData> referralsData = new ArrayList<ReferralsCardData>();

    public List<ReferralsCardData> getReferrals() {
        return referralsData;
    }

    public void setReferrals(List<ReferralsCardData> referralsData) {
        this.referralsData = referralsData;
    }
}
