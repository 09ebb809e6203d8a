/*
 * Callback through which a detail screen hands the loaded job to its host.
 */
package com.velsalix.ui.job.incoming.detail.job_info;

public interface JobInfoGetListener<T> {
    void onJobReceived(T job);
}
