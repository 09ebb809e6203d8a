/*
 * Presenter behind the referral request screens. Almost every method reads the signed-in user's id
 * from the session, calls ReferralAPI or a repository, and maps the asynchronous callback onto the
 * view. Calls that show progress hide it again in every callback branch. Success goes to a
 * dedicated view method, server errors go to onError, and throwables go to onException with a
 * fixed connectivity message. Suggested-contact loads report pagination before contacts, and treat
 * both empty results and failures as "none found". The two local-contact lookups delegate
 * synchronously to ContactRepository.
 */
package com.velsalix.ui.referral.request;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.api.ReferralAPI;
import com.velsalix.core.network.repository.ContactRepository;
import com.velsalix.core.network.repository.ReferralRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.signup.ConfigRepository;
import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.contact_sync.model.PhoneContactResponse;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.referral.model.ReferralCandidate;
import com.galmebex.ui.referral.model.ReferralManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

/**
 * Referral or Job referral Activity Presenter
 */

public class ReferralPresenter implements ReferralRequestContract.Presenter {


    /**
     * Non-null after construction; every callback below reports to it.
     */
    private ReferralRequestContract.View view;

    public ReferralPresenter(ReferralRequestContract.View view) {
        // checkNotNull throws a NullPointerException with this message for a null view;
        // registering afterwards lets the view call back into this presenter.
        this.view =  Preconditions.checkNotNull(view,"ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {


    }

    /**
     * The view always receives onLoadCandidateDetails with the same jobId and type, whether the
     * call succeeds, fails or returns an error status, so details load regardless of the
     * notification call's outcome.
     */
    @Override
    public void getJobNotification(final long jobId, final String type , long notifyId) {
        // Assumes a session with a user exists; the user id is read before any request is made.
        final long me = SessionManager.getSession().getUser().getObjectId();
        RestClient.getDefaultRestClient().create(ReferralAPI.class)
                .getJobNotification(me, jobId, notifyId)
                .enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        view.onLoadCandidateDetails(jobId, type);
                        if (response.isSuccessful()) {
                        }
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        view.onLoadCandidateDetails(jobId, type);

                    }
                });
    }

    /**
     * Same flow as getJobNotification but hits the candidate notification endpoint; the view
     * cannot tell which of the two completed.
     */
    @Override
    public void getCandidateJobNotification(final long jobId, final String type , long notifyId) {
        final long me = SessionManager.getSession().getUser().getObjectId();
        RestClient.getDefaultRestClient().create(ReferralAPI.class)
                .getCandidateJobNotification(me, jobId, notifyId)
                .enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        view.onLoadCandidateDetails(jobId, type);
                        if (response.isSuccessful()) {
                        }
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        view.onLoadCandidateDetails(jobId, type);

                    }
                });
    }

    @Override
    public void getCandidatePostDetails(long candidateJobIdPost) {
        final long me = SessionManager.getSession().getUser().getObjectId();

        // Progress is shown before the request and hidden in each of the three callbacks, so the
        // indicator never stays up after a reply.
        view.showProgress();

        ReferralRepository.getCandidatePostDetails(me, candidateJobIdPost, new RepositoryCallback<ReferralCandidate>() {
            @Override
            public void onResponse(ReferralCandidate referralCandidate) {
                view.hideProgress();
                view.onReferralDetails(referralCandidate);
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                // The server's error text is dropped and replaced by a fixed message, unlike the
                // reminder and apply calls, which pass errorString through.
                view.onError("Failed to fetch job post details");
            }

            @Override
            public void onException(Throwable t) {
                // Prints the trace, then reports a generic connectivity message whatever the
                // actual throwable was.
                t.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");

            }
        });

    }

    /**
     * Loads one page of suggested contacts for a candidate job, paged by pageSize and pageNumber;
     * no progress indicator is shown.
     */
    @Override
    public void loadSuggesteContactsCandidateJob(Long jobId, int pageSize, int pageNumber) {
        long me = SessionManager.getSession().getUser().getObjectId();


        ContactRepository.getSuggestedContactsForCandidateJob(jobId, me, pageSize, pageNumber, new RepositoryCallback<PhoneContactResponse>() {
            @Override
            public void onResponse(PhoneContactResponse phoneContactResponse) {
                // Only a non-null, non-empty list counts as found. Pagination is sent before the
                // contacts so the view knows the paging state when the items arrive.
                if(phoneContactResponse.getPhoneContacts() != null && phoneContactResponse.getPhoneContacts().size() > 0 ){
                    view.onPaginationConfigChanged(phoneContactResponse.getPaginationObject());
                    view.onContactReceived(SelectableContact.parseToSelectableContact(phoneContactResponse.getPhoneContacts()));
                }else {
                    view.onNoSuggestedContactsFound();
                }
            }

            @Override
            public void onError(String errorString) {
                // Errors and exceptions both report "none found", so the view cannot tell a failed
                // load from an empty result.
                view.onNoSuggestedContactsFound();
            }

            @Override
            public void onException(Throwable t) {
                view.onNoSuggestedContactsFound();
            }
        });
    }

    /**
     * Same paging and fallback rules as the candidate-job load, but against the manager-job
     * endpoint.
     */
    @Override
    public void loadSuggestedContactManagerJob(Long jobId, int pageSize, int pageNumber) {
        long me = SessionManager.getSession().getUser().getObjectId();

        ContactRepository.getSuggestedContactsForManagerJob(jobId, me, pageSize, pageNumber, new RepositoryCallback<PhoneContactResponse>() {
            @Override
            public void onResponse(PhoneContactResponse phoneContactResponse) {
                if(phoneContactResponse.getPhoneContacts() != null && phoneContactResponse.getPhoneContacts().size() > 0 ){
                    //pass the pagination object
                    view.onPaginationConfigChanged(phoneContactResponse.getPaginationObject());
                    view.onContactReceived(SelectableContact.parseToSelectableContact(phoneContactResponse.getPhoneContacts()));
                }else {
                    view.onNoSuggestedContactsFound();
                }
            }

            @Override
            public void onError(String errorString) {
                view.onNoSuggestedContactsFound();
            }

            @Override
            public void onException(Throwable t) {
                view.onNoSuggestedContactsFound();}
        });
    }

    @Override
    public void setRemainder(long jobId, long candidateId, long dateTime , String note) {
        long me = SessionManager.getSession().getUser().getObjectId();

        view.showProgress();
        ReferralRepository.setReminder(me, jobId, candidateId, dateTime, note, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String referralCandidate) {
                view.hideProgress();
                view.onRemainderSet();
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void cantHelp(long jobId, long candidateId, String note) {
        long me = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        ReferralRepository.cantHelp(me, jobId, candidateId, note, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String referralCandidate) {
                view.hideProgress();
                view.onCantHelpSet();
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void applyNow(long jobId, long candidateId, String note) {
        long me = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        ReferralRepository.applyNow(me, jobId, candidateId, note, new RepositoryCallback<JobPostApplication>() {
            @Override
            public void onResponse(JobPostApplication jobPostApplication) {
                view.hideProgress();
                view.onApplyNowSucceed(jobPostApplication);
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void applyNow(long jobId, long candidateId, String note, HashMap answersHashMap) {
        long me = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();


        ReferralRepository.applyNow(me, jobId, candidateId, note,answersHashMap, new RepositoryCallback<JobPostApplication>() {
            @Override
            public void onResponse(JobPostApplication jobPostApplication) {
                view.hideProgress();
                view.onApplyNowSucceed(jobPostApplication);
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getjobRequestDetails(Long jobPostRequestId) {
        long me = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();


        ReferralRepository.getJobRequestDetails(me, jobPostRequestId, new RepositoryCallback<ReferralManager>() {
            @Override
            public void onResponse(ReferralManager referralManager) {
                view.hideProgress();
                view.onReferralDetailsManager(referralManager);
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void setRemainderPost(long jobId, long candidateId, long dateTime, String note) {
        long me = SessionManager.getSession().getUser().getObjectId();

        view.showProgress();
        ReferralRepository.setReminderPost(me, jobId, candidateId, dateTime, note, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String referralCandidate) {
                view.hideProgress();
                view.onRemainderSet();
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void cantHelpPost(long jobId, long candidateId, String note) {
        long me = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        ReferralRepository.cantHelpPost(me, jobId, candidateId, note, new RepositoryCallback<String>() {
            @Override
            public void onResponse(String referralCandidate) {
                view.hideProgress();
                view.onCantHelpSet();
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void setCandidateViewCount(long candidateJobId) {

        long me = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        ReferralRepository.setViewsCount(me,candidateJobId,new RepositoryCallback<String>() {
            @Override
            public void onResponse(String result) {
                view.hideProgress();
                view.onViewCountSet();
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });

    }

    @Override
    public void setManagerViewCount(long manageJobId) {

        long me = SessionManager.getSession().getUser().getObjectId();
        view.showProgress();
        ReferralRepository.setManagerViewsCount(me,manageJobId,new RepositoryCallback<String>() {
            @Override
            public void onResponse(String result) {
                view.hideProgress();
                view.onViewCountSet();
            }

            @Override
            public void onError(String errorString) {
                view.hideProgress();
                view.onError(errorString);
            }

            @Override
            public void onException(Throwable t) {
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void getConfiguration() {
        ConfigRepository.getConfigurationRecord(new RepositoryCallback<Configuration>() {
            @Override
            public void onResponse(Configuration result) {

                view.onConfigurationReceived(result);
            }

            @Override
            public void onError(String errorString) {
                view.onError(errorString);

            }

            @Override
            public void onException(Throwable t) {


                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public List<Contact> loadLocalContact(Context context, List<String> phoneNumbers)
    {
        // Runs synchronously on the caller's thread and returns the repository's list directly,
        // with no view callback.
        return ContactRepository.loadLocalContacts(context,phoneNumbers);
    }

    @Override
    public boolean isContact(Context context,String phoneNumber)
    {
        // Synchronous check that delegates to the repository for a single phone number.
        return ContactRepository.isContact(context,phoneNumber);
    }

}
