/*
 * Static helpers for the referral flow. They fetch referral history, candidate and job-request
 * details, activity feeds and referral nodes, and they post actions such as referring a job,
 * setting reminders, declining to help, applying and counting views. Each method gets a
 * ReferralAPI from the default RestClient, builds one Call, enqueues it and routes the outcome to
 * a RepositoryCallback. A 2xx reply goes to onResponse, any other status to onError with a fixed
 * message, and transport or decode failures to onException. Methods whose server reply is a
 * Boolean do not pass it through and report a fixed confirmation string instead. Only
 * getReferralsHistory checks for cancellation before delivering.
 */
package com.velsalix.core.network.repository;

import android.util.Log;

import com.velsalix.core.network.api.ReferralAPI;
import com.velsalix.core.network.model.response.ReferralHistoryResponse;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.model.response.ReferralLinkResponse;
import com.galmebex.core.network.model.response.ReferralLinkUpdateResponse;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.referral.model.ReferralCandidate;
import com.galmebex.ui.referral.model.ReferralManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class ReferralRepository {

    /**
     * Log tag, which evaluates to "ReferralRepository", used by the Logger and Log.d calls below.
     */
    private static final String TAG = ReferralRepository.class.getSimpleName();

    /**
     * Loads one page of referral history. pageNumber and pageSize go to the API unchanged, so
     * whether the first page is 0 or 1 is decided by the server, and a caller asking for the next
     * page just adds one to the value it last sent.
     */
    public static void getReferralsHistory(final long userId, final int pageNumber, final int pageSize,final RepositoryCallback<ReferralHistoryResponse> cb) {

        // request is final so the anonymous callback below can read its cancel state.
        final Call<ReferralHistoryResponse> request = RestClient.getDefaultRestClient()
                .create(ReferralAPI.class)
                .getReferralsHistory(userId, pageNumber, pageSize);
        request.enqueue(new Callback<ReferralHistoryResponse>() {
            @Override
            public void onResponse(Call<ReferralHistoryResponse> call, Response<ReferralHistoryResponse> response) {
                // Logs the body before the status check. On a non-2xx reply Retrofit leaves the
                // body null, so the log line shows null in that case.
                Logger.v(TAG,"Jorin history body["+response.body()+"]");
                if (!response.isSuccessful()) {
                    cb.onError("No referrals found");
                    return;
                }
                // When the call reports itself cancelled, a successful result is dropped and cb is
                // not invoked at all. The non-2xx branch above and onFailure run without this
                // check.
                if (!request.isCanceled())
                    cb.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<ReferralHistoryResponse> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Fetches job post details decoded into a ReferralCandidate. Only userId and jobPostId are
     * sent, and the body is forwarded as is, so a null body on an empty 2xx reply reaches the
     * caller.
     */
    public static void getCandidatePostDetails(final long userId, final long jobPostId, final RepositoryCallback<ReferralCandidate> callback) {

        Call<ReferralCandidate> request = RestClient.getDefaultRestClient()
                .create(ReferralAPI.class)
                .getCandidatePostDetails(userId, jobPostId);
        request.enqueue(new Callback<ReferralCandidate>() {
            @Override
            public void onResponse(Call<ReferralCandidate> call, Response<ReferralCandidate> response) {
                if (!response.isSuccessful()) {
                    callback.onError("Failed to fetch job post details");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<ReferralCandidate> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    /**
     * Sends a referral to the ids in to. ReferralAPI.referJobRequest takes its arguments as
     * userId, recipientId, to, linkId, powerKey, which is not this method's parameter order, so
     * keep that mapping when either side changes. linkId and recipientId are boxed Long and may be
     * null when they arrive here.
     */
    public static void referJobRequest(
            long userId,
            Long linkId,
            Long recipientId,
            List<Long> to,
            String powerKey,
            RepositoryCallback<Integer> callback) {

        ReferralAPI referralAPI = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class);
        // Writes every argument, the whole recipient list included, to the verbose log before the
        // request is built.
        Log.v("Jorin","Jorin userid["+userId+"]notificationid["+linkId+"]jobid["+recipientId+"]list["+to+"]source["+powerKey+"]");
        Call<Integer> makeIt = referralAPI.referJobRequest(userId, recipientId, to, linkId, powerKey);
        makeIt.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (!response.isSuccessful()){
                    callback.onError("Job not referred.");
                    return;
                }
                // The Integer body is forwarded unchanged, and what the number means is set by the
                // server.
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Records a reminder for a referral request. The Boolean body is never read, so any 2xx reply,
     * even one carrying false, produces the fixed string "Reminder saved".
     */
    public static void setReminder(long userId, long jobPostId, long requestId, long notificationId, String powerkey, RepositoryCallback<String> cb) {




        Call<Boolean> makeIt = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .setReminder(userId, jobPostId, requestId, notificationId, powerkey);
        makeIt.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (!response.isSuccessful()){
                    cb.onError("Reminder not saved");
                    return;
                }
                cb.onResponse("Reminder saved");
            }
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Records that the user cannot help with a request. Like setReminder, success is judged by
     * HTTP status alone and reported as "Cant help saved".
     */
    public static void cantHelp(long userId, long jobPostId, long requestId, String powerkey, RepositoryCallback<String> cb) {




        Call<Boolean> makeIt = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .cantHelp(userId, jobPostId, requestId, powerkey);
        makeIt.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (!response.isSuccessful()){
                    cb.onError("Cant help not saved");
                    return;
                }
                cb.onResponse("Cant help saved");
            }
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Submits an application for the given notification and request, and returns the
     * JobPostApplication decoded from the reply body.
     */
    public static void applyNow(
            long userId,
            long notificationId,
            long requestId,
            String appOpenPower,
            RepositoryCallback<JobPostApplication> callback) {

        Call<JobPostApplication> jobPostApplicationCall = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .applyNow(userId, notificationId, requestId, appOpenPower);
        jobPostApplicationCall.enqueue(new Callback<JobPostApplication>() {

            @Override
            public void onResponse(Call<JobPostApplication> call, Response<JobPostApplication> response) {

                if (!response.isSuccessful()){
                    callback.onError("Apply now failed");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<JobPostApplication> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Overload that also forwards the error map to the five-argument ReferralAPI.applyNow. Result
     * routing and messages are identical to the four-argument version.
     */
    public static void applyNow(
            long userId,
            long notificationId,
            long requestId,
            String appOpenPower,
            HashMap error,
            RepositoryCallback<JobPostApplication> callback) {

        Call<JobPostApplication> jobPostApplicationCall = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .applyNow(userId, notificationId, requestId, appOpenPower, error);
        jobPostApplicationCall.enqueue(new Callback<JobPostApplication>() {

            @Override
            public void onResponse(Call<JobPostApplication> call, Response<JobPostApplication> response) {

                if (!response.isSuccessful()){
                    callback.onError("Apply now failed");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<JobPostApplication> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    /**
     * Loads the request details tied to a notification. notificationId is sent as the second
     * argument of getJobPostDetailsOnLinkId, and the reply is decoded into a ReferralManager.
     */
    public static void getJobRequestDetails(
            long userId,
            Long notificationId,
            RepositoryCallback<ReferralManager> callback) {

        ReferralAPI referralAPI = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class);

        // A separate referralAPI local is used here only to keep the call on one line. Behaviour
        // matches the chained form in the other methods.
        Call<ReferralManager> makeIt = referralAPI.getJobPostDetailsOnLinkId(userId, notificationId);
        makeIt.enqueue(new Callback<ReferralManager>() {
            @Override
            public void onResponse(Call<ReferralManager> call, Response<ReferralManager> response) {

                if (!response.isSuccessful()){
                    callback.onError("job request not found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ReferralManager> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Refers a job post to the ids in frontlinerIDs. The API takes userId, manager, frontlinerIDs,
     * jobId, jobPostUrl in that order, so jobId moves from this method's second position to the
     * API's fourth.
     */
    public static void referJobPost(
            long userId,
            Long jobId,
            Long manager,
            List<Long> frontlinerIDs,
            String jobPostUrl,
            RepositoryCallback<Integer> callback) {

        ReferralAPI referralAPI = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class);

        // Logs every argument, including the id list and the URL, at verbose level before the
        // call.
        Log.v("Jorin","Jorin userid["+userId+"]notificationid["+jobId+"]jobid["+manager+"]list["+frontlinerIDs+"]source["+jobPostUrl+"]");
        Call<Integer> makeIt = referralAPI.referJobPost(userId, manager, frontlinerIDs, jobId, jobPostUrl);
        makeIt.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (!response.isSuccessful()){
                    callback.onError("Job not referred.");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Post-side reminder. All five values, including both jobPostId and jobPostID, are sent in the
     * order received, and any 2xx status is reported as "Reminder saved" regardless of the Boolean
     * body.
     */
    public static void setReminderPost(long userId, long jobPostId, long contactId, long jobPostID, String clickEvent, RepositoryCallback<String> cb) {




        Call<Boolean> makeIt = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .setReminderPost(userId, jobPostId, contactId, jobPostID, clickEvent);
        makeIt.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (!response.isSuccessful()){
                    cb.onError("Reminder not saved");
                    return;
                }
                cb.onResponse("Reminder saved");
            }
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Post-side counterpart of cantHelp, keyed by contactId instead of a request id. The reply is
     * reduced to "Cant help saved" on any 2xx status.
     */
    public static void cantHelpPost(long userId, long jobPostId, long contactId, String clickEvent, RepositoryCallback<String> cb) {




        Call<Boolean> makeIt = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .cantHelpPost(userId, jobPostId, contactId, clickEvent);
        makeIt.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (!response.isSuccessful()){
                    cb.onError("Cant help not saved");
                    return;
                }
                cb.onResponse("Cant help saved");
            }
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Loads a page of referral updates filtered by jobPostPage and pageTabName. All five values go
     * to the API in parameter order, and paging follows the same pass-through rule as
     * getReferralsHistory.
     */
    public static void getUpdatesOnReferrals(
            final long userID,
            final long jobPostPage,
            final String pageTabName,
            final int pageNumber,
            final int pageSize,
            final RepositoryCallback<ReferralLinkUpdateResponse> callback) {
        // Debug trace of the inputs. The callback is printed through its toString, which helps
        // tell concurrent requests apart in the log.
        Log.d(TAG, "getUpdatesOnReferrals() called with: userID = [" + userID + "], postId = [" + jobPostPage + "], postType = [" + pageTabName + "], pageNumber = [" + pageNumber + "], pageSIze = [" + pageSize + "], callback = [" + callback + "]");
        ReferralAPI controlCenterAPI = RestClient.getDefaultRestClient().create(ReferralAPI.class);
        Call<ReferralLinkUpdateResponse> call = controlCenterAPI.getUpdatesOnReferrals(userID, jobPostPage, pageTabName, pageNumber, pageSize);
        call.enqueue(new Callback<ReferralLinkUpdateResponse>() {
            @Override
            public void onResponse(Call<ReferralLinkUpdateResponse> call, Response<ReferralLinkUpdateResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onError("No referrals activity found");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ReferralLinkUpdateResponse> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Loads a page of referral activity for one link id as a ReferralLinkResponse, with pageNumber
     * and pageSize passed through unchanged.
     */
    public static void getCandidateJobReferralActivity(final long userId, final long linkID, final int pageNumber, final int pageSize, final RepositoryCallback<ReferralLinkResponse> callback) {
        Call<ReferralLinkResponse> call = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .getCandidateJobReferralActivity(userId, linkID, pageNumber, pageSize);
        call.enqueue(new Callback<ReferralLinkResponse>() {
            @Override
            public void onResponse(Call<ReferralLinkResponse> call, Response<ReferralLinkResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onError("No referral activity found.");
                    return;
                }
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ReferralLinkResponse> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    /**
     * Fetches a single ReferralLink for referralID. The from string is forwarded to the API
     * unchanged and is not checked here.
     */
    public static void getReferralNode(
            long userId,
            long referralID,
            String from,
            RepositoryCallback<ReferralLink> callback) {

        Call<ReferralLink> referralLinkCall = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .getReferralNode(userId, referralID, from);
        referralLinkCall.enqueue(new Callback<ReferralLink>() {

            @Override
            public void onResponse(Call<ReferralLink> call, Response<ReferralLink> response) {

                if (!response.isSuccessful()){
                    callback.onError("Referral node not found");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<ReferralLink> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Registers a candidate view of a request through setCandidateViewCount. The String body is
     * passed through and may be null on an empty 2xx reply.
     */
    public static void setViewsCount( long userId, long requestID, RepositoryCallback<String> callback) {

        Call<String> jobPostApplicationCall = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .setCandidateViewCount(userId, requestID);
        jobPostApplicationCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!response.isSuccessful()){
                    callback.onError("view count not updated");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Manager-side twin of setViewsCount that calls setManagerViewCount. It uses the same error
     * text, so the message does not show which counter failed.
     */
    public static void setManagerViewsCount( long userId, long requestID, RepositoryCallback<String> callback) {

        Call<String> jobPostApplicationCall = RestClient
                .getDefaultRestClient()
                .create(ReferralAPI.class)
                .setManagerViewCount(userId, requestID);
        jobPostApplicationCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!response.isSuccessful()){
                    callback.onError("view count not updated");
                    return;
                }
                callback.onResponse(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


}
