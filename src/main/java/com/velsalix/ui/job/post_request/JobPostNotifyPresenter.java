/*
 * Turns the selected contacts into a list of contact IDs and asks JobRepository to send the job
 * post notification to them. The constructor rejects a null view and registers itself with that
 * view through setPresenter. Each repository callback first hides the view's progress. It then
 * reports success, passes on the server's error text, or replaces any thrown exception with a
 * fixed connection message.
 */
package com.velsalix.ui.job.post_request;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.JobRepository;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

import java.util.ArrayList;
import java.util.List;

public class JobPostNotifyPresenter implements JobPostNotifyContract.Presenter {

    private static final String TAG = JobPostRequestPresenter.class.getSimpleName();

    private JobPostNotifyContract.View view;

    public JobPostNotifyPresenter(JobPostNotifyContract.View view) {
        // checkNotNull throws NullPointerException with this message for a null view, so a
        // presenter never holds a null view.
        this.view = Preconditions.checkNotNull(view,"ViewContract can not be null");
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void sendNotification(Long jobId, List<SelectableContact> selectedContacts) {
        // IDs keep the selection order and duplicates are kept; a null list throws at the loop.
        List<Long> userIdList = new ArrayList<>();
        for (SelectableContact con : selectedContacts){
            userIdList.add(con.getContactID());
        }
        JobRepository.sendJobPostRequestNotification(jobId, userIdList,
                                                     new RepositoryCallback<String>() {
                                                         @Override
                                                         public void onResponse(String s) {
                                                             view.hideProgress();
                                                             view.onNotificationSent();
                                                         }

                                                         @Override
                                                         public void onError(String errorMessage) {
                                                             view.hideProgress();
                                                             view.onError(errorMessage);
                                                         }

                                                         @Override
                                                         public void onException(Throwable throwable) {
                                                             view.hideProgress();
                                                             // The throwable is dropped, so any exception,
                                                             // whatever its cause, reaches the user as the same
                                                             // connection message.
                                                             view.onException("Oops! Looks like" +
                                                                                      " your internet connection dropped. Please try again.");
                                                         }
                                                     });


    }
}
