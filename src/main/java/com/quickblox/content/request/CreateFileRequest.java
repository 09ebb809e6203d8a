/*
 * Creates a new file record by POSTing to the blobs path, sending the wrapped QBFile's name,
 * content type, public flag and tags as blob[...] fields. The reply is parsed into a QBFile by the
 * parser that FileRequest sets up.
 */
package com.quickblox.content.request;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.RestMethod;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class CreateFileRequest extends FileRequest {

    public CreateFileRequest(QBFile file) {
        super(file);
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        Map<String, Object> params = restRequest.getParameters();
        putValue(params, "blob[content_type]", file.getContentType());
        putValue(params, "blob[name]", file.getName());
        putValue(params, "blob[public]", file.isPublic());
        putValue(params, "blob[tag_list]", file.getTags());
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(RestMethod.POST);
    }

    @Override
    public String getUrl() {
        return buildUrl("blobs");
    }
}
