/*
 * Hosts the sign-up flow as fragments swapped into one container. addFragment builds the mobile
 * number, OTP or referral code screen from its id, replaces the current screen, then passes the
 * new instance to the matching abstract hook in the subclass. Submitting a phone number moves to
 * the OTP screen, and OTP verification ends the flow through onComplete. Concrete subclasses
 * supply every hook and the remaining navigation steps.
 */
package com.galmebex.ui.signup;

import android.os.Bundle;

import com.galmebex.R;
import com.galmebex.ui.base.activity.ContactSyncPermissionActivity;
import com.galmebex.ui.signup.mobile_number.MobileNumberFragment;
import com.galmebex.ui.signup.otp.OTPFragment;
import com.galmebex.ui.signup.referral_code.ReferralCodeFragment;

public abstract class SignUpActivity extends ContactSyncPermissionActivity {

    public static final int MOBILE_NUMBER_FRAGMENT = 100;
    public static final int OTP_FRAGMENT = 101;
    public static final int REFERRAL_CODE_FRAGMENT = 102;

    /**
     * These fields are static, so their values are shared by every instance and outlive the
     * activity; both start as empty strings.
     */
    public static String REFERRAL_CODE = "";
    public static String LICENSEE_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
    }

    public void addFragment(int frgId) {
        addFragment(frgId, null);
    }

    /**
     * bundle may be null, as it is from the one-argument overload. Any id other than the three
     * constants, such as 103, throws an IllegalArgumentException.
     */
    public void addFragment(int frgId, Bundle bundle) {
        switch (frgId) {
            case MOBILE_NUMBER_FRAGMENT: {
                MobileNumberFragment fragment = new MobileNumberFragment();
                replaceFragmentInActivity(fragment, R.id.container, bundle);
                // The hook runs right after the replace request and receives the same instance
                // that was handed to the container.
                onMobileNumberFragmentAdded((MobileNumberFragment) fragment);
                break;
            }
            case OTP_FRAGMENT: {
                OTPFragment fragment = new OTPFragment();
                replaceFragmentInActivity(fragment, R.id.container, bundle);
                onOTPFragmentAdded((OTPFragment) fragment);
                break;
            }
            case REFERRAL_CODE_FRAGMENT: {
                ReferralCodeFragment fragment = new ReferralCodeFragment();
                replaceFragmentInActivity(fragment, R.id.container, bundle);
                onReferralCodeFragmentAdded((ReferralCodeFragment) fragment);
                break;
            }

            default:
                throw new IllegalArgumentException(frgId + " is not a valid fragment id");
        }
    }

    @Override
    public void onContactSyncPermissionGranted() {

    }

    public void onSubmitPhoneNumber() {
        addFragment(OTP_FRAGMENT);
    }

    /**
     * Both flags are ignored here, so every verified OTP goes to onComplete unless a subclass
     * overrides this method.
     */
    public void onOTPVerified(boolean isLogin, boolean isNewUser) {
        onComplete();
    }

    public abstract void showTestUI();

    public abstract void startFeedActivity();

    public abstract void onMobileNumberFragmentAdded(MobileNumberFragment mobileNumberFragment);

    public abstract void onOTPFragmentAdded(OTPFragment otpFragment);

    public abstract void onReferralCodeFragmentAdded(ReferralCodeFragment referralCodeFragment);

    public abstract void onRefferalCodeApply();

    public abstract void onReferralCodeSkip();

    public abstract void onComplete();

    @Override
    public void closeOptionsMenu() {
    }
}
