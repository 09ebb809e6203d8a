/*
 * Drives sign-up on top of a base sign-up activity: it shows the first fragment, stores a referral
 * code from a deep link and fetches the app configuration. Each step fragment gets its presenter
 * when the base class reports it added. The step callbacks then choose the next screen: home, the
 * referral-code step, the pro-card screen or a browse screen. The received configuration is copied
 * into the shared Configuration instance, and its AWS settings are saved to preferences.
 */
package com.velsalix.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.ui.basic_details.BasicDetailsActivityBrowse;
import com.velsalix.ui.basic_details.VelsalixProCardActivity;
import com.velsalix.ui.feed.FeedActivity;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.signup.mobile_number.SubmitMobilePresenter;
import com.velsalix.ui.signup.otp_verification.OTPVerificationPresenter;
import com.velsalix.ui.signup.referral_code.ReferralCodePresenter;
import com.galmebex.core.model.user_model.AwsConf;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.util.SessionParamsManager;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.aws.AWSConfig;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.ui.signup.mobile_number.MobileNumberFragment;
import com.galmebex.ui.signup.otp.OTPFragment;
import com.galmebex.ui.signup.referral_code.ReferralCodeFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends com.galmebex.ui.signup.SignUpActivity implements ConfigurationContract.View
{

    ConfigurationPresenter configPresenter;
    Configuration config;
    String TAG = this.getClass().getName();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        addFragment(100, getIntent().getExtras());

        SessionParamsManager sessionParamsManager = new SessionParamsManager(this);

        try
        {
            // Expects the DeepLink extra as a JSON object string such as {"referralCode":"ABC"}.
            // Invalid JSON or a missing referralCode key throws JSONException, which clears the
            // code in both the field and the session params.
            REFERRAL_CODE=new JSONObject(getIntent().getExtras().getString("DeepLink")).getString("referralCode");
            sessionParamsManager.setReferCode(REFERRAL_CODE);
        }
        catch (JSONException e)
        {
            REFERRAL_CODE="";
            sessionParamsManager.setReferCode("");
            e.printStackTrace();
        }
        catch(Exception e)
        {
            // no deep link extras: keep the current referral code
        }
        // setPresenter below is empty, so configPresenter is the activity's only reference to this
        // presenter.
        configPresenter=new ConfigurationPresenter(this);
        // Taken before the fetch starts, so the callback has the shared instance to copy into.
        config = Configuration.getInstance();
        configPresenter.getConfiguration();

    }

    @Override
    public void onConfigurationReceived(Configuration config)
    {

        // The presenter showed progress before the request. Each result path here and in onError
        // and onException hides it.
        hideProgress();
        try
        {
            Logger.v(TAG, "Alex awsConf config received[" + config + "]");

            // Only free referrals, points-to-Mx and awards go into the shared instance; the AWS
            // values go to preferences instead.
            this.config.setFreeReferrals(config.getFreeReferrals());
            this.config.setPointsToMx(config.getPointsToMx());
            this.config.setAwards(config.getAwards());
            Logger.v(TAG, "Alex awsConf config received[" + config + "]");
            Logger.v(TAG, "Alex awsConf config received awsConf[" + config.getAwsconf() + "]");
            Logger.v(TAG, "Alex awsConf config received awards[" + config.getAwards() + "]");
            // A null awsconf or any other failure in this block lands in the catch below and shows
            // the connection toast, possibly after the three shared fields were already set.
            AwsConf awsconf = config.getAwsconf();
            PreferenceHelper.getInstance().savePref(AWSConfig.ACCESS_KEY, awsconf.getACCESS_KEY());
            PreferenceHelper.getInstance().savePref(AWSConfig.SECRET_KEY, awsconf.getSECRET_KEY());
            PreferenceHelper.getInstance().savePref(AWSConfig.AWS_DOMAIN, awsconf.getAWS_DOMAIN());
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Oops! Looks like your internet connection dropped. Please try again...", 0).show();
            e.printStackTrace();
            Logger.e(TAG, "Alex Error [" + e.getMessage() + "]");
        }
    }

    @Override
    public void onException(String errorMessage)
    {
        hideProgress();
        // Both failure paths show the same generic toast and drop the message they are given.
        Toast.makeText(this, "Something went wrong, Please try again.", 0).show();
    }

    @Override
    public void onError(String errorMessage)
    {
        hideProgress();
        Toast.makeText(this, "Something went wrong, Please try again.", 0).show();
    }

    @Override
    public void setPresenter(ConfigurationContract.Presenter configurationPresenter)
    {

    }

    @Override
    public void onContactSyncPermissionGranted()
    {
        super.onContactSyncPermissionGranted();
    }

    /**
     * Denial is ignored, and the base class's handling is not called.
     */
    @Override
    public void onContactSyncPermissionDenied(String errorMessage)
    {
    }

    @Override
    public void onMobileNumberFragmentAdded(MobileNumberFragment fragment)
    {
        // Each step's presenter is created when its fragment is added and is not kept by the
        // activity.
        new SubmitMobilePresenter(fragment);
    }

    @Override
    public void onOTPFragmentAdded(OTPFragment fragment)
    {
        // a number verified before gets no code at sign-up: the presenter asks for one
        new OTPVerificationPresenter(fragment).sendOTPIfRequired();
    }

    @Override
    public void onReferralCodeFragmentAdded(ReferralCodeFragment fragment)
    {
        new ReferralCodePresenter(fragment);
    }

    public static void start(Context activity, Bundle bundle)
    {
        Intent intent = new Intent(activity, SignUpActivity.class);
        // The extras ride along so later screens can receive them through getIntent().getExtras().
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void showTestUI()
    {
        // Replaces sign-up with the browse screen and passes the original extras on.
        BasicDetailsActivityBrowse.start(this, getIntent().getExtras());
        finish();
    }

    @Override
    public void startFeedActivity()
    {
        // Unlike the other exits, this one does not finish sign-up, so back returns here.
        startActivity(new Intent(this, FeedActivity.class));
    }

    @Override
    public void onRefferalCodeApply()
    {
        // Applying and skipping a code both end on the pro-card screen with the original extras;
        // only applying shows the hint toast.
        showShortToast(getString(R.string.coupon_verify_hint));
        Utils.sout("onRefferalCodeApply");
        VelsalixProCardActivity.start(this, getIntent().getExtras());
        finish();
    }

    @Override
    public void onReferralCodeSkip()
    {
        Utils.sout("onReferralCodeSkip");
        VelsalixProCardActivity.start(this, getIntent().getExtras());
        finish();
    }

    @Override
    public void onOTPVerified(boolean isLogin, boolean isNewUser)
    {
        // OTPVerificationPresenter's second flag is true when the user already has a name, as the
        // splash's isDetailsUpdated: that user goes home, a new one on to the referral-code step.
        if (isNewUser) {
            HomeActivity.start(this, getIntent().getExtras());
            finish();
        } else {
            // The referral step's presenter is attached in onReferralCodeFragmentAdded once the
            // base class adds this fragment.
            addFragment(REFERRAL_CODE_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    public void onComplete()
    {
        Utils.sout("onComplete");
        // Finishing the last step also opens the pro-card screen and closes sign-up.
        VelsalixProCardActivity.start(this, getIntent().getExtras());
        finish();
    }
}
