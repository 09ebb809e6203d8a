package com.velsalix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmebex.core.network.RestClient;
import com.velsalix.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start: a new process for the app (its singletons cleared and
 * the Application created again), the backend replacement with RestClient.ROOT pointed at it,
 * and launching the activities that the app starts.
 */
public final class AppHost {

    /** Singletons that a new process would not have: class, static field. */
    private static final String[][] SINGLETONS = {
            {"com.velsalix.core.session.SessionManager", "instance"},
            {"com.galmebex.core.util.general.PreferenceHelper", "instance"},
            {"com.velsalix.core.database.helpers.AppDBOverseer", "mInstance"},
            {"com.velsalix.core.database.helpers.EventDataSQLHelper", "mInstance"},
            {"com.galmebex.jobs.AppJobManager", "instance"},
            {"com.galmebex.core.util.bus.BusProvider", "BUS"},
            {"com.galmebex.core.chat.helpers.ChatHelper", "instance"},
            {"com.quickblox.chat.QBChatService", "instance"},
            {"com.galmebex.core.model.user_model.Configuration", "config"},
    };

    private static BackendServer backend;

    private AppHost() {
    }

    /** Clears the app's singletons, creates the Application again and starts a new backend. */
    public static BackendServer start() throws Exception {
        for (String[] s : SINGLETONS) {
            try {
                Field f = Class.forName(s[0]).getDeclaredField(s[1]);
                f.setAccessible(true);
                f.set(null, null);
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                // not in the build
            }
        }
        RuntimeEnvironment.getApplication().onCreate();
        stop();
        backend = BackendServer.start();
        RestClient.ROOT = backend.url();
        // S3 too: uploads go to the replacement, which serves them at the URLs the app saves
        com.galmebex.core.util.aws.AWSConfig.ENDPOINT = backend.url().replaceFirst("/$", "");
        RestClient.setDefaultRestClient();
        // as on Android, Retrofit answers on the main thread (on the JVM it would on OkHttp's)
        Field retrofit = RestClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Handler main = new Handler(Looper.getMainLooper());
        retrofit.set(null, RestClient.getDefaultRestClient().newBuilder().callbackExecutor(main::post).build());
        return backend;
    }

    public static void stop() {
        if (backend != null) {
            backend.shutdown();
            backend = null;
        }
    }

    /** Signs a user of the backend in, as sign-up leaves the session: the candidate with its id, name and phone. */
    public static com.galmebex.core.model.user_model.Candidate signIn(long id, String name) {
        com.galmebex.core.model.user_model.Candidate me = new com.galmebex.core.model.user_model.Candidate();
        me.setObjectId(id);
        me.setFullName(name);
        me.setPhone(com.velsalix.backend.OptInSeed.user(backend, id).get("phone").getAsString());
        com.velsalix.core.session.SessionManager.getSession().setUser(me);
        com.velsalix.core.session.SessionManager.getSession().setValid(true);
        com.velsalix.core.session.SessionManager.getInstance().commit();
        return me;
    }

    /** Grants the permissions that Home asks for at its start: calls, contacts and sync. */
    public static void grantHomePermissions() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.READ_SYNC_SETTINGS, android.Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The launcher activity from its MAIN/LAUNCHER intent. */
    public static Activity launcher() throws Exception {
        Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
        return launch(cls, main);
    }

    /** Runs the services that the app has started, as the system would (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
        }
    }

    /** The system's part: binds the manifest's sync service and runs a contact sync through its binder, to its end. */
    public static void runContactSync(android.accounts.Account account, android.os.Bundle extras) throws Exception {
        com.velsalix.core.contact_sync.SyncService service = Robolectric.setupService(com.velsalix.core.contact_sync.SyncService.class);
        android.content.ISyncAdapter adapter = android.content.ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);  // the adapter serves only the system
        adapter.startSync(new android.content.ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(android.content.SyncResult result) {
                done.countDown();
            }
        }, "com.velsalix.provider.contact", account, extras);
        if (!waitFor(() -> done.getCount() == 0, 20000)) throw new AssertionError("the sync did not finish");
    }

    /** The chat user's id: signed up now, or earlier in this process (the chat server lives on in it). */
    public static Integer chatId(com.quickblox.users.model.QBUser user) throws Exception {
        try {
            return com.quickblox.users.QBUsers.signUp(user).perform().getId();
        } catch (com.quickblox.core.error.ErrorResponseException taken) {
            return com.quickblox.users.QBUsers.getUserByLogin(user.getLogin()).perform().getId();
        }
    }

    /** Runs the main looper until the app has started an activity (or the time is out). */
    public static Intent waitForStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(app()).peekNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (or the time is out); true if it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Launches the activity that an intent of the app names, or that the manifest's filters take a link to. */
    public static Activity follow(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return launch(cls, intent);
    }

    /** The activity's class and the texts that are shown on it. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // of a pager's pages, only the one it shows
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    texts(child, sb);
                }
            }
        }
    }
}
