package com.velsalix.ui.double_opt_in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

/**
 * Screen that shows a declined referral and reports back to the caller once the user acknowledges
 * it.
 */
public class DoubleOptInDeclineActivity extends BaseActivity {

    public static final String KEY_SOURCE = "SOURCE";
    public static final String KEY_REFRRAL_REQUEST = "REFRRAL_REQUEST";
    DoubleOptInDeclineFragment fragment;
    DoubleOptInDeclinePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_optin_decline);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The launching intent's extras become the fragment's arguments; the fragment expects a
        // CardData in them under KEY_REFRRAL_REQUEST.
        addFragment(getIntent().getExtras());
    }

    private void addFragment(Bundle bundle) {
        fragment = new DoubleOptInDeclineFragment();
        replaceFragmentInActivity(fragment, R.id.container, bundle, true);
        // The presenter is built after the fragment is added; its constructor registers itself on
        // the fragment through setPresenter.
        presenter = new DoubleOptInDeclinePresenter(fragment);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DoubleOptInDeclineActivity.class);
        context.startActivity(intent);
    }

    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, DoubleOptInDeclineActivity.class);
        intent.putExtras(bundle);
        // Request code 3000 identifies this screen's result in the caller's onActivityResult.
        context.startActivityForResult(intent, 3000);
    }

    /**
     * Returns RESULT_OK with the notification id so the caller can act on that notification.
     */
    public void onActionTaken(){
        Intent intent = new Intent("ACTION_TAKEN");
        intent.putExtra("notificationId", fragment.getNotificationId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retval = true;
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
