/*
 * Delivers local broadcasts to registered handlers. Callers map action strings to sets of Command
 * objects with addAction, and updateBroadcastActionList registers one receiver whose filter holds
 * every mapped action. A second receiver listens for a fixed set of chat actions and forwards them
 * to a GlobalActionsListener. onCreate must run before onResume, because both receivers are built
 * there and registered in onResume, and onPause unregisters both. Each received intent is posted
 * through a lazily created Handler, so commands and listener calls run after onReceive returns.
 */
package com.galmebex.core.chat.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.galmebex.core.chat.commands.Command;
import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.logs.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ChatServiceHelper {
    public static final String TAG = ChatServiceHelper.class.getSimpleName();

    protected ChatMessagingService service;
    private ServiceConnection serviceConnection;

    /**
     * Maps an action string to the commands run when that action arrives. Because the values are
     * HashSets, adding the same command object twice for one action still runs it only once.
     */
    private Map<String,Set<Command>> broadcastCommandMap = new HashMap<>();
    private GlobalActionsListener actionsListener;
    private ServiceConnectionListener serviceConnectionListener;
    private GlobalBroadcastReceiver globalBroadcastReceiver;
    private BaseBroadcastReceiver broadcastReceiver;
    /**
     * Stays null until the first getHandler call.
     */
    private Handler handler;
    private Context context;

    /**
     * QBSettingHelper.initSetting runs on every construction, so each new helper applies the debug
     * flag and credentials again. The context is kept for every LocalBroadcastManager call below.
     */
    public ChatServiceHelper(Context context, GlobalActionsListener actionsListener,
                             ServiceConnectionListener serviceConnectionListener){
        // Copy Parameters
        this.actionsListener = actionsListener;
        this.serviceConnectionListener = serviceConnectionListener;

        // Initialise QBSettings
        QBSettingHelper.initSetting();

        this.context = context;
        Logger.d(TAG, "QB Service Helper Initialised");
    }

    /**
     * Both receiver fields are null until this runs, so it must come before onResume or
     * updateBroadcastActionList.
     */
    public void onCreate() {
        // Create the broadcast receiver
        broadcastReceiver = new BaseBroadcastReceiver();
        globalBroadcastReceiver = new GlobalBroadcastReceiver();
    }

    /**
     * Add the action and Command
     */
    public void addAction(String action, Command command) {
        // The filter only changes after updateBroadcastActionList. The receiver looks up commands
        // when an intent arrives, so a command added to an action that is already in the filter
        // runs at once.
        Logger.d(TAG,"QB Adding Action QB Service - " + action);
        // The set is created on first use of an action. For example, two addAction calls for "x"
        // give one key "x" holding both commands.
        Set<Command> set = broadcastCommandMap.get(action);
        if (set == null) {
            set = new HashSet<Command>();
            broadcastCommandMap.put(action, set);
        }
        set.add(command);
    }

    /**
     * Check if action is input already
     */
    public boolean hasAction(String action){
        // This reports only whether the key exists in the map, not whether the receiver is
        // registered for it yet.
        return broadcastCommandMap.containsKey(action);
    }

    /**
     * Remove the action
     */
    public void removeAction(String action) {
        // This drops every command for the action at once. Until the filter is rebuilt, the
        // receiver still hears the action but finds no set and ignores it.
        broadcastCommandMap.remove(action);
    }

    /**
     * Update Action
     */
    public void updateBroadcastActionList() {
        Logger.d(TAG,"QB Updating BroadCast Action List");
        // Unregistering first keeps the old filter from staying active next to the new one. It
        // does nothing if the receiver is not registered yet.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        IntentFilter intentFilter = new IntentFilter();
        // With an empty map the filter has no actions, so the receiver is registered but matches
        // nothing.
        for (String action : broadcastCommandMap.keySet()) {
            intentFilter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * On Resume
     */
    public void onResume() {
        // The global receiver is registered again on every resume, which relies on onPause having
        // unregistered it. Then the command receiver's filter is rebuilt from the current map.
        registerGlobalReceiver();
        updateBroadcastActionList();
    }

    /**
     * On Pause
     */
    public void onPause() {
        // LocalBroadcastManager does not queue broadcasts, so intents sent while paused never
        // reach either receiver.
        unregisterBroadcastReceiver();
    }

    private void registerGlobalReceiver() {
        Logger.d(TAG,"QB Registering Global Receiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("got_chat_message");
        filter.addAction("got_contact_request");
        filter.addAction("force_relogin");
        filter.addAction("refresh_session");
        // No branch in GlobalBroadcastReceiver handles typing_message, so it is received and then
        // ignored.
        filter.addAction("typing_message");

        LocalBroadcastManager.getInstance(context).registerReceiver(globalBroadcastReceiver,
                filter);
    }

    private void unregisterBroadcastReceiver() {
        Logger.d(TAG,"QB Unregistering Global Receiver");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(globalBroadcastReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * new Handler() binds to the looper of the calling thread. The first caller is a receiver's
     * onReceive, so later posts run on that thread.
     */
    private Handler getHandler(){
        if(handler == null){
            return handler = new Handler();
        }else{
            return handler;
        }
    }

    protected void onReceivedChatMessageNotification(Bundle bundle){}

    protected void onReceivedContactRequestNotification(Bundle bundle){}

    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (intent != null && action != null) {
                // The set is read when the intent arrives, so it reflects addAction and
                // removeAction calls made after the filter was built.
                final Set<Command> commandSet = broadcastCommandMap.get(action);
                if (commandSet != null && !commandSet.isEmpty()) {
                    // Post the message call to main thread
                    getHandler().post(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                for (final Command command : commandSet) {
                                    // Each command has its own catch, so a failing command is
                                    // logged and the rest of the set still runs, in HashSet order.
                                    try {
                                        command.execute(intent.getExtras());
                                    }catch (Exception exception){
                                        Logger.e(TAG,"QB Error in Broadcast Receiver :"
                                                + exception.toString());
                                        exception.printStackTrace();
                                    }
                                }
                            }catch (Exception exception){
                                Logger.e(TAG,"QB Error in Broadcast Receiver :"
                                        + exception.toString());
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    private class GlobalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Post the message call to main thread
            getHandler().post(new Runnable(){
                @Override
                public void run() {
                    Bundle bundle = intent.getExtras();
                    // With no listener every global action is ignored, including the log line.
                    if(actionsListener != null){
                        Logger.d(TAG,"On BroadCastReceive " + intent.getAction());
                        // Only the chat-message branch requires non-null extras. A chat message
                        // with null extras matches no other action string and is dropped, while
                        // the other branches pass extras through even when they are null.
                        if(bundle != null && "got_chat_message".equals(intent.getAction())){
                            actionsListener.onReceiveChatMessageAction(intent.getExtras());
                        }else if("got_contact_request".equals(intent.getAction())){
                            actionsListener.onReceiveContactRequestAction(intent.getExtras());
                        }else if("force_relogin".equals(intent.getAction())){
                            actionsListener.onReceiveForceReloginAction(intent.getExtras());
                        } else if("refresh_session".equals(intent.getAction())){
                            actionsListener.onReceiveRefreshSessionAction(intent.getExtras());
                        }
                    }
                }
            });
        }
    }

    /**
     * Has one callback per global action handled above, each given the broadcast's extras.
     */
    public interface GlobalActionsListener {
        void onReceiveChatMessageAction(Bundle chatMsgBundle);
        void onReceiveContactRequestAction(Bundle bundle);
        void onReceiveForceReloginAction(Bundle bundle);
        void onReceiveRefreshSessionAction(Bundle bundle);
    }

    public interface ServiceConnectionListener {
        void onConnectedToService(ChatMessagingService service);
    }
}
