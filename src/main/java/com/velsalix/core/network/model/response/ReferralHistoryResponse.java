/*
 * Holds one page of referral-history entries: the Java field is named referrals but maps to the
 * JSON key "content", and the paging fields come from PaginationInfo.
 */
package com.velsalix.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.util.ArrayList;
import java.util.List;

public class ReferralHistoryResponse extends PaginationInfo{

    @SerializedName("content")
    @Expose
    private List<ReferralHistory> referrals = new ArrayList<>();

    public List<ReferralHistory> getReferrals(){
        return referrals;
    }

    public void setReferrals(List<ReferralHistory> referrals){
        this.referrals = referrals;
    }
}
