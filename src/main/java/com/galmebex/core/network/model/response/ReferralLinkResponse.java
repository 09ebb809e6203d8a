/*
 * Paged response whose content entries are read as ReferralLink objects, with paging fields from
 * PaginationInfo.
 */
package com.galmebex.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.user_model.ReferralLink;

import java.util.List;

public class ReferralLinkResponse extends PaginationInfo {

    @SerializedName("content")
    @Expose()
    private List<ReferralLink> getReferralLinks = null;


    public List<ReferralLink> getGetReferralLinks() {
        return getReferralLinks;
    }

    public void setGetReferralLinks(List<ReferralLink> getReferralLinks) {
        this.getReferralLinks = getReferralLinks;
    }

}
