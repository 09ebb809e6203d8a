/*
 * Pairs a referrals list, read by Gson from the "referralsList" key, with referral application
 * details. toString prints both fields under the label "ClassPojo".
 */
package com.velsalix.ui.referral.updates.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralsPOJO {

    @Expose
    @SerializedName("referralsList")
    private ReferralsList referralsList;

    private ReferralApplicationDetails referralApplicationDetails;

    public ReferralsList getReferralsList() {
        return referralsList;
    }

    public void setReferralsList(ReferralsList referralsList) {
        this.referralsList = referralsList;
    }

    public ReferralApplicationDetails getReferralApplicationDetails ()
    {
        return referralApplicationDetails;
    }

    public void setReferralApplicationDetails (ReferralApplicationDetails referralApplicationDetails)
    {
        this.referralApplicationDetails = referralApplicationDetails;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [referralsList = "+referralsList+", referralApplicationDetails = "+referralApplicationDetails+"]";
    }

}
