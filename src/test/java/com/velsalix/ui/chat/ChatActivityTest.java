package com.velsalix.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.model.user_model.Candidate;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.auth.QBAuth;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.FeedSeed;
import com.velsalix.core.broadcast.RestartChatServiceBroadcastReceiver;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job chat screen as the manager of a job post opens it from a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class ChatActivityTest {
    private BackendServer backend;
    private long applicationId;
    private ActivityController<ChatActivity> screen;
    private Integer managerChatId;
    private long manager;
    private long candidate;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        manager = FeedSeed.user(backend, "9876500002", "Ravi Manager");
        candidate = FeedSeed.user(backend, "9876500003", "Meera Candidate");
        long post = FeedSeed.jobRequest(backend, manager, "Android developer");
        applicationId = Http.json(backend, "POST", "api/v1/candidates/" + candidate + "/job-posts/" + post + "/apply", "{}")
                .get("objectId").getAsLong();
        // the candidate's chat user, as the app signs it up, and its id saved with PUT /chat-id
        Candidate c = new Candidate();
        c.setObjectId(candidate);
        c.setPhone("9876500003");
        c.setFullName("Meera Candidate");
        QBAuth.createSession().perform();
        Integer chatId = AppHost.chatId(ChatUtil.getChatUser(c));
        Http.json(backend, "PUT", "api/v1/candidates/" + candidate + "/chat-id?chatId=" + chatId, "");

        // the manager used chat on an earlier install: the chat user exists, this install has no id
        Candidate me = new Candidate();
        me.setObjectId(manager);
        me.setPhone("9876500002");
        me.setFullName("Ravi Manager");
        managerChatId = AppHost.chatId(ChatUtil.getChatUser(me));
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
    }

    @After
    public void tearDown() {
        // the next test is a new process: the screen and the chat session end here
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (ChatHelper.getInstance() != null) {
            ChatHelper.getInstance().destroyChatHelper();
        }
        AppHost.stop();
    }

    @Test
    public void closingTheChatDisablesInputAndAsksForFeedback() throws Exception {
        ChatMetaData metaData = new ChatMetaData();
        metaData.setJobType("MANAGER_POST");
        metaData.setJobApplicationId(applicationId);
        metaData.setSource("notification_screen");
        Bundle extras = new Bundle();
        extras.putSerializable("chat_meta_data", metaData);
        // the app's chat session is up (the app restarts it with its receiver)
        new RestartChatServiceBroadcastReceiver().onReceive(AppHost.app(), new Intent());
        for (int i = 0; i < 200 && (ChatHelper.getInstance() == null || !ChatHelper.getInstance().isChatStarted()); i++) settle();
        screen = Robolectric.buildActivity(ChatActivity.class,
                new Intent(AppHost.app(), ChatActivity.class).putExtras(extras)).setup();
        Activity chat = screen.get();

        // the chat of the application is open
        for (int i = 0; i < 200 && (screen.get().getCurrentChat() == null || !chat.findViewById(R.id.layout_chat).isShown()); i++) settle();
        assertTrue(chat.findViewById(R.id.layout_chat).isShown());
        // the chat id the login found is saved with PUT /chat-id
        assertEquals(managerChatId, SessionManager.getSession().getUser().getCandidateChatId());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_chat_input).getVisibility());

        // a pause (a picked file, a call) keeps the open chat
        screen.pause().resume();
        shadowOf(chat).clickMenuItem(R.id.action_close_chat);
        Intent feedback = null;
        for (int i = 0; i < 200 && feedback == null; i++) {
            settle();
            feedback = shadowOf(chat).getNextStartedActivity();
        }
        assertNotNull(feedback);
        assertEquals(ChatFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertNotNull(feedback.getSerializableExtra("chat_feedback"));
        assertEquals(View.GONE, chat.findViewById(R.id.layout_chat_input).getVisibility());
    }

    /** The poster of a job request opens, from its MANAGER_JOB_ACCEPT card, the chat a manager's accept made. */
    @Test
    public void theCandidateChatsWithTheManagerWhoAcceptedTheJobRequest() throws Exception {
        long request = FeedSeed.jobRequest(backend, candidate, "Android developer");
        FeedSeed.respond(backend, manager, request, "MANAGER_JOB_ACCEPT"); // as the hiring app keeps the accept
        Http.json(backend, "PUT", "api/v1/candidates/" + manager + "/chat-id?chatId=" + managerChatId, "");
        JsonObject card = Http.json(backend, "GET", "api/v1/candidates/" + candidate + "/feed", "").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("MANAGER_JOB_ACCEPT", card.get("type").getAsString());
        long application = JsonParser.parseString(card.get("notificationData").getAsString()).getAsJsonObject().get("linkId").getAsLong();
        AppHost.signIn(candidate, "Meera Candidate").setPhone("9876500003");
        SessionManager.getInstance().commit();

        // as NotificationActivity opens it
        ChatMetaData metaData = new ChatMetaData();
        metaData.setJobType("CANDIDATE_POST");
        metaData.setJobApplicationId(application);
        metaData.setNotificationId(card.get("objectId").getAsLong());
        Bundle extras = new Bundle();
        extras.putSerializable("chat_meta_data", metaData);
        extras.putString("CHAT_SOURCE", "Notification");
        new RestartChatServiceBroadcastReceiver().onReceive(AppHost.app(), new Intent());
        for (int i = 0; i < 200 && (ChatHelper.getInstance() == null || !ChatHelper.getInstance().isChatStarted()); i++) settle();
        screen = Robolectric.buildActivity(ChatActivity.class, new Intent(AppHost.app(), ChatActivity.class).putExtras(extras)).setup();
        for (int i = 0; i < 200 && (!screen.get().findViewById(R.id.layout_chat).isShown()
                || !Http.json(backend, "GET", "api/v1/candidates/" + candidate + "/job-request-applications/" + application, "").has("chatDialogId")); i++) settle();

        // the chat with the manager is open, its room saved with the application
        assertTrue(screen.get().findViewById(R.id.layout_chat).isShown());
        assertEquals(managerChatId, screen.get().getCurrentChat().getOpponent());
        assertEquals(screen.get().getCurrentChat().getChatDialog().getJid(), Http.json(backend, "GET", "api/v1/candidates/" + manager
                + "/job-request-applications/" + application, "").get("chatDialogId").getAsString());
    }

    /** Runs the main looper and the services the app started (the chat session and its commands). */
    private static void settle() throws Exception {
        AppHost.runServices();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
