/*
 * Shows the splash logo for a fixed duration, waits for any deep link to resolve, then routes the
 * user onward and finishes. Two events can trigger proceed: the duration listener when the delay
 * ends, and onDeepLinkResolveComplete when the link arrives late. The inherited fromDeepLink,
 * deepLinksParms and delayComplete fields decide which one fires. proceed merges intent extras
 * with the deep-link bundle and picks profile setup, profile, home or onboarding from the session
 * state.
 */
package com.velsalix.ui.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.basic_details.VelsalixProCardActivity;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.onboarding.OnBoardingActivity;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.util.ImageUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.splashscreen.SplashScreenDurationListener;

import io.branch.referral.BranchError;

import org.json.JSONObject;

public class SplashScreenActivity extends com.galmebex.ui.splashscreen.SplashScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved instance state is not forwarded; the superclass receives a new bundle carrying
        // only candidate_screen set to true.
        Bundle b = new Bundle();
        b.putBoolean("candidate_screen",true);
        super.onCreate(b);
        setLogo(ImageUtils.getBitmapFromResource(this, R.mipmap.ic_launcher));
        addDurationListener();
    }

    public void addDurationListener() {
        show(3000, new SplashScreenDurationListener() {
            @Override
            public void onComplete() {
                // Proceeds now when there is no deep link, or when its parameters have already
                // arrived; otherwise onDeepLinkResolveComplete proceeds later.
                if (!fromDeepLink || deepLinksParms != null) {
                    proceed();
                }
            }
        });
    }

    @Override
    public void onDeepLinkResolveComplete(JSONObject deepLinksParms, BranchError error) {
        // This proceeds only if the splash delay has already finished and waited for this deep
        // link. Otherwise the duration listener handles it (without a deep link it already has).
        if (delayComplete && fromDeepLink) {
            proceed();
        }
    }





    public void proceed() {
        Bundle bundle;

        if(getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }

        Bundle b = getDeepLinkBundle();

        // putAll lets deep-link keys overwrite extras of the same name: extras {k=1} and deep link
        // {k=2} give k=2.
        bundle.putAll(b);

        // The user must be non-null and the session valid; if either check fails, the user goes to
        // onboarding with the merged bundle.
        if (SessionManager.getSession().getUser() != null && SessionManager.getInstance().isValidSession()) {
            if (!SessionManager.getSession().getUser().isDetailsUpdated()) {
                // This route gets the raw intent extras, possibly null, not the merged bundle.
                VelsalixProCardActivity.start(this, getIntent().getExtras());
            } else {
                if (SessionManager.getInstance().isValidSession()) {
                    Bundle extras = getIntent().getExtras();

                    if(extras != null && extras.containsKey(Constants.KEY_POPUP_OBJ_ID)){
                        try {
                            Intent i = new Intent(this, ProfileActivity.class);

                            Bundle bundle1 = new Bundle();
                            // Only these five popup keys are copied into the profile intent; other
                            // extras and deep-link data are not passed on.
                            bundle1.putLong(Constants.KEY_POPUP_OBJ_ID, Long.valueOf(extras.getLong(Constants.KEY_POPUP_OBJ_ID)));
                            bundle1.putString(Constants.KEY_POPUP_FULLNAME, extras.getString(Constants.KEY_POPUP_FULLNAME));
                            bundle1.putString(Constants.KEY_POPUP_IMAGE, extras.getString(Constants.KEY_POPUP_IMAGE));
                            bundle1.putBoolean(Constants.KEY_THREE_TABS_SHOWN, extras.getBoolean(Constants.KEY_THREE_TABS_SHOWN));
                            bundle1.putSerializable(Constants.KEY_POPUP_BASECONTACT, extras.getSerializable(Constants.KEY_POPUP_BASECONTACT));

                            i.putExtras(bundle1);
                            startActivity(i);
                        }catch (Exception e){
                            // A failure building or starting the profile intent is passed to
                            // Utils.getErrors, and the activity still finishes below.
                            Utils.getErrors(e);
                        }
                    } else {
                        // Both IS_TRIAL branches start HomeActivity with the same merged bundle.
                        if(Utils.IS_TRIAL){
                            HomeActivity.start(this, bundle);
                        } else {
                            HomeActivity.start(this, bundle);
                        }

                    }
                }
            }
        } else {
            OnBoardingActivity.start(this, bundle);
        }
        // Runs on every route, including a failed profile start.
        finish();
    }

    public static void start(Activity activity, Bundle b) {
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        // A null bundle is replaced by an empty one before being attached.
        intent.putExtras(b == null ? new Bundle() : b);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
