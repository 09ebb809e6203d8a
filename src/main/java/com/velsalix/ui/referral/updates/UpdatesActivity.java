package com.velsalix.ui.referral.updates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

/**
 * Hosts UpdatesReferralsFragment for the "referral_history" extra. The presenter is set before the
 * fragment's view is created, because the fragment loads its first page at once.
 */
public class UpdatesActivity extends BaseActivity {

    UpdatesReferralsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragment = new UpdatesReferralsFragment();
        replaceFragmentInActivity(fragment, R.id.container, getIntent().getExtras(), false);
        new UpdatesReferralsPresenter(fragment);
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UpdatesActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Referrals sent from ReferMoreActivity show in the list and the count.
        if (requestCode == 8000 && resultCode == RESULT_OK) {
            fragment.refreshList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
