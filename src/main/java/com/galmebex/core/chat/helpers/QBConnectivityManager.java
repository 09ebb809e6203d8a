package com.galmebex.core.chat.helpers;

import android.content.Context;

import com.galmebex.core.chat.service.ConnectivityListener;
import com.galmebex.core.util.logs.Logger;

/**
 * Told by ChatMessagingService when the network comes and goes; when it comes back the chat
 * helper logs in again if it has to.
 */
public class QBConnectivityManager implements ConnectivityListener {

    private static final String TAG = QBConnectivityManager.class.getSimpleName();
    private static QBConnectivityManager instance;

    public static synchronized QBConnectivityManager getInstance(Context context) {
        if (instance == null) {
            instance = new QBConnectivityManager();
        }
        return instance;
    }

    @Override
    public void onConnectionChange(boolean isConnected) {
        Logger.d(TAG, "QB connectivity changed : " + isConnected);
        if (isConnected && ChatHelper.getInstance() != null) {
            ChatHelper.getInstance().loginIfRequired();
        }
    }
}
