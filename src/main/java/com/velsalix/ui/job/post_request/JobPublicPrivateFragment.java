/*
 * Lets the user choose whether a job post is public or private, then hands the choice on to the
 * summary screen. On creation it reads the job form and flags from its arguments and preselects a
 * radio option from the form's stored visibility. Each tap on a layout updates the radio icons,
 * the bold label and the visibility field together. The Next button bundles the unchanged form,
 * the active-job flag, the chosen visibility and, in edit mode, the job id, then starts
 * JobPostSummaryActivity. Presenter callbacks only forward results to that activity or show errors
 * as toasts.
 */
package com.velsalix.ui.job.post_request;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.entities.job_request.JobPostForm;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.base.fragment.BaseFragment;

import java.util.List;

public class JobPublicPrivateFragment extends BaseFragment implements JobPostRequestContract.View {

    private ImageView imgPublic, imgPrivate;
    private TextView lblNoteMessage;
    private TextView txtPublic, txtPrivate, lblPublicMessage, lblPrivateMessage, lblPrivateMessageTwo;
    private Button btnNext;
    /**
     * Starts as private and is overwritten by setPubliPrivate, both at startup in initObjects and
     * on every tap, so it always matches the checked radio icon.
     */
    private String visibility = Constants.ACTION_NETWORK_PROFILE.VISIBLE_PRIVATE;
    View rootView;
    private RelativeLayout layoutPublic, layoutPrivate;
    JobPostRequestContract.Presenter presenter;
    JobPostForm jobPostForm;
    Long jobPostId;
    Boolean activeJobPresent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_post_job_public_private, container, false);
        // initViews must run before initObjects, because initObjects calls setPubliPrivate and
        // btnNext.setText, which use the views looked up there.
        initViews();
        initObjects();
        initListener();

        return rootView;
    }

    @Override
    public void initViews() {
        imgPublic = (ImageView) rootView.findViewById(R.id.imgPublic);
        imgPrivate = (ImageView) rootView.findViewById(R.id.imgPrivate);
        txtPublic = (TextView) rootView.findViewById(R.id.txtPublic);
        txtPrivate = (TextView) rootView.findViewById(R.id.txtPrivate);
        layoutPublic = (RelativeLayout) rootView.findViewById(R.id.layoutPublic);
        layoutPrivate = (RelativeLayout) rootView.findViewById(R.id.layoutPrivate);

        lblPublicMessage = (TextView) rootView.findViewById(R.id.lblPublicMessage);
        lblPrivateMessage = (TextView) rootView.findViewById(R.id.lblPrivateMessage);
        lblPrivateMessageTwo = (TextView) rootView.findViewById(R.id.lblPrivateMessageTwo);
        lblNoteMessage = (TextView) rootView.findViewById(R.id.lblNoteMessage);

        btnNext = (Button) rootView.findViewById(R.id.btn_post_job);
    }

    @Override
    public void initListener() {

        // These label strings contain HTML markup, so they are rendered through Html.fromHtml
        // instead of being set as plain text.
        this.lblPublicMessage.setText(Html.fromHtml(getString(R.string.lblPublicMessage)));
        this.lblPrivateMessage.setText(Html.fromHtml(getString(R.string.lblPrivateMessage)));
        this.lblPrivateMessageTwo.setText(Html.fromHtml(getString(R.string.lblPrivateMessageTwo)));
        this.lblNoteMessage.setText(Html.fromHtml(getString(R.string.lblNoteMessage)));


        layoutPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPubliPrivate(true);
            }
        });


        layoutPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPubliPrivate(false);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form goes on unchanged, so the visibility choice travels beside it under
                // KEY_VISIBILITY rather than inside jobPostForm.
                Bundle bundle = new Bundle();
                bundle.putSerializable("job_request", jobPostForm);
                bundle.putBoolean("activeJobPresent", activeJobPresent);
                bundle.putString(Constants.ACTION_NETWORK_PROFILE.KEY_VISIBILITY, visibility);
                // job_post_id is added only in edit mode, which matches initObjects reading it
                // only in that mode.
                if (JobPostRequestActivity.ACTIVITY_TYPE == JobPostRequestActivity.JOB_POST_EDIT) {
                    bundle.putLong("job_post_id", jobPostId);
                }

                JobPostSummaryActivity.start(getActivity(), bundle);
            }
        });
    }

    @Override
    public void initObjects() {

        jobPostForm = (JobPostForm) getArguments().getSerializable("job_request");
        activeJobPresent = getArguments().getBoolean("activeJobPresent");
        getActivity().setTitle(getString(R.string.title_job_select_visibility));
        btnNext.setText("NEXT");
        if (JobPostRequestActivity.ACTIVITY_TYPE == JobPostRequestActivity.JOB_POST_EDIT) {
            jobPostId = getArguments().getLong("job_post_id");
        }
        Utils.sout("Visibility check>>? " + jobPostForm.getVisibility());
        // An empty stored visibility falls back to private. Otherwise only a case-insensitive
        // match with VISIBLE_PUBLIC selects public, so a value equal to VISIBLE_PUBLIC in any
        // letter case selects public and every other value selects private.
        if (Utils.isEmpty(jobPostForm.getVisibility())) {
            setPubliPrivate(false);
        } else {

            if (jobPostForm.getVisibility().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.VISIBLE_PUBLIC)) {
                setPubliPrivate(true);
            } else
                setPubliPrivate(false);

        }

    }

    /**
     * Keeps three things in step. With true, the public icon is checked and its label is bold;
     * with false, the private side is. The visibility field is set to the matching constant.
     */
    private void setPubliPrivate(boolean flag) {

        imgPublic.setImageResource(flag ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
        imgPrivate.setImageResource(!flag ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
        if (flag) {
            txtPublic.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            txtPrivate.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            txtPublic.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            txtPrivate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }

        visibility = flag ? Constants.ACTION_NETWORK_PROFILE.VISIBLE_PUBLIC : Constants.ACTION_NETWORK_PROFILE.VISIBLE_PRIVATE;
    }


    /**
     * The cast requires the host activity to be a JobPostSummaryActivity.
     */
    @Override
    public void onJobPosted(JobRequest jobRequest) {
        ((JobPostSummaryActivity) getActivity()).onJobPosted(jobRequest);

    }

    /**
     * Updates are sent to the same activity callback that new posts use.
     */
    @Override
    public void onJobPostUpdated(JobRequest jobRequest) {
        ((JobPostSummaryActivity) getActivity()).onJobPosted(jobRequest);
    }

    @Override
    public void onSkillFound(String key, List<Skill> list) {

    }

    @Override
    public void onCitiesFound(String key, List<City> cities) {

    }

    @Override
    public void setPresenter(JobPostRequestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String exception) {
        showShortToast(exception);
    }


}
