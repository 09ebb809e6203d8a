/*
 * Single shared chat controller that logs the user in, sets up the chat service once login
 * succeeds, and rebroadcasts incoming messages inside the app. init() builds the one instance, and
 * its constructor creates PrivateChat, ChatAuthentication and PushNotification before starting
 * login. ChatAuthentication registers its result handlers through this class's addAction and
 * reports back through loginListener. A success callback runs initChatService, which registers the
 * message listener, marks chat as initialised and notifies ChatInitialiseListeners. Incoming
 * messages pass through processIncomingMessage, which filters them and broadcasts them by source.
 * When running in the background, scheduleInstanceDestroy can tear the instance down after a
 * delay.
 */
package com.galmebex.core.chat.helpers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.galmebex.core.chat.commands.Command;
import com.galmebex.core.chat.commands.GcmSyncCommand;
import com.galmebex.core.chat.commands.ServiceAction;
import com.galmebex.core.chat.model.ChatId;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.core.util.logs.Logger;
import com.quickblox.chat.GroupChat;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.ChatListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class ChatHelper extends ChatServiceHelper implements ServiceAction {

    public static final String TAG = ChatHelper.class.getSimpleName();
    public static final String CHAT_ID = "chat_id";
    public static final Integer AUTO_PRESENCE_INTERVAL = 60;
    public static final Integer DELAY_INTERVAL = 120000;
    public static final int TIME_INTERVAL = 10 * 1000;
    public static final int FIRST_TIME_INSTANCE = 5;
    public static final int REQUEST_CODE = 227283;
    /**
     * Set by init() and cleared to null at the end of destroyChatHelper().
     */
    private static ChatHelper instance;
    QBUser chatCreator;
    private Context context;
    Timer autoPresenceTimer = new Timer();
    QBChatService chatService;
    PushNotification pushNotification;
    PrivateChat privateChat;
    Integer currentActiveChatOpponent;
    /**
     * While set, incoming messages for this dialog are not broadcast.
     */
    GroupChat currentGroupChat;
    ChatAuthentication chatAuthentication;
    IncomingMessageListener incomingMessageListener;
    /**
     * Receives the QBUser after each successful login or sign-up.
     */
    public ChatUserListener<QBUser> chatUserListener;
    private List<ChatInitialiseListener> chatInitialiseListener;
    private boolean startSync = false;
    /**
     * Set by initChatService and cleared by onFailure; isChatStarted also needs ChatAuthentication
     * to report a login.
     */
    private boolean chatInitialised = false;
    /**
     * Must be true for scheduleInstanceDestroy to schedule anything.
     */
    private boolean runningBackground = false;
    Timer runningBackgroundTimer = new Timer();
    /**
     * Milliseconds: 1000 * 60 * 1 = 60000, one minute. Used as the delay of the destroy timer.
     */
    public Integer instanceDestroyInterval = 1000 * 60 * 1;


    private ChatHelper(Context context, QBUser user) {
        super(context, null, null);
        onCreate();
        this.context = context;
        // The user is set before initConstructor because loginIfRequired hands getChatCreator() to
        // ChatAuthentication.
        setChatCreator(user);
        initConstructor();
    }

    /**
     * Initialise constructor
     */
    private void initConstructor() {
        notifyServiceStarted();
        QBSettingHelper.initSetting();
        // By now the field initializers, including chatConnectionListener and loginListener, have
        // run after super(...), so the listeners used here are not null.
        initQBChatService();
        privateChat = new PrivateChat(context, this);
        // Passing this as the ServiceAction means ChatAuthentication's result handlers go through
        // the addAction override below.
        chatAuthentication = new ChatAuthentication(context, this, loginListener);
        pushNotification = new PushNotification(context);
        // The listener list is created before loginIfRequired runs, so a login callback that
        // notifies listeners finds a list.
        chatInitialiseListener = new ArrayList<>();
        incomingMessageListener = new IncomingMessageListener();
        // Login starts last, after every collaborator above exists.
        loginIfRequired();
    }

    /**
     * Send chat service started message
     */
    public void notifyServiceStarted() {

        Intent intent = new Intent("CHAT_SERVICE_STARTED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Login user if not
     */
    public void loginIfRequired() {

        // Skipped once ChatAuthentication reports a login; otherwise the user is refreshed from
        // chatCreator before each attempt.
        if (!chatAuthentication.isLoggedIn()) {
            chatAuthentication.setQbUser(getChatCreator());
            chatAuthentication.login();
        }
    }

    /**
     * Get Chat Id from preference
     *
     * @return ChatId
     */
    public ChatId getChatId() {
        // Stored as an object in preferences under the "chat_id" key.
        return PreferenceHelper.getInstance().getObject(CHAT_ID, ChatId.class);
    }

    /**
     * Set Chat Id in Preference
     */
    public void setChatId(ChatId chatId) {
        PreferenceHelper.getInstance().storeObject(CHAT_ID, chatId);
    }

    public GroupChat getCurrentGroupChat() {
        return currentGroupChat;
    }

    public void setCurrentGroupChat(GroupChat currentGroupChat) {
        this.currentGroupChat = currentGroupChat;
    }

    public Integer getCurrentActiveChatOpponent() {
        return currentActiveChatOpponent;
    }

    public void setCurrentActiveChatOpponent(Integer currentActiveChatOpponent) {
        this.currentActiveChatOpponent = currentActiveChatOpponent;
    }

    public QBUser getQBUser() {
        return chatCreator;
    }

    public QBUser getChatCreator() {
        return chatCreator;
    }

    public void setChatCreator(QBUser chatCreator) {
        this.chatCreator = chatCreator;
    }

    public Context getContext() {
        return context;
    }

    public void addChatInitialiseListener(ChatInitialiseListener chatInitialiseListener) {
        this.chatInitialiseListener.add(chatInitialiseListener);
    }

    public void removeChatInitialiseListener(ChatInitialiseListener chatInitialiseListener) {
        this.chatInitialiseListener.remove(chatInitialiseListener);
    }

    public void notifyChatInitialiseListener() {

        // Each listener's exception is caught and logged, so one failing listener does not stop
        // the rest from being called.
        for (ChatInitialiseListener chatInitialiseListener1 : chatInitialiseListener) {
            try {
                chatInitialiseListener1.onChatInitialised();
            } catch (Exception e) {
                Logger.d(TAG, e.toString());
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public PrivateChat getPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(PrivateChat privateChat) {
        this.privateChat = privateChat;
    }

    public QBChatService getChatService() {
        return chatService;
    }

    public void setChatService(QBChatService chatService) {
        this.chatService = chatService;
    }

    public ChatUserListener<QBUser> getChatUserListener() {
        return chatUserListener;
    }

    public void setChatUserListener(ChatUserListener<QBUser> chatUserListener) {
        this.chatUserListener = chatUserListener;
    }

    /**
     * Initialise chat helper only once
     *
     * @return ChatHelper
     */
    public static ChatHelper init(Context context, QBUser user) {

        Logger.d(TAG, "init: QB ChatHelper Initialising...");

        // Only the first call creates the helper; later calls return the existing one and ignore
        // their context and user.
        if (instance == null) {
            Logger.d(TAG, "init: QB ChatHelper is null...need to initialise");
            instance = new ChatHelper(context, user);
        }

        Logger.d(TAG, "init: QB ChatHelper Initialised...");
        return instance;
    }

    public static ChatHelper getInstance() {
        return instance;
    }

    public static void setInstance(ChatHelper instance) {
        ChatHelper.instance = instance;
    }

    public static void registerPeriodicSync(Context context) {

    }

    public static void unregisterPeriodicSync(Context context) {

    }

    /**
     * Initialise Quickblox Chat Service
     */
    public void initQBChatService() {
        // Exceptions are logged and not rethrown; chatService keeps any value it already had.
        try {
            chatService = QBChatService.getInstance();
            QBChatService.getInstance().a(chatConnectionListener);
        } catch (Exception e) {
            Logger.d(TAG, "error initialising qb chat service : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Initialise Chat Service After User Login
     */
    public void initChatService(QBUser user) {

        // Runs after login or sign-up succeeds. chatInitialised is set before listeners are
        // notified, so a listener that checks isChatStarted sees true.
        initiateIdSyncIfRequired(user);
        initQBChatService();
        registerIncomingMessageListener();
        getUnreadMessages();
        privateChat.initPrivateChat();
        sendAutoPressence();
        chatInitialised = true;
        notifyChatInitialiseListener();
        registeForGcmIfRequired();
        // ChatAuthentication set isLoggedIn before calling back, and chatInitialised is now true,
        // so isChatStarted passes here and initPrivateChat runs a second time along with the sync
        // flag.
        syncMessageAfterReconnection();
    }

    /**
     * Store the chat id of the user and notify the chat user listener
     */
    public void initiateIdSyncIfRequired(QBUser user) {

        // Overwrites the stored ChatId with this user's id and false on every call.
        setChatId(new ChatId(user.getId(), false));
        notifyChatUserReceived(user);
    }

    /**
     * Send chat user to callback for other syncing operations
     */
    public void notifyChatUserReceived(QBUser user) {
        if (getChatUserListener() != null)
            getChatUserListener().onUserReceived(user);
    }

    /**
     * Sending auto pressence request to server
     */
    public void sendAutoPressence() {

        try {
            QBChatService.getInstance().a(AUTO_PRESENCE_INTERVAL);
            Logger.d(TAG, "QB Auto Presence Sent...");
        } catch (Exception e) {
            Logger.d(TAG, "QB Error " + e.toString());
        }
    }

    public void startBackgroundSync(boolean startSync) {

        // The argument is not read; the flag is set to true either way.
        this.setStartSync(true);
        startBackgroundSync();
    }

    public void startBackgroundSync() {

        // Clears the flag, so a later call does nothing until setStartSync(true) is called again.
        if (startSync) {
            Bundle bundle = new Bundle();
            startSync = false;
        }
    }

    public void registeForGcmIfRequired() {

        // GcmSyncCommand starts only when PushNotification reports that a sync is needed.
        if (pushNotification.isSyncRequired()) {
            GcmSyncCommand.start(context);
        }
    }

    public void syncMessageAfterReconnection() {

        if (isChatStarted()) {
            privateChat.initPrivateChat();
            startBackgroundSync(true);
        }
    }

    /**
     * Get status if chat has started or not
     *
     * @return ChatStatus
     */
    public boolean isChatStarted() {

        // Example: after a login failure, onFailure sets chatInitialised to false, so this returns
        // false even if the service later reports a login.
        return chatAuthentication.isLoggedIn() && chatInitialised;
    }

    public void sendMessage(String message, Integer msgId) {

    }

    /**
     * Send message to opponent
     */
    public void sendMessage(Message message) {
        privateChat.sendMessage(message);
    }

    public boolean isStartSync() {
        return startSync;
    }

    public void setStartSync(boolean startSync) {
        this.startSync = startSync;
    }

    public boolean isChatInitialised() {
        return chatInitialised;
    }

    public void setChatInitialised(boolean chatInitialised) {
        this.chatInitialised = chatInitialised;
    }

    public void getUnreadMessages() {
    }

    public void registerIncomingMessageListener() {
        QBChatService.getInstance().getIncomingMessagesManager().addChatListener(incomingMessageListener);
    }

    public void processIncomingMessage(final String dialogId, final QBChatMessage qbChatMessage, final Integer senderId) {

        // Messages are checked in order. Those whose senderId equals getId() of
        // QBChatService.getInstance().k() are only logged, and those whose dialogId equals f() of
        // the open group chat are dropped. All other messages are broadcast.
        if (senderId.equals(QBChatService.getInstance().k().getId())) {
            Logger.d(TAG, "own message processed");
        } else if (getCurrentGroupChat() != null && getCurrentGroupChat().f().equals(dialogId)) {
            Logger.d(TAG, "Chat window open for current dialog .. this message is ignored");
        } else {
            sendNewMessageBroadCast(qbChatMessage);
        }
    }

    public void sendNewMessageBroadCast(QBChatMessage qbChatMessage) {
        // The message is parsed with the id of chatCreator as the current user.
        Message message = Message.parseMessageCache(qbChatMessage, getQBUser().getId());
        String source = message.getMetaData().getSource();
        Bundle b = new Bundle();
        b.putSerializable("message", message);

        // The action is the opposite of the source: "CANDIDATE" goes out as MANAGER_CHAT_MESSAGE
        // and "MANAGER" as CANDIDATE_CHAT_MESSAGE, and any other source sends nothing. setPackage
        // limits delivery to this app's package.
        if (source.equals("CANDIDATE")) {
            Intent w = new Intent("MANAGER_CHAT_MESSAGE");
            w.setPackage(context.getPackageName());
            w.putExtras(b);
            context.sendBroadcast(w);
        } else if (source.equals("MANAGER")) {
            Intent w = new Intent("CANDIDATE_CHAT_MESSAGE");
            w.setPackage(context.getPackageName());
            w.putExtras(b);
            context.sendBroadcast(w);
        }
    }


    @Override
    public void addAction(String actionName, Command command) {

        // Each change to the action set is followed by updateBroadcastActionList from the
        // superclass.
        super.addAction(actionName, command);
        updateBroadcastActionList();
    }

    @Override
    public void removeAction(String actionName) {

        super.removeAction(actionName);
        updateBroadcastActionList();
    }

    public boolean isRunningBackground() {
        return runningBackground;
    }

    public void setRunningBackground(boolean runningBackground) {
        this.runningBackground = runningBackground;
    }

    /**
     * Schedule Instance Destroy Operation when activity is not running
     */
    public void scheduleInstanceDestroy() {

        Logger.d(TAG, "QB Scheduling Instance Destroy...");

        // A helper built with the Application context is never scheduled for destruction.
        if (context instanceof Application) {
            Logger.d(TAG, "QB Looks like instance is created by application. Aborting destroy operation...");
            return;
        }

        // Destruction is only scheduled while the helper is flagged as running in the background.
        if (!isRunningBackground()) {
            Logger.d(TAG, "QB Instance is not running background. Aborting destroy operation...");
            return;
        }

        // Fires once after one instanceDestroyInterval.
        runningBackgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once, instanceDestroyInterval (60000 ms) after scheduling.
                destroyChatHelper();
            }
        }, instanceDestroyInterval);
    }

    /**
     * Destroys this chat helper instance and releases the chat connection
     */
    public void destroyChatHelper() {

        Logger.d(TAG, "QB Destroying Instance Started....");

        try {
            // The private chat listener is unregistered first, then the QBChatService calls run,
            // ending with chatConnectionListener passed to b() and a call to n().
            privateChat.unRegisterChatListener();

            if (QBChatService.getInstance() != null) {
                QBChatService.getInstance().m();
                QBChatService.getInstance().l();
                QBChatService.getInstance().b(chatConnectionListener);
                Logger.d(TAG, "QB is Logged In : " + QBChatService.getInstance().isLoggedIn());
                QBChatService.getInstance().n();
            }

            // instance is set to null only after every call above returns; if one of them throws,
            // the exception is printed and the singleton stays set.
            super.onPause();
            Logger.d(TAG, "QB ChatHelper Destroyed...");
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void syncDialogLastMessage(final Integer dialogId) {
    }


    public interface ChatInitialiseListener {
        void onChatInitialised();
    }

    /**
     * Login and sign-up success both lead to initChatService; failure only resets chatInitialised,
     * because ChatAuthentication schedules its own retry afterwards.
     */
    public ChatAuthentication.LoginListener loginListener = new ChatAuthentication.LoginListener() {
        @Override
        public void onSuccess(QBUser user) {

            initChatService(user);
        }

        @Override
        public void onFailure() {

            Logger.d(TAG, "QB Login Failed. Handle");
            // isChatStarted returns false from here until a later login succeeds.
            chatInitialised = false;
        }

        @Override
        public void onSignUpSuccess(QBUser user) {

            initChatService(user);
        }
    };

    /**
     * QB Message Listener. It processes incoming message from QB
     */
    class IncomingMessageListener implements ChatListener {

        /**
         * Every received message goes to processIncomingMessage with its dialog id and sender id.
         */
        @Override
        public void processMessage(String s, QBChatMessage qbChatMessage, Integer integer) {
            Logger.d(TAG, "Message received");
            processIncomingMessage(s, qbChatMessage, integer);
        }

        @Override
        public void processError(String s, com.quickblox.chat.c.a_2 chatError, QBChatMessage qbChatMessage, Integer integer) {
            // Errors are only logged; the message is neither retried nor broadcast.
            Logger.d(TAG, "Message process error");
        }
    }

    /**
     * QB ConnectionListener. It monitors QB Connection Status
     */
    ConnectionListener chatConnectionListener = new ConnectionListener() {
        @Override
        public void connected(XMPPConnection connection) {
            Logger.i(TAG, "QB connected");
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean paramBoolean) {
            Logger.i(TAG, "QB authenticated");
        }

        @Override
        public void connectionClosed() {
            Logger.i(TAG, "QB connectionClosed");
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            Logger.i(TAG, "QB connectionClosedOnError: " + e.getLocalizedMessage());
        }

        @Override
        public void reconnectingIn(int seconds) {
            // Only countdown values divisible by 5 are logged: 10 is logged, 7 is not.
            if (seconds % 5 == 0) {
                Logger.i(TAG, "QB reconnectingIn: " + seconds);
            }
        }

        @Override
        public void reconnectionSuccessful() {
            Logger.i(TAG, "QB reconnectionSuccessful and now send pending messages 1-by-1");
            // After a reconnect the incoming message listener is registered again.
            registerIncomingMessageListener();
            getUnreadMessages();
        }

        @Override
        public void reconnectionFailed(Exception error) {
            Logger.i(TAG, "QB reconnectionFailed: " + error.getLocalizedMessage());
        }
    };
}
