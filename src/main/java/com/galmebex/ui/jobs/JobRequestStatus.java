/*
 * Reports whether a list holds at least one active JobRequest. Elements of other types are
 * ignored, and an empty list gives false.
 */
package com.galmebex.ui.jobs;

import com.galmebex.core.model.job.JobRequest;

import java.util.List;

public class JobRequestStatus {

    public static <T> boolean processList(List<T> list) {
        boolean wasUserJobRequested = false;
        int count = 0;
        // Counts every active request, and a count of one or more returns true.
        for (T t : list) {
            if (t instanceof JobRequest) {
                JobRequest request = (JobRequest) t;
                if (request.getActive()) {
                    count++;
                }
            }
        }
        if(count>=1){
            wasUserJobRequested = true;
        }
        return wasUserJobRequested;
    }
}
