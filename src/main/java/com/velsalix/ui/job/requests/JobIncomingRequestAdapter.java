/*
 * Binds each IncomingJobRequest in a shared list to a card: a date header, title, active or
 * unpublished status, recruiter, collapsible job details and an optional resume row.
 * onBindViewHolder fills the header and wires the email and chat taps, then hands off to
 * fillJobDetails for the details section and the card, details and resume taps. Which cards are
 * expanded is kept in expandViews, a list of adapter positions shared by all cards. Tapping a card
 * toggles its position and calls notifyDataSetChanged, so every card re-binds and reads its
 * expanded state again.
 */
package com.velsalix.ui.job.requests;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.chat.OnStartChatClickListener;
import com.galmebex.core.model.job.Experience;
import com.galmebex.core.model.job.IncomingJobRequest;
import com.galmebex.core.model.job.Salary;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.fullscreen.FullScreenDialog;
import com.galmebex.ui.jobs.FormattedStrings;

import java.util.ArrayList;
import java.util.List;

public class JobIncomingRequestAdapter extends RecyclerView.Adapter<JobIncomingRequestAdapter.RequestViewHolder> {


    /**
     * Receives taps on a card's details area. It is set only by the constructor and is called
     * without a null check.
     */
    OnItemClickListener itemClickListener;
    /**
     * Stays null until setStartChatClickListener is called. While it is null, a chat tap shows an
     * "Unable to chat" toast instead of starting a chat.
     */
    OnStartChatClickListener<IncomingJobRequest> startChatClickListener;
    /**
     * Held by reference. Binding and getItemCount read it directly, so the owner must call a
     * notify method after it changes the list.
     */
    private List<IncomingJobRequest> incomingList;
    /**
     * Used to begin the transaction that shows the full-screen resume dialog.
     */
    private FragmentManager fragmentManager;

    // Positions of cards whose job details are expanded
    ArrayList<Integer> expandViews;

    /**
     * Every card starts collapsed because expandViews begins empty.
     */
    public JobIncomingRequestAdapter(List<IncomingJobRequest> incomingList, FragmentManager fragmentManager,
        OnItemClickListener itemClickListener) {
        this.incomingList = incomingList;
        this.fragmentManager = fragmentManager;
        this.itemClickListener = itemClickListener;
        expandViews = new ArrayList<>();
    }

    public OnStartChatClickListener<IncomingJobRequest> getStartChatClickListener() {
        return startChatClickListener;
    }

    public void setStartChatClickListener(
        OnStartChatClickListener<IncomingJobRequest> startChatClickListener) {
        this.startChatClickListener = startChatClickListener;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.adap_incoming_card_job_request, parent, false);

        RequestViewHolder vh = new RequestViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {

        // position must be a valid index into incomingList, which is why getItemCount reports that
        // list's size.
        final IncomingJobRequest incoming = incomingList.get(position);

        // Every branch below sets visibility explicitly. A recycled holder would otherwise keep
        // the previous card's state.
        if (incoming.isShowDate()) {
            holder.txtDate.setVisibility(View.VISIBLE);
            holder.txtDate
                .setText(DateUtils.sdfLongDate.format(incoming.getJobPost().getCreatedAt()));
        } else {
            holder.txtDate.setVisibility(View.GONE);
        }

        holder.txtJobTitle.setText(incoming.getJobPost().getJobTitle());

        // An unpublished post hides the chat action, so a chat can only be started from a card
        // whose post is active.
        if (incoming.getJobPost().getActive()) {
            holder.txtStatus.setText("Status:  Active");
            holder.chatLayout.setVisibility(View.VISIBLE);
        } else {
            holder.txtStatus.setText("Status:  Unpublished");
            holder.chatLayout.setVisibility(View.GONE);
        }

        // A closed chat shows txtChatClosed and makes txtEmailClosed INVISIBLE, which keeps its
        // space. An open chat makes both GONE.
        if (incoming.getChatClosed()) {
            holder.txtChatClosed.setVisibility(View.VISIBLE);
            holder.txtEmailClosed.setVisibility(View.INVISIBLE);
        } else {
            holder.txtChatClosed.setVisibility(View.GONE);
            holder.txtEmailClosed.setVisibility(View.GONE);
        }

        holder.txtPostedBy.setText("Recruiter : " + incoming.getJobPost().getPostedBy().getFullName());
        // Fills the collapsible section and installs the card, details and resume listeners.
        fillJobDetails(holder, incoming, position);

        // The try only guards a log line. An exception there is passed to Utils.getErrors, and
        // binding goes on.
        try {
            Utils.sout("RESUME URL : " + incoming.getResumeUrl() + " >> " + incoming.getResumeFileName());
        } catch (Exception e) {
            Utils.getErrors(e);
        }

        // Listeners are recreated on every bind so they capture this bind's request, not the one a
        // recycled holder showed before.
        holder.emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.sout("Candidate Request->Respond->Email: "
                    + incoming.getJobPost().getPostedBy().getEmail());
                // Opens an email to the recruiter of the job post, using the recruiter's email
                // address.
                Utils.sendEmail(v.getContext(), incoming.getJobPost().getPostedBy().getEmail());
            }
        });

        holder.chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one that is set after binding is still
                // used.
                if (getStartChatClickListener() != null) {
                    getStartChatClickListener().onStartChatClick(incoming);
                } else {
                    Toast.makeText(v.getContext(), "Unable to chat", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void fillJobDetails(RequestViewHolder holder, IncomingJobRequest incoming, int position) {
        holder.txtCompany.setText(incoming.getJobPost().getCompanyName());
        // Html.fromHtml parses the <b> wrapper, so the posted-on date is shown bold.
        holder.txtPostedOn.setText(Html.fromHtml("<b>" + FormattedStrings
            .getFormattedPostedOnDateLong(incoming.getJobPost().getCreatedAt().longValue())
            + "</b>"));

        holder.txtLocation
            .setText(FormattedStrings.getFormattedLocations(incoming.getJobPost().getLocations()));
        holder.txtJobType
            .setText(FormattedStrings.getFormattedJobType(incoming.getJobPost().getJobType()));
        holder.txtSkills
            .setText(FormattedStrings.getFormattedSkills(incoming.getJobPost().getSkills()));

        // The web link row appears only when Validator accepts the link string.
        if (Validator.isValidString(incoming.getJobPost().getWebLink())) {
            holder.webLayout.setVisibility(View.VISIBLE);
            holder.txtwebLink.setText(incoming.getJobPost().getWebLink());
        } else {
            holder.webLayout.setVisibility(View.GONE);
        }

        // For example, min 4 and max 6 give "4 - 6 Lakhs". The salary text is cleared when
        // salary is null.
        if (incoming.getJobPost().getSalary() != null) {
            Salary salary = incoming.getJobPost().getSalary();
            holder.txtSalary.setText(salary.getMin() + " - " + salary.getMax() + " Lakhs");
        } else {
            holder.txtSalary.setText("");
        }

        // With a max, FormattedStrings builds the range. Without one, only the minimum is shown
        // with "Years" appended directly, so min 3 gives "3Years". A null experience clears the
        // text.
        if (incoming.getJobPost().getExperience() != null) {
            Experience experience = incoming.getJobPost().getExperience();
            if (experience.getMax() != null) {
                holder.txtExperience.setText(FormattedStrings.getExperienceRange(experience));
            } else {
                holder.txtExperience.setText(experience.getMin() + "Years");
            }
        } else {
            holder.txtExperience.setText("");
        }

        // Hands the whole request to itemClickListener. The fragment uses this tap to open the
        // detail screen.
        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(incoming);
            }
        });

        // The position is captured at bind time. Boxing it as an Integer makes remove(Object)
        // remove by value, not by index. For example, tapping card 2 turns [] into [2], and
        // tapping it again turns [2] back into [].
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (expandViews.contains(new Integer(position))) {
                    expandViews.remove(new Integer(position));
                    // Re-binds all cards, so this card's details visibility is refreshed from
                    // expandViews.
                    notifyDataSetChanged();
                } else {
                    expandViews.add(new Integer(position));
                    notifyDataSetChanged();
                }
            }
        });

        // A card is expanded only when its position is in expandViews.
        if (expandViews.contains(new Integer(position))) {
            holder.layoutJobDetails.setVisibility(View.VISIBLE);
        } else {
            holder.layoutJobDetails.setVisibility(View.GONE);
        }


        // The resume row appears only when a resume URL is present. Its label falls back to
        // "Resume" when the file name is empty.
        if (Utils.isEmpty(incoming.getResumeUrl())) {
            holder.resumeLayout.setVisibility(View.GONE);
        } else {
            holder.resumeLayout.setVisibility(View.VISIBLE);
            if (Utils.isEmpty(incoming.getResumeFileName())) {
                holder.txtResumeFileName.setText("Resume");
            } else {
                holder.txtResumeFileName.setText(incoming.getResumeFileName());
            }

        }

        // The listener is installed even when the row is hidden, and it checks the URL again at
        // tap time.
        holder.resumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isEmpty(incoming.getResumeUrl())) {
                    FullScreenDialog dialog = new FullScreenDialog();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", incoming.getResumeUrl());
                    // The dialog gets the resume URL and the full name of the signed-in user from
                    // SessionManager, not a name taken from the request.
                    bundle.putString("name", SessionManager.getSession().getUser().getFullName());
                    dialog.setArguments(bundle);
                    dialog.show(transaction, FullScreenDialog.TAG);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return incomingList.size();
    }

    /**
     * Passed to the constructor; a tap on a card's request details calls it.
     */
    public interface OnItemClickListener {
        void onItemClick(IncomingJobRequest jobRequest);
    }

    /**
     * Looks up every view once for each inflated card, so binding does not repeat findViewById.
     * Each id must exist in the card layout, or its field stays null and binding fails.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtDate;
        protected TextView txtJobTitle;
        protected TextView txtStatus;
        protected TextView txtPostedBy;
        protected LinearLayout detailsLayout;
        protected LinearLayout emailLayout;
        protected TextView txtEmailClosed;
        protected LinearLayout chatLayout;
        protected LinearLayout webLayout;
        protected TextView txtChatClosed;
        protected LinearLayout layoutJobDetails;
        protected LinearLayout resumeLayout;
        TextView txtResumeFileName;
        TextView txtCompany;

        TextView txtSalary;
        TextView txtExperience;
        TextView txtLocation;
        TextView txtSkills;
        TextView txtJobType;
        TextView txtPostedOn;
        TextView txtwebLink;
        CardView cardView;


        public RequestViewHolder(View view) {
            super(view);

            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtJobTitle = (TextView) view.findViewById(R.id.txt_job_title);
            txtStatus = (TextView) view.findViewById(R.id.txt_status);
            txtPostedBy = (TextView) view.findViewById(R.id.txt_posted_by);
            detailsLayout = (LinearLayout) view.findViewById(R.id.id_request_details);
            emailLayout = (LinearLayout) view.findViewById(R.id.email_layout);
            txtEmailClosed = (TextView) view.findViewById(R.id.txt_email_closed);
            chatLayout = (LinearLayout) view.findViewById(R.id.chat_layout);
            webLayout = (LinearLayout) view.findViewById(R.id.weblink_layout);
            txtChatClosed = (TextView) view.findViewById(R.id.txt_chat_closed);

            layoutJobDetails = (LinearLayout) view.findViewById(R.id.layout_job_details);
            resumeLayout = (LinearLayout) view.findViewById(R.id.resumeLayout);
            txtResumeFileName = (TextView) view.findViewById(R.id.txtResumeFileName);
            txtCompany = (TextView) view.findViewById(R.id.txt_company);

            txtSalary = (TextView) view.findViewById(R.id.txt_salary);
            txtExperience = (TextView) view.findViewById(R.id.txt_experience);
            txtLocation = (TextView) view.findViewById(R.id.txt_location_list);
            txtSkills = (TextView) view.findViewById(R.id.txt_skill_list);
            txtJobType = (TextView) view.findViewById(R.id.txt_job_type);
            txtPostedOn = (TextView) view.findViewById(R.id.txt_posted_on);
            txtwebLink = (TextView) view.findViewById(R.id.txt_weblink);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }
}
