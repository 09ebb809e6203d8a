/*
 * Wraps one page of incoming job requests, which Gson reads from the JSON key "content", along
 * with the paging fields inherited from PaginationInfo.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.io.Serializable;
import java.util.List;

public class IncomingJobRequestResponse extends PaginationInfo implements Serializable {
    /**
     * Has no initialiser, so it stays null when the response lacks "content".
     */
    @Expose
    @SerializedName("content")
    List<IncomingJobRequest> incomingJobRequest;

    public List<IncomingJobRequest> getIncomingJobRequest() {
        return incomingJobRequest;
    }
    public void setIncomingJobRequest(List<IncomingJobRequest> incomingJobRequest) {
        this.incomingJobRequest = incomingJobRequest;
    }


}
