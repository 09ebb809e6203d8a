/*
 * Binds referral history entries into card rows of a RecyclerView. Each row shows the
 * HTML-rendered message, an optional date header, the time, and the poster's avatar. Every bind
 * resets visibility and image on the recycled card, so no field from an earlier row survives. Taps
 * on the card go to the item listener with the bound ReferralHistory, and taps on the avatar go to
 * the user listener with the poster's object id.
 */
package com.velsalix.ui.referral.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.velsalix.R;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.widget.ActivityCardView;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import java.util.Date;
import java.util.List;

public class ReferralHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference, so the owner adds items to it and then calls
     * notifyDataSetChanged rather than passing a new list.
     */
    private List<ReferralHistory> histories;

    Context mContext;
    long latestDate;
    OnItemClickListener<ReferralHistory> onItemClickListener;
    OnUserClickListener onUserClickListener;

    public ReferralHistoryAdapter(List<ReferralHistory> histories, Context context) {
        this.histories = histories;
        this.mContext = context;
    }

    public OnItemClickListener<ReferralHistory> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<ReferralHistory> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType, and the holder looks up the card
        // inside it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_notification, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ReferralHistory referral = histories.get(i);
        NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
        processCard(referral, notificationHolder.cardNotification);

        // Listeners are set again on each bind so the closure captures the entry now at this
        // position, not one from the view's earlier use.
        notificationHolder.cardNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(referral);
                }
            }
        });

        // The avatar gets its own listener, so a tap on it reports the poster's object id instead
        // of opening the item.
        notificationHolder.cardNotification.getImgAvatar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnUserClickListener() != null) {
                    getOnUserClickListener().onUserClick(referral.getPostedBy().getObjectId());
                }
            }
        });

    }

    /**
     * Fills one card from one entry and always returns true; the entry's message is treated as
     * HTML markup.
     */
    public synchronized boolean processCard(ReferralHistory referral, ActivityCardView cardView) {
        Logger.v("JORDAN","Jordan reffer text["+referral.getMessage()+"]");
        cardView.getTxtNotification().setText(Html.fromHtml(referral.getMessage()));

        long createdAt = referral.getReferredOn();
        // The date header appears only for entries flagged to show it, and that date is also kept
        // in latestDate; other rows hide the header so recycled cards don't keep an old date.
        if (referral.isShowDate()) {
            cardView.getTxtDate().setVisibility(View.VISIBLE);
            cardView.getTxtDate().setText(DateUtils.getLongDateUpperCase(new Date(createdAt)));
            latestDate = createdAt;
        } else {
            cardView.getTxtDate().setVisibility(View.GONE);
        }

        // A referredOn of 0 or less counts as no timestamp, so the time is hidden; for example, an
        // entry with referredOn 0 shows no time.
        if (createdAt > 0) {
            // Recycled views may have had the time hidden
            cardView.getTxtTime().setVisibility(View.VISIBLE);
            cardView.getTxtTime().setText(DateUtils.getTimeampm(new Date(createdAt)));
        } else {
            cardView.getTxtTime().setVisibility(View.GONE);
        }

        String presentImageUrl = referral.getPostedBy().getImageThumbUrl();


        // A null or empty thumbnail URL sets the placeholder directly; otherwise Picasso loads the
        // URL and shows the same placeholder while loading and on error.
        if (presentImageUrl != null && !presentImageUrl.isEmpty()) {
            Picasso.with(this.mContext).load(presentImageUrl)
                    .placeholder(R.drawable.ic_user_placeholder)
                    .error(R.drawable.ic_user_placeholder)
                    .into(cardView.getImgAvatar());
        } else {
            cardView.getImgAvatar().setImageResource(R.drawable.ic_user_placeholder);
        }

        return true;
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        protected ActivityCardView cardNotification;

        public NotificationViewHolder(View v) {
            super(v);
            cardNotification = (ActivityCardView) v.findViewById(R.id.card_activity);
        }
    }
}
