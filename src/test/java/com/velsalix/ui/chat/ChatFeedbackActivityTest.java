/*
 * Checks the chat feedback screen against a local backend with a seeded, signed-in user:
 * submitting an empty comment must show a dialog and keep the screen open, while submitting after
 * a comment is entered must finish it with RESULT_OK.
 */
package com.velsalix.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galmebex.core.model.feedback_model.ChatFeedback;
import com.galmebex.ui.chat.ChatFeedbackType;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.FeedSeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback after a chat is closed, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatFeedbackActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        // FeedSeed.user returns the new user's id, and the session is signed in with that id.
        AppHost.signIn(FeedSeed.user(backend, "9876500001", "Asha Rao"), "Asha Rao");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void anEmptyCommentIsRefusedAndAGivenOneIsSent() throws Exception {
        ChatFeedback feedback = new ChatFeedback();
        feedback.setType(ChatFeedbackType.CANDIDATE_HIRED);
        feedback.setReferenceId("1");
        // as ChatActivity.startFeedback passes it
        Intent intent = new Intent(AppHost.app(), ChatFeedbackActivity.class).putExtra("chat_feedback", feedback);
        Activity activity = AppHost.launch(ChatFeedbackActivity.class, intent);

        activity.findViewById(R.id.btn_submit).performClick();
        settle();
        // The empty submit is judged by a dialog appearing and the activity not finishing; settle
        // runs first so posted UI work has happened.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.comments)).setText("Hired after two rounds");
        activity.findViewById(R.id.btn_submit).performClick();
        // Up to 100 settle rounds, about five seconds, give the submission time to complete and
        // finish the screen.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) settle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Runs all due main-looper work, then sleeps 50 ms so work on other threads can post its
     * results.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
