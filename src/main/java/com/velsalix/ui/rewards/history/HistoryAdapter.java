/*
 * Binds a list of reward-history entries into RecyclerView rows. onCreateViewHolder inflates the
 * history_card layout, and the holder looks up its four views once. onBindViewHolder then fills
 * those views from the CardHistory at that position. The adapter keeps the list reference it was
 * given without copying it, so whoever changes that list must call a notify method afterwards.
 */
package com.velsalix.ui.rewards.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.ui.rewards.model.CardHistory;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.image_loader.ImageLoader;

import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    List<CardHistory> listHistory;
    /**
     * Only used as the context argument for every ImageLoader call made while binding.
     */
    Context context;

    public HistoryAdapter(List<CardHistory> listHistory, Context context) {
        this.listHistory = listHistory;
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's XML layout params apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_card, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        final CardHistory history = listHistory.get(position);

        // The date view is set to GONE rather than left alone, because a recycled holder may still
        // show the date of an earlier row.
        if (history.isShowDate()) {
            holder.txtDate.setVisibility(View.VISIBLE);
            // createdAt goes straight into java.util.Date, so it is read as milliseconds since the
            // epoch.
            holder.txtDate.setText(DateUtils.getLongDateUpperCase(new Date(history.getCreatedAt())));
        } else
            holder.txtDate.setVisibility(View.GONE);

        // Prefer the thumbnail, fall back to the full offer image
        if (history.getOfferImageThumbUrl() != null) {
            ImageLoader.loadAvatarImageForHistory(context, holder.imgHistory, history.getOfferImageThumbUrl());
        } else if (history.getImageUrl() != null) {
            ImageLoader.loadAvatarImageForHistory(context, holder.imgHistory, history.getImageUrl());
        } else {
            // The call still happens with null when neither URL exists, so every bind goes through
            // the loader for this image view; how null is shown is left to ImageLoader.
            ImageLoader.loadAvatarImageForHistory(context, holder.imgHistory, null);
        }
        holder.txtHistory.setText(history.getOfferTitle());
        // The int points value is turned into text with a suffix, for example 50 becomes "50
        // Points".
        holder.txtPoints.setText(String.valueOf(history.getPoints()) + " Points");
    }

    @Override
    public int getItemCount() {
        return listHistory.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        ImageView imgHistory;
        TextView txtHistory, txtPoints, txtDate;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            // Lookups run once per holder here, so onBindViewHolder only sets values on views
            // already found.
            imgHistory = (ImageView) itemView.findViewById(R.id.imgHistory);
            txtHistory = (TextView) itemView.findViewById(R.id.txt_history);
            txtPoints = (TextView) itemView.findViewById(R.id.txt_history_points);
            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
        }
    }
}
