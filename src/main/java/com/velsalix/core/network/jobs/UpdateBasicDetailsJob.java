/*
 * Background job that uploads a local profile picture to S3, then sends the candidate's names and
 * the picture URL to the basic-info endpoint. onRun performs the upload and passes the URL to
 * onSuccess, which builds the payload and hands it to updateBasicInfo. That method posts the
 * payload on the event bus and, once the server answers, stores the URL on the session user and
 * commits the session. The user id is captured when the job is created, so the session must
 * already hold a user.
 */
package com.velsalix.core.network.jobs;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.aws.AWSConfig;
import com.galmebex.core.util.aws.AWSUploadCallback;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;
import com.velsalix.core.util.AWSUpload;
import com.galmebex.jobs.BaseJob;

import java.io.File;
import java.util.HashMap;

public class UpdateBasicDetailsJob extends BaseJob implements AWSUploadCallback {

    private static final String TAG = UpdateBasicDetailsJob.class.getSimpleName();

    String localFilePath;
    String s3FolderKey;

    String firstName, lastName;
    long userID;

    String imageUrl;
    String imageThumbUrl;

    public UpdateBasicDetailsJob (String localFilePath, String s3FolderKey,
                                  String firstName, String lastName) {
        this.localFilePath = localFilePath;
        this.s3FolderKey = s3FolderKey;
        this.firstName = firstName;
        this.lastName = lastName;
        // Reading the id here ties the job to the user signed in at creation; without a session
        // user this line fails.
        this.userID = SessionManager.getSession().getUser().getObjectId();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Uploads the picture on the job's thread, then sends the basic info with its URL.
        File file = new File(localFilePath);
        // Credentials are read from preferences and default to empty strings when unset.
        AmazonS3Client s3 = new AmazonS3Client(new BasicAWSCredentials(
                PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY, ""),
                PreferenceHelper.getInstance().getPref(AWSConfig.SECRET_KEY, "")));
        s3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        // The region's default endpoint is replaced only when a custom one is configured.
        if (AWSConfig.ENDPOINT != null) s3.setEndpoint(AWSConfig.ENDPOINT);
        // A synchronous upload whose key joins the folder and file name, e.g. "avatars" and
        // "/tmp/p.jpg" give "avatars/p.jpg". A failure throws out of onRun before onSuccess runs.
        s3.putObject(new PutObjectRequest(AWSConfig.DEFAULT_BUCKET, s3FolderKey + "/" + file.getName(), file)
                .withCannedAcl(CannedAccessControlList.PublicRead));
        // Both fields hold the same URL.
        imageUrl = imageThumbUrl = AWSUpload.generateURL(file);
        onSuccess(imageUrl);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returns false for every throwable, so this hook never requests a rerun after a failed
        // upload or request.
        return false;
    }

    @Override
    protected int getRetryLimit() {
        return super.getRetryLimit();
    }

    @Override
    public void onSuccess(String tag) {
        Logger.d(TAG, "profile picture uploaded" + tag);
        HashMap<String ,Object> data = new HashMap<>();
        // "Ana" and "Rao" give "Ana Rao"; a null name is concatenated as the text "null".
        data.put("fullName", firstName + " " + lastName);
        data.put("firstName", firstName);
        data.put("lastName", lastName);
        data.put("type", "imageUpload");

        // Nothing is sent when the tag is null or empty, so the names are never updated on their
        // own through this path.
        if(tag != null && !tag.isEmpty()) {
            data.put("imageUrl", imageUrl);
            data.put("imageThumbUrl", imageThumbUrl);
            updateBasicInfo(this.userID, data);
        }
    }

    public void updateBasicInfo(long userId, HashMap data){

        // The payload is posted before the request, so bus subscribers receive it even if the
        // server call later fails.
        BusProvider.getInstance().post(data);
        UserRepository.updateUserBasicInfo(userId, data, new RepositoryCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // Copies the job's fields rather than the map values, though both hold the same
                // URLs, and then commits the session.
                Candidate user = SessionManager.getSession().getUser();
                user.setImageUrl(imageUrl);
                user.setImageThumbUrl(imageThumbUrl);
                SessionManager.getInstance().commit();

                Logger.d(TAG, "user basic info updation successful");
            }

            @Override
            public void onError(String message) {
                // The error is only logged, and the session user keeps its previous image.
                Logger.d(TAG, "error updating user basic information");
            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG, "exception updating user basic info");
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        // AWSUploadCallback hook that logs the failure and prints the stack trace.
        Logger.e(TAG, "error uploading profile picture");
        e.printStackTrace();
    }

    @Override
    public void onProgressChanged(TransferProgress progress) {

    }


}
