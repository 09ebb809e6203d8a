/*
 * Shows the details of one outgoing job request. onCreateView wires the views and the expand
 * toggle, then reads the JobRequest passed under "job_details" and asks the presenter to load its
 * full details. The layout stays hidden until onJobDetailsFound fills the fields, notifies an
 * optional listener and asks the host activity to show its edit option. The presenter must already
 * be set through setPresenter before the view is created, and the host must be a
 * JobOutgoingPostActivity.
 */
package com.velsalix.ui.job.outgoing.detail.job_info;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.ui.job.incoming.detail.job_info.JobInfoGetListener;
import com.velsalix.ui.job.outgoing.JobOutgoingPostActivity;
import com.galmebex.core.model.job.JobPost;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.job.JobType;
import com.galmebex.core.util.DateUtils;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.jobs.FormattedStrings;

public class JobDetailsFragment extends BaseFragment implements JobDetailsContract.View {

    View rootView;
    LinearLayout layoutMoreDetails;
    ImageButton btn_expand;

    TextView txtViews;
    TextView txtPostedOn;
    TextView txtExpectedSalary;
    TextView txtExperience;
    TextView txtJobType;

    TextView txtNoticePeriod;
    TextView txtLocations;
    TextView txtSkills;

    JobInfoGetListener<JobPost> jobInfoGetListener;

    JobRequest outGoing;
    JobDetailsContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into the options menu, though onCreateOptionsMenu adds nothing beyond the default.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_outgoing_details_info, container, false);
        initViews();
        initListener();
        // Runs last because it starts the load through the presenter, and the result is written
        // into views that initViews has already looked up.
        initObjects();
        // Stays hidden until the job details have been loaded
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void initViews() {
        txtViews = (TextView) rootView.findViewById(R.id.txt_views);
        txtPostedOn = (TextView) rootView.findViewById(R.id.txt_posted_on);
        txtExpectedSalary = (TextView) rootView.findViewById(R.id.txt_salary);
        txtExperience = (TextView) rootView.findViewById(R.id.txt_experience);
        txtJobType = (TextView) rootView.findViewById(R.id.txt_job_type);

        txtNoticePeriod = (TextView) rootView.findViewById(R.id.txt_notice_period);
        txtLocations = (TextView) rootView.findViewById(R.id.txt_location_list);
        txtSkills = (TextView) rootView.findViewById(R.id.txt_skill_list);

        btn_expand = (ImageButton) rootView.findViewById(R.id.btn_expandable);
        layoutMoreDetails = (LinearLayout) rootView.findViewById(R.id.layout_more_details);
        // Details start collapsed with the expand icon, matching the state the click handler
        // checks.
        layoutMoreDetails.setVisibility(View.GONE);
        btn_expand.setImageResource(R.drawable.ic_exapnd_white);

    }

    @Override
    public void initListener() {

        btn_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the extra details: when visible they are hidden and the expand icon
                // returns; otherwise they open and show the collapse icon.
                if (layoutMoreDetails.getVisibility() == View.VISIBLE) {
                    layoutMoreDetails.setVisibility(View.GONE);
                    btn_expand.setImageResource(R.drawable.ic_exapnd_white);
                } else {
                    layoutMoreDetails.setVisibility(View.VISIBLE);
                    btn_expand.setImageResource(R.drawable.ic_un_expand_white);
                }
            }
        });
    }

    @Override
    public void initObjects() {
        // The arguments must hold a JobRequest under "job_details"; only its object id is used to
        // request the full details.
        outGoing = (JobRequest) getArguments().getSerializable("job_details");
        presenter.getJobDetails(outGoing.getObjectId());
    }

    /**
     * Reloads using the id stored by initObjects, so it only works after the view has been
     * created.
     */
    public void refreshJobDetails(){
        presenter.getJobDetails(outGoing.getObjectId());
    }
    @Override
    public void onJobDetailsFound(JobRequest data) {
        // Reveals the layout that was hidden in onCreateView, now that there is data to show.
        rootView.setVisibility(View.VISIBLE);
        Log.d("job title is ", data.getJobTitle());
        txtPostedOn.setText("Posted On: " + DateUtils.getLongDate(data.getCreatedAt(), "dd MMMM yyyy"));
        if (data.getExpectedSalary() != null) {
            // Left unchanged when no salary is present; an amount of 12 reads "12 lakhs".
            txtExpectedSalary.setText(data.getExpectedSalary().getAmount() + " lakhs");
        }
        // With 2 years and 3 months this reads "2 Years 3 Months"; without months it is just "2
        // Years".
        if (data.getMonthExperience() != null) {
            txtExperience.setText(data.getYearExperience() + " Years " + data.getMonthExperience() + " Months");
        } else {
            txtExperience.setText(data.getYearExperience() + " Years");
        }
        JobType jobType = data.getJobType();

        txtJobType.setText(FormattedStrings.getFormattedJobType(jobType));
        txtNoticePeriod.setText(data.getNoticePeriod() + " days");
        if (data.getLocations() != null) {
            txtLocations.setText(FormattedStrings.getFormattedLocations(data.getLocations()));
        }
        if (data.getSkills() != null) {
            txtSkills.setText(FormattedStrings.getFormattedSkills(data.getSkills()));
        }

        // The listener is optional and receives the same JobRequest that filled the fields.
        if (getJobInfoGetListener() != null) {
            getJobInfoGetListener().onJobReceived(data);
        }
        txtViews.setText("Views: " + data.getTotalViews());

        // Skipped once the fragment is detached; the cast requires the host activity to be a
        // JobOutgoingPostActivity.
        if (getActivity() != null) {
            ((JobOutgoingPostActivity)getActivity()).showEditIfRequired();
        }

    }

    @Override
    public void onError(String message) {
        // Errors and exceptions both show the message as a short toast, using the root view's
        // context.
        Toast.makeText(rootView.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(String message) {
        Toast.makeText(rootView.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJobInfoPresenterStart() {

    }

    @Override
    public void setPresenter(JobDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }


    public JobInfoGetListener getJobInfoGetListener() {
        return jobInfoGetListener;
    }

    public void setJobInfoGetListener(JobInfoGetListener jobInfoGetListener) {
        this.jobInfoGetListener = jobInfoGetListener;
    }

}
