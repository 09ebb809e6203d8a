/*
 * Fetches caller-ID details for a phone number from CallerIdRepository and relays the outcome to
 * the view. Data goes to onCallerIdDetailsLoad, server errors go to onError, and exceptions go to
 * onException with a fixed connectivity message.
 */
package com.velsalix.ui.basic_details.callerid;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.CallerIdRepository;
import com.galmebex.core.model.user_model.CallerByPhone;
import com.galmebex.core.network.repository.RepositoryCallback;

public class CallerIdDetailsPresenter implements CallerIdDetailContract.Presenter{
    private final static String TAG = CallerIdDetailsPresenter.class.getSimpleName();

    private CallerIdDetailContract.View view;

    public CallerIdDetailsPresenter(CallerIdDetailContract.View viewContract) {
        // A null view makes Guava's checkNotNull throw a NullPointerException. Otherwise the
        // presenter registers itself on the view, so the view holds it once construction finishes.
        this.view = Preconditions.checkNotNull(viewContract, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void getCallerIdDetails(String phoneno, int isAlreadyExist) {
        // The phone number and isAlreadyExist are passed to the repository unchanged. The callback
        // forwards the error string as received.
        CallerIdRepository.getCallerIdInfo(phoneno, isAlreadyExist, new RepositoryCallback<CallerByPhone>() {
            @Override
            public void onResponse(CallerByPhone response) {
                view.onCallerIdDetailsLoad(response);
            }

            @Override
            public void onError(String error) {
                view.onError(error);
            }

            @Override
            public void onException(Throwable t) {
                // The Throwable's details are dropped, and the view gets the same connectivity
                // text for every exception.
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void start() {

    }
}
