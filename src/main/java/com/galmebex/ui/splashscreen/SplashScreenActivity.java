/*
 * Abstract splash activity that shows a full-screen layout containing a SplashScreenFragment and a
 * text image, notes whether it was opened with a data URI, and resolves deep-link parameters
 * through the Branch SDK each time it starts. onCreate must run before setLogo, because it binds
 * the fragment that setLogo forwards to. show starts a timer that sets delayComplete and notifies
 * a listener once. The onStart session callback stores the referring parameters and then passes
 * them to the subclass hook.
 */
package com.galmebex.ui.splashscreen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galmebex.R;
import com.galmebex.core.constants.DeepLink;
import com.galmebex.core.util.general.Logger;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class SplashScreenActivity extends AppCompatActivity {
    public static final String TAG = SplashScreenActivity.class.getSimpleName();
    SplashScreenFragment splashScreenFragment;

    Timer timer;
    public boolean delayComplete;

    /**
     * This is in milliseconds when passed to show, because Timer delays are given in milliseconds.
     */
    public static final int DEFAULT_DURATION = 3000;

    public boolean fromDeepLink;

    public JSONObject deepLinksParms;

    ImageView txtVelsalix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, since Android requires window
        // features to be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        fromDeepLink = (getIntent().getData() != null);
        Logger.d(TAG, "From deep link : " + fromDeepLink);
        if (fromDeepLink) {
            // This line only runs when fromDeepLink is true, so getData() is non-null here.
            Logger.d(TAG, "Deep link data : " + getIntent().getData().toString());
        }
        setContentView(R.layout.activity_spalsh_screen);
        txtVelsalix = (ImageView) findViewById(R.id.txt_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The lookup comes after setContentView because the fragment is declared in the inflated
        // layout; setLogo depends on this field.
        splashScreenFragment = (SplashScreenFragment) getSupportFragmentManager().findFragmentById(R.id.splash_screen_fragment);

        // The passed bundle decides whether the candidate or the hiring logo is shown
        if(savedInstanceState.getBoolean("candidate_screen")) {
            txtVelsalix.setImageResource(R.drawable.txt_candidate_new);
        } else {
            txtVelsalix.setImageResource(R.drawable.txt_hiring_logo_new);
        }

    }

    public void setLogo(Bitmap logo) {
        splashScreenFragment.setLogo(logo);
    }

    public void show(int duration, final SplashScreenDurationListener listener) {
        timer = new Timer();
        // Delay and period both equal duration, but the task cancels the timer on its first run,
        // so the listener fires once; with 3000 it fires once after about 3 s. The task runs on
        // the Timer's background thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                delayComplete = true;
                listener.onComplete();
                timer.cancel();
            }
        }, duration, duration);
    }


    @Override
    protected void onStart() {
        super.onStart();

        Branch branch = Branch.a(getApplicationContext());
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Logger.d(TAG, "Karan linking parameters found " + referringParams.toString());
                } else {
                    Logger.i(TAG, "Karan linking " + error.a());
                }
                // The parameters are stored before the hook runs, so subclasses can call
                // getDeepLinkBundle inside onDeepLinkResolveComplete.
                deepLinksParms = referringParams;
                onDeepLinkResolveComplete(referringParams, error);
            }
        }, getIntent().getData(), this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Branch.getInstance().e();
    }


    public abstract void onDeepLinkResolveComplete(JSONObject references, BranchError error);

    /**
     * Until the session callback has run, deepLinksParms is still null, and that null is what gets
     * passed to DeepLink.
     */
    public Bundle getDeepLinkBundle() {
        return DeepLink.getDeepLinkParams(deepLinksParms);
    }

}
