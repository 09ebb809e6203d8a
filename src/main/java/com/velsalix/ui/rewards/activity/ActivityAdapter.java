/*
 * Binds each CardActivity to one row of the rewards activity list. A row can show a date header,
 * an avatar, a signed and coloured points value, and a description that depends on the activity's
 * action (EARN or BURN) and its type. The caller owns the list and passes it in; the adapter reads
 * it at every bind and every count. Taps on the avatar are forwarded to whatever
 * OnUserClickListener is set at tap time. The sourceString field is shared scratch space, rebuilt
 * by every bind that needs HTML text.
 */
package com.velsalix.ui.rewards.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.rewards.model.CardActivity;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.core.util.ui.UIUtils;
import com.galmebex.ui.cards.Messages;
import com.galmebex.ui.contacts.OnUserClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * Because the list is held by reference, the owner must call a notify method after changing it, or
 * binds will index stale positions.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {

    /**
     * Assigned, not copied, by the constructor, so the caller's later additions are what this
     * adapter shows.
     */
    List<CardActivity> cardActivities;
    Context context;

    /**
     * Holds only the HTML built during the current bind; its value carries no meaning between
     * rows.
     */
    String sourceString;
    /**
     * Null until set; while null, the avatar tap handler does nothing.
     */
    OnUserClickListener onUserClickListener;

    public ActivityAdapter(List<CardActivity> cardActivities, Context context) {
        this.cardActivities = cardActivities;

        this.context = context;
    }


    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the RecyclerView attach the row itself while
        // the row's layout params still resolve.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.activity_card, parent, false);
        return new ActivityViewHolder(itemView);
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {

        final CardActivity activity = cardActivities.get(position);
        // Both branches are needed because holders are recycled: without GONE, a row would keep
        // the header of the item it last showed.
        if (activity.isShowDate()) {
            holder.txtDate.setVisibility(View.VISIBLE);
            holder.txtDate.setText(
                    DateUtils.
                            getLongDateUpperCase(new Date(activity.getCreatedAt())));
        } else {
            holder.txtDate.setVisibility(View.GONE);
        }

        // Read once per bind and captured by the click handler, so BURN rows show and open the
        // session user as of this bind.
        final Candidate user = SessionManager.getSession().getUser();

        // BURN rows show the viewer's own avatar; EARN rows show the avatar of the user who caused
        // the earning.
        if (activity.getAction().equals("BURN")) {
            ImageLoader.loadAvatarImage(context, holder.imgAvatar, user.getImageThumbUrl());
        }

        if (activity.getAction().equals("EARN")) {
            ImageLoader.loadAvatarImage(context,
                    holder.imgAvatar,
                    activity.getSourceUserImageThumbUrl());
        }

        // Points is a string. For example, EARN "25" shows "+25" in the primary colour, BURN "25"
        // shows "-25" in red, and BURN "0" shows "0" so no "-0" appears.
        if (activity.getAction().equals("EARN")) {
            String point = "+" + activity.getPoints();
            holder.points.setText(point);
            holder.points.setTextColor(UIUtils.getColor(context, R.color.colorPrimary));
            holder.txtPoints.setTextColor(UIUtils.getColor(context, R.color.colorPrimary));
        } else if (activity.getAction().equals("BURN")) {
            String point = "-" + activity.getPoints();
            if(activity.getPoints().equalsIgnoreCase("0")){
                point = activity.getPoints();
            }
            holder.points.setText(point);
            holder.points.setTextColor(Color.RED);
            holder.txtPoints.setTextColor(Color.RED);
        }
        // A row whose type matches none of the cases below shows no text, not the text its
        // holder last showed.
        holder.txtActivity.setText("");
        // Types are matched only within their own action, so REFUND shows text only under EARN and
        // TO_BUY_OFFER only under BURN.
        String action = activity.getAction();
        if (action.equals("EARN")) {
            switch (activity.getType()) {
                case ActivityCardType.APP_INVITATION_CONVERTED:
                    // Html.fromHtml turns the b tags into bold spans.
                    sourceString = "<b>" + activity.getSourceUserFirstName() + "</b>"
                            + "  accepted your invite";

                    holder.txtActivity.setText(Html.fromHtml(sourceString));
                    break;
                case ActivityCardType.PAID_REFERRAL_DECLINED:
                    holder.txtActivity.setText(activity.getSourceUserFirstName()
                            + " declined your referral");
                    break;
                case ActivityCardType.REFERRAL_REQUEST_APPROVED:
                    sourceString = "<b>" + "You" + "</b>"
                            + " referred"
                            + " <b>" + activity.getSourceUserFirstName() + "</b>"
                            + " to" + " <b>" + activity.getReferToFirstName() + "</b>";

                    holder.txtActivity.setText(Html.fromHtml(sourceString));

                    break;
                case ActivityCardType.REFERRAL_REQUEST_RECEIVED:
                    holder.txtActivity.setText(activity.getSourceUserFirstName()
                            + " sent referral request");
                    break;

                // This type shows empty text.
                case ActivityCardType.REFERRAL_REQUEST_RESPONSE:
                    holder.txtActivity.setText("");
                    break;

                case ActivityCardType.REFUND:
                    holder.txtActivity.setText("You received a refund");
                    break;
            }
        } else if (action.equals("BURN")) {
            switch (activity.getType()) {
                case ActivityCardType.TO_REFER_MORE:

                    sourceString = "<b>" + "You" + "</b>"
                            + " referred someone by"
                            + " spending points.";

                    holder.txtActivity.setText(Html.fromHtml(sourceString));
                    break;

                case ActivityCardType.TO_BUY_OFFER:

                    // A null title gives the generic sentence. A title already containing "offer"
                    // or "Offer", such as "Spa Offer", ends with the title and a period. A title
                    // like "Spa" gets " offer." added after it.
                    if (activity.getOfferTitle() != null) {

                        if (activity.getOfferTitle().contains("offer") || activity.getOfferTitle().contains("Offer")) {

                            sourceString = "<b>" + "You" + "</b>"
                                    + " bought " + Messages.getSingular(activity.getOfferTitle())
                                    + " <b>" + activity.getOfferTitle() + "</b>" + ".";

                        } else {
                            sourceString = "<b>" + "You" + "</b>"
                                    + " bought " + Messages.getSingular(activity.getOfferTitle())
                                    + " <b>" + activity.getOfferTitle() + "</b>" + " offer.";
                        }

                    } else {

                        sourceString = "<b>" + "You" + "</b>"
                                + " bought an offer.";

                    }

                    holder.txtActivity.setText(Html.fromHtml(sourceString));
                    break;
            }
        }

        // Each bind sets a fresh listener on the recycled view, replacing the old one, so a tap
        // always acts on the item bound last.
        holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read through the getter at tap time, so a listener set after binding still
                // receives taps.
                if (getOnUserClickListener() != null) {
                    if (activity.getAction().equals("EARN")) {
                        // The listener gets different objects: the source user's object id for
                        // EARN, and the session Candidate for BURN.
                        getOnUserClickListener().onUserClick(activity.getSourceUserObjectId());
                    }
                    if (activity.getAction().equals("BURN")) {
                        getOnUserClickListener().onUserClick(user);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardActivities.size();
    }

    /**
     * Looks up the row's child views once per inflated row so binds reuse them.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgAvatar;
        TextView txtActivity;
        TextView txtPoints;
        TextView txtDate;
        /**
         * Holds the signed number; txtPoints takes the same colour.
         */
        TextView points;

        public ActivityViewHolder(View v) {
            super(v);

            imgAvatar = (CircleImageView) v.findViewById(R.id.img_avatar);
            txtActivity = (TextView) v.findViewById(R.id.txt_activity);
            txtPoints = (TextView) v.findViewById(R.id.txt_points);
            txtDate = (TextView) v.findViewById(R.id.txt_date);
            points = (TextView) v.findViewById(R.id.points);

        }
    }
}
