package com.velsalix.ui.double_opt_in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

/**
 * Hosts the request screen first and the feedback screen over it, and returns the handled
 * notification id to the caller.
 */
public class DoubleOptInRequestActivity extends BaseActivity {

    public static final String KEY_SOURCE = "SOURCE";
    public static final String KEY_REFRRAL_REQUEST = "REFRRAL_REQUEST";
    /**
     * These are the only ids addFragment accepts; currentFragment holds the one added last.
     */
    public static final int DOUBLE_OPTIN_REQUEST_FRAGMENT = 100;
    public static final int DOUBLE_OPTIN_FEEDBACK_FRAGMENT = 101;

    int currentFragment;
    DoubleOptInRequestFragment requestFragment;
    DoubleOptInFeedbackFragment responseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_optin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without extras (start(Context) gives none) there is no request to show, so the screen
        // closes.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // A recreated activity starts again at the request: the restored feedback step is popped,
        // and the request it returns to is replaced with one that has its presenter.
        if (savedInstanceState != null) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        addFragment(DOUBLE_OPTIN_REQUEST_FRAGMENT, getIntent().getExtras());
    }

    public void addFragment(int fragmentId, Bundle args) {
        switch (fragmentId) {
            case DOUBLE_OPTIN_REQUEST_FRAGMENT:
                currentFragment = DOUBLE_OPTIN_REQUEST_FRAGMENT;
                requestFragment = new DoubleOptInRequestFragment();
                replaceFragmentInActivity(requestFragment, R.id.container, args, false);
                // The presenter is not stored. It stays reachable through the fragment, which its
                // constructor hands it to through setPresenter.
                new DoubleOptInRequestPresenter(requestFragment);
                break;

            case DOUBLE_OPTIN_FEEDBACK_FRAGMENT:
                currentFragment = DOUBLE_OPTIN_FEEDBACK_FRAGMENT;
                responseFragment = new DoubleOptInFeedbackFragment();
                replaceFragmentInActivity(responseFragment, R.id.container, args, true);
                new DoubleOptInFeedbackPresenter(responseFragment);
                break;

            default:
                // Any other id is a programming error and fails at once.
                throw new IllegalArgumentException(fragmentId + " is not a valid fragment id");
        }
    }

    public int getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(int currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * The id comes from whichever screen was added last. If currentFragment holds neither id, the
     * result carries no notification id.
     */
    public void onActionTaken() {
        Intent intent = new Intent("ACTION_TAKEN");
        switch (currentFragment) {
            case DOUBLE_OPTIN_REQUEST_FRAGMENT:
                intent.putExtra("notificationId", requestFragment.getNotificationId());
                break;

            case DOUBLE_OPTIN_FEEDBACK_FRAGMENT:
                intent.putExtra("notificationId", responseFragment.getNotificationId());
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DoubleOptInRequestActivity.class);
        context.startActivity(intent);
    }

    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, DoubleOptInRequestActivity.class);
        intent.putExtras(bundle);
        // Request code 2000 separates this screen's result from the decline screen's 3000 in the
        // caller.
        context.startActivityForResult(intent, 2000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is handled as a back press.
                super.onBackPressed();
                retval = true;
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }
}
