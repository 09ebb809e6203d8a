/*
 * Groups the job-post and job-request endpoints, plus one chat listing, as static methods. Each
 * method builds an API proxy from the default REST client and enqueues one asynchronous call.
 * Every method has the same shape: a 2xx reply passes the body, which may be null, to onResponse;
 * any other status sends a fixed message chosen for that endpoint to onError; and transport or
 * conversion failures go to onException. The methods keep no state and do not call each other, so
 * any sequencing, such as using an id from one result in the next request, is left to the caller.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.entities.job_request.JobPostForm;
import com.velsalix.core.network.api.ChatAPI;
import com.velsalix.core.network.api.JobAPI;
import com.velsalix.ui.referral.updates.model.JobPostDetail;
import com.galmebex.core.model.job.IncomingJobRequestResponse;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobPostIncoming;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.model.response.JobApplicationListResponse;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class JobRepository {
    /**
     * Creates a job request for userId from the form. On success the server's JobRequest is
     * delivered. On a non-2xx reply the caller gets a retry message instead of the HTTP status, so
     * 4xx and 5xx look the same.
     */
    public static void postJobRequest(long userId, JobPostForm jobPostForm, RepositoryCallback<JobRequest> callback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.postJob(userId, jobPostForm).enqueue(new Callback<JobRequest>() {
            @Override
            public void onResponse(Call<JobRequest> call, Response<JobRequest> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError("Job post failed. Please try again later");
                }
            }

            @Override
            public void onFailure(Call<JobRequest> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Updates job jobId for userId from a JobPostForm, the same form type used for creation, and
     * delivers the JobRequest the server returns.
     */
    public static void updateJobPost(long userId, long jobId, JobPostForm jobUpdateForm, RepositoryCallback<JobRequest> callback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.updateJobPost(userId, jobId, jobUpdateForm).enqueue(new Callback<JobRequest>() {
            @Override
            public void onResponse(Call<JobRequest> call, Response<JobRequest> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    // This fixed text stands for every non-2xx status, so the caller cannot tell a
                    // validation rejection from a server error.
                    callback.onError("Job post update failed");
                }
            }

            @Override
            public void onFailure(Call<JobRequest> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    /**
     * Lists the job requests that userId has sent out. No page arguments are passed, so the whole
     * list comes back in one response.
     */
    public static void getOutgoingJobRequest(long userId, RepositoryCallback<List<JobRequest>> callback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.getOutgoingJobRequest(userId).enqueue(new Callback<List<JobRequest>>() {
            @Override
            public void onResponse(Call<List<JobRequest>> call, Response<List<JobRequest>> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    // Used only for non-2xx statuses; a 2xx reply with an empty list still goes to
                    // onResponse, so callers must handle an empty list there as well as this
                    // message.
                    callback.onError("No job request found");
                }
            }

            @Override
            public void onFailure(Call<List<JobRequest>> call, Throwable t) {
                callback.onException(t);
            }
        });

    }

    /**
     * Sends isopen as the requested state of the outgoing job, true for open and false for closed.
     * jobId is a boxed Long and is passed through unchanged, so a null here reaches the API call
     * as is.
     */
    public static void changeJobOutgoingJobStatus(long userId, Long jobId, boolean isopen, RepositoryCallback<String> callback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.changeJobOutgoingJobStatus(userId, jobId, isopen).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError("Job getStatus not updated");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onException(t);
            }
        });

    }

    /**
     * Asks the server to send a job-post notification for jobId to every user in userIds in a
     * single request. The String reply is delivered unparsed.
     */
    public static void sendJobPostRequestNotification(Long jobId, List<Long> userIds, RepositoryCallback<String> callback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.setJobPostRequestNotification(jobId,userIds).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError("Job notification not sent");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onException(t);
            }
        });
    }


    /**
     * Fetches one page of incoming job requests for userId. pageNumber and pageSize go to the
     * server unchanged, so which page number comes first and what sizes are allowed are set by the
     * endpoint, not checked here.
     */
    public static void getIncomingJobRequests(long userId, int pageNumber, int pageSize, RepositoryCallback<IncomingJobRequestResponse> onCompleteCallback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.getIncomingJobRequest(userId, pageNumber, pageSize).enqueue(new Callback<IncomingJobRequestResponse>() {
            @Override
            public void onResponse(Call<IncomingJobRequestResponse> call, Response<IncomingJobRequestResponse> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    // Paging callers get this message only for a non-2xx status; running past the
                    // last page with a 2xx reply is reported through onResponse with whatever the
                    // server returns.
                    onCompleteCallback.onError("No job request found");
                }
            }

            @Override
            public void onFailure(Call<IncomingJobRequestResponse> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }


    /**
     * Loads one incoming job post, identified by jobId, as seen by userId.
     */
    public static void getJobByPostId(long userId, long jobId, RepositoryCallback<JobPostIncoming> onCompleteCallback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.getJobByPostId(userId, jobId).enqueue(new Callback<JobPostIncoming>() {
            @Override
            public void onResponse(Call<JobPostIncoming> call, Response<JobPostIncoming> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    onCompleteCallback.onError("No job found");
                }
            }

            @Override
            public void onFailure(Call<JobPostIncoming> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }

    /**
     * Changes the open state of job jobId. Only jobId and isopen are sent in the request, and
     * userId is not part of it.
     */
    public static void changeStatus(long userId, long jobId, boolean isopen, RepositoryCallback<String> onCompleteCallback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.changeStatus(jobId, isopen).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    onCompleteCallback.onError("Status not changed");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }

    /**
     * Loads an outgoing job request by jobId alone, with no user id in the request, and shares its
     * "No job found" text with the other single-job lookups.
     */
    public static void getOutgoingJobRequestDetails(long jobId, RepositoryCallback<JobRequest> callback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.getOutgoingJobRequestDetails(jobId).enqueue(new Callback<JobRequest>() {
            @Override
            public void onResponse(Call<JobRequest> call, Response<JobRequest> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError("No job found");
                }
            }

            @Override
            public void onFailure(Call<JobRequest> call, Throwable t) {
                callback.onException(t);
            }
        });
    }

    /**
     * Pages through the candidate chats for a job through ChatAPI instead of JobAPI. The paged
     * wrapper is typed with JobRequestApplication, so each entry has the same type that
     * getCandidateJobPostApplication returns.
     */
    public static void getChats(long userId, long jobId, int pageNumber, int pageSize, RepositoryCallback<JobApplicationListResponse<JobRequestApplication>> onCompleteCallback) {
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        api.getChatsCandidate(userId, jobId, pageNumber, pageSize).enqueue(new Callback<JobApplicationListResponse<JobRequestApplication>>() {
            @Override
            public void onResponse(Call<JobApplicationListResponse<JobRequestApplication>> call, Response<JobApplicationListResponse<JobRequestApplication>> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    onCompleteCallback.onError("No chat data found");
                }
            }

            @Override
            public void onFailure(Call<JobApplicationListResponse<JobRequestApplication>> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }


    /**
     * Loads the detail model for a job post seen by userId. The body type comes from a UI model
     * package, so Retrofit converts the reply straight into that view type.
     */
    public static void getJobPostDetails(long userId, long jobId, RepositoryCallback<JobPostDetail> onCompleteCallback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.getJobPostDetails(userId, jobId).enqueue(new Callback<JobPostDetail>() {
            @Override
            public void onResponse(Call<JobPostDetail> call, Response<JobPostDetail> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    onCompleteCallback.onError("No job found");
                }
            }

            @Override
            public void onFailure(Call<JobPostDetail> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }

    /**
     * Loads the candidate-side application for job jobId. It shares its error text with
     * getManagerJobPostApplication, so the message alone does not tell which of the two requests
     * failed.
     */
    public static void getCandidateJobPostApplication(long userId, long jobId, RepositoryCallback<JobRequestApplication> onCompleteCallback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.getCandidateJobPostApplication(userId, jobId).enqueue(new Callback<JobRequestApplication>() {
            @Override
            public void onResponse(Call<JobRequestApplication> call, Response<JobRequestApplication> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    onCompleteCallback.onError("Failed to load job application");
                }
            }

            @Override
            public void onFailure(Call<JobRequestApplication> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }

    /**
     * The manager-side counterpart takes the same arguments and delivers a JobPostApplication
     * instead of a JobRequestApplication.
     */
    public static void getManagerJobPostApplication(long userId, long jobId, RepositoryCallback<JobPostApplication> onCompleteCallback) {
        JobAPI api = RestClient.getDefaultRestClient().create(JobAPI.class);
        api.getManagerJobPostApplication(userId, jobId).enqueue(new Callback<JobPostApplication>() {
            @Override
            public void onResponse(Call<JobPostApplication> call, Response<JobPostApplication> response) {
                if (response.isSuccessful()) {
                    onCompleteCallback.onResponse(response.body());
                } else {
                    onCompleteCallback.onError("Failed to load job application");
                }
            }

            @Override
            public void onFailure(Call<JobPostApplication> call, Throwable t) {
                onCompleteCallback.onException(t);
            }
        });
    }


}
