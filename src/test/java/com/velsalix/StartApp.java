package com.velsalix;

import android.app.Activity;
import android.content.Intent;

import com.galmebex.core.model.user_model.Candidate;
import com.velsalix.backend.BackendServer;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the app in its host, Robolectric. It starts the backend
 * replacement, points the app at it, launches the manifest's launcher activity, waits out the
 * splash and prints the screen reached. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = AppHost.start();
        System.out.println("Backend replacement at " + backend.url());
        Activity launcher = AppHost.launcher();
        System.out.println("Launched " + launcher.getClass().getName());
        Intent next = AppHost.waitForStarted(10000);
        Activity screen = next == null ? launcher : AppHost.follow(next);
        Candidate user = SessionManager.getSession().getUser();
        System.out.println("Signed in: " + (user == null ? "nobody" : user.getFullName() + " " + user.getPhone()));
        System.out.println("Screen reached: " + AppHost.screen(screen));
    }
}
