package com.velsalix.core.contact_sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.galmebex.core.contact_sync.model.ContactSyncRequest;
import com.galmebex.core.util.general.Logger;
import com.velsalix.core.session.SessionManager;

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

        // Every failure is logged and swallowed, including an unknown source, so
        // syncResult never records an error.
        try {
            ContactSyncRequest csr = getContactSyncRequestFromBundle(extras);

            String contactSyncedSource = ((ContactSyncRequest) csr).getSyncSource();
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
     * The keys must match those written by ContactSyncUtils.requestContactSyncUpstream. The
     * automatic syncs carry neither key: they sync new contacts for the signed-in user.
     */
    public ContactSyncRequest getContactSyncRequestFromBundle(Bundle extras) {
        ContactSyncRequest contactSyncRequest = new ContactSyncRequest();
        contactSyncRequest.setSyncSource(extras.getString("source", ContactSyncRequest.SYNC_NEW_CONTACT_ON_SERVER));
        contactSyncRequest.setUserID(extras.getLong("userID", SessionManager.getSession().getUser().getObjectId()));
        return contactSyncRequest;
    }

    public void syncNewContactOnServer(long uid) {
        ContactSyncUtils.userId = uid;
        ContactSyncUtils.addContactFromPhoneBookToLocal(mContext);
    }
}
