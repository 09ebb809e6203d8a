package com.velsalix.ui.referral.updates.model;

import com.galmebex.core.network.model.response.ReferralLinkResponse;

/**
 * The "referralsList" page of ReferralsPOJO: the same page of referral links that
 * ReferralLinkUpdateResponse reads under that key.
 */
public class ReferralsList extends ReferralLinkResponse {
}
