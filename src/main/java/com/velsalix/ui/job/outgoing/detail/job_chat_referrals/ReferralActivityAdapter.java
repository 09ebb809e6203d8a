/*
 * Renders each ReferralLink as a card showing the referral chain, with an optional date header.
 * Each bind clears the card's node list and lets ReferralLinkBuilder fill it from the link, then
 * builds the card view. The list is the referral fragment's itemList, held by reference and read
 * live.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalix.R;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.ui.ReferralLinkBuilder;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.widget.referral_link.ReferralUpdateView;

import java.util.Date;
import java.util.List;

public class ReferralActivityAdapter extends RecyclerView.Adapter<ReferralActivityAdapter.ReferralsViewHolder> {
    List<ReferralLink> referralsCardDatas;

    ReferralActivityAdapter(List<ReferralLink> referralsCardDatas) {
        this.referralsCardDatas = referralsCardDatas;
    }

    @Override
    public ReferralActivityAdapter.ReferralsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adap_referrals_custom, viewGroup, false);
        return new ReferralActivityAdapter.ReferralsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReferralActivityAdapter.ReferralsViewHolder viewHolder, int i) {
        ReferralLink cardData = referralsCardDatas.get(i);
        // Clearing is needed because a recycled holder still carries the nodes of its previous
        // row, and without it the chains would pile up across binds.
        viewHolder.cardView.getReferralNodeList().clear();
        ReferralLinkBuilder.create(cardData, viewHolder.cardView, false, true);

        // build must follow the builder call, since it renders the nodes added just before.
        viewHolder.cardView.build();

        // Taps on a user in the chain are only logged.
        viewHolder.cardView.setOnUserClickListener(new OnUserClickListener() {
            @Override
            public void onUserClick(Object user) {
                Utils.sout("Inside ReferralActivityAdapter onUserClick::: " + user);
            }
        });

        // The showDate flag is read from the model as is; createdAt is used as a millisecond
        // timestamp wrapped in a Date for formatting.
        if (cardData.isShowDate()) {
            viewHolder.txtDate.setVisibility(View.VISIBLE);
            viewHolder.txtDate.setText(DateUtils.getLongDateUpperCase(new Date(cardData.getCreatedAt())));
        } else {
            viewHolder.txtDate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return referralsCardDatas.size();
    }


    /**
     * Looks up the referral card and date label once per inflated item, so binding does not repeat
     * findViewById.
     */
    public static class ReferralsViewHolder extends RecyclerView.ViewHolder {

        ReferralUpdateView cardView;
        TextView txtDate;
        
        public ReferralsViewHolder(View v) {
            super(v);
            cardView = (ReferralUpdateView) v.findViewById(R.id.card_referrals);
            txtDate = (TextView) v.findViewById(R.id.txt_date);
        }
    }
}
