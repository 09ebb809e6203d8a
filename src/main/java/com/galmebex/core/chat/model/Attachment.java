package com.galmebex.core.chat.model;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A file sent in a chat: the id of the stored file, its name, and once downloaded the stream read
 * from the store and the local copy.
 */
public class Attachment implements Serializable {

    private String resourceId;
    private String fileName;
    private transient InputStream inputStream;
    private File file;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
