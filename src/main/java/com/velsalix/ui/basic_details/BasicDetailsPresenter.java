/*
 * Presenter for the basic-details screen: it uploads a profile image through AWSUpload, sends
 * names, email and image URLs to the server, and copies each accepted change into the session user
 * before committing the session. It is itself the upload callback, so the upload started in
 * callForImageupload ends in onSuccess or onFailure, and onSuccess posts the URL as both image and
 * thumbnail. The four-argument submitBasicDetails queues a background job and updates the session
 * immediately, while the five-argument form waits for the server reply before touching the
 * session. Every result reaches the screen through the View passed to the constructor.
 */
package com.velsalix.ui.basic_details;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress;
import com.velsalix.core.network.jobs.UpdateBasicDetailsJob;
import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.core.util.AWSUpload;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.model.request.UserBasicInfo;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.aws.AWSUploadCallback;
import com.galmebex.core.util.general.Logger;
import com.galmebex.jobs.AppJobManager;
import com.galmebex.ui.basic_details.BasicDetailContract;

import java.io.File;
import java.util.HashMap;

public class BasicDetailsPresenter implements AWSUploadCallback, BasicDetailContract.Presenter {
    private static final String TAG = BasicDetailsPresenter.class.getSimpleName();
    BasicDetailContract.View view;

    public BasicDetailsPresenter(BasicDetailContract.View view) {
        // checkNotNull throws NullPointerException with this message for a null view; setPresenter
        // then links the view back to this presenter.
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void callForImageupload(String imagePath, Context context) {
        // A new AWSUpload per call, with this presenter receiving its onSuccess or onFailure.
        AWSUpload awsUpload = new AWSUpload(context);
        awsUpload.uploadFile(new File(imagePath), this);
    }

    @Override
    public void submitBasicDetails(String firstName, String lastName, String emailID, String imagePath) {
        // The job is only queued; the session below is updated and onDetailsSaved fires without
        // waiting for it, and no image URL is stored in the session here.
        AppJobManager
                .getInstance()
                .getJobManager()
                .addJob(new UpdateBasicDetailsJob(imagePath,"profile",firstName,lastName));

        Candidate currentLoggedInActiveUser = SessionManager.getSession().getUser();
        currentLoggedInActiveUser.setFirstName(firstName);
        currentLoggedInActiveUser.setLastName(lastName);
        // Full name is first and last joined by one space, e.g. "first" and "last" give "first
        // last".
        currentLoggedInActiveUser.setFullName(firstName + " " + lastName);
        currentLoggedInActiveUser.setEmail(emailID);
        currentLoggedInActiveUser.setDetailsUpdated(true);
        SessionManager.getSession().setUser(currentLoggedInActiveUser);
        // setUser comes before commit so the edited user is what gets committed.
        SessionManager.getInstance().commit();
        view.onDetailsSaved();

    }

    @Override
    public void submitBasicDetails(String firstName, String lastName, String emailID, String imageUrl, String imageThumbUrl) {
        // Progress is shown before the request, and each callback below hides it again.
        view.showProgress();
        long userID = SessionManager.getSession().getUser().getObjectId();
        // The map keys are the field names sent in the request body.
        HashMap hashMap = new HashMap<>();
        hashMap.put("fullName", firstName + " " + lastName);
        hashMap.put("firstName", firstName);
        hashMap.put("lastName", lastName);
        hashMap.put("email", emailID);
        hashMap.put("imageUrl", imageUrl);
        hashMap.put("imageThumbUrl", imageThumbUrl);
        UserRepository.updateUserBasicInfo(userID, hashMap, new RepositoryCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                Logger.d(TAG, "user basic info updation successful");
                // The session changes only after the server reply, so a failed request leaves the
                // stored user as it was.
                Candidate currentLoggedInActiveUser = SessionManager.getSession().getUser();
                currentLoggedInActiveUser.setFirstName(firstName);
                currentLoggedInActiveUser.setLastName(lastName);

                currentLoggedInActiveUser.setFullName(firstName + " " + lastName);
                currentLoggedInActiveUser.setEmail(emailID);
                currentLoggedInActiveUser.setImageUrl(imageUrl);
                currentLoggedInActiveUser.setImageThumbUrl(imageThumbUrl);
                currentLoggedInActiveUser.setDetailsUpdated(true);
                SessionManager.getSession().setUser(currentLoggedInActiveUser);
                SessionManager.getInstance().commit();
                view.hideProgress();
                view.onDetailsSaved();
            }

            @Override
            public void onError(String error) {
                // Both a failure message and the connection message go to the view on this path.
                Logger.d(TAG, "error updating user basic information");
                view.onError("Failed to update basic information");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");

            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG,"exception updating user basic info");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");

            }
        });

    }

    @Override
    public void getUserBasicDetails() {
        // Built from the session user only; with no user the view receives no call.
        Candidate activeUser = SessionManager.getSession().getUser();
        if (activeUser != null) {
            UserBasicInfo userBasicInfo = new UserBasicInfo();
            userBasicInfo.setImageUrl(activeUser.getImageUrl());
            userBasicInfo.setImageThumbUrl(activeUser.getImageThumbUrl());
            userBasicInfo.setFullName(activeUser.getFullName());
            userBasicInfo.setFirstName(activeUser.getFirstName());
            userBasicInfo.setLastName(activeUser.getLastName());
            userBasicInfo.setEmail(activeUser.getEmail());
            view.onBasicDetailsLoad(userBasicInfo);
        }

    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(final String url) {
        //now savethe record in the cloud.
        view.showProgress();

        long userID = SessionManager.getSession().getUser().getObjectId();
        HashMap hashMap = new HashMap<>();
        hashMap.put("fullName", SessionManager.getSession().getUser().getFullName());
        hashMap.put("firstName", SessionManager.getSession().getUser().getFirstName());
        hashMap.put("lastName", SessionManager.getSession().getUser().getLastName());
        hashMap.put("email", SessionManager.getSession().getUser().getEmail());
        hashMap.put("imageUrl", url);
        hashMap.put("imageThumbUrl", url);
        UserRepository.updateUserBasicInfo(userID, hashMap, new RepositoryCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                Logger.d(TAG, "user basic info updation successful");
                Candidate currentLoggedInActiveUser = SessionManager.getSession().getUser();
                // These setters write back the values just read, so in effect only the image URLs
                // and the updated flag change; full name is rebuilt from first and last name.
                currentLoggedInActiveUser.setFirstName(SessionManager.getSession().getUser().getFirstName());
                currentLoggedInActiveUser.setLastName(SessionManager.getSession().getUser().getLastName());
                currentLoggedInActiveUser.setFullName(SessionManager.getSession().getUser().getFirstName() + " " + SessionManager.getSession().getUser().getLastName());
                currentLoggedInActiveUser.setEmail(SessionManager.getSession().getUser().getEmail());
                currentLoggedInActiveUser.setImageUrl(url);
                currentLoggedInActiveUser.setImageThumbUrl(url);
                currentLoggedInActiveUser.setDetailsUpdated(true);
                SessionManager.getSession().setUser(currentLoggedInActiveUser);
                SessionManager.getInstance().commit();
                view.hideProgress();
                // Reports onImageSaved here, not onDetailsSaved as the form submission does.
                view.onImageSaved();
            }

            @Override
            public void onError(String error) {
                Logger.d(TAG, "error updating user basic information");
                view.onError("Failed to update basic information");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");

            }

            @Override
            public void onException(Throwable t) {
                Logger.e(TAG,"exception updating user basic info");
                view.hideProgress();
                view.onException("Oops! Looks like your internet connection dropped. Please try again.");

            }
        });
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.e(TAG, "exception uploading profile image");
        view.onError("Failed to upload profile image");
    }

    @Override
    public void onProgressChanged(TransferProgress event) {

    }
}
