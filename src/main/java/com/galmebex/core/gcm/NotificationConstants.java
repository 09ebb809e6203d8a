/*
 * Integer identifiers for notification kinds, built mostly as chains where each constant is the
 * previous one plus one.
 */
package com.galmebex.core.gcm;

public class NotificationConstants {
    public static class NotificationId {
        /**
         * The first chain starts at 101 here, so the three referral constants are 102, 103 and
         * 104, MANAGER_JOB_ACCEPT is 106 and POINTS_EARNED ends the chain at 109.
         */
        public static final int CANDIDATE_JOB_POST = 101;
        public static final int CANDIDATE_JOB_POST_REFERRAL = CANDIDATE_JOB_POST + 1;
        public static final int CANDIDATE_JOB_POST_REFERRAL_APPROVAL = CANDIDATE_JOB_POST_REFERRAL + 1;
        public static final int CANDIDATE_JOB_POST_REFERRAL_DECLAINED = CANDIDATE_JOB_POST_REFERRAL_APPROVAL + 1;

        public static final int MANAGER_JOB_POST = CANDIDATE_JOB_POST_REFERRAL_DECLAINED + 1;
        public static final int MANAGER_JOB_POST_REFERRAL = CANDIDATE_JOB_POST_REFERRAL_DECLAINED + 1;
        public static final int MANAGER_JOB_ACCEPT = MANAGER_JOB_POST + 1;

        public static final int JOB_APPLICATION_STATUS_UPDATED = MANAGER_JOB_ACCEPT + 1;
        public static final int JOB_REQUEST_APPLICATION_STATUS_UPDATED = JOB_APPLICATION_STATUS_UPDATED + 1;
        public static final int POINTS_EARNED = JOB_REQUEST_APPLICATION_STATUS_UPDATED + 1;
        /**
         * BROADCAST is fixed at 110 instead of chained, so adding a constant to the chain above
         * would push POINTS_EARNED to 110 and give it BROADCAST's value.
         */
        public static final int BROADCAST = 110;

        /**
         * The second chain starts from BROADCAST, at 111 here, and runs up to
         * MANAGER_INVITE_ACCEPT at 119.
         */
        public static final int JOB_REQUEST_CHAT_CLOSED_BY_CANDIDATE = BROADCAST + 1;
        public static final int JOB_REQUEST_CHAT_CLOSED_BY_MANAGER = JOB_REQUEST_CHAT_CLOSED_BY_CANDIDATE + 1;
        public static final int JOB_POST_CHAT_CLOSED_BY_CANDIDATE = JOB_REQUEST_CHAT_CLOSED_BY_MANAGER + 1;
        public static final int JOB_POST_CHAT_CLOSED_BY_MANAGER = JOB_POST_CHAT_CLOSED_BY_CANDIDATE + 1;
        public static final int CANDIDATE_JOB_APPLY = JOB_POST_CHAT_CLOSED_BY_MANAGER + 1;
        public static final int NEW_CONTACT_JOINED = CANDIDATE_JOB_APPLY + 1;
        public static final int NEW_ACCOUNT_ASSOCIATED = NEW_CONTACT_JOINED + 1;
        public static final int ACCOUNT_DISASSOCIATED = NEW_ACCOUNT_ASSOCIATED + 1;
        public static final int MANAGER_INVITE_ACCEPT = ACCOUNT_DISASSOCIATED + 1;

    }
}
