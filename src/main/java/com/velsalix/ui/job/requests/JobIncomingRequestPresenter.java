/*
 * Loads incoming requests for the signed-in user one page at a time and reports each outcome to
 * the view. The constructor requires a non-null view and registers itself through setPresenter.
 * getIncomingRequest shows progress and queries JobRepository with the session user's id. Every
 * callback path hides progress before reporting the result.
 */
package com.velsalix.ui.job.requests;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.JobRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.job.IncomingJobRequestResponse;
import com.galmebex.core.network.repository.RepositoryCallback;

public class JobIncomingRequestPresenter implements JobIncomingRequestContract.Presenter {

    private static final String TAG = JobIncomingRequestPresenter.class.getSimpleName();
    private JobIncomingRequestContract.View view;

    public JobIncomingRequestPresenter(JobIncomingRequestContract.View view) {
        // checkNotNull throws a NullPointerException with this message when the view is null.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getIncomingRequest(int pageNumber, int size) {
        // Requires the session to hold a logged-in user, whose object id selects the requests.
        long userId = SessionManager.getSession().getUser().getObjectId();
        Log.v("Sam",
            "Sam userid[" + userId + "]page[" + pageNumber + "]size[" + size + "]");
        view.showProgress();
        JobRepository.getIncomingJobRequests(userId, pageNumber, size,
                new RepositoryCallback<IncomingJobRequestResponse>() {
                    @Override
                    public void onResponse(IncomingJobRequestResponse incomingRequest) {
                        view.hideProgress();
                        // A null response or one of size 0 is treated as no results, and
                        // pagination is not updated in that case.
                        if (incomingRequest == null || incomingRequest.getSize() == 0) {
                            view.onNoJobRequestFound();
                        } else {
                            // Pagination is updated before the list is delivered, so the view's
                            // paging state is current when the items arrive.
                            view.onPaginationConfigChanged(incomingRequest.getPaginationObject());
                            view.onJobRequestsReceived(incomingRequest.getIncomingJobRequest());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.hideProgress();
                        view.onError(error);
                    }

                    @Override
                    public void onException(Throwable t) {
                        view.hideProgress();
                        // The exception's details are replaced with a fixed connectivity message.
                        view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                    }
                });
    }
}
