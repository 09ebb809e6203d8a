/*
 * Static helpers: getTimeAgo turns a timestamp into a coarse English "ago" phrase, and
 * openNetworkProfileScreen opens the profile screen for a contact when running as the candidate
 * app.
 */
package com.velsalix.ui.basic_details.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.util.Utils;

public class TimeAgo {


    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Returns null for a future or non-positive time. Otherwise it picks the first band the
     * elapsed time falls into, from "just now" up to whole days.
     */
    public static String getTimeAgo(long time) {


        // Values below this threshold are treated as seconds. For example, 1,600,000,000 becomes
        // 1,600,000,000,000 ms, while a value already in milliseconds passes through.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        // TODO: localize
        final long diff = now - time;
        String str = null;
        // The bands are checked in order, so the elapsed time between 50 minutes and 2 hours reads
        // "an hour ago". For example, 90 minutes (5,400,000 ms) fails the 50-minute test
        // (3,000,000) and passes the 2-hour one (7,200,000).
        if (diff < MINUTE_MILLIS) {
            str = "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            str = "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            str = diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            str ="an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            str = diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            str =  "yesterday";
        } else {
            // Integer division rounds down, so 75 hours gives "3 days ago", and 47 hours still
            // reads "yesterday".
            str =  diff / DAY_MILLIS + " days ago";
        }

        return str;
    }

    public static void openNetworkProfileScreen(Context context, BaseContactPOJO baseContactPOJO, boolean isPopUp, boolean fromSearch) {
    }

    /**
     * Acts only when Utils.isCandidateApp is true. It passes the popup flag and the contact's id,
     * name, photo and the whole serializable contact to ProfileActivity.
     */
    public static void openNetworkProfileScreen(Context context, BaseContactPOJO baseContactPOJO, boolean isPopUp) {

        try {
            if (Utils.isCandidateApp(context)) {
                PackageManager manager = context.getPackageManager();
                manager.getLaunchIntentForPackage(context.getPackageName());
                Intent i = new Intent(context, ProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constants.KEY_THREE_TABS_SHOWN, isPopUp);
                bundle.putLong(Constants.KEY_POPUP_OBJ_ID, baseContactPOJO.getUserID());
                bundle.putString(Constants.KEY_POPUP_FULLNAME, baseContactPOJO.getName());
                bundle.putString(Constants.KEY_POPUP_IMAGE, baseContactPOJO.getPhoto());
                bundle.putSerializable(Constants.KEY_POPUP_BASECONTACT, baseContactPOJO);
                i.putExtras(bundle);
                // This flag lets the call start the activity from a non-Activity context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } catch (Exception ignore) {

        }
    }
}
