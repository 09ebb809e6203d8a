/*
 * Each bind fills a recycled row from the link at that position; the list is kept by reference,
 * and the status map starts empty and is filled by callers through getApplicationStatus(), so a
 * row shows a status only once its key has been put there and the row is bound again.
 */
package com.velsalix.ui.referral.updates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalix.R;
import com.galmebex.core.model.job.ApplicationStatusHistory;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.ui.ApplicationStatusBuilder;
import com.galmebex.core.util.ui.ReferralLinkBuilder;
import com.galmebex.ui.widget.application_status.ApplicationStatusView;
import com.galmebex.ui.widget.referral_link.ReferralUpdateView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per referral chain, with the latest application status of the chain's last person
 * (looked up in the status history by ApplicationStatusBuilder.getStatusKey).
 */
public class ReferralsUpdateAdapter extends RecyclerView.Adapter<ReferralsUpdateAdapter.ViewHolder> {

    private final List<ReferralLink> referrals;
    /**
     * The adapter only reads this map; nothing in this class puts into it.
     */
    private final Map<String, List<ApplicationStatusHistory>> applicationStatus = new HashMap<>();

    public ReferralsUpdateAdapter(List<ReferralLink> referrals) {
        this.referrals = referrals;
    }

    /**
     * The live map, not a copy: entries put in it are used on the next bind.
     */
    public Map<String, List<ApplicationStatusHistory>> getApplicationStatus() {
        return applicationStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_referral_update, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReferralLink link = referrals.get(position);
        // The referral view is rebuilt on every bind, since a recycled holder still shows the
        // previous row's chain.
        ReferralLinkBuilder.create(link, holder.referralView, false, true);
        holder.referralView.build();
        // Visibility is set on each bind because holders are reused; a hidden date keeps its old
        // text, which stays out of sight.
        holder.txtDate.setVisibility(link.isShowDate() ? View.VISIBLE : View.GONE);
        if (link.isShowDate()) {
            holder.txtDate.setText(DateUtils.getLongDateUpperCase(new Date(link.getCreatedAt())));
        }
        List<ApplicationStatusHistory> history = applicationStatus.get(ApplicationStatusBuilder.getStatusKey(link));
        // A missing key and an empty list both hide the status view; the builder is still called,
        // with the history possibly null.
        holder.statusView.setVisibility(history == null || history.isEmpty() ? View.GONE : View.VISIBLE);
        ApplicationStatusBuilder.create(holder.statusView, history);
    }

    @Override
    public int getItemCount() {
        return referrals.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ReferralUpdateView referralView;
        TextView txtDate;
        ApplicationStatusView statusView;

        ViewHolder(View v) {
            super(v);
            referralView = (ReferralUpdateView) v.findViewById(R.id.card_referrals);
            txtDate = (TextView) v.findViewById(R.id.txt_date);
            statusView = (ApplicationStatusView) v.findViewById(R.id.application_status);
        }
    }
}
