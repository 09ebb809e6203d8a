/*
 * Shows a referral request for a job post made either by a candidate or by a manager, and lets the
 * user refer contacts, set a reminder, decline, or apply with a resume. initObjects reads the
 * fragment arguments to choose between a notification card and deep-link ids, then asks the
 * request presenter and the node presenter for data. The presenter calls back into
 * onReferralDetails or onReferralDetailsManager, which fill the layout, store referralCandidate or
 * referralManager, and request the first page of suggested contacts; later pages come from the
 * scroll listener. Later actions use whichever of those two fields is set, and the candidate one
 * is checked first. Applying goes from the picker dialog through onActivityResult and MyAsyncTask
 * to the handler, which uploads the resume and then calls presenter.applyNow.
 */
package com.velsalix.ui.referral.request;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress;
import com.bytesbee.filechooser.FileChooserUtils;
import com.google.common.base.Preconditions;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.core.util.AWSUploadResume;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.referral.refer_more.ReferMoreActivity;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.constants.DeepLink;
import com.galmebex.core.model.City;
import com.galmebex.core.model.card_models.CandidateJobPost;
import com.galmebex.core.model.card_models.JobReferral;
import com.galmebex.core.model.card_models.JobReferralManagerPost;
import com.galmebex.core.model.card_models.ManagerJobPost;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.model.user_model.Manager;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.util.StringUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.aws.AWSUploadCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.core.util.ui.EndlessRecyclerViewScrollListener;
import com.galmebex.core.util.ui.ReferralLinkBuilder;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.contacts.ContactUtil;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.suggested_contacts.SuggestedContactAdapter;
import com.galmebex.ui.customdialog.LovelyCustomDialog;
import com.galmebex.ui.customdialog.ViewConfigurator;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.jobs.FormattedStrings;
import com.galmebex.ui.referral.ReferralBaseFragment;
import com.galmebex.ui.referral.ReferralNodeContract;
import com.galmebex.ui.referral.model.ReferralCandidate;
import com.galmebex.ui.referral.model.ReferralManager;
import com.galmebex.ui.widget.referral_link.ReferralUpdateView;

import droidninja.filepicker.FilePickerBuilder;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for two presenters, each injected through its own setPresenter overload. Both
 * must be set before onCreateView, because initObjects calls presenter.getConfiguration and the
 * load methods it triggers call nodePresenter.getReferralNode.
 */
public class ReferralFragment extends ReferralBaseFragment implements ReferralRequestContract.View, OnUserClickListener<Long>,
        SelectionChangeListener, ReferralNodeContract.View {
    private static final String TAG = ReferralFragment.class.getSimpleName();


    //View objects
    TextView tv_title, tv_designation, tv_experience, tv_skills_list, tv_location, tv_suggestedContacts, txtDownloadVelsalix;
    LinearLayout layoutHrTerms;
    TextView term_one, term_three, term_two;
    /**
     * Filled from the job post's reward terms in onReferralDetailsManager and then unboxed in if
     * tests, so each must hold a non-null value by then. hr_term_three is the negation of
     * agenciesAllowed.
     */
    Boolean   hr_term_three, hr_term_two, hr_term_one;
    TextView hr_additional_comments,hr_title_name, hr_hiring_for, hr_website, hr_salary_range, hr_experience, hr_job_type, hr_locations, txtSuccessfullRefral, tv_term;
    Button btn_apply_now;

    TextView txtEarnPoints;
    ReferralUpdateView referralLinkView, referralUpdateView;
    View viewEmptyState;
    Button btn_refer;
    /**
     * Result intent from the document chooser. It is kept so that MyAsyncTask can reopen the same
     * content URI when no file system path could be resolved for it.
     */
    private Intent myData;



    //Object Vars
    ReferralRequestActivity rra;
    /**
     * Set only when the redirect source is "notification_screen". On the deep-link path it stays
     * null, which is why the detail callbacks test it before copying its object id into the
     * notification id.
     */
    CardData cardData;
    Configuration config;
    CandidateJobPost candidateJobPost;
    ManagerJobPost managerJobPost;
    JobReferralManagerPost managerJobPostReferral;
    JobReferral jobReferral;
    LinearLayout layoutCandidateRequest, layoutHrRequest;
    ReferralRequestContract.Presenter presenter;
    /**
     * Its number is advanced by the scroll listener. The object is swapped out in
     * onPaginationConfigChanged, so code must read this field each time and not cache the
     * instance.
     */
    Pagination pagination;

    //Listeners
    OnUserClickListener onUserClickListener;
    SelectionChangeListener selectionChangeListener;

    //Object Refs
    ReferralCandidate referralCandidate;
    ReferralManager referralManager;


    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to resume the
     * document pick after the user grants storage access.
     */
    private final static int PERMISSION_REQUEST_CODE = 200;
    public static final int REQUEST_CODE_MY_DOC = 6389;

    //Object init
    View rootView;
    long jobId;

    /**
     * The same list instance is handed to SuggestedContactAdapter, so appending to it and calling
     * notifyDataSetChanged updates the list. Selection state is stored on each contact, and
     * getSelectedContacts reads it back from here.
     */
    List<SelectableContact> contactsMineList = new ArrayList<>();
    SuggestedContactAdapter adapter;

    private Button btnSubmit;
    /*Handler Messages*/
    private final int HANDLER_SHOW_PROGRESS = 0;
    private final int HANDLER_HIDE_PROGRESS = 1;
    private final int HANDLER_AMAZON_UPLOAD = 2;
    private final int HANDLER_MAX_FILE_SIZE = 3;
    private final int HANDLER_DIALOG_CLOSE = 4;

    /**
     * Written by MyAsyncTask, either as a copy in the Downloads directory or as the resolved path,
     * and read by the HANDLER_AMAZON_UPLOAD case.
     */
    private File submitFile = null;
    private EndlessRecyclerViewScrollListener scrollListener;
    RecyclerView listSuggestedContacts;
    private TextView lblFileName, lblPath;
    /**
     * File system path resolved from the chosen URI in onActivityResult. A null value means the
     * content has to be copied through the content resolver before it can be uploaded.
     */
    private String browsePath;
    private ArrayList<String> docPaths = new ArrayList<>();
    private LovelyCustomDialog customDialog;
    private RelativeLayout fileNameLayout;
    private ImageView imgClose;
    private Button btnBrowse;
    ReferralNodeContract.Presenter nodePresenter;

    /**
     * Runs every UI step of the resume flow: progress on and off, the size-limit toast, closing
     * the picker dialog, and starting the upload.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_PROGRESS:
                    showProgress("");
                    break;
                case HANDLER_HIDE_PROGRESS:
                    hideProgress();
                    break;
                case HANDLER_MAX_FILE_SIZE:
                    hideProgress();
                    Toast.makeText(getActivity(), R.string.msg_max_five_mb, Toast.LENGTH_LONG).show();
                    break;

                // Any exception from dismiss is ignored, so a dialog that is already gone does not
                // stop the message from being handled.
                case HANDLER_DIALOG_CLOSE: {
                    try {
                        customDialog.dismiss();
                    } catch (Exception ae) {
                    }
                }
                break;

                // Last step of applying. It checks the prepared file, shows its name in the
                // dialog, uploads it, and sends the resulting URL with the application.
                case HANDLER_AMAZON_UPLOAD:


                    // File.length returns 0 for a missing file as well as an empty one, so both
                    // cases end in the unknown-file toast without an upload.
                    if (submitFile.length() > 0) {
                        File file = submitFile;
                        String docPath = file.getName();
                        // The suffix test is case-sensitive and uses only the name. For example,
                        // "cv.pdf" passes, while "cv.PDF" or "cv.txt" gets the invalid-format
                        // toast.
                        if (docPath.endsWith(".pdf") || docPath.endsWith(".doc") || docPath.endsWith(".docx")) {

                            // A true result from Utils.isFileSize leads to the size-limit toast,
                            // and nothing is uploaded. The copy branch of MyAsyncTask checks the
                            // size before copying, but the direct-path branch relies only on this
                            // check.
                            if (Utils.isFileSize(file)) {
                                Toast.makeText(getActivity(), R.string.msg_max_five_mb, Toast.LENGTH_LONG).show();
                            } else {
                                // The dialog close message is queued before the dialog's own views
                                // are updated. Those views stay bound to the fields that
                                // showDialog's configurator set.
                                handler.sendEmptyMessage(HANDLER_DIALOG_CLOSE);
                                lblFileName.setText(submitFile.getName());
                                lblPath.setText(Utils.getFileSize(submitFile));
                                btnBrowse.setVisibility(View.GONE);
                                btnSubmit.setVisibility(View.VISIBLE);
                                fileNameLayout.setVisibility(View.VISIBLE);
                                lblPath.setVisibility(View.GONE);

                                // Upload runs through AWSUploadResume. Progress updates are
                                // ignored, and only onSuccess or onFailure act.
                                new AWSUploadResume(getActivity()).uploadFile(submitFile, new AWSUploadCallback() {
                                    @Override
                                    public void onProgressChanged(TransferProgress transferObserver) {

                                    }

                                    @Override
                                    public void onSuccess(String url) {
                                        Utils.sout("UPLOADED ON AMAZON SERVER: " + url);


                                        // Fields sent with the application: the uploaded URL, and
                                        // the file name trimmed from the label set just above.
                                        // applyNow takes its post id from referralManager, so this
                                        // step depends on a manager post having loaded.
                                        HashMap<String, Object> data = new HashMap<String, Object>();
                                        data.put("resumeUrl", url);
                                        data.put("resumeFileName", lblFileName.getText().toString().trim());

                                        presenter.applyNow(referralManager.getJobPost().getObjectId(),getNotificationId(), getContentSource(), data);



                                    }

                                    // On failure only a toast is shown. The progress indicator was
                                    // already hidden by onPostExecute once copying ended, not once
                                    // the upload ended.
                                    @Override
                                    public void onFailure(Exception ex) {
                                        showShortToast("Failed to upload resume");
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.msg_attach_valid_format, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.msg_unknow_file, Toast.LENGTH_LONG).show();
                    }


                    break;
            }
        }
    };
    LinearLayoutManager llm;


    /**
     * Loads details for a notification card. Each type parses the card's notification data,
     * records the referral level (except plain candidate posts), asks the node presenter for the
     * referral chain, fetches the post, and counts a view. A type that matches no case does
     * nothing.
     */
    public void loadReferralRequestDetails(CardData cardData) {
        Preconditions.checkNotNull(cardData,"card data can not be null");

        Preconditions.checkNotNull(cardData,"card data can not be null");
        Preconditions.checkNotNull(cardData.getType(),"source type can not be null");
        Preconditions.checkArgument(!cardData.getType().isEmpty(),"card data can not be null");

        Utils.sout("cardType " + cardData.getType() + " >>> " + cardData.getNotificationData() + " >>> " +getJobType());

        switch (cardData.getType()) {

            // This case does not call stopFurtherReferralIfRequired, so the referral level stays
            // at whatever was set before and the refer controls remain visible.
            case "CANDIDATE_JOB_POST":
                candidateJobPost = CandidateJobPost.parseCandidateJobPost(cardData.getNotificationData());
                Utils.sout("CANDIDATE_JOB_POST:: " + candidateJobPost.getLinkId() + " >>> " + getJobType());
                nodePresenter.getReferralNode(candidateJobPost.getLinkId(), getJobType());
                presenter.getCandidatePostDetails(candidateJobPost.getLinkId());
                presenter.setCandidateViewCount(candidateJobPost.getLinkId());
                break;
            case "CANDIDATE_JOB_POST_REFERRAL":
                jobReferral = JobReferral.parseCandidateJobPost(cardData.getNotificationData());
                stopFurtherReferralIfRequired(jobReferral.getReferralLevel());
                Utils.sout("CANDIDATE_JOB_POST_REFERRAL:: " + jobReferral.getJobPostId() + " >>> " + getJobType());
                nodePresenter.getReferralNode(jobReferral.getJobPostId(), getJobType());
                presenter.getCandidatePostDetails(jobReferral.getJobPostId());
                presenter.setCandidateViewCount(jobReferral.getJobPostId());
                break;

            // Both manager cases call setApplyText first, so the apply button is shown, or
            // labelled "Chat", before the post details arrive.
            case "MANAGER_JOB_POST":
                setApplyText();
                managerJobPost = ManagerJobPost.parseManagerJobPost(cardData.getNotificationData());
                stopFurtherReferralIfRequired(managerJobPost.getReferralLevel());
                Utils.sout("MANAGER_JOB_POST:: " + managerJobPost.getLinkId() + " >>> " + getJobType());
                nodePresenter.getReferralNode(managerJobPost.getLinkId(), getJobType());
                presenter.getjobRequestDetails(managerJobPost.getLinkId());
                presenter.setManagerViewCount(managerJobPost.getLinkId());
                break;
            case "MANAGER_JOB_POST_REFERRAL":
                setApplyText();
                // The same notification data is parsed twice. managerJobPost is kept, while the
                // referral model supplies the referral level and the job post id used for every
                // request in this case.
                managerJobPost = ManagerJobPost.parseManagerJobPost(cardData.getNotificationData());
                managerJobPostReferral = JobReferralManagerPost.parseManagerJobPostReferral(cardData.getNotificationData());
                stopFurtherReferralIfRequired(managerJobPostReferral.getReferralLevel());
                Utils.sout("MANAGER_JOB_POST_REFERRAL:: " + managerJobPostReferral.getJobPostId() + " >>> " + getJobType());
                nodePresenter.getReferralNode(managerJobPostReferral.getJobPostId(), getJobType());
                presenter.getjobRequestDetails(managerJobPostReferral.getJobPostId());
                presenter.setManagerViewCount(managerJobPostReferral.getJobPostId());
                break;

        }
    }

    /**
     * When the arguments carry "chat_meta_data", the button is relabelled "Chat". The apply click
     * listener compares this text to choose between opening chat and opening the resume dialog.
     * getArguments must be non-null here.
     */
    private void setApplyText() {
        if(getArguments().getSerializable("chat_meta_data") != null)
            btn_apply_now.setText("Chat");

        btn_apply_now.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadCandidateDetails(long jobPostId, String jobType) {
        switch (jobType){
            case "BY_CANDIDATE":
                presenter.getCandidatePostDetails(jobPostId);
                break;
            case "BY_MANAGER":
                presenter.getjobRequestDetails(jobPostId);
                break;
            default:
                showShortToast("Can't open the job post. Invalid post.");
                getActivity().finish();
                break;
        }
    }

    /**
     * Loads details from deep-link ids. Notification lookups run for whichever of the manager and
     * candidate ids is above 0, and both can run. The post is fetched directly only when the
     * matching id is 0. For example, BY_MANAGER with managerId 5 calls getJobNotification and
     * skips getjobRequestDetails.
     */
    public void loadReferralRequestDetails(Long jobId, String jobType,int referralLevel) {
        stopFurtherReferralIfRequired(referralLevel);
        String jobPostBy = Constants.JobType.getJobPostedBy(jobType);
        // A job type that maps to nothing ends the screen before any presenter call, so no network
        // request is made for an invalid post.
        if( jobPostBy == null || jobPostBy.isEmpty()) {
            showShortToast("Can't open the job post. Invalid post.");
            getActivity().finish();
            return;
        }

        nodePresenter.getReferralNode(jobId,jobType);
        Utils.sout("NEW ISSUE Arise here? <jobId> "+jobId +" >getJobType> "+jobType +" >getManagerId> "+getManagerId() +" >getCandidateId> "+getCandidateId() +" referralLevel:: "+referralLevel);

        if(getManagerId() > 0){
            presenter.getJobNotification(jobId, jobType,getManagerId());
        }

        if(getCandidateId() > 0){
            presenter.getCandidateJobNotification(jobId, jobType,getCandidateId());
        }

        switch (jobPostBy){
            case "BY_CANDIDATE":
                if(getCandidateId() == 0)
                    presenter.getCandidatePostDetails(jobId);
                break;
            case "BY_MANAGER":
                if(getManagerId() == 0)
                    presenter.getjobRequestDetails(jobId);
                break;
            default:
                showShortToast("Can't open the job post. Invalid post.");
                getActivity().finish();
                break;
        }
    }

    /**
     * Records the level, then at level 2 or above hides the refer button, the suggested contacts,
     * and the points text. For example, level 1 leaves them visible and level 2 hides them.
     * Nothing here ever shows them again.
     */
    public void stopFurtherReferralIfRequired(int referralLevel){
        setReferralLevel(referralLevel);
        if(referralLevel >= 2){
            btn_refer.setVisibility(View.GONE);
            listSuggestedContacts.setVisibility(View.GONE);
            tv_suggestedContacts.setVisibility(View.GONE);
            txtSuccessfullRefral.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters. initViews binds views and creates llm, initObjects creates the adapter and
     * may already call the load methods that touch those views, and initListener needs both llm
     * and the adapter. The root stays hidden until a detail callback makes it visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_referral_candidate, container, false);
        initViews();
        initObjects();
        super.initListener();
        initListener();
        rootView.setVisibility(View.GONE);
        return rootView;
    }



    @Override
    public void initViews() {
        tv_title = (TextView) rootView.findViewById(R.id.title_name);
        tv_designation = (TextView) rootView.findViewById(R.id.tv_designation);
        tv_experience = (TextView) rootView.findViewById(R.id.tv_experience);
        tv_skills_list = (TextView) rootView.findViewById(R.id.tv_skills_list);
        tv_suggestedContacts = (TextView) rootView.findViewById(R.id.txt_suggested_contacts);

        btn_refer = (Button) rootView.findViewById(R.id.btn_refer_next);
        btn_remind_me_later = (Button) rootView.findViewById(R.id.btn_refer_remind_me_later);
        btn_cantHelp = (Button) rootView.findViewById(R.id.btn_cant_help);
        btn_apply_now = (Button) rootView.findViewById(R.id.btn_apply_now);

        txtDownloadVelsalix = (TextView) rootView.findViewById(R.id.btn_download);

        // tv_location and hr_locations below are both bound to R.id.locations, so they hold the
        // same TextView, and candidate and manager details write their locations into one place.
        tv_location = (TextView) rootView.findViewById(R.id.locations);
        referralLinkView = (ReferralUpdateView) rootView.findViewById(R.id.referral_link);

        listSuggestedContacts = (RecyclerView) rootView.findViewById(R.id.list_suggested_contact);
        // Horizontal manager for the suggestions row. The same llm instance is given to the
        // endless scroll listener in initListener.
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listSuggestedContacts.setLayoutManager(llm);

        viewEmptyState = (View) rootView.findViewById(R.id.layout_job_outgoing_req_empty_state);
        layoutCandidateRequest = (LinearLayout) rootView.findViewById(R.id.candidate_layout);
        layoutHrRequest = (LinearLayout) rootView.findViewById(R.id.hr_layout);
        layoutHrTerms = (LinearLayout) rootView.findViewById(R.id.terms_layout);

        hr_title_name = (TextView) rootView.findViewById(R.id.title_hr_name);
        hr_hiring_for = (TextView) rootView.findViewById(R.id.tv_hiring_for);
        hr_website = (TextView) rootView.findViewById(R.id.tv_website);
        hr_additional_comments = (TextView) rootView.findViewById(R.id.tv_additional_comments);
        hr_salary_range = (TextView) rootView.findViewById(R.id.tv_salary_range);
        hr_experience = (TextView) rootView.findViewById(R.id.tv_hr_experience);
        hr_job_type = (TextView) rootView.findViewById(R.id.tv_job_type);
        term_one = (TextView) rootView.findViewById(R.id.tv_term_one);
        tv_term = (TextView) rootView.findViewById(R.id.tv_terms);
        term_two = (TextView) rootView.findViewById(R.id.tv_term_two);
        term_three = (TextView) rootView.findViewById(R.id.tv_term_three);
        hr_locations = (TextView) rootView.findViewById(R.id.locations);
        txtSuccessfullRefral = (TextView) rootView.findViewById(R.id.txtSuccessfulRequest);
        txtDownloadVelsalix.setText(Html.fromHtml(getResources().getString(R.string.download_hr_app)));
    }

    @Override
    public void initListener() {
        referralLinkView.setOnUserClickListener(this);
        // Opens ReferMoreActivity with the loaded post, the referrals already made, the free
        // referral allowance from config, and the current selection. If neither post has loaded,
        // the bundle carries only "throughReferrals".
        btn_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("throughReferrals", true);

                if (referralCandidate != null) {
                    bundle.putSerializable("JOB_REQUEST", referralCandidate.getJobRequest());
                    bundle.putLong("job_id", referralCandidate.getJobRequest().getObjectId());
                    bundle.putLong("referral_made", referralCandidate.getReferralsByMe());
                    bundle.putString("job_type", "BY_CANDIDATE");
                    bundle.putInt("referrals_allowed", config.getFreeReferrals());
                    bundle.putSerializable("notification_id", getNotificationId());
                    // getSelectedContacts builds a new list on every call, so the serialized list
                    // and the count put on the next line come from separate scans of
                    // contactsMineList.
                    bundle.putSerializable("selected_contacts", getSelectedContacts());

                    if (getSelectedContacts() != null)
                        bundle.putInt("selected_contact", getSelectedContacts().size());

                } else if (referralManager != null) {

                    bundle.putSerializable("JOB_POST", referralManager.getJobPost());
                    bundle.putLong("job_id", referralManager.getJobPost().getObjectId());
                    bundle.putLong("referral_made", referralManager.getReferralsByMe());
                    bundle.putString("job_type", "BY_MANAGER");
                    bundle.putInt("referrals_allowed", config.getFreeReferrals());
                    bundle.putSerializable("notification_id", getNotificationId());
                    bundle.putSerializable("selected_contacts", getSelectedContacts());
                    if (getSelectedContacts() != null)
                        bundle.putInt("selected_contact", getSelectedContacts().size());
                }
                ReferMoreActivity.startActivityForResult(getActivity(), bundle);
            }
        });


        // Stores the page number reported by the listener, then requests that page for whichever
        // post is loaded. Nothing is requested while both post fields are null.
        scrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                pagination.setNumber(page);
                if (referralCandidate != null) {
                    presenter.loadSuggesteContactsCandidateJob(referralCandidate.getJobRequest().getObjectId(),
                            pagination.getNumber(), pagination.getSize());

                } else if (referralManager != null) {
                    presenter.loadSuggestedContactManagerJob(referralManager.getJobPost().getObjectId(),
                            pagination.getNumber(), pagination.getSize());
                }
            }
        };

        // Builds a deep-link intent from the stored ids and shows a toast when an installed app
        // can handle it. It then creates a shareable Branch link whose path is the deep-link URI
        // and opens that link with ACTION_VIEW.
        txtDownloadVelsalix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent deepLinkIntent = DeepLink.getCandidateJobRequest(getJobPostId(), getReferralId(), getNotificationId(), getContentSource(), getJobType(), getReferralLevel());
                deepLinkIntent.setAction("CANDIDATE_REFERRAL_REQUEST_CROSS_APP");
                if (DeepLink.canResolveActivity(getContext(), deepLinkIntent)) {
                    showShortToast("Taking you to Hiring app");
                }

                if (DeepLink.canResolveActivity(getContext(), deepLinkIntent)) {

                }

                showProgress();
                // acquire the singleton Branch instance
                Branch branch = Branch.a(getContext()
                        .getApplicationContext(), "key_live_placeholder");

                branch.d();

                // The deep-link URI string is passed to the link object and again as the
                // "$deeplink_path" link property.
                BranchUniversalObject buo = new BranchUniversalObject()
                        .a(deepLinkIntent.getData().toString())
                        .a(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

                LinkProperties linkProperties = new LinkProperties()
                        .a("sms")

                        .a("$deeplink_path", deepLinkIntent.getData().toString());


                buo.a(getContext(), linkProperties, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {

                        branch.e();
                        hideProgress();
                        Branch.b(getContext().getApplicationContext());


                        // The progress indicator has already been hidden above, so a failed link
                        // only logs the error and leaves the user on this screen.
                        if (error == null) {
                            Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(openUrl);
                            Log.i(TAG, "got my Branch link to share: " + url);
                        } else {
                            Log.e(TAG, "Error creating branch link : " + error.a());
                        }
                    }
                });
            }
        });


        // Label "Chat", in any letter case, opens ChatActivity with this fragment's arguments. Any
        // other label opens the resume upload dialog.
        btn_apply_now.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(final View v) {
                                                 final TextView textView = (TextView) v;
                                                 if (textView.getText().toString().equalsIgnoreCase("Chat"))
                                                     ChatActivity.start(getActivity(), getArguments());
                                                 else
                                                     showDialog();
                                             }
                                         }
        );

        listSuggestedContacts.addOnScrollListener(scrollListener);
        adapter.setSelectionChangeListener(this);
    }

    /**
     * Opens the resume dialog. The configurator stores the dialog's views in fragment fields,
     * which the handler and onActivityResult later update. Going by ids, btnBrowse holds
     * R.id.btnSubmit, which starts pickDoc, and btnSubmit holds R.id.ld_btn_yes, which starts
     * MyAsyncTask.
     */
    public void showDialog() {
        ViewConfigurator configurator = new ViewConfigurator<View>() {
            @Override
            public void configureView(View v) {
                lblFileName = (TextView) v.findViewById(R.id.lblFileName);
                lblPath = (TextView) v.findViewById(R.id.lblPath);
                fileNameLayout = (RelativeLayout) v.findViewById(R.id.fileNameLayout);
                btnSubmit = (Button) v.findViewById(R.id.ld_btn_yes);
                btnBrowse = (Button) v.findViewById(R.id.btnSubmit);
                imgClose = (ImageView) v.findViewById(R.id.imgClose);
                // The close icon returns the dialog to its browse state but keeps browsePath and
                // myData, so the earlier choice stays stored until a new pick replaces it.
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fileNameLayout.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                        btnBrowse.setVisibility(View.VISIBLE);
                    }
                });

                // Every new dialog starts in the browse state, with only the browse button
                // visible.
                btnBrowse.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                fileNameLayout.setVisibility(View.GONE);
                lblPath.setVisibility(View.GONE);
            }
        };

        customDialog = (LovelyCustomDialog) new LovelyCustomDialog(getActivity())
                .setView(R.layout.custom_picker_dialog)
                .setTopViewShowHide(View.GONE)

                .setCancelable(true)
                .setListener(R.id.btnSubmit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickDoc();
                    }
                })
                .setListener(R.id.ld_btn_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MyAsyncTask().execute();
                    }
                })
                .setListener(R.id.ld_btn_no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();

                    }
                })
                .configureView(configurator)
                .setIcon(R.drawable.ic_attach);
        customDialog.show();
    }

    private void addThemToView(ArrayList<String> imagePaths) {
    }

    /**
     * When both storage permissions are already granted, the chooser opens right away. Otherwise
     * permissions are requested, and onRequestPermissionsResult calls pickDoc again after a grant.
     */
    public void pickDoc() {
        if (checkPermission()) {
            onPickDoc();
        } else {
            requestPermission();
        }
    }

    /**
     * Opens a system chooser over a get-content intent. When no app can handle it, the exception
     * is swallowed and nothing happens.
     */
    public void onPickDoc() {
        Intent intent =
                Intent.createChooser(FileChooserUtils.createGetContentIntent(), getString(R.string.choose_file));

        try {
            getActivity().startActivityForResult(intent, REQUEST_CODE_MY_DOC);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void onPickDocs() {

        String[] pdfExtensions = {".pdf"};
        String[] docExtensions = {".doc", ".docx"};
        // Combined filter built from the two arrays above, giving {".pdf", ".doc", ".docx"}. The
        // two single-entry arrays split the doc types apart.
        String[] mixingDocExtensions = {pdfExtensions[0], docExtensions[0], docExtensions[1]};

        String[] docOnlyExtensions = {docExtensions[0]};
        String[] docxOnlyExtensions = {docExtensions[1]};
        FilePickerBuilder.a().a(1)
                .a(false)
                .a(docPaths)
                .b(false)
                .a("Attach Your Resume")
                .a("PDF", pdfExtensions, R.drawable.ic_pdf)
                .a("DOC", docOnlyExtensions, R.drawable.ic_doc)
                .a("DOCX", docxOnlyExtensions, R.drawable.ic_docx)
                .a("ALL", mixingDocExtensions)
                .a(droidninja.filepicker.models.a.b_2.name)
                .b(R.style.FilePickerTheme)
                .a(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.sout("2 onActivityResult>> " + requestCode + " >>>> " + resultCode);
        switch (requestCode) {
            // Replaces docPaths with the "SELECTED_DOCS" list from the result, only when the
            // result is OK and carries data.
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    addThemToView(docPaths);
                }
                break;
            case REQUEST_CODE_MY_DOC:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The intent is kept so that MyAsyncTask can reopen the URI when no path
                    // resolves for it.
                    myData = data;
                    Uri uri = data.getData();
                    Utils.sout("Uri = " + uri.toString());
                    try {

                        // Clears any earlier multi-pick list, because this branch works from the
                        // single chosen URI.
                        docPaths.clear();
                        browsePath = FileChooserUtils.getPath(getActivity(), uri);
                        String lblname = null;
                        // A null path means the URI has no file behind it. The display name is
                        // then read from the provider's cursor, and the size is read only for
                        // logging.
                        if (browsePath == null) {
                            Cursor cursor = getActivity().getContentResolver()
                                    .query(uri, null, null, null, null);
                            int indexedname = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            cursor.moveToFirst();
                            String name = (cursor.getString(indexedname));
                            Utils.sout("String:: " + name);
                            String size = Long.toString(cursor.getLong(sizeIndex));
                            Utils.sout("Size " + size);
                            cursor.close();

                            lblname = name;
                        } else {
                            lblname = (new File(browsePath)).getName();
                        }

                        // Moves the dialog into its submit state. This needs the dialog views
                        // bound by showDialog.
                        lblFileName.setText(lblname);
                        btnBrowse.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.VISIBLE);
                        fileNameLayout.setVisibility(View.VISIBLE);
                        lblPath.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e(TAG, "File select error", e);
                    }
                }
                break;
        }
    }

    /**
     * Both storage permissions must be granted. Going by the code, readPermission holds the WRITE
     * result and locStoragePermission holds the READ result.
     */
    public boolean checkPermission() {
        int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return readPermission == PackageManager.PERMISSION_GRANTED &&
                locStoragePermission == PackageManager.PERMISSION_GRANTED;
    }


    public void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Results arrive in request order, so index 0 is write and index 1 is read. Only
                // when both are granted does the pick restart, and it goes through pickDoc, which
                // checks permissions again.
                if (grantResults.length > 0) {
                    Utils.sout("Permission Granted  " + grantResults.length);
                    boolean m_readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean m_locStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (m_readPermission && m_locStoragePermission) {
                        pickDoc();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Branch.b(getContext().getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Branch.b().d();
    }

    @Override
    public void onStop() {
        super.onStop();
        Branch.b().e();

    }

    /**
     * Reads the arguments. A missing or empty "source" throws IllegalArgumentException.
     * "notification_screen" loads from the serialized card, and "intent_filter" loads from the
     * separate ids. Any other source loads nothing, so the root view stays hidden.
     */
    @Override
    public void initObjects() {
        config = Configuration.getInstance();
        // The reply arrives in onConfigurationReceived, which copies its values into the same
        // config singleton read here.
        presenter.getConfiguration();
        adapter = new SuggestedContactAdapter(contactsMineList, getContext());
        referralUpdateView = new ReferralUpdateView(getActivity());
        listSuggestedContacts.setAdapter(adapter);
        pagination = new Pagination();
        setContentSource(getArguments().getString("newsSource"));
        String redirectSource = getArguments().getString("source",null);
        if(redirectSource == null || redirectSource.isEmpty()) {
            throw new IllegalArgumentException("Invalid state no source found : ");
        }
        setRedirectSource(redirectSource);
        Utils.sout("setRedirectSource  " + redirectSource);
        switch (getRedirectSource()) {
            case "notification_screen":
                cardData = (CardData) getArguments().getSerializable("REFRRAL_REQUEST");
                // The job type is derived from the card type before loading, because the load
                // methods pass getJobType to the node presenter.
                setJobType(Constants.JobType.getJobPostedBy(cardData.getType()));
                loadReferralRequestDetails(cardData);
                break;
            case "intent_filter":
                setJobPostId(getArguments().getLong("job_request_id", 0));
                setReferralId(getArguments().getLong("referral_id", 0));
                setNotificationId(getArguments().getLong("notification_id", 0));
                setReferralLevel(getArguments().getInt("referral_level", 0));
                setJobType(getArguments().getString("job_type", null));
                setContentSource(getArguments().getString("newsSource"));

                // Bundle.getLong returns 0 for a missing key. loadReferralRequestDetails treats 0
                // as "no such id", so a missing id skips its notification lookup.
                setManagerId(getArguments().getLong("managerId"));
                setCandidateId(getArguments().getLong("candidateId"));

                loadReferralRequestDetails(getJobPostId(), getJobType(),getReferralLevel());
                break;
        }
    }


    /**
     * Reminders go to the candidate or manager presenter method, depending on which post was
     * loaded. When neither has loaded, nothing is sent.
     */
    @Override
    public void onSetReminderOptionSelected(long jobId, long remainderTime) {
        if (referralCandidate != null) {
            presenter.setRemainder(jobId, remainderTime,getNotificationId(),getContentSource());
        } else if (referralManager != null) {
            presenter.setRemainderPost(jobId, remainderTime,getNotificationId(),getContentSource());
        }
    }

    /**
     * Same dispatch as reminders: candidate posts use cantHelp, and manager posts use
     * cantHelpPost.
     */
    @Override
    public void onButtonCantHelpClicked(long jobPostId) {
        if (referralCandidate != null) {
            presenter.cantHelp(jobPostId,getNotificationId(),getContentSource());
        } else if (referralManager != null) {
            presenter.cantHelpPost(jobPostId,getNotificationId(),getContentSource());
        }
    }

    @Override
    public void setPresenter(ReferralRequestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String error) {
        showShortToast(error);
    }



    /**
     * Fills the candidate layout. The simple two-node chain (poster, then "You") is drawn only at
     * referral level 0 or below. Deeper levels rely on onReferralNodeResponse to draw the chain.
     * Ends by requesting the first suggestions page.
     */
    @Override
    public void onReferralDetails(ReferralCandidate referralCandidate) {
        rootView.setVisibility(View.VISIBLE);
        this.referralCandidate = referralCandidate;
        setJobPostId(referralCandidate.getJobRequest().getObjectId());
        if(cardData != null)
            setNotificationId(cardData.getObjectId());

        if(getReferralLevel() <= 0) {
            Candidate loggedInUser = SessionManager.getSession().getUser();
            Candidate jobPostedBy = referralCandidate.getJobRequest().getPostedBy();
            referralLinkView.reset();
            referralLinkView.addNode(jobPostedBy.getFirstName(), jobPostedBy.getImageThumbUrl(), jobPostedBy.getObjectId());
            referralLinkView.addNode("You", loggedInUser.getImageThumbUrl(), loggedInUser.getObjectId());
            referralLinkView.build();
            referralLinkView.setVisibility(View.VISIBLE);
        }

        String formattedExpRange = String.format(getResources().getString(R.string.tm_years_experiece), referralCandidate.getJobRequest().getYearExperience());
        String formattedMonthRange = String.format(getResources().getString(R.string.tm_months_experiece), referralCandidate.getJobRequest().getMonthExperience());
        // Years and months come from two separate resources and are joined with a space into one
        // line.
        tv_experience.setText(formattedExpRange + " " + formattedMonthRange);
        tv_title.setText(Html.fromHtml(getCandidateJobTitle(referralCandidate)));
        tv_designation.setText(referralCandidate.getJobRequest().getJobTitle());
        String formattedLoc = FormattedStrings.getFormattedLocations(referralCandidate.getJobRequest().getLocations());
        tv_location.setText(formattedLoc);

        String skillsList = FormattedStrings.getFormattedSkills(referralCandidate.getJobRequest().getSkills());
        tv_skills_list.setText(skillsList);

        presenter.loadSuggesteContactsCandidateJob(referralCandidate.getJobRequest().getObjectId(), pagination.getNumber(), pagination.getSize());


    }

    /**
     * Picks between two title resources by whether the poster's phone number is among the user's
     * contacts. Both are filled with the name from StringUtils.getUserName.
     */
    public String getCandidateJobTitle(ReferralCandidate referralCandidate){
        String str;
        if (presenter.isContact(getContext(), referralCandidate.getJobRequest().getPostedBy().getPhone())) {
            str = String.format(getResources().getString(R.string.tm_looking_for_new_job), StringUtils.getUserName(referralCandidate.getJobRequest().getPostedBy().getFullName()));
        }
        else{
            str =  String.format(getResources().getString(R.string.tm_looking_for_new_job_extended), StringUtils.getUserName(referralCandidate.getJobRequest().getPostedBy().getFullName()));
        }

        return str;
    }

    /**
     * Switches to the manager layout, hides the download link, and fills the post fields. Website
     * and comments are hidden when their text fails Validator.isValidString. Ends by requesting
     * the first suggestions page.
     */
    @Override
    public void onReferralDetailsManager(ReferralManager referralManager) {
        rootView.setVisibility(View.VISIBLE);
        layoutCandidateRequest.setVisibility(View.GONE);
        layoutHrRequest.setVisibility(View.VISIBLE);
        layoutHrTerms.setVisibility(View.VISIBLE);

        btn_apply_now.setVisibility(View.VISIBLE);

        this.referralManager = referralManager;
        setJobPostId(referralManager.getJobPost().getObjectId());
        if(cardData != null)
            setNotificationId(cardData.getObjectId());
        txtDownloadVelsalix.setVisibility(View.GONE);
        String managerName = "<b>" + referralManager.getJobPost().getPostedBy().getFullName() + "</b>" + " is looking to hire " + referralManager.getJobPost().getJobTitle();
        String hiring_company_name = "<b>" + "Hiring for:" + "</b>" + " " + referralManager.getJobPost().getCompanyName();
        if (Validator.isValidString(referralManager.getJobPost().getWebLink())) {
            hr_website.setText(Html.fromHtml("<b>" + "Website: " + "</b>" + referralManager.getJobPost().getWebLink()));
        } else {
            hr_website.setVisibility(View.GONE);
        }
        // Plain text with a real newline, set below without Html.fromHtml so that the line break
        // shows.
        String additional_comments = "Additional Comments: " + "\n" + referralManager.getJobPost().getComments();
        String salary_min = "<b>" + referralManager.getJobPost().getSalary().getMin() + "</b>";
        String salary_max = "<b>" + referralManager.getJobPost().getSalary().getMax() + "</b>";
        String exp_min = "<b>" + referralManager.getJobPost().getExperience().getMin() + "</b>";
        String exp_max = "<b>" + referralManager.getJobPost().getExperience().getMax() + "</b>";

        hr_term_one = referralManager.getJobPost().getRewardTerms().getEmployeesPaid();
        String term_desc1 = "";
        if(hr_term_one){
            term_desc1 = "*Internal company employees will be paid as per company referral bonus policy.";
        }
        hr_term_two = referralManager.getJobPost().getRewardTerms().getReferrersPaid();
        // Negated, so the "agencies not entertained" term is shown exactly when the post does not
        // allow agencies.
        hr_term_three = !referralManager.getJobPost().getRewardTerms().getAgenciesAllowed();
        List<City> city = referralManager.getJobPost().getLocations();

        Utils.sout("ReferralLinkView ::getReferralLevel:: "+getReferralLevel());
        // Same rule as the candidate view: a direct two-node chain only at level 0 or below.
        if(getReferralLevel() <= 0) {
            Candidate loggedInUser = SessionManager.getSession().getUser();
            Manager jobPostedBy = referralManager.getJobPost().getPostedBy();
            referralLinkView.reset();
            referralLinkView.addNode(jobPostedBy.getFirstName(), jobPostedBy.getImageThumbUrl(), jobPostedBy.getObjectId());
            referralLinkView.addNode("You", loggedInUser.getImageThumbUrl(), loggedInUser.getObjectId());
            referralLinkView.build();
            referralLinkView.setVisibility(View.VISIBLE);
        }

        hr_title_name.setText(Html.fromHtml(managerName));
        hr_hiring_for.setText(Html.fromHtml(hiring_company_name));
        if (Validator.isValidString(referralManager.getJobPost().getComments())) {

            hr_additional_comments.setText(additional_comments);
        } else {
            hr_additional_comments.setVisibility(View.GONE);
        }
        String jobType = FormattedStrings.getFormattedJobType(referralManager.getJobPost().getJobType());
        hr_job_type.setText(jobType);
        rootView.findViewById(R.id.layout_job_type).setVisibility(View.VISIBLE);
        String salaryRange = FormattedStrings.getSalaryRange(referralManager.getJobPost().getSalary());
        String salarary_range = "<b>" + salaryRange + "</b>";
        hr_salary_range.setText(Html.fromHtml(salarary_range));
        // Example: experience min 2 and max 5 gives "<b>2 To 5 years </b>", which is shown in
        // bold.
        String experienceRange = "<b>" + referralManager.getJobPost().getExperience().getMin() + " To " + referralManager.getJobPost().getExperience().getMax() + " years " + "</b>";
        hr_experience.setText(Html.fromHtml(experienceRange));
        String skillsList = FormattedStrings.getFormattedSkills(referralManager.getJobPost().getSkills());
        tv_skills_list.setText(skillsList);
        // This counts the reward terms that are shown. For example, only employeesPaid true, with
        // agencies allowed, gives rewardSize 1, and the heading stays. With no term shown, the
        // heading is hidden too.
        int rewardSize = 0;
        if (hr_term_one) {
            rewardSize++;
            term_one.setText(Html.fromHtml(term_desc1));
        } else {
            term_one.setVisibility(View.GONE);
        }
        if (hr_term_two) {
            rewardSize++;
            term_two.setText(Html.fromHtml("*External referrers will get points from Hireloop.."));
        } else {
            term_two.setVisibility(View.GONE);
        }
        if (hr_term_three) {
            rewardSize++;
            term_three.setText(Html.fromHtml("*Recruiting agencies not entertained."));
        } else {
            term_three.setVisibility(View.GONE);
        }
        if (rewardSize == 0) {
            tv_term.setVisibility(View.GONE);
        }
        String hrLocations = FormattedStrings.getFormattedLocations(city);
        hr_locations.setText(hrLocations);
        presenter.loadSuggestedContactManagerJob(referralManager.getJobPost().getObjectId(), pagination.getNumber(), pagination.getSize());


    }


    @Override
    public void onViewCountSet() {
        Log.d("view count updated", "true");
    }

    /**
     * Updates the shared configuration in place rather than replacing it, so the free referral
     * count read by the refer button and the limit dialog reflects the server values. Also hides
     * progress and runs the force-update check.
     */
    @Override
    public void onConfigurationReceived(Configuration configuration) {
        config.setFreeReferrals(configuration.getFreeReferrals());
        config.setPointsToMx(configuration.getPointsToMx());
        config.setAwards(configuration.getAwards());
        txtSuccessfullRefral.setText("Earn "+ config.getAwards().getREFERRAL_REQUEST_APPROVED()+ " points for each successful referral.");
        hideProgress();

        Utils.checkForceUpdate(getActivity(), configuration.getJobs(), R.mipmap.ic_launcher);
    }

    /**
     * The host must be a ReferralRequestActivity, or this cast throws ClassCastException. rra is
     * later used for the contact sync permission.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rra = (ReferralRequestActivity)context;
    }

    /**
     * Any failure while notifying the activity is logged and not rethrown.
     */
    @Override
    public void onRemainderSet() {
        try {
            ((ReferralRequestActivity)getActivity()).onActionTaken("ACTION_REMINDER_SAVED");
        }catch (Exception exc){
            Logger.e(TAG,"Alex [" + exc.getMessage()+"]");
        }
    }

    /**
     * Contacts are appended only when sync permission is granted. Otherwise permission is
     * requested, and this page's contacts are not added to the list.
     */
    @Override
    public void onContactReceived(List<SelectableContact> contacts) {
        try {
            ContactUtil.checkLocalImagesForContactIfExists(getContext(),contacts,presenter);
        }catch (Exception exc) {
            exc.printStackTrace();
        }
        if (rra.isContactSyncPermissionGranted()) {
            contactsMineList.addAll(StringUtils.getContactLocalName(contacts, getActivity()));
            adapter.notifyDataSetChanged();
        }
        else{
            rra.requestContactSyncPermission();
        }
    }

    /**
     * Hides the suggestions section only while nothing has loaded, so an empty later page leaves
     * earlier results on screen.
     */
    @Override
    public void onNoSuggestedContactsFound() {
        if(contactsMineList.size() <= 0) {
            rootView.findViewById(R.id.txt_no_contact_suggested).setVisibility(View.GONE);
            listSuggestedContacts.setVisibility(View.GONE);
            tv_suggestedContacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCantHelpSet() {
        ((ReferralRequestActivity)getActivity()).onActionTaken("ACTION_CANT_HELP");
    }

    @Override
    public void onApplyNowSucceed(JobPostApplication jobPostApplication) {
        ((ReferralRequestActivity)getActivity()).openRespond();
    }

    @Override
    public void onSelectionChanged(int oldSize, int newSize) {
        if(getSelectionChangeListener() != null) {
            getSelectionChangeListener().onSelectionChanged(oldSize, newSize);
        }
    }

    /**
     * Returns a new list of the selected contacts in list order, and an empty list when none are
     * selected.
     */
    public ArrayList<SelectableContact> getSelectedContacts() {
        ArrayList<SelectableContact> selectedContacts = new ArrayList<>();
        for (SelectableContact contact : contactsMineList) {
            if (contact.isSelected()) {
                selectedContacts.add(contact);
            }
        }
        return selectedContacts;
    }

    /**
     * Marks every contact whose id matches an entry as selected, duplicates included. It never
     * clears an existing selection, then refreshes the list.
     */
    public void setContactSelected(List<SelectableContact> selectableContacts) {
        for (SelectableContact selectedContact : selectableContacts) {
            for (SelectableContact actualContact : contactsMineList) {
                if (actualContact.getContactID() == selectedContact.getContactID()) {
                    actualContact.setSelected(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionLimitExceed(int maxAllowed) {
        // The message is formatted with the free referral count from the configuration.
        String message = String.format(getResources().getString(R.string.referfragment_exceed_limit),config.getFreeReferrals());
        SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), TAG, message);
    }

    @Override
    public void onNoSuggestedContactFound() {

    }

    /**
     * The new object takes the old first and last values before it replaces the field, so those
     * two carry over while the rest come from the presenter.
     */
    @Override
    public void onPaginationConfigChanged(Pagination pagination) {
        pagination.setFirst(this.pagination.getFirst());
        pagination.setLast(this.pagination.getLast());

        this.pagination = pagination;
    }

    public SelectionChangeListener getSelectionChangeListener() {
        return selectionChangeListener;
    }

    public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    /**
     * A non-null errorMessage leaves the chain as it is. Exceptions from building the chain are
     * ignored, and the view is then not made visible here.
     */
    @Override
    public void onReferralNodeResponse(ReferralLink node, String errorMessage) {
        if(errorMessage == null) {
            try {
                ReferralLinkBuilder
                        .create(node, referralLinkView, true, false)
                        .build();

                referralLinkView.setVisibility(View.VISIBLE);
            }catch (Exception celeException){}
        }
    }

    @Override
    public void setPresenter(ReferralNodeContract.Presenter presenter) {
        nodePresenter = presenter;
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /**
     * Forwards clicks on chain nodes only when an outside listener has been set.
     */
    @Override
    public void onUserClick(Long id) {
        Utils.sout("ReferralFragment onUserClick ? "+id);
        if(getOnUserClickListener() != null){
            getOnUserClickListener().onUserClick(id);
        }
    }

    /**
     * Prepares the file to upload off the main thread. Progress is shown first, the resume is
     * copied or located, and HANDLER_AMAZON_UPLOAD is posted. Progress is hidden after the
     * background work returns.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            handler.sendEmptyMessage(HANDLER_SHOW_PROGRESS);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Without a resolved path, the content is copied from the saved URI. Otherwise the
                // path is used directly. When both browsePath and myData are null, new File(null)
                // throws and the outer catch hides progress and closes the dialog.
                if (browsePath == null && myData != null) {
                    Cursor cursor = getActivity().getContentResolver()
                            .query(myData.getData(), null, null, null, null);
                    int indexedname = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    cursor.moveToFirst();

                    double size = cursor.getInt(sizeIndex);
                    String name = (cursor.getString(indexedname));
                    Utils.sout("String:: " + name + " >Size< " + cursor.getInt(sizeIndex) + " >> " + Utils.getSize(cursor.getInt(sizeIndex)));

                    // An oversized file keeps the dialog open. The handler hides progress and
                    // shows the size toast.
                    if (Utils.isFileSize(size)) {
                        cursor.close();
                        handler.sendEmptyMessage(HANDLER_MAX_FILE_SIZE);
                    } else {
                        handler.sendEmptyMessage(HANDLER_DIALOG_CLOSE);
                        String path = myData.getData().getPath();
                        Utils.sout("FilePath " + path);
                        name = cursor.getString(indexedname);
                        cursor.close();

                        File myDir;

                        myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                        // Only the last name segment is kept. For example, "docs/cv.pdf" becomes
                        // "cv.pdf" in Downloads. A name such as ".." resolves outside Downloads,
                        // fails the canonical parent check, and the throw lands in the outer
                        // catch.
                        submitFile = new File(myDir, new File(name).getName());
                        File parentDir = submitFile.getCanonicalFile().getParentFile();
                        if (parentDir == null || !parentDir.equals(myDir.getCanonicalFile())) {
                            throw new IllegalArgumentException("Invalid file name: " + name);
                        }

                        // The directory is created only after the name check passes, and before
                        // the output stream opens.
                        myDir.mkdirs();


                        try {
                            InputStream is = getActivity().getContentResolver().openInputStream(myData.getData());
                            Utils.sout("InputStream Size " + is);

                            // The buffer is at least 8 KiB, as a provider's stream may report 0
                            // available bytes, and capped at 1 MiB. For example, a stream reporting
                            // 3,145,728 available bytes gets a 1,048,576-byte buffer, and the loop
                            // below keeps reading until read() returns -1.
                            int buffersize = Math.min(Math.max(is.available(), 8192), 1024 * 1024);
                            byte[] buf = new byte[buffersize];
                            // The finally block closes both streams even when read or write
                            // throws. Copy errors are only printed, so no upload message is sent.
                            FileOutputStream fos = new FileOutputStream(submitFile);
                            int count;
                            try {
                                while ((count = is.read(buf)) != -1) {
                                    fos.write(buf, 0, count);
                                }
                            } finally {
                                is.close();
                                fos.close();
                            }

                            Utils.sout("File Size " + submitFile.length());
                            Utils.sout("My File Path " + submitFile.getPath() + " >>> " + Utils.getFileSize(submitFile));
                            // Posted only after a complete copy, so the handler checks the length
                            // and extension of the finished file.
                            handler.sendEmptyMessage(HANDLER_AMAZON_UPLOAD);
                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Direct path case. The size and type checks happen in the handler before
                    // upload.
                    submitFile = new File(browsePath);
                    handler.sendEmptyMessage(HANDLER_AMAZON_UPLOAD);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS);
                handler.sendEmptyMessage(HANDLER_DIALOG_CLOSE);
            }
            return null;
        }

        /**
         * Runs after copying ends and before the upload completes, so the indicator does not cover
         * the network step.
         */
        @Override
        protected void onPostExecute(Void result) {
            handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS);

        }

    }
}
