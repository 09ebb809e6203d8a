/*
 * Runs the mobile-number signup step. The view is bound to this presenter at construction. Each
 * submit shows progress and calls UserRepository.signup, and the callback updates shared session
 * state before returning control to the view. On success the returned Candidate becomes the
 * session user and the session is committed. On a server error or a thrown exception, progress is
 * hidden and the view receives a fixed message.
 */
package com.velsalix.ui.signup.mobile_number;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.signup.mobile_number.SubmitMobileContract;

public class SubmitMobilePresenter implements SubmitMobileContract.Presenter {
    private static final String TAG = "SubmitMobilePresenter";

    private SubmitMobileContract.View view;

    public SubmitMobilePresenter(SubmitMobileContract.View view) {
        // checkNotNull throws at once on a null view, so every later view call can rely on it
        // being set; the view then receives this presenter.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }


    /**
     * Submit the mobile number
     *
     * @param number             phone number
     */

    @Override
    public void submitMobileNumber(String number) {
        view.showProgress();
        UserRepository.signup(number, new RepositoryCallback<Candidate>() {
            @Override
            public void onResponse(Candidate response) {
                // The user is set and the session committed before hideProgress and
                // onMobileSubmit, so the next screen already finds the new candidate in the
                // session.
                SessionManager.getSession().setUser(response);
                SessionManager.getInstance().commit();
                view.hideProgress();
                // The phone handed to the view comes from the returned Candidate, not from the
                // number argument.
                view.onMobileSubmit(response.getPhone());

            }

            @Override
            public void onError(String error) {
                // The server's error text only reaches the verbose log; the view always gets the
                // same fixed message.
                Log.v(TAG, "Sam ERROR" + error);
                view.hideProgress();
                view.onError("Failed to authenticate the number");
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
    /**
     * Submit the mobile number
     *
     * @param number             phone number
     * @param candidateReferrerId not used
     */

    @Override
    public void submitMobileNumber(String number, final long candidateReferrerId) {
        // Same request and callbacks as the one-argument overload; only the number is sent to
        // signup.
        view.showProgress();
        UserRepository.signup(number, new RepositoryCallback<Candidate>() {
            @Override
            public void onResponse(Candidate response) {
                SessionManager.getSession().setUser(response);
                SessionManager.getInstance().commit();
                view.hideProgress();
                view.onMobileSubmit(response.getPhone());

            }

            @Override
            public void onError(String error) {
                Log.v(TAG, "Sam ERROR" + error);
                view.hideProgress();
                view.onError("Failed to authenticate the number");
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }
}
