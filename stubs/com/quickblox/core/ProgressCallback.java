// Stand-in for QuickBlox SDK's QBProgressCallback.
package com.quickblox.core;

public interface ProgressCallback {
    void onProgressUpdate(int progress);
}
