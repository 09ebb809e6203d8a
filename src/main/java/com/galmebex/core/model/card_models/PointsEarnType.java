/*
 * Kinds of point awards that PointsEarned carries and Messages.pointsEarned receives.
 */
package com.galmebex.core.model.card_models;

public enum PointsEarnType {
    TO_REFER_MORE,
    TO_BUY_OFFER,
    APP_INVITATION_CONVERTED,
    REFERRAL_REQUEST_APPROVED
}
