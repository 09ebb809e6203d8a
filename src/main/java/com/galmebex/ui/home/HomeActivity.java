/*
 * Abstract base activity for home screens. On creation it builds a ConfigurationPresenter bound to
 * itself and keeps the Configuration from Configuration.getInstance(). It stays registered on the
 * event bus from onResume until onPause. It also has helpers that start the activity matching a
 * deep-link string and read the REDIRECT_TO intent extra.
 */
package com.galmebex.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galmebex.core.constants.DeepLink;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.activity.ContactSyncPermissionActivity;

abstract public class HomeActivity extends ContactSyncPermissionActivity implements ConfigurationContract.View {

    public ConfigurationPresenter configPresenter;
    public Configuration config;
    private static final String TAG = HomeActivity.class.getSimpleName();

    @Override
    public void setPresenter(ConfigurationContract.Presenter presenter) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "Alex reached at HomeComman");
        configPresenter = new ConfigurationPresenter(this);
        config = Configuration.getInstance();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume. A failure is only logged, so pausing never
        // throws from here.
        try {
            BusProvider.getInstance().unregister(this);

        } catch (Exception ex) {
            Logger.d(TAG, "Alex error unregistering bus");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "Saturday Alex parent home onResume ");
        try {
            // Registration happens on every resume and is undone on every pause, so it lasts only
            // from resume to pause.
            BusProvider.getInstance().register(this);

        } catch (Exception ex) {
            Logger.d(TAG, "Alex error registering bus");
            ex.printStackTrace();
        }
    }

    /**
     * Opens the activity matching a deep-link URI string. A null or empty string, or a URI that no
     * activity resolves, is only logged. A matched intent gets a "source" extra of
     * "intent_filter". If DeepLink reports a positive result code for the URI, that code becomes
     * the request code for startActivityForResult; otherwise the activity starts without expecting
     * a result.
     */
    public void processDeepLinkAction(String deeplinkData) {
        if (deeplinkData != null && !deeplinkData.isEmpty()) {
            Logger.d(TAG, "Alex deeplink processed[" + Uri.parse(deeplinkData) + "]");
            Intent intent = new Intent();
            intent.setData(Uri.parse(deeplinkData));
            boolean canResolve = DeepLink.canResolveActivity(this, intent);
            if (canResolve) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "intent_filter");
                intent.putExtras(bundle);
                Logger.d(TAG, "Alex deeplink processed code[" + DeepLink.getActivityResultCode(intent.getData()) + "]");
                Utils.sout("Sam startActivity " + intent);
                if (DeepLink.getActivityResultCode(intent.getData()) > 0) {
                    startActivityForResult(intent, DeepLink.getActivityResultCode(intent.getData()));
                } else {
                    startActivity(intent);
                }
            } else {
                Logger.e(TAG, "Can't open the deep link content");
            }
        } else {
            Logger.d(TAG, "error opening deep link content");
        }

    }

    /**
     * True only when the intent carries a REDIRECT_TO value that Validator accepts and that equals
     * IN_APP_NOTIFICATION. A null intent gives false.
     */
    public boolean needToRedirectToInAppNotification(Intent intent) {
        boolean goToInApp = false;
        if (intent != null) {
            String redirectTo = intent.getStringExtra("REDIRECT_TO");
            if (Validator.isValidString(redirectTo)) {
                if (redirectTo.equals("IN_APP_NOTIFICATION")) {
                    goToInApp = true;
                }
            }
        }
        return goToInApp;
    }

    /**
     * Returns the REDIRECT_TO extra, or an empty string when the intent is null or lacks that
     * extra.
     */
    public String redirectScreenTo(Intent intent) {
        String redirectScreen = "";
        try {
            if (intent == null) {
                redirectScreen = "";

            } else if (intent.hasExtra("REDIRECT_TO")) {
                redirectScreen = intent.getStringExtra("REDIRECT_TO");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return redirectScreen;
    }


}
