/*
 * Uploads an AWSUploadFile to S3 through the transfer-manager API and returns or reports a
 * virtual-hosted URL for it. init creates the single shared instance, whose TransferManager holds
 * credentials read from preferences at that moment; getInstance returns null until init has run.
 * The bucket lives in a static field seeded from AWSConfig, so setBucket changes the destination
 * and the generated URL for every later upload. Both uploadToS3 variants block the calling thread
 * until the transfer ends.
 */
package com.galmebex.core.util.aws;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transfermanager.Transfer;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.Region;
import com.galmebex.core.util.aws.model.AWSUploadFile;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;

import java.io.File;

public class AWSUploader {
    public static AWSUploader instance;
    private static final String TAG = AWSUploader.class.getSimpleName();
    private static String bucket;
    private static Region region;
    private TransferManager transferManager;

    private AWSUploader() {
        Logger.v(TAG, "Jordan called AWSUploader");
        BasicAWSCredentials credentials = new BasicAWSCredentials(PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY, ""), PreferenceHelper.getInstance().getPref(AWSConfig.SECRET_KEY, ""));
        transferManager = new TransferManager(credentials);
        bucket = AWSConfig.DEFAULT_BUCKET;
        region = AWSConfig.DEFAULT_REGION;
    }

    /**
     * Later calls return the existing instance, so bucket and region changed through the setters
     * persist, because the constructor that reseeds them runs only once.
     */
    public static AWSUploader init() {
        if (null == instance) {
            instance = new AWSUploader();
        }
        return instance;
    }

    public static AWSUploader getInstance() {
        return instance;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        AWSUploader.region = region;
    }

    public static String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        AWSUploader.bucket = bucket;
    }

    /**
     * Waits by polling isDone in a loop until the transfer ends, then maps the final state:
     * Completed returns the URL, Failed throws, and any other state, such as Canceled, throws a
     * generic exception.
     */
    public String uploadToS3(AWSUploadFile awsUploadFile) throws Exception {
        PutObjectRequest putRequest = new PutObjectRequest(getBucket(), generateFileKey(awsUploadFile), awsUploadFile.getFile());
        // The ACL comes from the file object, so whether the object is public depends on what the
        // caller set there.
        putRequest.withAccessControlList(awsUploadFile.getAccessControlList());
        // TransferManager runs the transfer on its own threads and returns at once; the loop below
        // is what makes this method wait.
        Upload upload = transferManager.upload(putRequest);
        while (true) {
            if (upload.isDone()) {
                break;
            } else {
                try {
                    // When upload is in progress, we can check the progress of the upload like this:
                    TransferProgress progress = upload.getProgress();
                    long bytesTotal = progress.getTotalBytesToTransfer();
                    long bytesUploadedSoFar = progress.getBytesTransferred();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // After upload is complete, we can handle whatever logic we like:
        if (upload.getState().equals(Transfer.TransferState.Failed)) {
            throw new Exception("failed to upload file on s3 getStatus from aws : " + "failed");
        } else if (upload.getState().equals(Transfer.TransferState.Completed)) {
            return generateURL(awsUploadFile);
        } else {
            throw new Exception("unknown exception while uploading file");
        }
    }


    /**
     * Blocking as well, with the callbacks running on the calling thread. onProgressChanged fires
     * on every poll, often with unchanged values. onFailure inside the loop does not stop it, so
     * onSuccess can still follow. Other final states get no callback, and exceptions outside the
     * loop are printed and passed to onFailure.
     */
    public void uploadToS3(AWSUploadFile awsUploadFile, final AWSUploadCallback callback) {
        try {
            PutObjectRequest putRequest = new PutObjectRequest(getBucket(), generateFileKey(awsUploadFile), awsUploadFile.getFile());
            putRequest.withAccessControlList(awsUploadFile.getAccessControlList());


            Upload upload = transferManager.upload(putRequest);
            while (true) {
                if (upload.isDone()) {
                    break;
                } else {
                    try {
                        // When upload is in progress, we can check the progress of the upload like this:
                        TransferProgress progress = upload.getProgress();
                        long bytesTotal = progress.getTotalBytesToTransfer();
                        long bytesUploadedSoFar = progress.getBytesTransferred();
                        callback.onProgressChanged(progress);
                    } catch (Exception e) {
                        callback.onFailure(e);
                        e.printStackTrace();
                    }
                }
            }

            // After upload is complete, we can handle whatever logic we like:

            switch (upload.getState()) {
                case Completed:
                    callback.onSuccess(generateURL(awsUploadFile));
                    break;
                case Failed:
                    callback.onFailure(new AmazonS3Exception("Upload Failed."));
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFailure(ex);
        }
    }

    /**
     * No dot is inserted before the extension, so the extension must carry it: folder "profile",
     * name "abc" and extension ".jpg" give "profile/abc.jpg".
     */
    public static final String generateFileKey(AWSUploadFile awsUploadFile) {
        String key = awsUploadFile.getFolder()
                + File.separator + awsUploadFile.getName()
                + awsUploadFile.getExtension();
        return key;
    }

    public static final String generateURL(AWSUploadFile awsUploadFile) {
        String bucket = AWSUploader.getBucket();
        String url = "https://" + bucket + "."
                + PreferenceHelper.getInstance().getPref(AWSConfig.AWS_DOMAIN) + "/"
                + generateFileKey(awsUploadFile);

        Logger.d(TAG, url);
        return url;
    }


}
