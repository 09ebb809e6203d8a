/*
 * Feeds FCM data payloads straight into FCMMessagingService.onMessageReceived and inspects what
 * the notification manager and the broadcast log record. The main test is table-driven. Each row
 * gives a push type, its message payload, the expected title and body, the activity a tap opens
 * and the REDIRECT_TO extra. Each row is checked against the notification posted under id 1000. A
 * second test checks the chat-close broadcast. The third triggers a token refresh and polls the
 * backend until the stored device token matches the one FirebaseInstanceId reports. setUp seeds
 * one user and signs them in for all three tests.
 */
package com.velsalix.core.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.OptInSeed;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the system hands them to FCMMessagingService, and the token refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class PushTest {
    /**
     * The token test reads this backend's stored user record.
     */
    private BackendServer backend;
    /**
     * Id of the signed-in user; the token test looks for deviceToken on this user's backend
     * record.
     */
    private long asha;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        AppHost.signIn(asha, "Asha Rao");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void eachPushTypePostsItsNotification() {
        // Home's class name is the expected tap target for every row except CHAT_MESSAGE.
        String home = HomeActivity.class.getName();
        // This string is escaped twice, once for Java and once more so it can sit as a JSON string
        // value. For example, a row's message becomes {"notificationData":"{\"userName\":...}"},
        // and parsing notificationData's string again gives an object with userName, jobTitle,
        // referredUserName and referredTo.
        String job = "{\\\"userName\\\":\\\"Ravi Kumar\\\",\\\"jobTitle\\\":\\\"Designer\\\",\\\"referredUserName\\\":\\\"Meera Nair\\\",\\\"referredTo\\\":\\\"Meera Nair\\\"}";
        // A null in the last column means REDIRECT_TO must be absent. The BROADCAST row's message
        // is plain text rather than JSON.
        String[][] table = {  // type, message, title, body (null: not checked), tap target, REDIRECT_TO
                {"POINTS_EARNED", "{\"type\":\"POINTS_EARNED\",\"points\":50}", "Points earned", null, home, "REWARDS_SCREEN"},
                {"NEW_CONTACT_JOINED", "{\"fullName\":\"Ravi Kumar\"}", "New contact joined", "Ravi Kumar from your network has joined Netvora.", home, "HOME_SCREEN"},
                {"JOB_POST_CHAT_CLOSED_BY_MANAGER", "{\"jobPost\":{\"jobTitle\":\"Designer\",\"postedBy\":{\"firstName\":\"Ravi\"}}}", "Chat closed", null, home, "HOME_SCREEN"},
                {"JOB_REQUEST_CHAT_CLOSED_BY_MANAGER", "{\"manager\":{\"firstName\":\"Ravi\"},\"jobRequest\":{\"jobTitle\":\"Designer\"},\"chatDialogId\":\"d42\"}", "Chat closed", null, home, "HOME_SCREEN"},
                {"JOB_APPLICATION_STATUS_UPDATED", "{\"type\":\"PAID_REFERRAL_DECLINED\"}", "Job status update", "Points added to your account as your friend declined your paid referral", home, "CHAT_SCREEN"},
                {"JOB_REQUEST_APPLICATION_STATUS_UPDATED", "{\"manager\":{\"firstName\":\"Ravi\"},\"jobApplicationStatus\":\"HIRED\",\"jobRequest\":{\"jobTitle\":\"Designer\"}}", "Job status update", null, home, "CHAT_SCREEN"},
                {"CANDIDATE_JOB_POST", "{\"notificationData\":\"" + job + "\"}", "New referral request. Refer or Hire.", "Ravi is looking for a new job. Can you help?", home, "IN_APP_NOTIFICATION"},
                {"CANDIDATE_JOB_POST_REFERRAL", "{\"notificationData\":\"" + job + "\"}", "New referral request. Refer or Hire.", null, home, "IN_APP_NOTIFICATION"},
                {"MANAGER_JOB_POST", "{\"notificationData\":\"" + job + "\"}", "New referral request. Refer or Apply.", null, home, "IN_APP_NOTIFICATION"},
                {"MANAGER_JOB_POST_REFERRAL", "{\"notificationData\":\"" + job + "\"}", "New referral request. Refer or Apply.", null, home, "IN_APP_NOTIFICATION"},
                {"CANDIDATE_JOB_POST_REFERRAL_APPROVAL", "{\"notificationData\":\"{}\"}", "Need your permission", null, home, "IN_APP_NOTIFICATION"},
                {"CANDIDATE_JOB_POST_REFERRAL_DECLAINED", "{\"notificationData\":\"" + job + "\"}", "Response to your request", null, home, "IN_APP_NOTIFICATION"},
                {"MANAGER_JOB_ACCEPT", "{\"notificationData\":\"{}\",\"reminder\":true}", "Reminder", null, home, "IN_APP_NOTIFICATION"},
                {"CHAT_MESSAGE", "{\"message\":\"Hello\",\"metaData\":{\"senderName\":\"Ravi\"}}", "Ravi", "Hello", ChatActivity.class.getName(), null},
                {"BROADCAST", "Hello from Netvora", "Broadcast", "Hello from Netvora", home, null},
        };
        // setupService creates the service and runs its onCreate, so it is in the state the system
        // would leave it in before delivering messages.
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (String[] row : table) {
            // Every type is expected to post under the same id 1000. Cancelling between rows
            // ensures that a row which posts nothing fails instead of finding the previous row's
            // notification.
            nm.cancelAll();
            Map<String, String> data = new HashMap<>();
            data.put("type", row[0]);
            data.put("message", row[1]);
            // The data-only message carries just the type and message keys the table supplies.
            service.onMessageReceived(new RemoteMessage("push", data));
            Notification n = shadowOf(nm).getNotification(1000);
            assertNotNull(row[0], n);
            // The push type is the assertion message, so a failure names the row.
            if (row[2] != null) assertEquals(row[0], row[2], n.extras.getString(Notification.EXTRA_TITLE));
            // The text is read as a CharSequence and turned into a String, because notification
            // text may be styled.
            if (row[3] != null) assertEquals(row[0], row[3], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // All types must post on the same channel, CHANNEL_ONE_ID.
            assertEquals(FCMMessagingService.CHANNEL_ONE_ID, n.getChannelId());
            // Robolectric records the Intent wrapped by the notification's PendingIntent; that is
            // what a tap would start.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(row[0], row[4], tap.getComponent().getClassName());
            assertEquals(row[0], row[5], tap.getStringExtra("REDIRECT_TO"));
            // Only taps that open Home must also carry newsSource set to NOTIFICATION.
            if (row[4].equals(home)) assertEquals("NOTIFICATION", tap.getStringExtra("newsSource"));
        }
    }

    @Test
    public void chatClosedByManagerSendsTheCloseBroadcast() {
        // The payload matches the table row for this type; its chatDialogId d42 is expected back
        // as the dialogid extra.
        Map<String, String> data = new HashMap<>();
        data.put("type", "JOB_REQUEST_CHAT_CLOSED_BY_MANAGER");
        data.put("message", "{\"manager\":{\"firstName\":\"Ravi\"},\"jobRequest\":{\"jobTitle\":\"Designer\"},\"chatDialogId\":\"d42\"}");
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage("push", data));
        // The first recorded broadcast is taken, so this push has to be the first thing in the
        // test to send one.
        Intent sent = shadowOf(AppHost.app()).getBroadcastIntents().get(0);
        assertEquals("chat_close_broadcast", sent.getAction());
        assertEquals("d42", sent.getStringExtra("dialogid"));
    }

    @Test
    public void aTokenRefreshSendsTheToken() throws Exception {
        // The token read right after the refresh is the one the service should upload for the
        // signed-in user.
        Robolectric.setupService(FCMInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The upload finishes later. On each check the lambda idles the main looper so posted
        // callbacks run, then compares the backend's deviceToken with the token, for up to 5000
        // ms.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            JsonElement t = OptInSeed.user(backend, asha).get("deviceToken");
            return t != null && t.getAsString().equals(token);
        }, 5000);
        // The wait's boolean is not asserted, so this line is the one that fails if the token
        // never arrives, showing both values.
        assertEquals(token, OptInSeed.user(backend, asha).get("deviceToken").getAsString());
    }
}
