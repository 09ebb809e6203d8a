// Stand-in for QuickBlox SDK's Query: a REST request, here answered by the in-memory LocalServer.
package com.quickblox.core.query;

import com.quickblox.core.RestMethod;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;

import java.util.Map;

public class Query<T> implements Performer<T> {
    private QBJsonParser parser = new QBJsonParser();
    private Object originalObject;

    protected void setParams(RestRequest request) {
    }

    protected void setMethod(RestRequest request) {
        request.setMethod(RestMethod.GET);
    }

    public String getUrl() {
        return buildUrl();
    }

    protected boolean isDownloadQuery() {
        return false;
    }

    protected String buildUrl(Object... parts) {
        StringBuilder url = new StringBuilder(LocalServer.BASE_URL);
        for (int i = 0; i < parts.length; i++) {
            url.append(i > 0 ? "/" : "").append(parts[i]);
        }
        return url.toString();
    }

    protected void putValue(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    protected void setOriginalObject(Object originalObject) {
        this.originalObject = originalObject;
    }

    public QBJsonParser getParser() {
        return parser;
    }

    protected void setParser(QBJsonParser parser) {
        this.parser = parser;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T perform() throws ErrorResponseException {
        RestRequest request = new RestRequest();
        setMethod(request);
        setParams(request);
        // Calls LocalServer on the calling thread with no HTTP in between, and reports progress
        // once, at 100, after the answer, not while an upload goes on.
        T result = (T) parser.parse(LocalServer.rest(request, getUrl()));
        if (request.getProgressCallback() != null) {
            request.getProgressCallback().onProgressUpdate(100);
        }
        return result;
    }
}
