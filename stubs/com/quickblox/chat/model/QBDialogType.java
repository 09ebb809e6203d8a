// Stand-in for QuickBlox SDK's QBDialogType.
package com.quickblox.chat.model;

public enum QBDialogType {
    PRIVATE, GROUP
}
