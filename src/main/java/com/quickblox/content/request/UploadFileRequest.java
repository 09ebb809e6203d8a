/*
 * Sends a local file as a multipart POST to an upload address given as a full URL with a query
 * string. The query pairs become form fields next to the file, and the request goes to the same
 * URL with the query removed.
 */
package com.quickblox.content.request;

import com.quickblox.core.ProgressCallback;
import com.quickblox.core.RestMethod;
import com.quickblox.core.multipart.MultiPartRest;
import com.quickblox.core.query.Query;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.util.DebugLog;
import com.quickblox.core.util.UrlUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class UploadFileRequest extends Query<Void> {

    private File file;
    private String uri;
    private ProgressCallback progressCallback;

    public UploadFileRequest(File file, String uri) {
        this.file = file;
        this.uri = uri;
    }

    public UploadFileRequest(File file, String uri, ProgressCallback progressCallback) {
        this(file, uri);
        this.progressCallback = progressCallback;
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        Map<String, Object> params = restRequest.getParameters();
        MultiPartRest multiPartRest = null;
        try {
            multiPartRest = new MultiPartRest();
            Map<String, Object> paramsFromUri = UrlUtils.parseQuery(new URI(uri));
            params.putAll(paramsFromUri);
            multiPartRest.addParams(params);
            multiPartRest.addFile("file", file);
        } catch (UnsupportedEncodingException e) {
            DebugLog.debug("Error has occurred during parse URI");
            e.printStackTrace();
        } catch (URISyntaxException e) {
            DebugLog.debug("Error has occurred during parse URI");
            e.printStackTrace();
        }
        if (progressCallback != null) {
            restRequest.setProgressCallback(progressCallback);
        }
        restRequest.setMultiPartRest(multiPartRest);
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(RestMethod.POST);
    }

    @Override
    public String getUrl() {
        return UrlUtils.getBaseUrl(uri);
    }
}
