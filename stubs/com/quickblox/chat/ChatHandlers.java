// Stand-in for QuickBlox SDK's ChatHandlers: chat callbacks run on the main looper.
package com.quickblox.chat;

import android.os.Handler;
import android.os.Looper;

class ChatHandlers {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
