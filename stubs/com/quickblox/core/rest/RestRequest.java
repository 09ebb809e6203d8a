// Stand-in for QuickBlox SDK's RestRequest: what a Query sends to the (in-memory) server.
package com.quickblox.core.rest;

import com.quickblox.core.ProgressCallback;
import com.quickblox.core.RestMethod;
import com.quickblox.core.multipart.MultiPartRest;

import java.util.LinkedHashMap;
import java.util.Map;

public class RestRequest {
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private RestMethod method;
    private ProgressCallback progressCallback;
    private MultiPartRest multiPartRest;

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public RestMethod getMethod() {
        return method;
    }

    public void setMethod(RestMethod method) {
        this.method = method;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public MultiPartRest getMultiPartRest() {
        return multiPartRest;
    }

    public void setMultiPartRest(MultiPartRest multiPartRest) {
        this.multiPartRest = multiPartRest;
    }
}
