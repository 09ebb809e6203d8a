/*
 * Static wrappers around ChatAPI. They send dialog and chat ids for job applications, close job
 * chats from the candidate or the manager side, fetch the application ids that have active chats
 * for a job, and send a message for push notification. Each builds a fresh API proxy from the
 * default RestClient, enqueues the call and reports through the RepositoryCallback. A success goes
 * to onResponse, a non-2xx status goes to onError with a fixed text, and a call that gets no
 * response goes to onException. No state is shared between the methods.
 */
package com.velsalix.core.network.repository;

import com.velsalix.core.network.api.ChatAPI;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.network.repository.RepositoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRepository {

    /**
     * Succeeds only when the status is 2xx and the server's Boolean body is true; the caller then
     * gets back the dialogId it passed in, not anything taken from the response.
     */
    public static void saveJobRequestApplicationId(long userId, long applicationId, final String dialogId, final RepositoryCallback<String> cb){
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        Call<Boolean> request = api.updateJobRequestApplicationDialogId(userId,applicationId,dialogId);
        request.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // A false body is treated like an HTTP error, so a 200 reply carrying false still
                // leads to onError.
                if (response.isSuccessful() && response.body()) {
                    cb.onResponse(dialogId);
                }
                else {
                    cb.onError("Failed to initialise the dialog");
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });

    }

    /**
     * Same contract as saveJobRequestApplicationId, but the id is sent through the job-post
     * application endpoint.
     */
    public static void saveJobPostApplicationId(long userId, long applicationId, final String dialogId, final RepositoryCallback<String> cb){
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        Call<Boolean> request = api.updateJobPostApplicationDialogId(userId,applicationId,dialogId);
        request.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.isSuccessful() && response.body()) {
                    cb.onResponse(dialogId);
                }
                else {
                    cb.onError("Failed to initialise the dialog");
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Unlike the two dialog-id savers, this hands the Boolean body on as it is, so a 2xx reply
     * carrying false still arrives through onResponse.
     */
    public static void saveChatId(long userId, Integer chatId, final RepositoryCallback<Boolean> cb){
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        Call<Boolean> request = api.updateChatId(userId,chatId);
        request.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to update chat id");
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Candidate-side close; the JobRequestApplication the server returns is passed through
     * unchanged.
     */
    public static void closeCandidateJobChat(long userId, long jobPostId, long applicationId, final RepositoryCallback<JobRequestApplication> cb){
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        Call<JobRequestApplication> request = api.closeCandidateJobChat(userId,jobPostId,applicationId);
        request.enqueue(new Callback<JobRequestApplication>() {
            @Override
            public void onResponse(Call<JobRequestApplication> call, Response<JobRequestApplication> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to close chat");
                }
            }

            @Override
            public void onFailure(Call<JobRequestApplication> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Manager-side counterpart that returns a JobPostApplication; errors and failures are routed
     * the same way.
     */
    public static void closeManagerJobChat(long userId, long jobPostId, long applicationId, final RepositoryCallback<JobPostApplication> cb){
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        Call<JobPostApplication> request = api.closeManagerJobChat(userId,jobPostId,applicationId);
        request.enqueue(new Callback<JobPostApplication>() {
            @Override
            public void onResponse(Call<JobPostApplication> call, Response<JobPostApplication> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to close chat");
                }
            }

            @Override
            public void onFailure(Call<JobPostApplication> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * The long[] of application ids for jobId is delivered as it is; an empty array counts as a
     * success, not an error.
     */
    public static void getActiveChatsApplicationIds(long userId, long jobId, final RepositoryCallback<long[]> cb){
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        Call<long[]> request = api.getActiveChatsApplicationIds(userId,jobId);
        request.enqueue(new Callback<long[]>() {
            @Override
            public void onResponse(Call<long[]> call, Response<long[]> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to close chat");
                }
            }

            @Override
            public void onFailure(Call<long[]> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

    /**
     * Sends the whole Message object with the request and returns the server's String reply
     * unchanged.
     */
    public static void sendMessagePushNotification(long userId, long groupId, final Message message, final RepositoryCallback<String> cb){
        ChatAPI api = RestClient.getDefaultRestClient().create(ChatAPI.class);
        Call<String> request = api.sendMessagePushNotification(userId,groupId,message);
        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    cb.onResponse(response.body());
                }
                else {
                    cb.onError("Failed to send message push notification");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                cb.onException(t);
            }
        });
    }

}
