// Stand-in for QuickBlox SDK's SessionSettings: the SDK's log level.
package com.quickblox.auth.session;

import com.quickblox.core.LogLevel;

public class SessionSettings {
    private static final SessionSettings INSTANCE = new SessionSettings();
    private volatile LogLevel logLevel = LogLevel.NOTHING;

    public static SessionSettings getInstance() {
        return INSTANCE;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
