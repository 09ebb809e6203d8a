package com.velsalix.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.base.activity.ContactSyncPermissionActivity;
import com.google.gson.JsonObject;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.backend.FeedSeed;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        // Home is reached only signed in, the profile wizard done: its tabs need the user
        long me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        CallerIdSeed.city(backend, me, "Pune", "India");
        Candidate user = new Candidate();
        user.setObjectId(me);
        SessionManager.getSession().setUser(user);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void startedWithNoExtrasFetchesConfigurationAndAsksForANewerVersion() throws Exception {
        backend.config().add("jobs", forceUpdate("100"));
        // as the wizard's last step does: HomeActivity.start(activity, getIntent().getExtras()), extras null
        Activity wizard = AppHost.launch(Activity.class, new Intent());
        HomeActivity.start(wizard, null);
        Intent started = shadowOf(wizard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        Activity home = AppHost.follow(started);
        assertTrue(home.findViewById(R.id.tab_home).isShown());

        Dialog dialog = settleForDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update", ((TextView) dialog.findViewById(R.id.ld_message)).getText().toString());
    }

    @Test
    public void noDialogWhenTheAppIsUpToDate() throws Exception {
        backend.config().add("jobs", forceUpdate("0"));
        AppHost.launch(HomeActivity.class, new Intent());
        assertNull(settleForDialog());
    }

    @Test
    public void deniedContactPermissionIsToldAndTheScreenStays() throws Exception {
        Activity home = AppHost.launch(HomeActivity.class, new Intent());
        home.onRequestPermissionsResult(ContactSyncPermissionActivity.CONTACT_SYNC_PERMISSION_REQUEST,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.home_contact_sync_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
    }

    private static JsonObject forceUpdate(String versionCode) {
        JsonObject jobs = new JsonObject();
        jobs.addProperty("TITLE", "New version");
        jobs.addProperty("MESSAGE", "Please update");
        jobs.addProperty("BTN_YES", "Update");
        jobs.addProperty("BTN_NO", "Exit");
        jobs.addProperty("VERSION_CODE", versionCode);
        return jobs;
    }

    /** Runs the main looper until the configuration reply has come (progress hidden); the dialog with a message then shown, or null. */
    private static Dialog settleForDialog() throws InterruptedException {
        for (int i = 0; i < 60 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ld_message) != null) {
                return d;
            }
        }
        return null;
    }
}
