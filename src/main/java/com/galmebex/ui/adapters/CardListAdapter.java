/*
 * Binds a list of CardData into a RecyclerView feed with two row layouts: items whose type equals
 * "dummy" ignoring case use a static feed card, and all others use a notification card filled by
 * the inherited processCard. getItemViewType maps each position to 0 or 1 and onCreateViewHolder
 * inflates the matching layout, so both must agree on that mapping. Taps go to three separate
 * listeners: the constructor's item listener for notification cards, setOnCardClickListener's
 * listener for dummy cards, and setOnUserClickListener's listener for the avatar. An exception
 * while binding hides the row instead of propagating.
 */
package com.galmebex.ui.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmebex.R;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.ui.CardAdapter;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.widget.ActivityCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardListAdapter extends CardAdapter {

    Gson gson = new Gson();
    OnItemClickListener onItemClickListener;
    /**
     * Must be set before a dummy card is tapped, because that click handler calls it without a
     * null check.
     */
    onStatiCardClickelisner listener;
    OnUserClickListener onUserClickListener;
    /**
     * Held by reference, not copied; the count and binding read the caller's list directly.
     */
    private List<CardData> cardDatas;

    public CardListAdapter(List<CardData> cardDatas, OnItemClickListener onItemClickListener, Context mContext) {
        this.cardDatas = cardDatas;
        this.onItemClickListener = onItemClickListener;
        // mContext is a field inherited from CardAdapter.
        this.mContext = mContext;
    }

    public void setOnCardClickListener(onStatiCardClickelisner listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cardDatas.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        CardViewHolder viewHolder;

        // View type 0 is the dummy row per getItemViewType; any other value inflates the
        // notification layout.
        if (i == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dummy_layout_feed, viewGroup, false);
            viewHolder = new CardViewHolder(v);


        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adap_notification, viewGroup, false);
            viewHolder = new CardViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fetched outside the try, so an out-of-range position throws instead of hiding the row.
        final CardData cardData = cardDatas.get(position);
        try {
            // Reset to VISIBLE because a recycled holder may have been made INVISIBLE by an
            // earlier failed bind.
            holder.itemView.setVisibility(View.VISIBLE);
            CardViewHolder cardHolder = (CardViewHolder) holder;

            // A null type throws NullPointerException here, which the outer catch turns into a
            // hidden row.
            if (cardData.getType().equalsIgnoreCase("dummy")) {
                cardHolder.dummytext.setText(Html.fromHtml(cardData.getNotificationData()));
                try {
                    // For dummy cards the jobPostId text is parsed as a drawable resource id; a
                    // non-numeric value or failed lookup is swallowed and the image is left
                    // unchanged.
                    cardHolder.dummyImageAvatar.setImageResource(Integer.parseInt(cardData.getJobPostId()));
                } catch (Exception e) {
                }

                cardHolder.completeProfileFeedItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCardClicked(cardData.getObjectId());
                    }
                });
            } else {
                // A null source user throws here, before any click listener is attached, and the
                // row is hidden.
                processCard(cardHolder.cardNotification,
                        cardData.isShowDate(),
                        cardData.getCreatedAt(),
                        cardData.getSourceUser().getImageThumbUrl(),
                        cardData.getNotificationData(),
                        cardData.getType(),
                        cardData.isReminder(),
                        cardData.isInvalid());

                cardHolder.cardNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(cardData);
                        }
                    }
                });

                // The user listener is read at click time, so one set after binding still takes
                // effect.
                cardHolder.cardNotification.getImgAvatar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnUserClickListener() != null) {
                            Utils.sout("Card Notification Click for ImageAvatar::: " + cardData.getSourceUser().toString());
                            getOnUserClickListener().onUserClick(cardData.getSourceUser());
                        }
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
            // INVISIBLE, not GONE, so the failed row keeps its space in the list.
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }


    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with onCreateViewHolder; a null type throws here, outside any try.
        if (cardDatas.get(position).getType().equalsIgnoreCase("dummy"))
            return 0;
        else
            return 1;
    }

    public interface OnItemClickListener {

        void onItemClick(CardData cardData);
    }

    public interface onStatiCardClickelisner {

        void onCardClicked(Long objectId);
    }

    /**
     * One holder class serves both layouts; fields whose ids are not in the inflated layout are
     * left null, and binding uses only the fields of its own row type.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        protected ActivityCardView cardNotification;
        CardView completeProfileFeedItem;
        private CircleImageView dummyImageAvatar;
        TextView dummytext;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardNotification = (ActivityCardView) itemView.findViewById(R.id.card_activity);
            dummytext = (TextView) itemView.findViewById(R.id.dummytext);
            dummyImageAvatar = (CircleImageView) itemView.findViewById(R.id.dummyImageAvatar);
            completeProfileFeedItem = (CardView) itemView.findViewById(R.id.completeProfileFeedItem);
        }

    }
}
