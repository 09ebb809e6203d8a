package com.velsalix.ui.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.model.user_model.Candidate;
import com.quickblox.auth.QBAuth;
import com.quickblox.chat.GroupChat;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.core.broadcast.RestartChatServiceBroadcastReceiver;
import com.velsalix.backend.FeedSeed;
import com.velsalix.core.session.SessionManager;

import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A manager and a candidate chat about one application. One process holds one app, so while one
 * of them uses the app's chat screen, the other is a second chat client in the same process.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatConversationTest {
    private BackendServer backend;
    private long manager;
    private long candidate;
    private long applicationId;
    private ActivityController<ChatActivity> screen;
    private final QBUser candidateUser = chatUser("9876500013", "Meera Candidate");
    private Integer candidateChatId;
    private QBChatService candidateClient;
    private GroupChat candidateRoom;
    private final List<QBChatMessage> toCandidate = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        manager = FeedSeed.user(backend, "9876500012", "Ravi Manager");
        candidate = FeedSeed.user(backend, "9876500013", "Meera Candidate");
        long post = FeedSeed.jobRequest(backend, manager, "Android developer");
        applicationId = Http.json(backend, "POST", "api/v1/candidates/" + candidate + "/job-posts/" + post + "/apply", "{}")
                .get("objectId").getAsLong();
        shadowOf(AppHost.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
    public void aMessageReachesTheOtherSideAndIsInTheHistoryOnReopening() throws Exception {
        ActivityController<ChatActivity> managerScreen = managerOpensTheChat();

        // the manager writes; the candidate receives it
        send(managerScreen.get(), "When can you join?");
        assertTrue(AppHost.waitFor(() -> toCandidate.stream().anyMatch(m -> "When can you join?".equals(m.getBody())), 5000));

        // the candidate answers; it shows on the manager's screen
        candidateWrites("Next Monday");
        assertTrue(AppHost.waitFor(() -> AppHost.screen(managerScreen.get()).contains("Next Monday"), 5000));

        // the manager leaves the chat; what arrives now is notified
        RecyclerView managerList = list(managerScreen.get());
        managerScreen.pause().stop().destroy();
        candidateWrites("Are you there?");
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.waitFor(() -> shadowOf(notifications).size() == 1, 5000));
        // the closed screen is no longer told
        AppHost.waitFor(() -> false, 200);
        assertEquals(2, managerList.getAdapter().getItemCount());

        // the candidate opens the same chat in the app: all is in the history
        ActivityController<ChatActivity> candidateScreen = candidateOpensTheChat();
        assertTrue(AppHost.waitFor(() -> shown(candidateScreen.get(), 3), 10000));
        String shown = AppHost.screen(candidateScreen.get());
        assertTrue(shown, shown.contains("When can you join?") && shown.contains("Next Monday") && shown.contains("Are you there?"));
    }

    @Test
    public void anAttachmentIsStoredAndTheOtherSideOpensIt() throws Exception {
        ActivityController<ChatActivity> managerScreen = managerOpensTheChat();

        // the manager attaches a file, as the file picker returns it
        File offer = new File(AppHost.app().getCacheDir(), "offer.txt");
        Files.write(offer.toPath(), "Offer letter".getBytes(StandardCharsets.UTF_8));
        managerScreen.get().findViewById(R.id.btn_attach_file).performClick();
        Intent picker = shadowOf(managerScreen.get()).getNextStartedActivity();
        shadowOf(managerScreen.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(offer)));
        assertTrue(AppHost.waitFor(() -> toCandidate.stream().anyMatch(m -> m.getAttachments() != null && !m.getAttachments().isEmpty()), 5000));
        managerScreen.pause().stop().destroy();

        // the candidate opens the chat and taps the attachment: it is downloaded and opened
        ActivityController<ChatActivity> candidateScreen = candidateOpensTheChat();
        assertTrue(AppHost.waitFor(() -> shown(candidateScreen.get(), 1), 10000));
        assertTrue(AppHost.screen(candidateScreen.get()).contains("offer.txt"));
        list(candidateScreen.get()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_message).performClick();
        Intent view = null;
        for (long end = System.currentTimeMillis() + 10000; view == null && System.currentTimeMillis() < end; ) {
            AppHost.waitFor(() -> false, 100);
            view = shadowOf(candidateScreen.get()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("Offer letter", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * The candidate has used chat before (the chat user exists, the chat id is saved); the manager
     * never has, so the app signs the manager up first. The manager opens the chat from the
     * notification, which makes the application's chat room; the candidate's own client joins it.
     */
    private ActivityController<ChatActivity> managerOpensTheChat() throws Exception {
        QBAuth.createSession().perform();
        candidateChatId = AppHost.chatId(candidateUser);
        Http.json(backend, "PUT", "api/v1/candidates/" + candidate + "/chat-id?chatId=" + candidateChatId, "");

        signIn(manager, "9876500012", "Ravi Manager", null);
        ActivityController<ChatActivity> managerScreen = open();
        String room = dialogOf(managerScreen.get());

        candidateUser.setId(candidateChatId);
        candidateClient = new QBChatService();
        candidateClient.login(candidateUser);
        candidateRoom = candidateClient.p().createRoom(room);
        DiscussionHistory none = new DiscussionHistory();
        none.setMaxStanzas(0);
        candidateRoom.a(none);
        candidateRoom.addMessageListener(new com.quickblox.chat.d.g() {
            @Override
            public void processMessage(com.quickblox.chat.BaseChat chat, QBChatMessage message) {
                toCandidate.add(message);
            }

            @Override
            public void processError(com.quickblox.chat.BaseChat chat, com.quickblox.chat.c.a_2 e, QBChatMessage message) {
            }
        });
        return managerScreen;
    }

    /** A message from the candidate's client, with the properties the app gives its messages. */
    private void candidateWrites(String text) throws Exception {
        QBChatMessage message = new QBChatMessage();
        message.setBody(text);
        message.setProperty("save_to_history", "1");
        ChatMetaData meta = new ChatMetaData();
        meta.setJobType("MANAGER_POST");
        meta.setJobApplicationId(applicationId);
        meta.setSource("CANDIDATE");
        candidateRoom.sendMessage(ChatUtil.addMessageProperties(message, meta));
    }

    /** The candidate's client goes; the candidate opens the chat in the app. */
    private ActivityController<ChatActivity> candidateOpensTheChat() throws Exception {
        candidateClient.l();
        ChatHelper.getInstance().destroyChatHelper();
        signIn(candidate, "9876500013", "Meera Candidate", candidateChatId);
        return open();
    }

    private static boolean shown(Activity chat, int messages) {
        return list(chat).getAdapter() != null && list(chat).getAdapter().getItemCount() == messages;
    }

    private static QBUser chatUser(String phone, String name) {
        Candidate c = new Candidate();
        c.setPhone(phone);
        c.setFullName(name);
        return ChatUtil.getChatUser(c);
    }

    private static void signIn(long id, String phone, String name, Integer chatId) {
        Candidate me = AppHost.signIn(id, name);
        me.setPhone(phone);
        me.setCandidateChatId(chatId);
        SessionManager.getInstance().commit();
    }

    /** The chat of the application, as the app opens it from a notification. */
    private ActivityController<ChatActivity> open() throws Exception {
        ChatMetaData metaData = new ChatMetaData();
        metaData.setJobType("MANAGER_POST");
        metaData.setJobApplicationId(applicationId);
        metaData.setSource("notification_screen");
        Bundle extras = new Bundle();
        extras.putSerializable("chat_meta_data", metaData);
        // the app's chat session is up (the app restarts it with its receiver)
        new RestartChatServiceBroadcastReceiver().onReceive(AppHost.app(), new Intent());
        for (int i = 0; i < 200 && (ChatHelper.getInstance() == null || !ChatHelper.getInstance().isChatStarted()); i++) {
            settle();
        }
        screen = Robolectric.buildActivity(ChatActivity.class,
                new Intent(AppHost.app(), ChatActivity.class).putExtras(extras)).setup();
        return screen;
    }

    /** Waits until the screen's chat room is there and returns its jid. */
    private String dialogOf(ChatActivity chat) throws Exception {
        for (int i = 0; i < 200 && (chat.getCurrentChat() == null
                || !ChatUtil.isValidChatDialogId(chat.getCurrentChat().getChatDialog().getJid())
                || !chat.findViewById(R.id.layout_chat).isShown()); i++) {
            settle();
        }
        return chat.getCurrentChat().getChatDialog().getJid();
    }

    private static RecyclerView list(Activity chat) {
        return chat.findViewById(R.id.list_chat);
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** Runs the main looper and the services the app started (the chat session and its commands). */
    private static void settle() throws Exception {
        AppHost.runServices();
        AppHost.waitFor(() -> false, 50);
    }
}
