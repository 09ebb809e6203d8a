// Stand-in for FirebaseInstanceIdService (firebase-iid, not served): the local token never changes,
// so onTokenRefresh is not called by it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
