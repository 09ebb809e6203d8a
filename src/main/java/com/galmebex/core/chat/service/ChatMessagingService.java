/*
 * Runs chat commands off the main thread inside an Android Service, chosen by the action string of
 * each start Intent. The constructor builds a fixed-size thread pool, registers the auth helper,
 * and then maps each action name to a ServiceCommand; the sign-up and login commands share that
 * helper. onStartCommand looks up the command for the Intent's action and hands it to the pool,
 * which runs it with the Intent extras and only logs any failure. Meanwhile a connectivity
 * broadcast receiver tracks whether the network is up and tells QBConnectivityManager each time
 * that state flips.
 */
package com.galmebex.core.chat.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import com.galmebex.core.chat.commands.ChatIDServerSyncCommand;
import com.galmebex.core.chat.commands.ChatLoginCommand;
import com.galmebex.core.chat.commands.ChatSignUpCommand;
import com.galmebex.core.chat.commands.DeleteMessageCommand;
import com.galmebex.core.chat.commands.CreateDialogCommand;
import com.galmebex.core.chat.commands.GcmSyncCommand;
import com.galmebex.core.chat.commands.GetUnReadMessagesCommand;
import com.galmebex.core.chat.commands.InitChatCommand;
import com.galmebex.core.chat.commands.JoinGroupCommand;
import com.galmebex.core.chat.commands.ServiceCommand;
import com.galmebex.core.chat.helpers.BaseHelper;
import com.galmebex.core.chat.helpers.QBAuthHelper;
import com.galmebex.core.chat.helpers.QBConnectivityManager;
import com.galmebex.core.util.general.Logger;
import com.quickblox.core.error.a_2;
import com.quickblox.core.error.ErrorResponseException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ChatMessagingService extends Service {
    public static final int AUTH_HELPER = 1;
    public static final int PRIVATE_CHAT_HELPER = 2;
    private static final String TAG = ChatMessagingService.class.getSimpleName();
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * Read once when the class loads, so the pool size follows the processor count at that moment,
     * e.g. 4 threads on a 4-core device.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Unbounded, so execute never rejects for lack of room: once every pool thread is busy,
     * further commands wait here in arrival order.
     */
    private final BlockingQueue<Runnable> threadQueue = new LinkedBlockingQueue<Runnable>();
    private IBinder binder = new ChatMessageServiceBinder();
    private Map<String, ServiceCommand> serviceCommandMap = new HashMap<String, ServiceCommand>();
    private ThreadPoolExecutor threadPool;
    private Map<Integer, BaseHelper> helpers = new HashMap<Integer, BaseHelper>();
    private QBAuthHelper authHelper;
    private BroadcastReceiver connectivityReceier;
    private BroadcastReceiver wifiReceiver;
    /**
     * Starts as connected, so the receiver only reports a change once it sees the device offline.
     */
    private boolean isConnectivityExists = true;
    private Set<ConnectivityListener> connectivityListeners = new HashSet<ConnectivityListener>();

    /**
     * Helpers must be set up before commands, because the login and sign-up commands are built
     * with authHelper; if the order were reversed they would receive null.
     */
    public ChatMessagingService() {
        super();
        initThreads();
        initHelpers();
        initCommands();
    }

    private void initThreads() {
        // Core and max size are equal, so the pool never grows past NUMBER_OF_CORES; with 4 cores
        // and 6 queued commands, 4 run and 2 wait in threadQueue.
        threadPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES, // Initial pool size
                NUMBER_OF_CORES, // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                threadQueue);
        // Lets even core threads end after KEEP_ALIVE_TIME (1 second) idle, so an idle service
        // holds no threads.
        threadPool.allowCoreThreadTimeOut(true);
    }

    private void initHelpers() {
        authHelper = new QBAuthHelper(this);
        helpers.put(AUTH_HELPER, authHelper);
    }

    private void initCommands() {
        registerLoginCommand();
        registerSignUpCommand();
        registerCreateDialogCommand();
        registerChatIDSyncCommand();
        registerChatInitHelperComand();
        registerChatGCM();
        registerJoinGroupCommand();
        registerGetUnreadMessagesCount();
        // Each map key is the Intent action that selects the command; the two other strings are
        // handed to the command as its success and failure names.
        serviceCommandMap.put("delete_message", new DeleteMessageCommand(this, "delete_message_success", "delete_message_fail"));
    }

    private void registerChatInitHelperComand() {
        InitChatCommand command = new InitChatCommand(this, "chat_helper_init_success_action", "chat_helper_init_fail_action");
        serviceCommandMap.put("chat_helper_init", command);

    }

    private void registerJoinGroupCommand() {
        JoinGroupCommand command = new JoinGroupCommand(this, "join_group_chat_success_action", "join_group_chat_fail_action");
        serviceCommandMap.put("join_group_chat", command);
    }

    private void registerGetUnreadMessagesCount() {
        GetUnReadMessagesCommand command = new GetUnReadMessagesCommand(this, "get_unread_messages_success", "get_unread_messages_failed");
        serviceCommandMap.put("get_unread_messages", command);
    }

    private void registerSignUpCommand() {
        ChatSignUpCommand command = new ChatSignUpCommand(this, authHelper, "signup_success_action", "signup_fail_action");
        serviceCommandMap.put("signup_action", command);

    }

    private void registerChatGCM() {
        GcmSyncCommand command = new GcmSyncCommand(this, "chat_gcm_id_sync_success", "chat_gcm_id_sync_failed");
        serviceCommandMap.put("chat_gcm_id_sync", command);
    }


    private void registerCreateDialogCommand() {
        CreateDialogCommand command = new CreateDialogCommand(this, "create_dialog_success", "create_dialog_fail");
        serviceCommandMap.put("create_dialog", command);
    }

    private void registerLoginCommand() {
        ChatLoginCommand command = new ChatLoginCommand(this, authHelper, "login_success_action", "login_fail_action");
        serviceCommandMap.put("login_action", command);
    }

    private void registerChatIDSyncCommand() {
        ChatIDServerSyncCommand command = new ChatIDServerSyncCommand(this, "chat_id_sync_success", "chat_id_sync_failed");
        serviceCommandMap.put("chat_id_sync", command);
    }

    /**
     * Registers the connectivity receiver for as long as the service lives; onDestroy unregisters
     * it.
     */
    @Override
    public void onCreate() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("relogin_in_chat_success_action");
        initConnectivityManager();

    }

    private void initConnectivityManager() {
        connectivityReceier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    updateStateIfNeed(processConnectivityState(intent));
                }
            }

            // The intent contents are ignored; the current state is read fresh from
            // ConnectivityManager, and no active network counts as disconnected.
            private boolean processConnectivityState(Intent intent) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
                return false;
            }

            // Forwards only real transitions: repeated broadcasts with the same state leave the
            // flag alone and do not notify QBConnectivityManager.
            private void updateStateIfNeed(boolean currentConnection) {
                if (isConnectivityExists != currentConnection) {
                    setConnectivityState(currentConnection);
                    QBConnectivityManager.getInstance(ChatMessagingService.this).onConnectionChange(isConnectivityExists);
                }
            }
        };
        IntentFilter connectivityIntenetFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the current state is usually delivered
        // right after registration, and the flag is corrected at once if the device starts
        // offline.
        registerReceiver(connectivityReceier, connectivityIntenetFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceier);
        connectivityListeners.clear();
    }

    /**
     * Static so any Context can stop the service; any exception from stopService is caught and
     * printed rather than passed on.
     */
    public static void stop(Context context) {
        try {
            Logger.d(TAG, "Chat Message Service Stopping...");
            context.stopService(new Intent(context, ChatMessagingService.class));
            Logger.d(TAG, "Chat Message Stopped ");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null Intent, a null action, or an action with no map entry does nothing; a matched command
     * runs on the pool, so this returns at once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String resultAction = intent.getAction();

            if (resultAction != null) {
                Logger.d(TAG, "QB service started with resultAction =" + resultAction);
                ServiceCommand command = serviceCommandMap.get(resultAction);
                if (command != null) {
                    startAsync(command, intent);
                }
            }
        }
        // If the process is killed, the system does not recreate the service just to redeliver
        // this Intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returns null for any id with no map entry; only AUTH_HELPER is put in the map here.
     */
    public BaseHelper getHelper(int helperId) {
        return helpers.get(helperId);
    }

    /**
     * Failures are logged and swallowed, so a failing command does not reach the pool thread, and
     * no result is returned to the caller from here.
     */
    private void startAsync(final ServiceCommand command, final Intent intent) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "QB executing with resultAction=" + intent.getAction());

                try {
                    // Passes only the extras, which are null when the Intent carried none.
                    command.execute(intent.getExtras());
                } catch (ErrorResponseException errorResponse) {
                    Logger.e(TAG, "QB Error :" + errorResponse.toString());
                } catch (a_2 responseException) {
                    Logger.e(TAG, "QB Error :" + responseException.toString());
                } catch (Exception e) {
                    Logger.e(TAG, "QB Error :" + e.toString());
                }
            }
        };
        threadPool.execute(runnable);
    }

    public void setConnectivityState(boolean isConnectivityExists) {
        this.isConnectivityExists = isConnectivityExists;
    }

    /**
     * Returned from onBind so that clients binding in the same process can reach the service
     * object itself through getService.
     */
    public class ChatMessageServiceBinder extends Binder {
        public ChatMessagingService getService() {
            return ChatMessagingService.this;
        }

    }
}
