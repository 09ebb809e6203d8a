/*
 * Binds a list of chat messages to RecyclerView rows built from one inflated layout.
 * onCreateViewHolder inflates the row, and the holder looks up its views once. onBindViewHolder
 * fills in the text, date header, time and attachment state. It places the bubble and the time on
 * the right for messages from ME and on the left for YOU. The adapter reads the list it was given
 * directly, so the caller must notify the adapter after changing that list.
 */
package com.galmebex.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.ui.UIUtils;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.RequestViewHolder> {

    /**
     * Stored by reference rather than copied, and indexed directly by getItemCount and
     * onBindViewHolder.
     */
    private List<Message> messageList;
    /**
     * Used only by rows whose message has attachments; when it is null, tapping those rows does
     * nothing.
     */
    public OnItemClickListener<Message> itemClickListener;

    public OnItemClickListener<Message> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener<Message> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ChatAdapter(List<Message> messageList) {
        this.messageList = messageList;
    }

    @Override
    public int getItemCount() {
        return this.messageList.size();
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {

        // Declared final so the click listener below can capture this row's message.
        final Message message = messageList.get(position);

        holder.txtMessage.setText(message.getMessage());
        if (message.hasAttachments()) {
            holder.attachmentIcon.setVisibility(View.VISIBLE);
            holder.txtMessage.setTextColor(UIUtils.getColor(holder.txtMessage.getContext(), android.R.color.holo_blue_dark));
            // The listener is replaced on every bind, so a recycled row reports the message it now
            // shows rather than an earlier one.
            holder.txtMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(message);
                    }
                }
            });
        } else {
            // Both branches reset the color, the listener and the icon visibility because holders
            // are reused; without this, an attachment row's blue text or click handler would carry
            // over to a plain message.
            holder.txtMessage.setTextColor(UIUtils.getColor(holder.txtMessage.getContext(), android.R.color.black));
            holder.txtMessage.setOnClickListener(null);
            holder.attachmentIcon.setVisibility(View.GONE);
        }
        // getTime() is read as seconds since the epoch and scaled to milliseconds, so 1500000000
        // becomes 1500000000000; multiplying by 1000L does the product in long arithmetic.
        Date date = new Date(message.getTime() * 1000L);

        DateUtils.getTimeWithConvention(date);

        // Only messages flagged with showDate get the long upper-case date header; the others hide
        // it with GONE so it takes no space.
        if (message.isShowDate()) {
            holder.txtDate.setVisibility(View.VISIBLE);
            holder.txtDate.setText(DateUtils.getLongDateUpperCase(date));
        } else {
            holder.txtDate.setVisibility(View.GONE);
        }
        holder.txtTime.setText(DateUtils.getTimeampm(date));

        // New params are built from the current ones on each bind. Because getLayoutParams() is
        // typed as ViewGroup.LayoutParams, only the width and height are copied, so alignment
        // rules from an earlier bind of the same holder do not build up.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.linearMain.getLayoutParams());
        RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(holder.txtTime.getLayoutParams());

        // A sender value other than ME or YOU adds no alignment rule and keeps the previous
        // background.
        switch (message.getMessageFrom()) {
            case ME:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.linearMain.setBackgroundResource(R.drawable.ic_grey_chat_bubble);
                break;
            case YOU:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                holder.linearMain.setBackgroundResource(R.drawable.ic_white_chat_bubble);
                break;

        }
        // Stacks the row from top to bottom as date header, bubble, then time; both rules must be
        // added every time, because the new params start without them.
        layoutParams.addRule(RelativeLayout.BELOW, holder.txtDate.getId());
        holder.linearMain.setLayoutParams(layoutParams);
        timeLayoutParams.addRule(RelativeLayout.BELOW, holder.linearMain.getId());
        holder.txtTime.setLayoutParams(timeLayoutParams);
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size attributes apply.
        final View itemView = inflater.inflate(R.layout.adap_chat_message, viewGroup, false);
        return new RequestViewHolder(itemView);
    }

    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearMain;
        protected TextView txtMessage;
        protected TextView txtTime;
        protected TextView txtDate;
        protected ImageView attachmentIcon;

        /**
         * Views are looked up once per holder here, so binding makes no findViewById calls.
         */
        public RequestViewHolder(View itemView) {
            super(itemView);
            txtMessage = (TextView) itemView.findViewById(R.id.txt_message);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            txtDate = (TextView) itemView.findViewById(R.id.txt_day_of_chat);
            attachmentIcon = (ImageView) itemView.findViewById(R.id.attachment_icon);
            linearMain = (LinearLayout) itemView.findViewById(R.id.linear_message);
        }
    }
}
