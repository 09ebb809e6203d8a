// Stand-in for QuickBlox SDK's QBFile: a stored file (blob) record.
package com.quickblox.content.model;

import java.io.Serializable;

/**
 * Holds no uid or public and private URLs, which the SDK's QBFile has; a file here is known only
 * by its numeric id.
 */
public class QBFile implements Serializable {
    private Integer id;
    private String name;
    private String contentType;
    private boolean isPublic;
    private String tags;
    private int size;
    private QBFileStatus status;
    private QBFileObjectAccess fileObjectAccess;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public QBFileStatus getStatus() {
        return status;
    }

    public void setStatus(QBFileStatus status) {
        this.status = status;
    }

    public QBFileObjectAccess getFileObjectAccess() {
        return fileObjectAccess;
    }

    public void setFileObjectAccess(QBFileObjectAccess fileObjectAccess) {
        this.fileObjectAccess = fileObjectAccess;
    }

    public void copyFieldsTo(QBFile other) {
        other.id = id;
        other.name = name;
        other.contentType = contentType;
        other.isPublic = isPublic;
        other.tags = tags;
        other.size = size;
        other.status = status;
        other.fileObjectAccess = fileObjectAccess;
    }
}
