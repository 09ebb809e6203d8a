/*
 * Uploads a file through three server calls in sequence, driven by callbacks: create the file
 * record, send the bytes to the address that record returns, then report completion with the size.
 * Each step's success callback starts the next one through performNext, and any error goes to
 * notifyError, so the chain stops at the first failure. One QBFile built from the arguments is
 * shared by every step, filled from the create reply, and handed to the caller with COMPLETE
 * status at the end.
 */
package com.quickblox.content.upload;

import android.os.Bundle;

import com.quickblox.content.FileApi;
import com.quickblox.content.model.QBFile;
import com.quickblox.content.model.QBFileStatus;
import com.quickblox.core.EntityCallback;
import com.quickblox.core.ProgressCallback;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.core.task.AsyncChainTask;
import com.quickblox.core.util.MimeTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUploadPerformer extends AsyncChainTask<QBFile> {

    private File file;
    private QBFile fileInfo;
    private int size;
    private ProgressCallback progressCallback;
    private String tags;
    private boolean isPublic;

    public FileUploadPerformer(File file, boolean isPublic, String tags, ProgressCallback progressCallback) {
        this.size = 0;
        this.fileInfo = new QBFile();
        this.file = file;
        this.isPublic = isPublic;
        this.tags = tags;
        this.progressCallback = progressCallback;
    }

    @Override
    public Performer performAsync(final EntityCallback<QBFile> callback) {
        setCallback(callback);
        String contentType = MimeTypeUtils.getMimeType(file);

        this.fileInfo.setName(this.file.getName());
        this.fileInfo.setPublic(this.isPublic);
        this.fileInfo.setContentType(contentType);
        this.fileInfo.setTags(this.tags);

        // These checks run before any request, and every failing reason is collected, so a missing
        // path reports both "does not exist" and "not file". The content type is null only when no
        // extension can be taken from the name, e.g. "notes" or a name with characters outside the
        // allowed set.
        if (!file.exists() || !file.isFile() || contentType == null) {
            List<String> errors = new ArrayList<String>();
            errors.add("File upload onError");
            if (!file.exists()) {
                errors.add("File does not exist");
            }
            if (!file.isFile()) {
                errors.add("Passed object is not file");
            }
            if (contentType == null) {
                errors.add("Incorrect content type");
            }
            // Reports the collected messages as one exception with code -1, and no request is
            // made.
            notifyError(new ErrorResponseException(errors));
            return performer;
        }

        Performer<QBFile> createFilePerformer = FileApi.createFile(fileInfo);

        performNext(createFilePerformer, createFileCallback);
        return performer;
    }

    EntityCallback<QBFile> createFileCallback = new EntityCallback<QBFile>() {
        @Override
        public void onSuccess(QBFile file, Bundle bundle) {
            onFileCreated(file, bundle);
        }

        @Override
        public void onError(ErrorResponseException exception) {
            notifyError(exception);
        }

        public void onFileCreated(QBFile fileFromCreateResp, Bundle bundle) {
            // Copies the server's record into the shared fileInfo, so the id and access params
            // read below come from the create reply.
            fileFromCreateResp.copyFieldsTo(fileInfo);
            // This params string is the full upload URL with its query, which UploadFileRequest
            // splits into the target address and the form fields.
            String params = fileInfo.getFileObjectAccess().getParams();
            Performer<Void> uploadBlobPerformer = FileApi.uploadToUri(file, params, progressCallback);
            performNext(uploadBlobPerformer, uploadBlobCallback);
        }
    };

    EntityCallback<Void> uploadBlobCallback = new EntityCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid, Bundle bundle) {
            onBlobCreated(aVoid, bundle);
        }

        @Override
        public void onError(ErrorResponseException exception) {
            notifyError(exception);
        }

        public void onBlobCreated(Void aVoid, Bundle bundle) {
            int fileId = fileInfo.getId();
            // The size is read from disk only after the bytes are sent, cast from long to int, and
            // kept in the field for the completion step.
            size = (int) file.length();

            Performer<Void> completePrf = FileApi.completeUpload(fileId, size);

            performNext(completePrf, completeCallback);
        }
    };

    EntityCallback completeCallback = new EntityCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid, Bundle bundle) {
            onUploadCompleted(aVoid, bundle);
        }

        @Override
        public void onError(ErrorResponseException exception) {
            notifyError(exception);
        }

        private void onUploadCompleted(Void aVoid, Bundle bundle) {
            fileInfo.setSize(size);
            fileInfo.setStatus(QBFileStatus.COMPLETE);

            // The result is the shared fileInfo itself, carrying the size sent to the server and
            // COMPLETE status; no bundle is passed.
            notifySuccess(fileInfo, null);
        }
    };

}
