/*
 * Schedules and cancels a repeating wake-up alarm that starts ChatMessagingService with the
 * "chat_helper_init" action, and provides a perform that only logs. startPeriodic and stopPeriodic
 * must build equal PendingIntents, with the same request code, action and component. Otherwise
 * cancel cannot find the alarm.
 */
package com.galmebex.core.chat.commands;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;

import java.util.Calendar;

public class InitChatCommand extends CompositeServiceCommand {

    public static  final String TAG = ChatLoginCommand.class.getSimpleName();
    /**
     * Shared by both methods. Changing it in only one of them would leave the scheduled alarm
     * impossible to cancel.
     */
    public static  final int REQUEST_CODE = 227283;
    /**
     * 1000 * 10 = 10,000 ms, so the alarm repeats every 10 seconds.
     */
    public static  final int TIME_INTERVAL = 1000*10;
    /**
     * Seconds added to now for the first firing: called at time t, the first run comes at t + 5 s.
     */
    public static  final int FIRST_TIME_INSTANCE = 5;


    public InitChatCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }



    public static void startPeriodic( final Context context) {
        Logger.d(TAG, "Starting ChatHelper Periodically...");
        try {

            // With flag 0, getService returns the existing PendingIntent when an equal one exists.
            // Repeated calls therefore reuse it, and setRepeating replaces the earlier alarm
            // rather than adding a second one.
            PendingIntent pIntent = PendingIntent
                    .getService(
                            context,
                            REQUEST_CODE,
                            new Intent("chat_helper_init", null,context, ChatMessagingService.class), 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.add(Calendar.SECOND, FIRST_TIME_INSTANCE);
            // RTC_WAKEUP counts in wall-clock time and wakes the device to deliver the intent.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(), TIME_INTERVAL, pIntent);

        } catch (final Exception e) {
            Logger.e(TAG, "QB Error Starting ChatHelper Periodically...");
            e.printStackTrace();
        }
    }





    public static void stopPeriodic(final Context context) {
        Logger.d(TAG, "Stop ChatHelper Periodically..");
        try {
            // Rebuilt exactly as in startPeriodic so it matches the scheduled alarm.
            PendingIntent pIntent = PendingIntent.getService(context,
                    REQUEST_CODE,
                    new Intent("chat_helper_init", null, context, ChatMessagingService.class), 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling when no alarm is set has no effect.
            alarmManager.cancel(pIntent);
        } catch (final Exception e) {
            Logger.e(TAG, "Error Stoping ChatHelper Periodically...");
            e.printStackTrace();
        }

    }

    @Override
    public Bundle perform(final Bundle extras){
        Logger.d(TAG, "InitChatHelper on Perform : initialising...");
        Logger.d(TAG, "Started ChatHelper Periodically...");
        // The extras are returned as passed; the periodic alarm is set only by startPeriodic.
        return extras;
    }
}
