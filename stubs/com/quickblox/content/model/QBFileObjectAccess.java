// Stand-in for QuickBlox SDK's QBFileObjectAccess: where a file's blob is uploaded (getParams()).
package com.quickblox.content.model;

import java.io.Serializable;

public class QBFileObjectAccess implements Serializable {
    private final String params;

    public QBFileObjectAccess(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
