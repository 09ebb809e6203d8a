/*
 * Sends the device's push token to the server for the signed-in user, unless preferences show the
 * same token was already synced. Two preferences hold the sync state: a flag and the last token
 * the server accepted. Both are written only on a successful response, so a failed or errored call
 * leaves the state unchanged and the next call retries.
 */
package com.velsalix.ui.push_notification;

import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.ui.push_notification.FCMTokenSubscribeContract;

public class FCMTokenSubscribePresenter implements FCMTokenSubscribeContract.Presenter {

    private static final String TAG = FCMTokenSubscribePresenter.class.getSimpleName();

    @Override
    public void start() {
    }

    @Override
    public void subscribeToken(final String token) {

        // The call is skipped only when the flag is true and the stored token equals the new one;
        // a different token, a flag still false, or a null token always triggers a new request.
        if (PreferenceHelper.getInstance().getPref("SYNC_WITH_SERVER", false) && ((String) PreferenceHelper.getInstance().getPref("FCM_TOKEN", "")).equals(token)) {
            Logger.e(TAG, "token is up to date " + token);
        } else {
            UserRepository.subscribeDeviceToken(SessionManager.getSession().getUser().getObjectId(), token, new RepositoryCallback<String>() {
                @Override
                public void onResponse(String response) {
                    // Flag and token are saved together here, so the cached token only ever names
                    // a token the server acknowledged.
                    PreferenceHelper.getInstance().savePref("SYNC_WITH_SERVER", true);
                    PreferenceHelper.getInstance().savePref("FCM_TOKEN", token);
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        }
    }
}
