// Stand-in for QuickBlox SDK's MultiPartRest: the form fields and files of an upload.
package com.quickblox.core.multipart;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultiPartRest {
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, File> files = new HashMap<>();

    public void addParams(Map<String, Object> params) {
        this.params.putAll(params);
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public File getFile(String name) {
        return files.get(name);
    }
}
