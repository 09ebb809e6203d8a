/*
 * Renders each job request application as a card showing the manager's name, designation, avatar
 * and an optional date header, and wires the card's email and chat buttons. The list is the
 * fragment's own itemList, held by reference. The fragment appends pages to that list and calls
 * notifyDataSetChanged, and the adapter itself never changes the list. Taps on the chat button go
 * to an OnStartChatClickListener set from outside, which the fragment sets to itself after
 * creating the adapter.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsalix.R;
import com.galmebex.core.chat.OnStartChatClickListener;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.ui.jobs.FormattedStrings;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatRecyclerviewAdapter extends RecyclerView.Adapter<ChatRecyclerviewAdapter.ChatViewHolder> {
    Gson gson = new Gson();

    Context context;
    /**
     * Shared by reference with the owning fragment, so getItemCount and binding read it live, and
     * changes show only once the fragment notifies the adapter.
     */
    private List<JobRequestApplication> cardDatas;

    /**
     * Null until setChatClickListener is called, and chat button taps are ignored while it is
     * null.
     */
    OnStartChatClickListener<JobRequestApplication> chatClickListener;

    public OnStartChatClickListener<JobRequestApplication> getChatClickListener() {
        return chatClickListener;
    }

    public void setChatClickListener(OnStartChatClickListener<JobRequestApplication> chatClickListener) {
        this.chatClickListener = chatClickListener;
    }

    ChatRecyclerviewAdapter(Context context, List<JobRequestApplication> cardDatas) {
        this.cardDatas = cardDatas;
        this.context = context;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adap_chat_card, viewGroup, false);
        return new ChatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder viewHolder, int i) {
        // Each visibility and each click listener is set on every bind, in both branches, because
        // a recycled holder keeps whatever state the previous row left on it.
        final JobRequestApplication cardData = cardDatas.get(i);
        viewHolder.txtFullName.setText(cardData.getManager().getFullName());
        viewHolder.txtDesignation.setText(FormattedStrings.getFormattedDesignation(cardData.getManager().getJobTitle(), cardData.getManager().getCompany()));
        ImageLoader.loadAvatarImage(context, viewHolder.imageView, cardData.getManager().getImageThumbUrl());
        // The showDate flag is read as it comes on the model; this adapter does not compute it.
        if (cardData.isShowDate()) {
            viewHolder.textDate.setVisibility(View.VISIBLE);
            viewHolder.textDate.setText(DateUtils.sdfLongDate.format(cardData.getCreatedAt()));
        } else {
            viewHolder.textDate.setVisibility(View.GONE);
        }
        // For a closed chat the chat-closed label shows while the email-closed label is INVISIBLE,
        // so it still takes up its space in the layout; for an open chat both labels are GONE.
        if (cardData.getChatClosed()) {
            viewHolder.txtChatClosed.setVisibility(View.VISIBLE);
            viewHolder.txtEmailClosed.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.txtChatClosed.setVisibility(View.GONE);
            viewHolder.txtEmailClosed.setVisibility(View.GONE);
        }
        viewHolder.emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View view) {
            Utils.sout("Candidate Request->Create->Request->Chats: " + cardData.getManager().getEmail());
            // The address comes from the manager on the card, and the email is composed in the
            // context of the tapped view.
            Utils.sendEmail(view.getContext(), cardData.getManager().getEmail());
        }
    });

        viewHolder.chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View view) {
            // The tap is dropped when no listener is set or the status equals CANT_HELP, ignoring
            // case. The button is also hidden for that status below, so this check stops any tap
            // that still reaches it.
            if (getChatClickListener() != null && !cardData.getJobApplicationStatus().equalsIgnoreCase("CANT_HELP"))
                getChatClickListener().onStartChatClick(cardData);
        }
    });

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View view) {

        }
    });

        // For CANT_HELP applications the chat button is replaced by a formatted status text; any
        // other status shows the chat button and hides the status text.
        if (cardData.getJobApplicationStatus().equalsIgnoreCase("CANT_HELP")) {
            viewHolder.chatLayout.setVisibility(View.GONE);
            viewHolder.txt_status.setVisibility(View.VISIBLE);
            viewHolder.txt_status.setText(FormattedStrings.getFormattedStatus(cardData.getJobApplicationStatus()));
        } else {
            viewHolder.chatLayout.setVisibility(View.VISIBLE);
            viewHolder.txt_status.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cardDatas.size();
    }


    /**
     * Caches the card's child views once per inflated item, so binding does not repeat the
     * findViewById lookups.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtFullName;
        protected CircleImageView imageView;
        protected TextView txtDesignation;
        protected TextView txtTime;
        protected TextView textDate;
        protected TextView txtChatClosed;
        protected LinearLayout chatLayout;
        protected LinearLayout emailLayout;
        protected CardView cardView;
        protected TextView txt_status;
        protected TextView txtEmailClosed;


        public ChatViewHolder(View v) {
            super(v);
            txtFullName = (TextView) v.findViewById(R.id.txt_name);
            txtDesignation = (TextView) v.findViewById(R.id.txt_desigantion);
            txtTime = (TextView) v.findViewById(R.id.txt_time);
            imageView = (CircleImageView) v.findViewById(R.id.img_avatar);
            textDate = (TextView) v.findViewById(R.id.txt_date);
            txtChatClosed = (TextView) v.findViewById(R.id.txt_chat_closed);
            cardView = (CardView) v.findViewById(R.id.card);
            chatLayout = (LinearLayout) v.findViewById(R.id.chat_layout);
            txt_status = (TextView) v.findViewById(R.id.txt_status);
            emailLayout = (LinearLayout) v.findViewById(R.id.email_layout);
            txtEmailClosed = (TextView) v.findViewById(R.id.txt_email_closed);
        }
    }
}
