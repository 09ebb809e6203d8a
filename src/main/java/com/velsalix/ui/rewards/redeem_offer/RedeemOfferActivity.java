/*
 * Hosts the redeem-offer screen. It reads the launch extras and places a RedeemOfferFragment in
 * the container with them. It then wires a RedeemOfferPresenter to that fragment and reports the
 * offer as viewed. Callers that pass a bundle start it for a result, which the fragment sets after
 * a successful redemption.
 */
package com.velsalix.ui.rewards.redeem_offer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

/**
 * Activity hosting the redeem offer screen
 */

public class RedeemOfferActivity extends BaseActivity {

    RedeemOfferFragment redeemOfferFragment;
    RedeemOfferPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_offer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Without extras (start(Context) gives none) there is no offer to show, so the screen
        // closes.
        if (bundle == null) {
            finish();
            return;
        }
        // This must run before offerViewed, because it creates the presenter; calling the
        // presenter first would hit a null field.
        addFragment(bundle);
        // Bundle.getLong returns 0 when the key is absent.
        long offerId = bundle.getLong("offerId");
        presenter.offerViewed(offerId);
    }

    private void addFragment(Bundle bundle) {
        redeemOfferFragment = new RedeemOfferFragment();
        replaceFragmentInActivity(redeemOfferFragment, R.id.container,bundle, false);
        // The presenter's constructor calls setPresenter on the fragment, so this one line links
        // both directions.
        presenter = new RedeemOfferPresenter(redeemOfferFragment);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedeemOfferActivity.class));
    }

    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, RedeemOfferActivity.class);
        intent.putExtras(bundle);
        // The screen is started for a result so that the caller receives the RESULT_OK intent the
        // fragment sets on redemption.
        context.startActivityForResult(intent, 229);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }


}
