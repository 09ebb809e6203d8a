/*
 * Backs a vertical list of job posts, one card for each JobRequest in the list passed to the
 * constructor. onBindViewHolder fills each card from the request's skills, locations, creation
 * date, active flag and its share and edit icon flags. It then wires every control to one
 * JobAdapterEventChangeListener that the owning screen supplies through setListener. The switch
 * and the publish and unpublish buttons hand the decision to the listener's onSwitchClicked. The
 * adapter only toggles local visibility and reads back the request's state, so the listener must
 * be set before any card can be tapped.
 */
package com.velsalix.ui.job.requests;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsalix.R;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.jobs.FormattedStrings;

import java.util.List;

/**
 * This class defines an adapter which is used in populating a list of
 * joboutgoing requests.
 */
public class JobOutgoingRequestAdapter extends
        RecyclerView.Adapter<JobOutgoingRequestAdapter.RequestViewHolder> {
    public static final String TAG = JobOutgoingRequestAdapter.class
            .getSimpleName();

    /**
     * Callback for every card action. The item, share icon, edit icon and share button check it
     * for null, but the switch and the publish and unpublish buttons call it unguarded.
     */
    public JobAdapterEventChangeListener listener;

    private List<JobOutgoingRequest> jobOutgoingRequests;

    /**
     * Backing list, held by reference. Changes the caller makes to these same JobRequest objects,
     * such as setActive, show up on the next bind.
     */
    private List<JobRequest> jobRequests;

    public JobOutgoingRequestAdapter(
            List<JobRequest> jobRequests) {
        this.jobRequests = jobRequests;
    }

    public JobAdapterEventChangeListener getListener() {
        return listener;
    }

    public void setListener(JobAdapterEventChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One card per request. An empty list gives zero cards and onBindViewHolder is never
        // called.
        return jobRequests.size();
    }

    @Override
    public void onBindViewHolder(final RequestViewHolder viewHolder, final int position) {
        final JobRequest request = jobRequests.get(position);

        viewHolder.txtSkills.setText(FormattedStrings.getFormattedSkills(request.getSkills()));
        viewHolder.txtLocations.setText(FormattedStrings.getFormattedLocations(request.getLocations()));
        viewHolder.txtPostedOn.setText(FormattedStrings.getFormattedPostedOnDate(request.getCreatedAt()));
        // This runs while the holder may still carry a checked-change listener from an earlier
        // binding, since holders are recycled. The isPressed test below keeps that old listener
        // from acting on this programmatic change.
        viewHolder.switchStatus.setChecked(request.getActive());

        // Both icon flags are prepared by the caller before binding, from activity and referral
        // counts. The adapter only picks the matching drawable.
        if (!request.getShareIconSatus()) {
            viewHolder.imgShare.setImageResource(R.drawable.ic_share_icon_disable);
        } else {
            viewHolder.imgShare.setImageResource(R.drawable.ic_share_icon);
        }

        if (!request.getEditIconStatus()) {
            viewHolder.imgEdit.setImageResource(R.drawable.ic_edit_icon_disable);
        } else {
            viewHolder.imgEdit.setImageResource(R.drawable.ic_edit_card_icon);
        }

        viewHolder.switchStatus.setOnCheckedChangeListener(
                new SwitchCompat.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Only a change made by the user's touch reaches the listener. Calls to
                        // setChecked, here and at bind time, also fire this callback, but
                        // isPressed is false for them.
                        if (viewHolder.switchStatus.isPressed()) {
                            boolean onSwitchClicked = listener.onSwitchClicked(request);
                            // The switch shows whatever the listener returns, not what the user
                            // toggled to. If the listener returns false, the switch snaps back to
                            // unchecked until a later rebind.
                            viewHolder.switchStatus.setChecked(onSwitchClicked);
                        }
                    }
                });

        // Active posts offer unpublish and share; inactive posts offer only publish.
        if (request.getActive()) {
            viewHolder.btnUnpublish.setVisibility(View.VISIBLE);
            viewHolder.btnShare.setVisibility(View.VISIBLE);
            viewHolder.btnPublish.setVisibility(View.GONE);
        } else {
            viewHolder.btnUnpublish.setVisibility(View.GONE);
            viewHolder.btnShare.setVisibility(View.GONE);
            viewHolder.btnPublish.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onJobPostSelected(jobRequests.get(position));
                }
            }
        });

        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNotifyCLicked(request);
                }
            }
        });

        viewHolder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditClicked(request);
                }
            }
        });

        viewHolder.btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility changes only if the listener has already marked the request active at
                // the time it returns. For example, with an inactive post that is allowed to go
                // live, the listener sets active to true synchronously and the buttons swap at
                // once. If a warning is shown instead, the post stays inactive and nothing changes
                // here.
                listener.onSwitchClicked(request);
                if (request.getActive()) {
                    viewHolder.btnPublish.setVisibility(View.GONE);
                    viewHolder.btnUnpublish.setVisibility(View.VISIBLE);
                    viewHolder.btnShare.setVisibility(View.VISIBLE);
                }
            }
        });

        viewHolder.btnUnpublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons switch to the inactive layout without checking the outcome. A later
                // notifyDataSetChanged rebinds the card from the request's real active flag.
                listener.onSwitchClicked(request);
                viewHolder.btnUnpublish.setVisibility(View.GONE);
                viewHolder.btnShare.setVisibility(View.GONE);
                viewHolder.btnPublish.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNotifyCLicked(request);
                }
            }
        });


    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing parent
        // still gives the layout its parent-based sizing.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_card_job_request, parent, false);
        return new RequestViewHolder(view);
    }


    /**
     * Caches the card's child views once per inflated card, so binding avoids repeated lookups.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtSkills;
        protected TextView txtLocations;
        protected TextView txtPostedOn;
        protected SwitchCompat switchStatus;
        protected ImageButton imgEdit;
        protected ImageButton imgShare;
        protected Button btnPublish;
        protected Button btnUnpublish;
        protected Button btnShare;


        /**
         * Instantiates a new Request view holder.
         *
         * @param itemView the item view
         */
        public RequestViewHolder(View itemView) {
            super(itemView);

            txtSkills = (TextView) itemView.findViewById(R.id.txt_skills);
            txtLocations = (TextView) itemView.findViewById(R.id.txt_locations);
            txtPostedOn = (TextView) itemView.findViewById(R.id.txt_posted_on);
            switchStatus = (SwitchCompat) itemView.findViewById(R.id.switch_status);
            imgEdit = (ImageButton) itemView.findViewById(R.id.btnEditPost);
            imgShare = (ImageButton) itemView.findViewById(R.id.btnSharePost);
            btnPublish = (Button) itemView.findViewById(R.id.btnPublish);
            btnUnpublish = (Button) itemView.findViewById(R.id.btnUnpublish);
            btnShare = (Button) itemView.findViewById(R.id.btnShare);

        }
    }


    /**
     * Job Adapter Event Change Listener is used by
     * JobOutgoingRequestFragment to listen for events on
     * the adapter interface.
     */
    interface JobAdapterEventChangeListener {
        /**
         * Called when Switch status is changed by User.
         *
         * @param jobRequest the job request
         * @param status     the status
         */
        void onStatusChanged(JobRequest jobRequest, boolean status);

        /**
         * Called when Job Post item is clicked.
         *
         * @param jobRequest the job request
         */
        void onJobPostSelected(JobRequest jobRequest);

        /**
         * Called when switch is clicked.
         *
         * @param jobRequest the job request
         * @return the boolean
         */
        boolean onSwitchClicked(JobRequest jobRequest);

        /**
         * Called to display warning popup to select atleast one
         * job post as active.
         */
        void showWarningDialogMessage();

        /**
         * On notify clicked.
         *
         * @param request the request
         */
        void onNotifyCLicked(JobRequest request);

        /**
         * On edit clicked.
         *
         * @param request the request
         */
        void onEditClicked(JobRequest request);
    }


}
