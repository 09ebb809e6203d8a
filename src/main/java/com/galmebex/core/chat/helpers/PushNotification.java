/*
 * Holds preference keys for push registration and runs a permission-gated sync step. syncOnServer
 * resets the saved sync flag to false, then returns true only when READ_PHONE_STATE is granted, in
 * which case it also queries TelephonyManager for the device id. isSyncRequired returns false
 * without any check.
 */
package com.galmebex.core.chat.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galmebex.core.chat.commands.ServiceAction;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.core.util.logs.Logger;

public class PushNotification {
    public final static String TAG = PushNotification.class.getSimpleName();

    public static String PREF_QB_GCM_REGISTRATION_ID_SYNC_ON = "gcm_qb_id_sync";
    public static String PREF_QB_GCM_REGISTRATION_ID = "gcm_qb_id";
    public static String PREF_QB_GCM_APP_VERSION = "gcm_qb_app_version";
    Context context;
    PreferenceHelper preferenceHelper;
    ServiceAction serviceAction;

    public PushNotification(Context context) {
        this.context = context;
        // The PreferenceHelper is set up per instance, and syncOnServer's savePref depends on it.
        preferenceHelper = PreferenceHelper.init(context);
    }

    public boolean isSyncRequired(){
        return false;
    }

    public boolean syncOnServer(){
        getGCMRegistrationID();
        // The flag is written as false before the permission check, so it reads false after every
        // call, whatever the outcome.
        preferenceHelper.savePref(PREF_QB_GCM_REGISTRATION_ID_SYNC_ON,false);
        boolean isSync = false;
        Logger.d(TAG,"Gcm Id Sync Started");
        // Without the permission only a log line is written and false is returned. getDeviceId
        // would otherwise throw a SecurityException.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            Log.d("PushNotification", "PushNotification Enable PHONE permission from settings");
        }else {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tManager.getDeviceId();
            isSync = true;
        }
        return isSync;
    }

    public String getGCMRegistrationID(){
        Logger.d(TAG,"QB Getting GCM Registration ID...");
        return null;
    }

    public static String getGcmSenderID(Context context){
        Logger.d(TAG,"Getting Gcm Sender Id");
        return "";
    }
}
