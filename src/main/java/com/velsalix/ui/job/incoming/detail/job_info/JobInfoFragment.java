/*
 * Displays the details of one incoming job post. On view creation it reads the request from its
 * arguments and asks the presenter for that post by id. The root view stays hidden until the
 * presenter calls back with the loaded post. The post then fills the text fields and is forwarded
 * to the host listener. Errors and exceptions from the presenter surface as short toasts.
 */
package com.velsalix.ui.job.incoming.detail.job_info;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalix.R;
import com.galmebex.core.model.job.Experience;
import com.galmebex.core.model.job.IncomingJobRequest;
import com.galmebex.core.model.job.JobPost;
import com.galmebex.core.model.job.JobPostIncoming;
import com.galmebex.core.model.job.Salary;
import com.galmebex.core.util.DateUtils;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.jobs.FormattedStrings;

public class JobInfoFragment extends BaseFragment implements JobInfoContract.View {

    View rootview;
    IncomingJobRequest incoming;
    TextView txtSalaryRange, txtExperience, txtLocations, txtSkills, txtPostedOn;
    TextView txtJobTitle, txtJobPostedBy;

    JobInfoContract.Presenter presenter;

    JobInfoGetListener<JobPost> jobInfoGetListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_job_incoming_info, container, false);

        initViews();
        initListener();
        initObjects();

        return rootview;
    }

    @Override
    public void initViews() {
        txtSalaryRange = (TextView) rootview.findViewById(R.id.txt_salary_range);
        txtExperience = (TextView) rootview.findViewById(R.id.txt_experience);
        txtLocations = (TextView) rootview.findViewById(R.id.txt_locations);
        txtSkills = (TextView) rootview.findViewById(R.id.txt_skills);
        txtPostedOn = (TextView) rootview.findViewById(R.id.txt_posted_on);
        txtJobTitle = (TextView) rootview.findViewById(R.id.txt_jobTitle);
        txtJobPostedBy = (TextView) rootview.findViewById(R.id.txt_jobPostedBy);
        // Stays hidden until onJobDetailsFound makes it visible, so half-empty fields never show
        // while the post is loading.
        rootview.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initObjects() {
        incoming = (IncomingJobRequest) getArguments().getSerializable("hr_job_incoming");
        // The presenter must already be set through setPresenter before onCreateView runs; the
        // host activity builds it right after adding the fragment.
        presenter.getJobDetails(incoming.getJobPost().getObjectId());

    }

    @Override
    public void onJobDetailsFound(JobPostIncoming job) {
        rootview.setVisibility(View.VISIBLE);
        if (job.getJobPostDetails().getSalary() != null) {
            Salary salary = job.getJobPostDetails().getSalary();
            // For min 5 and max 10 this reads "5 - 10 Lakhs"; with no salary the field keeps
            // whatever the layout gives it.
            String range = salary.getMin() + " - " + salary.getMax() + " Lakhs";
            txtSalaryRange.setText(range);
        }

        if (job.getJobPostDetails().getExperience() != null) {
            Experience exp = job.getJobPostDetails().getExperience();
            // An open-ended range such as min 3 with no max shows "3 Years"; when a max exists the
            // shared formatter builds the range text.
            if (exp.getMax() != null) {
                txtExperience.setText(FormattedStrings.getExperienceRange(exp));
            } else {
                txtExperience.setText(exp.getMin() + " Years");
            }
        }

        if (job.getJobPostDetails().getLocations() != null) {
            txtLocations.setText(FormattedStrings.getFormattedLocations(job.getJobPostDetails().getLocations()));
        }

        // The pattern gives a two-digit day, the full month name and a four-digit year.
        txtPostedOn.setText(DateUtils.getLongDate(job.getJobPostDetails().getCreatedAt(), "dd MMMM yyyy"));

        if (job.getJobPostDetails().getPostedBy() != null) {
            // The label is bold HTML, so Html.fromHtml turns it into styled text before it is set.
            String postedBy = "<b>Recruiter :</b> " + job.getJobPostDetails().getPostedBy().getFullName();
            txtJobPostedBy.setText(Html.fromHtml(postedBy));
        }

        txtJobTitle.setText(job.getJobPostDetails().getJobTitle());
        // The listener is optional; without one the fragment only displays the post.
        if (getJobInfoGetListener() != null) {
            getJobInfoGetListener().onJobReceived(job);
        }
    }

    @Override
    public void onJobInfoPresenterStart() {

    }

    @Override
    public void setPresenter(JobInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    public JobInfoGetListener getJobInfoGetListener() {
        return jobInfoGetListener;
    }

    public void setJobInfoGetListener(JobInfoGetListener jobInfoGetListener) {
        this.jobInfoGetListener = jobInfoGetListener;
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }
}
