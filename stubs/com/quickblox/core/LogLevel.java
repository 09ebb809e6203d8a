// Stand-in for QuickBlox SDK's LogLevel.
package com.quickblox.core;

public enum LogLevel {
    DEBUG, NOTHING
}
