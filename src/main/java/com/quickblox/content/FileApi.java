/*
 * Builds the request objects for stored files: creating a file record, uploading its bytes to a
 * given address, marking an upload complete, downloading by id, and a full upload that chains the
 * first three steps. Each factory only constructs a Performer, and nothing is sent until the
 * caller runs it.
 */
package com.quickblox.content;

import com.quickblox.auth.session.BaseService;
import com.quickblox.content.request.CompleteUploadRequest;
import com.quickblox.content.request.CreateFileRequest;
import com.quickblox.content.request.DownloadFileRequest;
import com.quickblox.content.request.UploadFileRequest;
import com.quickblox.content.upload.FileUploadPerformer;
import com.quickblox.content.upload.FileUploadTask;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.CompositePerformer;
import com.quickblox.core.ProgressCallback;
import com.quickblox.core.server.Performer;

import java.io.File;
import java.io.InputStream;

public class FileApi extends BaseService {

    public static Performer<QBFile> createFile(QBFile file) {
        return new CreateFileRequest(file);
    }

    public static Performer<Void> uploadToUri(File file, String uri, ProgressCallback progressCallback) {
        return new UploadFileRequest(file, uri, progressCallback);
    }

    public static Performer<Void> completeUpload(int fileId, int size) {
        return new CompleteUploadRequest(fileId, size);
    }

    public static Performer<InputStream> downloadFile(int fileId, ProgressCallback progressCallback) {
        return new DownloadFileRequest(fileId, progressCallback);
    }

    /**
     * Both chain objects get the same arguments, but each fills its own QBFile, so the result
     * comes from whichever one runs; the blocking task goes into CompositePerformer first and the
     * callback chain second.
     */
    public static Performer<QBFile> uploadFile(File file, boolean isPublic, String tags, ProgressCallback progressCallback) {
        FileUploadPerformer callbackTask = new FileUploadPerformer(file, isPublic, tags, progressCallback);
        FileUploadTask asyncTask = new FileUploadTask(file, isPublic, tags, progressCallback);
        return new CompositePerformer<QBFile>(asyncTask, callbackTask);
    }

    /**
     * Same upload with no progress reporting, passing null as the callback.
     */
    public static Performer<QBFile> uploadFile(File file, boolean isPublic, String tags) {
        return uploadFile(file, isPublic, tags, null);
    }


}
