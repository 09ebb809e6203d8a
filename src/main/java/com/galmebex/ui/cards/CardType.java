/*
 * Holds string constants naming card kinds, each value spelled exactly like its field name, so any
 * comparison against incoming type text depends on these exact spellings. The set covers job posts
 * and referrals, applications and status updates, points, agency events and closed chats.
 */
package com.galmebex.ui.cards;

public class CardType {

    public static final String CANDIDATE_JOB_POST                           ="CANDIDATE_JOB_POST";
    public static final String CANDIDATE_JOB_POST_REFERRAL                  ="CANDIDATE_JOB_POST_REFERRAL";
    public static final String CANDIDATE_JOB_POST_REFERRAL_APPROVAL         ="CANDIDATE_JOB_POST_REFERRAL_APPROVAL";


    public static final String JOB_APPLICATION_STATUS_UPDATED               ="JOB_APPLICATION_STATUS_UPDATED";
    /**
     * The value keeps the spelling DECLAINED, so matching text must use that same spelling.
     */
    public static final String  CANDIDATE_JOB_POST_REFERRAL_DECLAINED       = "CANDIDATE_JOB_POST_REFERRAL_DECLAINED";

    public static final String MANAGER_JOB_POST_REFERRAL                    ="MANAGER_JOB_POST_REFERRAL";
    public static final String MANAGER_JOB_ACCEPT                           ="MANAGER_JOB_ACCEPT";

    public static final String GUEST_JOB_APPLY="GUEST_JOB_APPLY";
    public static final String CANDIDATE_JOB_APPLY="CANDIDATE_JOB_APPLY";

    public static final String POINTS_EARNED ="POINTS_EARNED";
    public static final String BY_MANAGER="BY_MANAGER";
    public static final String AGENCY_REVOKED="AGENCY_REVOKED";
    public static final String AGENCY_INVITE_MANAGER = "AGENCY_INVITE_MANAGER";
    public static final String MANAGER_JOB_POST="MANAGER_JOB_POST";
    public static final String MANAGER_INVITE_ACCEPT = "MANAGER_INVITE_ACCEPT";
    /**
     * Chat-closed kinds are split by whether a job request or a job post was involved and by which
     * side closed the chat.
     */
    public static final String JOB_REQUEST_APPLICATION_STATUS_UPDATED = "JOB_REQUEST_APPLICATION_STATUS_UPDATED";
    public static final String JOB_REQUEST_CHAT_CLOSED_BY_CANDIDATE = "JOB_REQUEST_CHAT_CLOSED_BY_CANDIDATE";
    public static final String JOB_REQUEST_CHAT_CLOSED_BY_MANAGER = "JOB_REQUEST_CHAT_CLOSED_BY_MANAGER";
    public static final String JOB_POST_CHAT_CLOSED_BY_CANDIDATE = "JOB_POST_CHAT_CLOSED_BY_CANDIDATE";
    public static final String JOB_POST_CHAT_CLOSED_BY_MANAGER = "JOB_POST_CHAT_CLOSED_BY_MANAGER";

}
