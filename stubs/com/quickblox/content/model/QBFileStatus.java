// Stand-in for QuickBlox SDK's QBFileStatus.
package com.quickblox.content.model;

public enum QBFileStatus {
    COMPLETE
}
