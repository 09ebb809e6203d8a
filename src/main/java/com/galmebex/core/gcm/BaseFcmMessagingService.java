/*
 * Turns push-message payloads into typed card models. A JSON string and a type key arrive
 * together, and parseData picks the model class from the key and deserializes the JSON with the
 * shared Gson instance. Subclasses extend the Firebase messaging service and call these helpers.
 * The type parameter T is used only by parseDataInfo, which lets the caller choose the target
 * class for one key.
 */
package com.galmebex.core.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.galmebex.core.model.NotificationInvite;
import com.galmebex.core.model.card_models.CandidateJobApply;
import com.galmebex.core.model.card_models.CandidateJobPost;
import com.galmebex.core.model.card_models.ChatNotification;
import com.galmebex.core.model.card_models.JobApplicationStatusUpdated;
import com.galmebex.core.model.card_models.JobPostChatClosedByCandidate;
import com.galmebex.core.model.card_models.JobPostChatClosedByManager;
import com.galmebex.core.model.card_models.JobReferral;
import com.galmebex.core.model.card_models.JobReferralApproval;
import com.galmebex.core.model.card_models.JobReferralDecline;
import com.galmebex.core.model.card_models.JobReferralManagerPost;
import com.galmebex.core.model.card_models.JobRequestApplicationStatusUpdated;
import com.galmebex.core.model.card_models.JobRequestChatClosedByCandidate;
import com.galmebex.core.model.card_models.JobRequestChatClosedByManager;
import com.galmebex.core.model.card_models.ManagerInviteAccept;
import com.galmebex.core.model.card_models.ManagerJobPost;
import com.galmebex.core.model.card_models.PointsEarned;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.cards.CardMessage;

/**
 * Abstract, so the messaging callbacks live in subclasses, and T fixes the class that
 * parseDataInfo may return.
 */
public abstract class BaseFcmMessagingService<T> extends FirebaseMessagingService {

    /**
     * One Gson per service instance, reused by both parsing methods instead of being built for
     * each message.
     */
    Gson gson = new Gson();
    /**
     * The switch compares the key exactly and case-sensitively, so a key that differs only in case
     * or spelling falls to the default and throws. A null type throws NullPointerException from
     * the string switch before any case runs.
     */
    public CardMessage parseData(String data, String type) {
        Utils.sout("Base FCM Common parseData::: " + type + " >> " + data);
        CardMessage cardMessage;

        // Each case only chooses the target class, and every chosen class must be assignable to
        // CardMessage for the assignment to compile. Some keys share a class, for example
        // MANAGER_JOB_ACCEPT and GUEST_JOB_APPLY both yield ChatNotification.
        switch (type) {
            case "CANDIDATE_JOB_POST":
                cardMessage = gson.fromJson(data, CandidateJobPost.class);
                break;

            case "CANDIDATE_JOB_POST_REFERRAL":
                cardMessage = gson.fromJson(data, JobReferral.class);
                break;

            case "CANDIDATE_JOB_POST_REFERRAL_APPROVAL":
                cardMessage = gson.fromJson(data, JobReferralApproval.class);
                break;

            case "CANDIDATE_JOB_POST_REFERRAL_DECLAINED":
                cardMessage = gson.fromJson(data, JobReferralDecline.class);
                break;

            case "MANAGER_JOB_POST":
                cardMessage = gson.fromJson(data, ManagerJobPost.class);
                break;

            case "MANAGER_JOB_POST_REFERRAL":
                cardMessage = gson.fromJson(data, JobReferralManagerPost.class);
                break;

            case "MANAGER_JOB_ACCEPT":
                cardMessage = gson.fromJson(data, ChatNotification.class);
                break;

            case "JOB_APPLICATION_STATUS_UPDATED":
                cardMessage = gson.fromJson(data, JobApplicationStatusUpdated.class);
                break;

            case "JOB_REQUEST_APPLICATION_STATUS_UPDATED":
                cardMessage = gson.fromJson(data, JobRequestApplicationStatusUpdated.class);
                break;

            case "JOB_REQUEST_CHAT_CLOSED_BY_MANAGER":
                cardMessage = gson.fromJson(data, JobRequestChatClosedByManager.class);
                break;

            case "JOB_POST_CHAT_CLOSED_BY_MANAGER":
                cardMessage = gson.fromJson(data, JobPostChatClosedByManager.class);
                break;
            case "JOB_REQUEST_CHAT_CLOSED_BY_CANDIDATE":
                cardMessage = gson.fromJson(data, JobRequestChatClosedByCandidate.class);
                break;

            case "JOB_POST_CHAT_CLOSED_BY_CANDIDATE":
                cardMessage = gson.fromJson(data, JobPostChatClosedByCandidate.class);
                break;
            case "POINTS_EARNED":
                // Besides the trace logged on entry, points messages get an extra verbose log of
                // the raw payload.
                Logger.v("BaseFcmMEssageingService", "Robin points earned["+ data+"]");
                cardMessage = gson.fromJson(data, PointsEarned.class);
                break;
            case "GUEST_JOB_APPLY":
                cardMessage = gson.fromJson(data, ChatNotification.class);
                break;
            case "MANAGER_INVITE_ACCEPT":
                cardMessage = gson.fromJson(data, ManagerInviteAccept.class);
                break;
            case "CANDIDATE_JOB_APPLY":
                cardMessage = gson.fromJson(data, CandidateJobApply.class);
                break;
            case "AGENCY_INVITE_MANAGER":
                // AGENCY_INVITE_MANAGER and AGENCY_REVOKED both decode to NotificationInvite, so
                // the resulting class alone does not tell the two keys apart.
                cardMessage = gson.fromJson(data, NotificationInvite.class);
                break;
            case "AGENCY_REVOKED":
                cardMessage = gson.fromJson(data, NotificationInvite.class);
                break;

            // An unknown key throws here instead of returning null, so callers must catch
            // IllegalArgumentException if a new type may arrive before this switch lists it.
            default:
                throw new IllegalArgumentException("invalid type " + type);
        }

        return cardMessage;
    }

    /**
     * Only MANAGER_INVITE_ACCEPT is decoded, into the caller-supplied class s. Every other key
     * returns null instead of throwing, unlike parseData, so callers must null-check the result.
     */
    public T parseDataInfo(String data, String type, Class<T> s) {
        switch (type) {
            case "MANAGER_INVITE_ACCEPT":
                return gson.fromJson(data, s);

            default:
                return null;
        }
    }

}
