/*
 * Signs a seeded user in, starts the chat session, then sends ChatMessagingService one command
 * Intent per action and checks the first local broadcast heard for each. Robolectric only records
 * started services, so runServices() takes each recorded Intent off the shadow application and
 * runs the service's create and start command; the wait conditions call it, so services started
 * while waiting run too. tearDown destroys any chat helper and stops the host, so no session is
 * left over.
 */
package com.galmebex.core.chat.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galmebex.core.chat.ChatService;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.model.user_model.Candidate;
import com.quickblox.users.model.QBUser;
import com.velsalix.AppHost;
import com.velsalix.backend.FeedSeed;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each command action of the chat service answers with its local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagingServiceTest {

    @After
    public void tearDown() {
        if (ChatHelper.getInstance() != null) ChatHelper.getInstance().destroyChatHelper();
        AppHost.stop();
    }

    @Test
    public void eachCommandAnswersWithItsBroadcast() throws Exception {
        Candidate me = AppHost.signIn(FeedSeed.user(AppHost.start(), "9876500031", "Ravi Manager"), "Ravi Manager");
        me.setPhone("9876500031");
        SessionManager.getInstance().commit();
        // the chat session of the signed-in user is up, as ChatActivity starts it
        ChatService.start(AppHost.app(), ChatUtil.getChatUser(me));
        // The helper is checked for null first because it exists only once the started ChatService
        // has run inside this condition.
        assertTrue(AppHost.waitFor(() -> runServices() && ChatHelper.getInstance() != null && ChatHelper.getInstance().isChatStarted(), 10000));
        // the chat user as signed up, with its chat id
        QBUser user = ChatUtil.getChatUser(me);
        // The running session's chat id is put on the user, so opponent_id below is the signed-in
        // user's own id.
        user.setId(ChatHelper.getInstance().getChatId().getId());
        // Only signup_action sends this second person, so signup gets a user other than the one
        // already signed in.
        Candidate other = new Candidate();
        other.setPhone("9876500032");
        other.setFullName("Meera Candidate");

        // action, the answer expected, the other answer
        String[][] answers = {
                {"chat_helper_init", "chat_helper_init_success_action", "chat_helper_init_fail_action"},
                {"login_action", "login_success_action", "login_fail_action"},
                {"signup_action", "signup_success_action", "signup_fail_action"},
                {"create_dialog", "create_dialog_success", "create_dialog_fail"},
                {"join_group_chat", "join_group_chat_success_action", "join_group_chat_fail_action"},
                {"delete_message", "delete_message_success", "delete_message_fail"},
                {"get_unread_messages", "get_unread_messages_success", "get_unread_messages_failed"},
                // PushNotification never needs a sync: nothing to do is told as a failure
                {"chat_gcm_id_sync", "chat_gcm_id_sync_failed", "chat_gcm_id_sync_success"},
                {"chat_id_sync", "chat_id_sync_success", "chat_id_sync_failed"},
        };
        // A thread-safe list, since the receiver adds to it while the loop below clears and reads
        // it.
        List<String> heard = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter();
        // Both answers of each action are listened for, so a wrong answer is heard and fails
        // assertEquals instead of timing out.
        for (String[] a : answers) {
            filter.addAction(a[1]);
            filter.addAction(a[2]);
        }
        LocalBroadcastManager.getInstance(AppHost.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        for (String[] a : answers) {
            // Cleared before each command so heard.get(0) is this command's first answer, not a
            // leftover.
            heard.clear();
            Intent command = new Intent(a[0], null, AppHost.app(), ChatMessagingService.class)
                    .putExtra("user", a[0].equals("signup_action") ? ChatUtil.getChatUser(other) : user)
                    .putExtra("opponent_id", user.getId());
            AppHost.app().startService(command);
            // The action is the failure message, so a timeout names the command that got no
            // answer.
            assertTrue(a[0], AppHost.waitFor(() -> runServices() && !heard.isEmpty(), 5000));
            assertEquals(a[1], heard.get(0));
        }
    }

    /** Runs the services the app started; true, to be used inside a wait condition. */
    @SuppressWarnings("unchecked")
    private static boolean runServices() {
        Intent started;
        // Loops until no start is left, so services started by the services it runs are run as
        // well.
        while ((started = shadowOf(AppHost.app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                // Each recorded Intent gets a new service instance, run through onCreate and then
                // onStartCommand with flags 0 and start id 1.
                Robolectric.buildService(cls, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
