/*
 * Empty type with no fields, held by ReferralsPOJO as its application details.
 */
package com.velsalix.ui.referral.updates.model;

public class ReferralApplicationDetails {
}
