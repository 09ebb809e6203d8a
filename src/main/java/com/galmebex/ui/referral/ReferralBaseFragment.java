/*
 * Holds the request identifiers shared by referral screens and wires two buttons to abstract
 * callbacks. Subclasses fill the ids through the setters and assign both buttons before
 * initListener runs. The remind button opens a reminder dialog and passes the chosen time with
 * jobPostId to onSetReminderOptionSelected. The can't-help button passes jobPostId to
 * onButtonCantHelpClicked.
 */
package com.galmebex.ui.referral;

import android.view.View;
import android.widget.Button;

import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.ReferralRemainderDialog;

/**
 * Base fragment for referral screens.
 * Holds the common request arguments and wires the "remind me later" and "can't help" buttons.
 */
public abstract class ReferralBaseFragment extends BaseFragment {
    public static final int MAX_REFERRAL_LEVEL_ALLOWED = 2;
    private static final String TAG = ReferralBaseFragment.class.getSimpleName();

    public Button btn_remind_me_later, btn_cantHelp;
    public View viewEmptyState;

    private String redirectSource;

    /**
     * These boxed ids stay null until set. Passing a null jobPostId to the long-taking callbacks
     * below throws NullPointerException on unboxing.
     */
    Long jobPostId;
    Long candidateId;
    Long managerId;
    Long referralId;
    Long notificationId;
    String jobType;
    int referralLevel;

    public String getRedirectSource() {
        return redirectSource;
    }

    public void setRedirectSource(String redirectSource) {
        this.redirectSource = redirectSource;
    }

    public Long getJobPostId() {
        return jobPostId;
    }

    public void setJobPostId(Long jobPostId) {
        this.jobPostId = jobPostId;
    }

    public Long getCandidateId() {
        return candidateId;
    }

    public void setCandidateId(Long candidateId) {
        this.candidateId = candidateId;
    }

    public Long getManagerId() {
        return managerId;
    }

    public void setManagerId(Long managerId) {
        this.managerId = managerId;
    }

    public Long getReferralId() {
        return referralId;
    }

    public void setReferralId(Long referralId) {
        this.referralId = referralId;
    }

    public Long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public int getReferralLevel() {
        return referralLevel;
    }

    public void setReferralLevel(int referralLevel) {
        this.referralLevel = referralLevel;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        btn_remind_me_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jobPostId is read when an option is chosen, not when the button is clicked, so a
                // change made in between is seen.
                ReferralRemainderDialog.showDialog(getFragmentManager(), TAG, new ReferralRemainderDialog.OptionSelectionListener() {
                    @Override
                    public void onOptionSelected(long remainderTime) {
                        onSetReminderOptionSelected(jobPostId, remainderTime) ;
                    }
                });

            }
        });
        btn_cantHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonCantHelpClicked(jobPostId);

            }
        });
    }

    @Override
    public void initObjects() {

    }

    public abstract void onSetReminderOptionSelected(long jobPostId, long remainderTime) ;

    public abstract void onButtonCantHelpClicked(long jobPostId) ;

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    private String contentSource;

}
