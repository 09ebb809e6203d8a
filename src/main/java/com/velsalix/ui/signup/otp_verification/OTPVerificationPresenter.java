/*
 * Handles OTP verification using the user already stored in the session. Submitting an OTP
 * verifies it against the user's objectId, and resending uses the objectId and phone. A successful
 * verification marks the session valid, commits it, subscribes the device's Firebase token and
 * tells the view whether profile details still need entering. Every request shows progress first
 * and hides it in each callback.
 */
package com.velsalix.ui.signup.otp_verification;

import com.google.common.base.Preconditions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velsalix.ui.push_notification.FCMTokenSubscribePresenter;
import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.signup.otp.OTPVerificationContract;

public class OTPVerificationPresenter implements OTPVerificationContract.Presenter {

    OTPVerificationContract.View view;

    public OTPVerificationPresenter(OTPVerificationContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }


    /**
     * Calls resentOTP only when the session user's phone-verified flag is true; otherwise nothing
     * is sent. The session user must be non-null here.
     */
    public void sendOTPIfRequired() {
        if(SessionManager.getSession().getUser().getIsPhoneVerfied()){
            resentOTP();
        }
    }

    @Override
    public void submitOTP(String OTP) {
        view.showProgress();
        UserRepository.verifyOTP(SessionManager.getSession().getUser().getObjectId(), OTP, new RepositoryCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // Any onResponse, whatever its Boolean value, marks the session valid; setValid
                // runs before commit so the committed session carries the flag, and the token
                // subscription follows.
                SessionManager.getSession().setValid(true);
                SessionManager.getInstance().commit();
                new FCMTokenSubscribePresenter().subscribeToken(FirebaseInstanceId.getInstance().getToken());
                view.hideProgress();
                // Both referrer-code branches make the same call: the second argument is false
                // when the user has no first name and true otherwise, e.g. a first name of "A"
                // gives onOTPVerified(true, true).
                if(SessionManager.getSession().getUser().getCandidateReferrerCode() != null) {
                    if (SessionManager.getSession().getUser().getFirstName() == null) {
                        view.onOTPVerified(true, false);
                    } else {
                        view.onOTPVerified(true, true);
                    }
                } else {

                    if(SessionManager.getSession().getUser().getFirstName() == null) {
                        view.onOTPVerified(true, false);
                    }
                    else{
                        view.onOTPVerified(true, true);
                    }
                }
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                // The server's error text is passed to the view unchanged here, unlike in the
                // signup presenter.
                view.onError(error);
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");
            }
        });
    }

    @Override
    public void resentOTP() {
        view.showProgress();
        // Both the objectId and the phone are read from the session user; this presenter takes no
        // number of its own.
        UserRepository.resendOTP(SessionManager.getSession().getUser().getObjectId(), SessionManager.getSession().getUser().getPhone(), new RepositoryCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                view.hideProgress();
                view.onOTPResent();
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.onError(error);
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
