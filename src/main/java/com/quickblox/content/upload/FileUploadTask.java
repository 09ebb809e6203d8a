/*
 * Performs the same three-call upload as the callback chain, but blocking: each performSync call
 * finishes before the next starts. upload returns the filled QBFile with the size that was sent
 * and COMPLETE status. Unlike the callback chain, it makes no file or content-type checks before
 * creating the record.
 */
package com.quickblox.content.upload;

import com.quickblox.content.FileApi;
import com.quickblox.content.model.QBFile;
import com.quickblox.content.model.QBFileStatus;
import com.quickblox.core.ProgressCallback;
import com.quickblox.core.server.Performer;
import com.quickblox.core.task.SyncChainTask;
import com.quickblox.core.util.MimeTypeUtils;

import java.io.File;

public class FileUploadTask extends SyncChainTask {

    private File file;
    private QBFile fileInfo;
    private int size;
    private ProgressCallback progressCallback;
    private String tags;
    private boolean isPublic;

    /**
     * Without a progress callback the field stays null and the upload request reports no progress.
     */
    public FileUploadTask(File file, boolean isPublic, String tags) {
        this.size = 0;
        this.fileInfo = new QBFile();
        this.file = file;
        this.isPublic = isPublic;
        this.tags = tags;
    }

    public FileUploadTask(File file, boolean isPublic, String tags, ProgressCallback progressCallback) {
        this(file, isPublic, tags);
        this.progressCallback = progressCallback;
    }

    @Override
    public Object execute() {
        return upload();
    }

    public QBFile upload() {
        String contentType = MimeTypeUtils.getMimeType(file);

        this.fileInfo.setName(this.file.getName());
        this.fileInfo.setPublic(this.isPublic);
        this.fileInfo.setContentType(contentType);
        this.fileInfo.setTags(this.tags);

        Performer<QBFile> createFilePerformer = FileApi.createFile(fileInfo);

        ((QBFile) performSync(createFilePerformer)).copyFieldsTo(fileInfo);

        String params = fileInfo.getFileObjectAccess().getParams();
        Performer<Void> uploadBlobPerfromer = FileApi.uploadToUri(file, params, progressCallback);
        performSync(uploadBlobPerfromer);

        int fileId = fileInfo.getId();
        // The length is read after the bytes are sent, and cast from long to int.
        size = (int) file.length();

        Performer<Void> completePrf = FileApi.completeUpload(fileId, size);
        performSync(completePrf);

        fileInfo.setSize(size);
        fileInfo.setStatus(QBFileStatus.COMPLETE);

        return fileInfo;
    }
}
