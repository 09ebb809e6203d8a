package com.velsalix.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.galmebex.ui.base.activity.ContactSyncPermissionActivity;
import com.google.gson.JsonObject;
import com.velsalix.R;
import com.velsalix.TestApp;
import com.velsalix.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class HomeActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void startedWithNoExtrasFetchesConfigurationAndAsksForANewerVersion() throws Exception {
        backend.config().add("jobs", forceUpdate("100"));
        // as the wizard's last step does: HomeActivity.start(activity, getIntent().getExtras()), extras null
        Activity wizard = TestApp.launch(Activity.class, new Intent());
        HomeActivity.start(wizard, null);
        Intent started = shadowOf(wizard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        Activity home = TestApp.follow(started);
        assertTrue(home.findViewById(R.id.tab_home).isShown());

        Dialog dialog = settleForDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.screen(home) + "", ((TextView) dialog.findViewById(R.id.ld_message)).getText().toString()
                .contains("Please update"));
    }

    @Test
    public void noDialogWhenTheAppIsUpToDate() throws Exception {
        backend.config().add("jobs", forceUpdate("0"));
        TestApp.launch(HomeActivity.class, new Intent());
        assertNull(settleForDialog());
    }

    @Test
    public void deniedContactPermissionIsToldAndTheScreenStays() throws Exception {
        Activity home = TestApp.launch(HomeActivity.class, new Intent());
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

    /** Runs the main looper until the configuration reply has come (or the time is out). */
    private static Dialog settleForDialog() throws InterruptedException {
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }
}
