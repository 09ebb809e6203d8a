/*
 * Checks the phone-book sync from end to end under Robolectric. A fake contacts provider is
 * registered under the contacts authority, and launching Home makes the app request a sync. The
 * test then runs that sync itself through AppHost, using the extras the request carried. Results
 * are read in two places: the app's local contact table and the backend's phone-contacts page for
 * the signed-in user. A second run after one contact is added checks that only the new contact is
 * sent, because each backend entry's sync count must stay at 1. setUp seeds users, a session and
 * the provider before Home starts.
 */
package com.velsalix.core.contact_sync;

import android.Manifest;
import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.model.user_model.Candidate;
import com.google.gson.JsonObject;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.core.Constants;
import com.velsalix.core.database.helpers.AppDBOverseer;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone-book sync: Home asks for it, the system runs the SyncAdapter, the book reaches the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class ContactSyncTest {
    /**
     * Sync status is looked up by account and authority, so this has to be the authority the app
     * requests its contact syncs for.
     */
    private static final String AUTHORITY = "com.velsalix.provider.contact";
    private BackendServer backend;
    /**
     * The test keeps this reference so it can add contacts between the two sync runs.
     */
    private PhoneBookProvider phoneBook;
    /**
     * Backend ids of the two seeded users; the first is also the session user.
     */
    private long asha, ravi;

    @Before
    public void setUp() throws Exception {
        // AppHost.start returns the backend the app talks to; tearDown stops it after every test.
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9876500002", "Ravi Kumar");
        CallerIdSeed.city(backend, asha, "Pune", "India");  // Home's More tab shows the city of a user with a phone
        // A Candidate with an id and a phone becomes the session user, marked valid and committed,
        // so Home opens as a signed-in user.
        Candidate me = new Candidate();
        me.setObjectId(asha);
        me.setPhone("9876500001");
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
        // Registering under ContactsContract.AUTHORITY makes the app's queries on the system
        // contact URIs reach this in-memory table.
        phoneBook = Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        // The expected local phones show how numbers are stored: "+91 98765 00002" becomes
        // 9876500002 and "098765-00003" becomes 9876500003, while "12345" is not kept.
        phoneBook.add("Ravi", "+91 98765 00002");
        phoneBook.add("Meera", "098765-00003");
        phoneBook.add("Shop", "12345");
        // The permissions are granted up front so the app's permission checks pass while Home runs
        // and while the sync runs.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SYNC_SETTINGS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void homeSyncsThePhoneBookOnce() throws Exception {
        // Launching Home is what requests the sync; the status below counts requests for the app's
        // sync account.
        AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        Account account = Constants.SyncContactAccount.getAccount();
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, AUTHORITY);
        // Exactly one request is expected, and automatic sync must be switched on.
        assertEquals(1, status.syncRequests);
        assertTrue(status.syncAutomatically);

        // The sync runs with the same extras Home passed, as if the system had started it.
        AppHost.runContactSync(account, status.syncExtras);
        List<String> phones = new ArrayList<>();
        // Passing null for both arguments loads every stored contact.
        for (Contact c : AppDBOverseer.get().loadLocalContacts(null, null)) phones.add(c.getPhone());
        assertEquals("[9876500003, 9876500002]", phones.toString());  // the phone book is read by name: Meera, Ravi
        // Only two entries reach the backend. The second one is matched to the seeded user whose
        // number is 9876500002.
        JsonObject page = phoneContacts(asha);
        assertEquals(2, page.get("totalElements").getAsInt());
        assertEquals(ravi, page.getAsJsonArray("content").get(1).getAsJsonObject().get("objectId").getAsLong());

        // a new contact; the next (automatic) sync carries no extras and sends only it
        phoneBook.add("Zoya", "9876500004");
        // An empty Bundle stands for an automatic sync, which carries no extras.
        AppHost.runContactSync(account, new Bundle());
        assertEquals(3, AppDBOverseer.get().loadLocalContacts(null, null).size());
        assertEquals(3, phoneContacts(asha).get("totalElements").getAsInt());
        // If the second run had resent the earlier contacts, their timesSynced would read 2; all
        // entries at 1 shows only the new one was sent.
        for (com.google.gson.JsonElement e : phoneContacts(asha).getAsJsonArray("content"))
            assertEquals(e.toString(), 1, e.getAsJsonObject().get("timesSynced").getAsInt());
    }

    /**
     * Reads the first page of up to 20 phone contacts for a user through the backend's HTTP route,
     * parsed as a JSON object.
     */
    private JsonObject phoneContacts(long user) throws Exception {
        return Http.json(backend, "GET", "api/v1/candidates/" + user + "/phone-contacts?pageNumber=0&pageSize=20", null);
    }
}
