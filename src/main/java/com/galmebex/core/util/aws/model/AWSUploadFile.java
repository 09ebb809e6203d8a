package com.galmebex.core.util.aws.model;

import com.amazonaws.services.s3.model.AccessControlList;

import java.io.File;

/**
 * A file for AWSUploader: stored under folder/name + extension (the extension with its dot), with
 * the access list it is put with.
 */
public class AWSUploadFile {
    private final File file;
    private final String folder;
    private final String name;
    private final String extension;
    private final AccessControlList accessControlList;

    public AWSUploadFile(File file, String folder, String name, String extension, AccessControlList accessControlList) {
        this.file = file;
        this.folder = folder;
        this.name = name;
        this.extension = extension;
        this.accessControlList = accessControlList;
    }

    public File getFile() {
        return file;
    }

    public String getFolder() {
        return folder;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public AccessControlList getAccessControlList() {
        return accessControlList;
    }
}
