/*
 * Shows the user's own job posts, lets them post a new job, and toggles posts between active and
 * inactive. onCreateView finds views, wires buttons, then creates the presenter and asks it to
 * load posts. The presenter answers through the View contract: onJobPostLoad builds the adapter,
 * or an error shows the empty state. A switch or publish action goes through onSwitchClicked,
 * which stores jobId and candidateRequest. For an active post it first asks for active chat ids,
 * and fetchedChatAppIds then asks for a status change. onJobStatusChanged applies the result to
 * candidateRequest and rebinds the list.
 */
package com.velsalix.ui.job.requests;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velsalix.R;
import com.velsalix.ui.job.outgoing.JobOutgoingPostActivity;
import com.velsalix.ui.job.post_request.JobPostNotifyActivity;
import com.velsalix.ui.job.post_request.JobPostRequestActivity;
import com.velsalix.ui.job.post_request.JobPostSummaryActivity;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.jobs.JobRequestStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * This Fragment is used to show Job Outgoing Requests
 * which are the request posted by user offering
 * some other user for the opportunities.
 */
public class JobOutgoingRequestFragment extends BaseFragment implements JobOutgoingRequestContract.View {
    /**
     * The constant TAG.
     */
    public static final String TAG = JobOutgoingRequestFragment.class.getSimpleName();

    /**
     * The Presenter.
     */
    JobOutgoingRequestPresenter presenter;
    /**
     * The Adapter.
     */
    JobOutgoingRequestAdapter adapter;
    /**
     * The job id
     */
    long jobId;
    /**
     * The Job request.
     */
    List<JobRequest> jobRequests = new ArrayList<>();

    /**
     * The request targeted by the latest switch action. The asynchronous status callbacks write to
     * this object, so a second tap before the reply arrives retargets them.
     */
    JobRequest candidateRequest;

    //region Views

    /**
     * The Root view.
     */
    View rootView;

    /**
     * The Rv job request.
     */
    RecyclerView rvJobRequest;

    /**
     * The Ll request container.
     */
    NestedScrollView llRequestContainer;

    /**
     * The Btn post job.
     */
    Button btnPostJob;

    /**
     * The Btn post job inline.
     */
    Button btnPostJobInline;

    /**
     * The View empty state.
     */
    View viewEmptyState;

    //endregion Views

    //region Lifecycle Methods

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // The order matters. initListener needs the buttons found by initViews, and initObjects
        // starts a load whose reply needs rvJobRequest to exist.
        rootView = inflater.inflate(R.layout.fragment_outgoing_job_request, container, false);
        initViews();
        initListener();
        initObjects();

        return rootView;
    }

    @Override
    public void initViews() {
        btnPostJob = (Button) rootView.findViewById(R.id.btn_post_job);
        btnPostJobInline = (Button) rootView.findViewById(R.id.btn_post_job_inline);
        rvJobRequest = (RecyclerView) rootView.findViewById(R.id.rv_job_request);
        // The list sits inside a NestedScrollView, so the outer container does the scrolling.
        rvJobRequest.setNestedScrollingEnabled(false);
        viewEmptyState = rootView.findViewById(R.id.layout_job_outgoing_req_empty_state);
        llRequestContainer = (NestedScrollView) rootView.findViewById(R.id.layout_request_container);


        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rvJobRequest.setLayoutManager(layout);
    }

    @Override
    public void initListener() {
        btnPostJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewJobPostActivity();
            }
        });

        btnPostJobInline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewJobPostActivity();
            }
        });

    }

    /**
     * Open new job post activity.
     */
    public void openNewJobPostActivity() {
        boolean checkJobStatus = checkJobStatus();

        Bundle bundle = new Bundle();
        // Tells the new-post screen whether any loaded post is already active.
        bundle.putBoolean("activeJobPresent", checkJobStatus);

        JobPostRequestActivity.start(getActivity(), bundle);
    }

    private boolean checkJobStatus() {
        boolean checkJobActive = false;
        // Stops at the first active post. An empty list gives false.
        for (int i = 0; i < jobRequests.size(); i++) {
            if (jobRequests.get(i).getActive()) {
                checkJobActive = true;
                break;
            }
        }
        return checkJobActive;
    }

    @Override
    public void initObjects() {
        // The presenter's constructor calls setPresenter on this fragment. That method is empty,
        // so the field set here is the only reference kept.
        presenter = new JobOutgoingRequestPresenter(this);
        presenter.getOutgoingRequest();
    }

    //endregion Lifecycle Methods

    //region View Contract

    @Override
    public void onJobRequestLoad(List<JobOutgoingRequest> jobRequestList) {

    }

    @Override
    public void onJobPostLoad(List<JobRequest> jobPostList) {
        // The fragment keeps its own list, but the adapter gets jobPostList itself. Both share the
        // same JobRequest objects, so flag changes made through either are seen by both.
        jobRequests = new ArrayList<>();
        jobRequests.addAll(jobPostList);
        adapter = new JobOutgoingRequestAdapter(jobPostList);
        // The listener and icon flags are set before setAdapter, so the first bind already has
        // both.
        registerJobStatusChangeListener();
        processEditShareState(jobPostList);

        rvJobRequest.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        showJobPostListUI();
    }

    private void processEditShareState(List<JobRequest> jobPostList) {
        for (int i = 0; i < jobPostList.size(); i++) {
            JobRequest jobRequest = jobPostList.get(i);

            // Editing is allowed only while a post has zero referrals and zero applications. For
            // example, 0 referrals and 2 applications gives false.
            if (jobRequest.getTotalReferrals() == 0 && jobRequest.getTotalApplications() == 0) {
                jobRequest.setEditIconStatus(true);
            } else {
                jobRequest.setEditIconStatus(false);
            }

            // Sharing is enabled exactly when the post is active.
            if (!jobRequest.getActive()) {
                jobRequest.setShareIconSatus(false);
            } else {
                jobRequest.setShareIconSatus(true);
            }
        }
    }

    /**
     * Register job status change listener.
     */
    public void registerJobStatusChangeListener() {
        adapter.setListener(new JobOutgoingRequestAdapter.JobAdapterEventChangeListener() {
            @Override
            public void onStatusChanged(JobRequest jobRequest, boolean status) {
                presenter.changeStatus(jobRequest.getObjectId(), status);
            }

            @Override
            public void onJobPostSelected(JobRequest jobRequest) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("job_details", jobRequest);
                // Computed when the item is tapped, so it reflects any status changes made since
                // loading.
                bundle.putBoolean("activeJobPresent", checkJobStatus());
                JobOutgoingPostActivity.start(getActivity(), bundle);
            }

            @Override
            public void showWarningDialogMessage() {
                SimpleMessageAndDismissDialog.
                        showDialog(getFragmentManager(), TAG,
                                getResources().
                                        getString(R.string.validate_error_select_post_job_request));
            }

            @Override
            public boolean onSwitchClicked(JobRequest request) {

                // Both values are saved before any asynchronous call, because fetchedChatAppIds
                // reads jobId and onJobStatusChanged reads candidateRequest.
                jobId = request.getObjectId();
                candidateRequest = request;
                if (request.getActive()) {
                    // Deactivating an active post first depends on whether it has active chats;
                    // see fetchedChatAppIds.
                    presenter.getActiveChatsApplicationIds(jobId);
                } else {
                    Boolean validateActiveStatus = JobRequestStatus.
                            processList(jobRequests);
                    // When JobRequestStatus.processList reports true for the current list,
                    // activation is refused with a warning dialog. Otherwise the post is marked
                    // active locally and the server is asked to match.
                    if (validateActiveStatus) {
                        showWarningDialogMessage();
                        request.setActive(request.getActive());
                    } else {
                        request.setActive(true);
                        onStatusChanged(request, request.getActive());
                    }
                }
                // Always false, so the adapter shows the switch unchecked. The true state appears
                // only when onJobStatusChanged triggers a rebind from getActive.
                return false;
            }

            @Override
            public void onNotifyCLicked(JobRequest request) {

                if (!request.getActive()) {
                    showShortToast("You can not notify inactive job request");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("job_post", request);
                    bundle.putBoolean("notify_request", true);
                    JobPostNotifyActivity.start(getActivity(), bundle);
                }
            }

            @Override
            public void onEditClicked(JobRequest request) {
                // Same zero-referrals, zero-applications rule as the edit icon flag, checked again
                // at tap time.
                if (request.getTotalReferrals() == 0 && request.getTotalApplications() == 0) {
                    JobPostRequestActivity.start(getActivity(), request, request.getActive());
                } else {
                    showShortToast("You cannot edit job posts once referrals have been made.");
                }

            }

        });
    }

    /**
     * Open job to edit.
     *
     * @param request the request
     */
    public void openJobToEdit(JobRequest request) {
        // Unlike the edit callback, this passes whether any post is active instead of this post's
        // own flag.
        JobPostRequestActivity.start(getActivity(), request, checkJobStatus());
    }

    @Override
    public void onNoJobRequestFound() {
        showEmptyStateUI();
    }

    @Override
    public void onJobStatusChanged(boolean status) {
        // The server-confirmed status is written onto the stored request, its icon flags are
        // recomputed, and every card is rebound to show it.
        candidateRequest.setActive(status);
        processEditShareStateRequest(candidateRequest);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fetchedChatAppIds(long[] chatAppIds) {
        // No active chats means the post can be deactivated. Otherwise a dialog is shown and the
        // status is sent as true, so the post stays active.
        if (chatAppIds.length == 0) {
            presenter.changeStatus(jobId, false);
        } else {
            SimpleMessageAndDismissDialog.
                    showDialog(getFragmentManager(), TAG,
                            getResources().
                                    getString(R.string.validate_error_select_job_request));
            presenter.changeStatus(jobId, true);
        }
    }

    @Override
    public void setPresenter(JobOutgoingRequestContract.Presenter presenter1) {
    }

    @Override
    public void onError(String errorMsg) {
        // The presenter also routes an empty post list here, so "no posts" and failures look the
        // same.
        showEmptyStateUI();
    }

    @Override
    public void onException(String errorMsg) {
        showEmptyStateUI();
    }

    /**
     * Show empty state ui.
     */
    public void showEmptyStateUI() {
        viewEmptyState.setVisibility(View.VISIBLE);
        llRequestContainer.setVisibility(View.GONE);
    }

    /**
     * Show job post list ui.
     */
    public void showJobPostListUI() {
        viewEmptyState.setVisibility(View.GONE);
        llRequestContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This static flag is set elsewhere when a post is created. It is reset here, so each new
        // post causes exactly one reload.
        if (JobPostSummaryActivity.JOB_POSTED) {
            JobPostSummaryActivity.JOB_POSTED = false;
            refreshJobRequestList();
        }
    }

    /**
     * Refresh job request list.
     */
    public void refreshJobRequestList() {
        presenter.getOutgoingRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single-request form of processEditShareState, used after a status change so only the
     * affected post is recomputed.
     */
    private void processEditShareStateRequest(JobRequest jobRequest) {
        if (jobRequest.getTotalReferrals() == 0 && jobRequest.getTotalApplications() == 0) {
            jobRequest.setEditIconStatus(true);
        } else {
            jobRequest.setEditIconStatus(false);
        }

        if (!jobRequest.getActive()) {
            jobRequest.setShareIconSatus(false);
        } else {
            jobRequest.setShareIconSatus(true);
        }
    }
    //endregion View Contract
}
