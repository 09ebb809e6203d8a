/*
 * Fetches a stored file's content with a GET on the blobs download path for its id, and yields it
 * as an InputStream.
 */
package com.quickblox.content.request;

import com.quickblox.core.ProgressCallback;
import com.quickblox.core.RestMethod;
import com.quickblox.core.parser.QBParserDownloadFile;
import com.quickblox.core.query.Query;
import com.quickblox.core.rest.RestRequest;

import java.io.InputStream;

public class DownloadFileRequest extends Query<InputStream> {

    private final int fileId;
    private final ProgressCallback progressCallback;

    public DownloadFileRequest(int fileId, ProgressCallback progressCallback) {
        this.fileId = fileId;
        this.progressCallback = progressCallback;
        // The default parser is replaced with a download parser built around this request, which
        // produces the InputStream result.
        QBParserDownloadFile parserBytes = new QBParserDownloadFile(this);
        setParser(parserBytes);
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(RestMethod.GET);
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        // Keeps the base parameters, then attaches the progress callback, which is null when the
        // caller wants no reports.
        super.setParams(restRequest);
        restRequest.setProgressCallback(progressCallback);
    }

    @Override
    public String getUrl() {
        return buildUrl("blobs", fileId, "download");
    }

    @Override
    protected boolean isDownloadQuery() {
        return true;
    }
}
