/*
 * Uploads image files to an S3 bucket with the Amazon transfer utility and reports the public URL
 * of the uploaded object to an AWSUploadCallback, showing a blocking progress dialog meanwhile.
 * uploadFile first shrinks the image on a background thread, then uploads the thumbnail under the
 * original file's name; uploadFileFromBasicDetails uploads the file unchanged. Both share one S3
 * client built from credentials held in preferences. Every final transfer state, and every error,
 * posts to a Handler that dismisses the dialog.
 */
package com.velsalix.core.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AccessControlList;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.velsalix.R;
import com.galmebex.core.util.ImageUtils;
import com.galmebex.core.util.aws.AWSConfig;
import com.galmebex.core.util.aws.AWSUploadCallback;
import com.galmebex.core.util.compression.ImageCompression;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;

import java.io.File;

public class AWSUpload{
    private static final String TAG = AWSUpload.class.getSimpleName();
    Context context;
    AmazonS3 s3;
    TransferUtility transferUtility;
    CannedAccessControlList cacl;
    AccessControlList acl;
    ProgressDialog progress;
    /**
     * Created on the thread that builds this object, so messages posted from transfer-listener
     * threads run hideProgress on that thread's looper and keep dialog calls there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
        }
    };

    /**
     * Credentials are read once, here, so keys stored in preferences later are not picked up by an
     * existing instance.
     */
    public AWSUpload(Context context) {
        this.context = context;
        Logger.v(TAG,"Alex accessKey["+ PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY,"")+"]SecretKey[***]");
        BasicAWSCredentials credentials = new BasicAWSCredentials(
                PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY,""), PreferenceHelper.getInstance().getPref(AWSConfig.SECRET_KEY,""));
        Logger.v(TAG,"Alex s3 initialized ["+credentials+"]");
        s3 = new AmazonS3Client(credentials);
        Logger.v(TAG,"Alex s3 initialized["+s3+"]");
        // The region is fixed; a configured ENDPOINT then overrides where requests go.
        s3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        if (AWSConfig.ENDPOINT != null) s3.setEndpoint(AWSConfig.ENDPOINT);
        Logger.v(TAG,"Alex s3 region set");
        initProgressDialog();
    }

    public void uploadFile(final File file,final AWSUploadCallback callback) {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so
        // the dialog and TransferUtility are set up on the main thread while compression stays off
        // it.
        new AsyncTask<Void, Void, ImageCompression>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Logger.v(TAG,"Alex started uploading");
                showProgress("");
            }

            @Override
            protected ImageCompression doInBackground(Void... params) {
                ImageCompression compression = null;
                try {
                    Logger.v(TAG,"Alex started uploading background");
                    String sourcePath = file.getAbsolutePath();
                    String destinationPath = getImageFolder() + File.separator + file.getName();
                    compression = new ImageCompression();
                    compression.setSourceFile(sourcePath);
                    // The thumbnail is written under a name from ImageUtils.getRandomFileName with
                    // a thumb_ prefix; only the S3 key reuses the original file name.
                    compression.setDestinationFile(
                            ImageUtils.createFolderIfNotExists("/Velsalix")+"thumb_"+
                                    ImageUtils.getRandomFileName());
                    compression.setTargetWidth(170);
                    compression.setCompressionRate(80);
                    compression.createthumbnail();

                } catch (Exception e) {
                    e.printStackTrace();
                    compression = null;
                }
                return compression;
            }

            @Override
            protected void onPostExecute(final ImageCompression compression) {
                super.onPostExecute(compression);
                Logger.v(TAG,"Alex started uploading onPOST");
                if(compression==null){
                     callback.onFailure(new Exception("Upload failed"));
                     handler.sendEmptyMessage(0);
                }else {
                    transferUtility = new TransferUtility(s3, context);
                    // The key is profile/ plus the original file name, matching generateFileKey,
                    // while the bytes come from the thumbnail. Public-read lets the URL from
                    // generateURL be fetched directly, and a later upload of a file with the same
                    // name replaces the earlier object.
                    transferUtility.upload(AWSConfig.DEFAULT_BUCKET, "profile/" + file.getName(), new File(compression.getDestinationFile()), CannedAccessControlList.PublicRead).setTransferListener(new TransferListener() {

                        @Override

                        public void onStateChanged(int id, TransferState state) {
                            Log.d("in state", state + " ");

                            // The callback hears about success, on COMPLETED, and failure. Only
                            // the final states COMPLETED, FAILED and CANCELED post a hide message.
                            if (state == TransferState.COMPLETED) {
                                callback.onSuccess(generateURL(file));
                                handler.sendEmptyMessage(0);
                            } else if (state == TransferState.FAILED) {
                                callback.onFailure(new Exception("Upload failed"));
                                handler.sendEmptyMessage(0);
                            } else if (state == TransferState.CANCELED) {
                                handler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            Log.d("in progress", bytesTotal + " ");
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            Log.d("in error", String.valueOf(ex.getMessage()));
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            }
        }.execute();

    }

    /**
     * On Android the separator is a slash, so a file named a.jpg gives profile/a.jpg, the same key
     * the uploads build by hand.
     */
    public static final String generateFileKey(File file) {
        return "profile" + File.separator + file.getName();
    }

    public static final String generateURL(File file) {
        String baseUrl = AWSConfig.DEFAULT_BUCKET;

        String url = (AWSConfig.ENDPOINT != null ? AWSConfig.ENDPOINT : "https://" + ((String)PreferenceHelper.getInstance().getPref(AWSConfig.AWS_DOMAIN))) + "/" + baseUrl + "/" + generateFileKey(file);
        Logger.d(TAG, "Alex upload url[" + url + "]");
        return url;
    }


    private void initProgressDialog(){
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
    }

    /**
     * Synchronized with hideProgress so that a show and a dismiss from different callers do not
     * interleave. A dialog that is already visible is left alone, and a null or empty message
     * leaves the text unchanged.
     */
    public synchronized void showProgress(String message) {
        if (progress == null) {
            initProgressDialog();
        }
        if (progress!=null && !progress.isShowing()) {
            try {
                if (message != null && !message.isEmpty()) {
                    progress.setMessage(message);
                }
                // The transparent window background and the layout set after show() make the
                // custom layout replace the content the dialog installs when it is first shown.
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progress.show();
                progress.setContentView(R.layout.dialog_progress);
            }catch(Exception ex){
                // A failure to show is only logged, so the upload carries on without a dialog.
                ex.printStackTrace();
            }
        }
    }

    public synchronized void hideProgress() {
        if (progress!=null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Returns the compressed-images folder under external storage, named after the app, creating
     * it first if it is missing.
     */
    private String getImageFolder() {
        String folderPath = Environment.getExternalStorageDirectory().toString();
                File file = new File(folderPath + "/" + context.getString(R.string.app_name) + "/compressed");
        if (!file.exists()) {
            file.mkdirs();
        }
        return folderPath + "/" + context.getString(R.string.app_name) + "/compressed";

    }

    /**
     * Uploads the file as is, without compression. showProgress runs on the calling thread, so
     * this must be called from the main thread. Only COMPLETED reaches the callback, while FAILED,
     * CANCELED and onError just hide the dialog.
     */
    public void uploadFileFromBasicDetails(final File file,final AWSUploadCallback callback) {
        showProgress("");
        // Each call replaces the transferUtility field with a new instance.
        transferUtility = new TransferUtility(s3, context);
        transferUtility.upload(AWSConfig.DEFAULT_BUCKET, "profile/" + file.getName(), new File(file.getAbsolutePath()), CannedAccessControlList.PublicRead).setTransferListener(new TransferListener() {

            @Override

            public void onStateChanged(int id, TransferState state) {
                Log.d("in state", state + " ");

                if (state == TransferState.COMPLETED) {
                    callback.onSuccess(generateURL(file));
                    handler.sendEmptyMessage(0);
                } else if (state == TransferState.FAILED) {
                    handler.sendEmptyMessage(0);
                } else if (state == TransferState.CANCELED) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.d("in progress", bytesTotal + " ");
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.d("in error", String.valueOf(ex.getMessage()));
                handler.sendEmptyMessage(0);
            }
        });
    }
}
