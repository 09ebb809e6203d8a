/*
 * Turns incoming FCM messages into system notifications and app events. onMessageReceived hands
 * Freshchat messages to the Freshchat SDK and passes other data payloads to processNotification.
 * That method drops them unless the session is valid, posts the type (or, for the two
 * status-update types, the parsed message map) on the bus, then chooses a title and builder by
 * type. Chat messages go through createChatNotification, and most other types through
 * createNotificationForInApp, which opens HomeActivity with a REDIRECT_TO extra. On Android O and
 * later, notifications use CHANNEL_ONE_ID and NotificationHelper under id 1000. Earlier versions
 * call createNotification, which gives each post a new counter id. The title field is shared
 * state: callers set it before the builders read it.
 */
package com.velsalix.core.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.home.HomeActivity;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.gcm.BaseFcmMessagingService;
import com.galmebex.core.gcm.NotificationConstants.NotificationId;
import com.galmebex.core.gcm.NotificationHelper;
import com.galmebex.core.notification.NotificationBuilder;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class FCMMessagingService extends BaseFcmMessagingService {

    public static final String CHANNEL_ONE_ID = "com.velsalix.ONE";
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Static and starting at 0, so getID yields 1, 2, 3 and so on. Each pre-O notification gets
     * its own id and does not replace the previous one. The count restarts with the process.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * Set on every onMessageReceived. createPendingNotificationChat builds its intents from it, so
     * that method relies on a message having arrived first.
     */
    Context context;
    String title;
    /**
     * Only created on Android O and later, so it stays null on older versions. Only the O branches
     * call it.
     */
    NotificationHelper notificationHelper;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        context = getApplicationContext();
        /**
         * From Android O on, notifications are posted through NotificationHelper
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A new helper is made for each message, and the O branches below post through it.
            notificationHelper = new NotificationHelper(this);
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload in Candidate: " + remoteMessage.getData());
        }

        //If Freshchat notification, Freshchat handles it, else process the data payload
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            // Freshchat messages never reach processNotification, even when they carry a data
            // payload.
            Freshchat.getInstance(this).handleFcmMessage(remoteMessage);
        } else {
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload in Candidate: " + remoteMessage.getData());
                processNotification(remoteMessage.getData());
            }

        }


    }

    private void processNotification(Map<String, String> data) {

        if (data == null) {
            Logger.e(TAG, "data is null can't process notification");
            return;
        }

        // The whole body sits in one try, so a JSON parse error, bad cast or null in any branch is
        // logged and the message dropped, instead of the exception leaving the service.
        try {
            //If user is not logged in than don't create a notification
            if (!SessionManager.getSession().isValid()) return;


            String type = data.get("type");

            // A payload with no valid type can still show a plain notification, but only when it
            // has both "nt" (used in the title after a fixed prefix) and "nm" (the body).
            // Otherwise nothing is shown.
            if (!Validator.isValidString(type)) {
                Logger.e(TAG, type + " is not a valid type");

                if (data.containsKey("nt") && data.containsKey("nm")) {
                    NotificationBuilder.createNotification(getApplicationContext(), null, "CleverTap message : " + data.get("nt"), data.get("nm"));
                }

                return;
            }

            // Subscribers get the two status-update types as a parsed Map from the message JSON,
            // and every other type as its bare String. Posting happens before the switch, so even
            // unknown types reach the bus.
            if (type.equals("JOB_APPLICATION_STATUS_UPDATED") || type.equals("JOB_REQUEST_APPLICATION_STATUS_UPDATED")) {
                Map<String, Object> map = new Gson().fromJson(
                        data.get("message"), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                BusProvider.getInstance().post(map);
            } else {
                BusProvider.getInstance().post(type);
            }

            Utils.sout("FCM Receive Candidate type: " + type + " >>> " + data.toString());

            // Each case sets title before calling the builder, because createNotificationForInApp
            // and createNotification read that field. The chat case leaves title to
            // createPendingNotificationChat.
            switch (type) {
                case "MANAGER_JOB_POST":
                    title = "New referral request. Refer or Apply.";
                    createNotificationForInApp(NotificationId.MANAGER_JOB_POST, data);
                    break;
                case "CANDIDATE_JOB_POST":
                    title = "New referral request. Refer or Hire.";
                    createNotificationForInApp(NotificationId.CANDIDATE_JOB_POST, data);
                    break;
                case "CANDIDATE_JOB_POST_REFERRAL":
                    title = "New referral request. Refer or Hire.";
                    createNotificationForInApp(NotificationId.CANDIDATE_JOB_POST_REFERRAL, data);
                    break;
                case "CANDIDATE_JOB_POST_REFERRAL_APPROVAL":
                    title = "Need your permission";
                    createNotificationForInApp(NotificationId.CANDIDATE_JOB_POST_REFERRAL_APPROVAL, data);
                    break;
                case "MANAGER_JOB_POST_REFERRAL":
                    title = "New referral request. Refer or Apply.";
                    createNotificationForInApp(NotificationId.MANAGER_JOB_POST_REFERRAL, data);
                    break;

                case "CHAT_MESSAGE":
                    createChatNotification("CANDIDATE_CHAT_MESSAGE", data, getApplicationContext());

                    break;
                case "MANAGER_JOB_ACCEPT":
                    title = "Here's a new opportunity. Good luck.";
                    createNotificationForInApp(NotificationId.MANAGER_JOB_ACCEPT, data);
                    break;
                case "CANDIDATE_JOB_POST_REFERRAL_DECLAINED":
                    title = "Response to your request";
                    createNotificationForInApp(NotificationId.CANDIDATE_JOB_POST_REFERRAL_DECLAINED, data);
                    break;
                case "JOB_APPLICATION_STATUS_UPDATED":
                    title = "Job status update";
                    createNotificationForInApp(NotificationId.JOB_APPLICATION_STATUS_UPDATED, data);
                    break;
                case "JOB_REQUEST_APPLICATION_STATUS_UPDATED":
                    title = "Job status update";
                    createNotificationForInApp(NotificationId.JOB_REQUEST_APPLICATION_STATUS_UPDATED, data);
                    break;
                case "JOB_POST_CHAT_CLOSED_BY_MANAGER":
                    title = "Chat closed";
                    createNotificationForInApp(NotificationId.JOB_POST_CHAT_CLOSED_BY_MANAGER, data);
                    break;
                case "JOB_REQUEST_CHAT_CLOSED_BY_MANAGER":
                    title = "Chat closed";
                    createNotificationForInApp(NotificationId.JOB_REQUEST_CHAT_CLOSED_BY_MANAGER, data);
                    // After the notification, the chatDialogId from the message JSON is sent as
                    // the "dialogid" extra of a "chat_close_broadcast" intent. setPackage limits
                    // delivery to receivers in this app. A missing or empty id sends nothing, and
                    // the inner try keeps a parse failure here from skipping the break.
                    try {
                        Map<String, Object> map = !data.get("type").equals("BROADCAST") ? new Gson().fromJson(
                                data.get("message"), new TypeToken<HashMap<String, Object>>() {
                                }.getType()) : null;
                        String chatDialogId = (String) map.get("chatDialogId");
                        if (chatDialogId != null) {
                            if (chatDialogId.length() != 0) {
                                Intent intent = new Intent("chat_close_broadcast");
                                intent.setPackage(getPackageName());
                                intent.putExtra("dialogid", chatDialogId);
                                sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    break;
                case "POINTS_EARNED":
                    title = "Points earned";
                    createNotificationForInApp(NotificationId.POINTS_EARNED, data);
                    break;
                case "BROADCAST":
                    title = "Broadcast";
                    createNotificationForInApp(NotificationId.BROADCAST, data);
                    break;
                case "NEW_CONTACT_JOINED":
                    title = "New contact joined";
                    createNotificationForInApp(NotificationId.NEW_CONTACT_JOINED, data);
                    Log.d(TAG, data.toString());
                    break;
                // Unknown types were already posted on the bus, but show no notification.
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error processing notification : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Parses the message JSON into a Message. The notification is skipped when ChatHelper reports
     * that sender as the active chat opponent, so a conversation already on screen raises no
     * alert. The type argument is not read.
     */
    public void createChatNotification(String type, Map<String, String> data, Context context) {

        Message postData = new Gson().fromJson(
                data.get("message"), Message.class);

        if (ChatHelper.getInstance() != null &&
                ChatHelper.getInstance().getCurrentActiveChatOpponent() != null && ChatHelper.getInstance().getCurrentActiveChatOpponent().equals(postData.getSenderId())) {
            Log.v(TAG, "Alex Chat window is active for this chat");
            return;

        } else {
            Log.v("NotificationBuilder", "Alex reached else");
            createPendingNotificationChat(postData);
        }
    }

    public void createPendingNotificationChat(Message message) {
        Log.v("NotificationBuilder", "Alex reached message[" + message + "]");

        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        // ChatActivity receives the message metadata as the Serializable "chat_meta_data" extra.
        bundle.putSerializable("chat_meta_data", message.getMetaData());
        intent.putExtras(bundle);


        // Used on O and later only, where the fixed id 1000 keeps one chat notification, so the
        // shared request code 1500 opens the chat that is shown. Before O, createNotification
        // builds its own PendingIntent from the intent's unique action.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1500, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String contentText;

        // Uses the sender name unless metadata is missing, the name fails Validator, or it is the
        // literal string "null". Any exception while reading it also falls back to "New Message".
        try {
            if (null != message.getMetaData() && Validator.isValidString(message.getMetaData().getSenderName()) && !message.getMetaData().getSenderName().equals("null")) {
                title = message.getMetaData().getSenderName();
            } else {
                title = "New Message";
            }
        } catch (Exception e) {
            title = "New Message";
        }

        contentText = generateNotificationBody(message);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = getNotification(title, contentText, 1000, pendingIntent);
            if (builder != null)
                notificationHelper.notify(1000, builder);
            else
                Log.e("FCMMessagingService", "Alex notification not shown notificationBuilder found null");
        } else {
            // A unique action keeps each chat's pending intent and extras apart.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            createNotification(intent, 1000, contentText);
        }


    }

    /**
     * String concatenation turns a null message text into "null" rather than throwing.
     */
    public String generateNotificationBody(Message message) {
        String body = "";
        body += message.getMessage();

        Log.d(TAG, "generateNotificationBody: " + body);
        return body;
    }

    public void createNotificationForInApp(int code, Map<String, String> data) {
        System.out.println("Sam :: FCM InAppMsg: " + code + " >Data> : " + data.toString());
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // A timestamp action makes each intent distinct by Intent.filterEquals, so a later
        // PendingIntent with the same request code does not overwrite this one's extras.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        // SINGLE_TOP lets an existing HomeActivity on top receive the intent instead of stacking a
        // new one. NEW_TASK allows the start from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        String msg = "";

        String type = data.get("type");
        Map<String, Object> map = null;


        //Broadcast messages are plain text, so they are not parsed as JSON
        if (!type.equals("BROADCAST")) {
            map = new Gson().fromJson(
                    data.get("message"), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
        }


        // For these five types the message JSON is read for its own "type". PAID_REFERRAL_DECLINED
        // gets fixed text, and any other value, or a JSON error, falls back to parseData. The "" +
        // prefix turns a missing message into "null" before parsing.
        if (type.equals("JOB_REQUEST_APPLICATION_STATUS_UPDATED")
                || type.equals("JOB_APPLICATION_STATUS_UPDATED")
                || type.equals("POINTS_EARNED")
                || type.equals("JOB_POST_CHAT_CLOSED_BY_MANAGER")
                || type.equals("JOB_REQUEST_CHAT_CLOSED_BY_MANAGER")) {

            try {
                JSONObject jsonObject = new JSONObject(data.get("message"));
                String msgType = jsonObject.getString("type");

                if (msgType.equals("PAID_REFERRAL_DECLINED")) {
                    msg = "Points added to your account as your friend declined your paid referral";
                } else {
                    msg = parseData("" + data.get("message"), data.get("type")).getMessage();
                }
            } catch (Exception e) {
                msg = parseData("" + data.get("message"), data.get("type")).getMessage();
            }

        } else if (type.equals("BROADCAST")) {
            // Broadcast text is shown as sent. A missing message becomes "null".
            msg = "" + data.get("message");
        } else if (type.equals("NEW_CONTACT_JOINED")) {
            // Gson returns null for a missing message, and then the generic text is used. For
            // example {"fullName":"Ann Lee"} gives "Ann Lee from your network has joined…".
            Map<String, Object> objectMap = new Gson().fromJson(
                    data.get("message"), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
            if (objectMap != null) {
                msg = objectMap.get("fullName") + " from your network has joined Netvora.";
            } else {
                msg = "Contact from your network has joined netvora.";
            }

        } else {
            if (type.equals("PAID_REFERRAL_DECLINED")) {
                msg = "Points added to your account as your friend declined your paid referral";
            } else {
                // Other types read the text from the "notificationData" entry of the parsed
                // message map.
                msg = parseData("" + map.get("notificationData"), data.get("type")).getMessage();
            }
        }

        // When the map's "reminder" is true, the title becomes "Reminder". A missing key makes the
        // Boolean unboxing throw NullPointerException, and a non-Boolean value throws
        // ClassCastException. Both are caught, so the title set by the caller stays.
        try {
            // Reminder notifications get their own title
            if (map != null && (Boolean) map.get("reminder")) {
                title = "Reminder";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * Here we adjust the REDIRECT_TO method as per the type of Notification
         */
        if (type.equals("POINTS_EARNED")) {
            intent.putExtra("REDIRECT_TO", "REWARDS_SCREEN");
        } else if (type.equals("JOB_POST_CHAT_CLOSED_BY_MANAGER")
                || type.equals("JOB_REQUEST_CHAT_CLOSED_BY_MANAGER")) {
            intent.putExtra("REDIRECT_TO", "HOME_SCREEN");
        } else if (type.equals("JOB_APPLICATION_STATUS_UPDATED")
                || type.equals("JOB_REQUEST_APPLICATION_STATUS_UPDATED")) {
            intent.putExtra("REDIRECT_TO", "CHAT_SCREEN");
        } else if (type.equals("NEW_CONTACT_JOINED")) {
            intent.putExtra("REDIRECT_TO", "HOME_SCREEN");
        } else if (!type.equals("BROADCAST"))
            intent.putExtra("REDIRECT_TO", "IN_APP_NOTIFICATION");

        Bundle bundle = new Bundle();
        bundle.putString("newsSource", "NOTIFICATION");
        bundle.putString("source", "notification_screen");
        // This is Map.toString output, e.g. "{type=BROADCAST, message=Hi}", not JSON.
        bundle.putString("notification_data", data.toString());
        intent.putExtras(bundle);

        // On O and later, 1000 serves as both notification id and request code, so each new in-app
        // notification replaces the previous one. Before O, the request code is 0, the timestamp
        // action keeps intents apart, and createNotification picks a new id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = getNotification(title, msg, 1000, intent);
            if (builder != null)
                notificationHelper.notify(1000, builder);
            else
                Log.e("FCMMessagingService", "Alex notification not shown notificationBuilder found null");
        } else {
            createNotification(intent, 0, msg);
        }
    }

    public Notification.Builder getNotification(String title, String body, int id, Intent intent) {
        // The request code equals the notification id. ONE_SHOT lets the pending intent fire once,
        // and UPDATE_CURRENT refreshes the extras of a matching one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Html.fromHtml renders simple markup such as <b> in the body, both collapsed and
        // expanded. Tapping opens the intent and dismisses the notification.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_candidate_noti)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(body))
                .setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(body)))
                .setContentIntent(pendingIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true);
    }

    public Notification.Builder getNotification(String title, String body, int id, PendingIntent pendingIntent) {
        // Same notification as the Intent variant, but uses the PendingIntent the caller built, so
        // its flags and request code apply.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_candidate_noti)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(body))
                .setStyle(new Notification.BigTextStyle().bigText(Html.fromHtml(body)))
                .setContentIntent(pendingIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true);
    }

    public void createNotification(Intent intent, int idMSG, String msg) {
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), idMSG, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Builds without a channel, which the pre-O platforms that reach this method do not need.
        Notification notification = new NotificationCompat.Builder(getApplicationContext())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_candidate_noti)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(msg))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(msg)))
                .setContentIntent(resultPendingIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true)
                .build();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // getIdentifier returns 0 when the platform has no "right_icon" view, and then
                // nothing is hidden. Each RemoteViews field can be null and is checked on its own.
                int idRight = getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());

                if (idRight != 0) {
                    if (notification.contentView != null) {
                        notification.contentView.setViewVisibility(idRight, View.INVISIBLE);
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(idRight, View.INVISIBLE);
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(idRight, View.INVISIBLE);
                    }
                }
            }

        } catch (Exception e) {
            // A failure here only loses the view tweak; the notification is still posted below.
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Each call gets a new id from the counter, so pre-O notifications pile up rather than
        // replace one another.
        notificationManager.notify(getID(), notification);
    }

    public int getID() {
        // incrementAndGet is atomic, so concurrent messages never receive the same id.
        return idCounter.incrementAndGet();
    }

}
