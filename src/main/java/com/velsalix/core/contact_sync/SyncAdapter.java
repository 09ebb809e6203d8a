package com.velsalix.core.contact_sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.galmebex.core.contact_sync.model.ContactSyncRequest;
import com.galmebex.core.util.general.Logger;

/**
 * The framework calls onPerformSync on a background thread.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = SyncAdapter.class.getSimpleName();

    private Context mContext;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        Logger.d(TAG, "Sync Adapter created.");
        mContext = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Logger.d(TAG, "Sync adapter called");

        // Every failure is logged and swallowed, including an unknown or missing source, so
        // syncResult never records an error.
        try {
            ContactSyncRequest csr = getContactSyncRequestFromBundle(extras);

            String contactSyncedSource = ((ContactSyncRequest) csr).getSyncSource();
            // A bundle without "source" gives a null string here, and the switch then throws
            // NullPointerException, which is caught below.
            switch (contactSyncedSource) {
                case "SYNC_NEW_CONTACT_ON_SERVER":
                    syncNewContactOnServer(((ContactSyncRequest) csr).getUserID());
                    break;
                default:
                    throw new IllegalArgumentException(((ContactSyncRequest) csr).getSyncSource() + " not a valid sync source");
            }
        } catch (Exception e) {
            Logger.e(TAG, "error syncing contacts");
            e.printStackTrace();
        }
    }

    /**
     * The keys must match those written by ContactSyncUtils.requestContactSyncUpstream. A missing
     * "userID" reads as 0.
     */
    public ContactSyncRequest getContactSyncRequestFromBundle(Bundle extras) {
        ContactSyncRequest contactSyncRequest = new ContactSyncRequest();
        contactSyncRequest.setSyncSource(extras.getString("source"));
        contactSyncRequest.setUserID(extras.getLong("userID"));
        return contactSyncRequest;
    }

    public void syncNewContactOnServer(long uid) {
        ContactSyncUtils.addContactFromPhoneBookToLocal(mContext);
    }
}
