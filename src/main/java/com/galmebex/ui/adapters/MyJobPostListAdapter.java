/*
 * Binds a list of MyJobPost entries into a RecyclerView using one job-post row layout. Each row is
 * filled by the inherited processCard with the date flag, creation time, job title, company name
 * and a location string formatted by FormattedStrings, and a tap on the card goes to the
 * constructor's item listener. Every position reports view type 0, so onCreateViewHolder always
 * inflates the same layout. Binding errors are printed and the row keeps whatever was set before
 * the failure.
 */
package com.galmebex.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.galmebex.R;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.ui.JobPostCardAdapter;
import com.galmebex.ui.cards.model.MyJobPost;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.jobs.FormattedStrings;
import com.galmebex.ui.widget.ActivityJobPostView;

import java.util.List;

public class MyJobPostListAdapter extends JobPostCardAdapter {

    Gson gson = new Gson();
    OnItemClickListener onItemClickListener;
    onStatiCardClickelisner listener;
    OnUserClickListener onUserClickListener;
    /**
     * Held by reference, not copied; count and binding read the caller's list directly.
     */
    private List<MyJobPost> cardDatas;

    public MyJobPostListAdapter(List<MyJobPost> cardDatas, OnItemClickListener onItemClickListener, Context mContext) {

        this.cardDatas = cardDatas;
        this.onItemClickListener = onItemClickListener;
        this.mContext = mContext;
        // Calls size() on the list, so a null list throws here in the constructor.
        Utils.sout("Size Data: " + cardDatas.size());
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

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adap_job_post, viewGroup, false);
        viewHolder = new CardViewHolder(v);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fetched outside the try, so an out-of-range position throws instead of being printed.
        final MyJobPost cardData = cardDatas.get(position);
        try {
            CardViewHolder cardHolder = (CardViewHolder) holder;

            // Defaults to empty so posts without locations still bind; formatting runs only for a
            // non-null list.
            String locations = "";

            if (cardData.getLocations() != null) {
                locations = FormattedStrings.getFormattedLocations(cardData.getLocations());
            }

            processCard(cardHolder.cardNotification,
                    cardData.isShowDate(),
                    cardData.getCreatedAt(),
                    cardData.getJobTitle(),
                    cardData.getCompanyName(),
                    locations);

            // The item listener is checked at click time, so a null listener makes the tap do
            // nothing.
            cardHolder.cardNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(cardData);
                    }
                }
            });

            cardHolder.cardNotification.getImgAvatar().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnUserClickListener() != null) {
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /**
     * The constant 0 matches the single layout inflated in onCreateViewHolder, which does not look
     * at its viewType argument.
     */
    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    public interface OnItemClickListener {

        void onItemClick(MyJobPost cardData);
    }

    public interface onStatiCardClickelisner {

        void onCardClicked(Long objectId);
    }

    /**
     * Looks up the job-post card once per inflated row so binding reuses the found view.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        protected ActivityJobPostView cardNotification;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardNotification = (ActivityJobPostView) itemView.findViewById(R.id.card_activity_job_post);
        }
    }
}
