/*
 * Base RecyclerView adapter that renders one activity notification card. processCard validates its
 * inputs and parses the JSON payload into a CardMessage model chosen by the type string. It then
 * fills the card's message, date, time, avatar and expired marker. mContext is read only when an
 * avatar URL is present, for the Picasso call.
 */
package com.galmebex.core.util.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.galmebex.R;
import com.galmebex.core.model.card_models.CandidateJobPost;
import com.galmebex.core.model.card_models.ChatNotification;
import com.galmebex.core.model.card_models.JobReferral;
import com.galmebex.core.model.card_models.JobReferralApproval;
import com.galmebex.core.model.card_models.JobReferralDecline;
import com.galmebex.core.model.card_models.JobReferralManagerPost;
import com.galmebex.core.model.card_models.ManagerInviteAccept;
import com.galmebex.core.model.card_models.ManagerJobPost;
import com.galmebex.core.util.DateUtils;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.widget.ActivityCardView;

import java.util.Date;

public abstract class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    Gson gson = new Gson();

    /**
     * Synchronized on the adapter instance. It returns true every time it completes; invalid input
     * throws instead of returning false.
     */
    public synchronized boolean processCard(ActivityCardView activityCardView, boolean showDate, long timestamp, String image, String json, String type, boolean isReminder, boolean isExpired) {
        /*validation*/
        validateInformation(activityCardView, json, type);
        /*validation completed*/
        CardMessage cardMessage = parseData(json, type);
        // The message is rendered as HTML. A reminder gets a bold prefix, so "Job posted" becomes
        // "<b>Reminder: </b>Job posted".
        String message = cardMessage.getMessage();
        if (isReminder) {
            message = "<b>Reminder: </b>" + message;
        }
        activityCardView.getTxtNotification().setText(Html.fromHtml(message));

        // Date and time visibility are decided separately: the date by showDate, the time by a
        // positive timestamp.
        if (showDate) {
            activityCardView.getTxtDate().setVisibility(View.VISIBLE);
            activityCardView.getTxtDate().setText((DateUtils.getLongDateUpperCase(new Date(timestamp))));
        } else {
            activityCardView.getTxtDate().setVisibility(View.GONE);
        }

        if (timestamp > 0) {
            activityCardView.getTxtTime().setVisibility(View.VISIBLE);
            activityCardView.getTxtTime().setText((DateUtils.getTimeampm(new Date(timestamp))));
        } else {
            activityCardView.getTxtTime().setVisibility(View.GONE);
        }

        // A null or empty image shows the user placeholder directly, without calling Picasso.
        if (image != null && !image.isEmpty()) {

            Picasso.with(mContext).load(image)
                    .placeholder(R.drawable.ic_user_placeholder)
                    .error(R.drawable.ic_user_placeholder)
                    .into(activityCardView.getImgAvatar());

        } else {
            activityCardView.getImgAvatar().setImageResource(R.drawable.ic_user_placeholder);
        }

        // Visibility is set in both branches so that a recycled view never keeps the previous
        // card's expired marker.
        if (isExpired) {
            activityCardView.getTxtExpired().setVisibility(View.VISIBLE);
        } else {
            activityCardView.getTxtExpired().setVisibility(View.GONE);
        }

        return true;
    }


    /**
     * Maps each type string to a model class and deserializes the JSON into it; three types share
     * ChatNotification. An unknown type throws IllegalArgumentException, so any new card type
     * needs its own case here.
     */
    public CardMessage parseData(String json, String type) {
        CardMessage message;
        switch (type) {
            case "CANDIDATE_JOB_POST":
                message = gson.fromJson(json, CandidateJobPost.class);
                break;
            case "CANDIDATE_JOB_POST_REFERRAL":
                message = gson.fromJson(json, JobReferral.class);
                break;
            case "CANDIDATE_JOB_POST_REFERRAL_APPROVAL":
                message = gson.fromJson(json, JobReferralApproval.class);
                break;
            case "CANDIDATE_JOB_POST_REFERRAL_DECLAINED":
                message = gson.fromJson(json, JobReferralDecline.class);
                break;

            case "MANAGER_JOB_POST":
                message = gson.fromJson(json, ManagerJobPost.class);
                break;
            case "MANAGER_JOB_POST_REFERRAL":
                message = gson.fromJson(json, JobReferralManagerPost.class);
                break;
            case "MANAGER_JOB_ACCEPT":
                message = gson.fromJson(json, ChatNotification.class);
                break;

            case "GUEST_JOB_APPLY":
                message = gson.fromJson(json, ChatNotification.class);
                break;

            case "MANAGER_INVITE_ACCEPT":
                message = gson.fromJson(json, ManagerInviteAccept.class);
                break;
            case "CANDIDATE_JOB_APPLY":
                message = gson.fromJson(json, ChatNotification.class);
                break;


            default:
                throw new IllegalArgumentException("invalid type " + type);
        }

        return message;
    }
     /*
     this method is used to validate the provided information
      */

    public void validateInformation(ActivityCardView activityCardView, String json, String type) {
        // Runs before parsing so that bad input fails with a named message. checkNotNull throws
        // NullPointerException and checkArgument throws IllegalArgumentException.
        Preconditions.checkNotNull(activityCardView, "card can't be null");
        Preconditions.checkNotNull(json, "json can't be null");
        Preconditions.checkNotNull(type, "type can't be null");
        // The null checks come first, so isEmpty is never called on a null string.
        Preconditions.checkArgument(!json.isEmpty(), "json can't be empty");
        Preconditions.checkArgument(!type.isEmpty(), "type can't be empty");
    }
}
