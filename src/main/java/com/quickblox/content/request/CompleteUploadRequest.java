/*
 * Tells the server an uploaded file is finished by POSTing its byte size to the blobs path for
 * that file id. For example, fileId 42 and size 1024 send blob[size]=1024 to the URL built from
 * "blobs", 42 and "complete".
 */
package com.quickblox.content.request;

import com.quickblox.core.RestMethod;
import com.quickblox.core.query.Query;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class CompleteUploadRequest extends Query<Void> {

    private int fileId;
    private int size;

    public CompleteUploadRequest(int fileId, int size) {
        this.fileId = fileId;
        this.size = size;
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        Map<String, Object> params = restRequest.getParameters();
        putValue(params, "blob[size]", size);
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(RestMethod.POST);
    }

    @Override
    public String getUrl() {
        return buildUrl("blobs", fileId, "complete");
    }
}
