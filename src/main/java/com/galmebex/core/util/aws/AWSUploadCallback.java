package com.galmebex.core.util.aws;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress;

/**
 * AWSUploader calls onProgressChanged and onFailure. AWSUpload calls onSuccess and onFailure.
 */
public interface AWSUploadCallback {
    public void onSuccess(String url);

    void onFailure(Exception e);

    void onProgressChanged(TransferProgress event);
}
