/*
 * Sets the chat library's debug flag and credentials once when the class loads, and again on every
 * initSetting call.
 */
package com.galmebex.core.chat.helpers;

import com.galmebex.core.util.logs.Logger;
import com.quickblox.auth.c.i;
import com.quickblox.chat.QBChatService;

public class QBSettingHelper {
    public static String TAG = QBSettingHelper.class.getSimpleName();

    // Enabling Debug Mode and application credentials
    static {
        // This block runs the first time the class is used, so the first initSetting call applies
        // the settings twice.
        QBChatService.setDebugEnabled(true);
        i.a().a("YOUR_APP_ID", "YOUR_AUTH_KEY", "YOUR_AUTH_SECRET");
    }

    public static void initSetting(){
        Logger.d(TAG,"QB Initialising QBSetting");
        // Enabling Debug Mode
        QBChatService.setDebugEnabled(true);
        i.a().a("YOUR_APP_ID", "YOUR_AUTH_KEY", "YOUR_AUTH_SECRET");
        Logger.d(TAG,"QB QBSetting Initialised");
    }
}
