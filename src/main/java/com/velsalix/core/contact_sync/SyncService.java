package com.velsalix.core.contact_sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the contact SyncAdapter to the system's sync manager (action android.content.SyncAdapter,
 * meta-data xml/syncadapter).
 */
public class SyncService extends Service {
    private static final Object LOCK = new Object();
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (LOCK) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
