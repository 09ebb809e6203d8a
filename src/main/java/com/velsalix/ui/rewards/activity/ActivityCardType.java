/*
 * Names the activity type strings that the adapter compares with CardActivity.getType() inside its
 * EARN and BURN switches; a type displays only when paired with the action whose switch lists it.
 */
package com.velsalix.ui.rewards.activity;

public class ActivityCardType {

    public static final String APP_INVITATION_CONVERTED = "APP_INVITATION_CONVERTED";
    public static final String PAID_REFERRAL_DECLINED = "PAID_REFERRAL_DECLINED";
    public static final String REFERRAL_REQUEST_APPROVED = "REFERRAL_REQUEST_APPROVED";
    public static final String REFERRAL_REQUEST_RECEIVED = "REFERRAL_REQUEST_RECEIVED";
    public static final String REFERRAL_REQUEST_RESPONSE = "REFERRAL_REQUEST_RESPONSE";
    public static final String REFUND = "REFUND";
    public static final String TO_BUY_OFFER = "TO_BUY_OFFER";
    public static final String TO_REFER_MORE = "TO_REFER_MORE";
}
