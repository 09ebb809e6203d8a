/*
 * Uploads a resume file to an S3 bucket with a public-read ACL and reports the resulting URL
 * through an AWSUploadCallback, showing a non-cancelable progress dialog meanwhile. The
 * constructor builds the S3 client from keys kept in preferences and prepares the dialog, so an
 * instance is ready before uploadFile is called. uploadFile shows the dialog, runs a short
 * background step, then on the UI thread creates a TransferUtility, picks an object key and starts
 * the transfer. A listener turns the final transfer states into callback calls and posts to the
 * handler, which dismisses the dialog. The static helpers apply the same folder rule as the
 * upload, so a URL built with the generated file name points at the uploaded object.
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
import android.view.Window;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.velsalix.R;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.aws.AWSConfig;
import com.galmebex.core.util.aws.AWSUploadCallback;
import com.galmebex.core.util.compression.ImageCompression;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class AWSUploadResume {
    private static final String TAG = AWSUploadResume.class.getSimpleName();
    /**
     * Key prefixes inside the bucket; getResumeFolder chooses one of the two for every key and URL
     * built here.
     */
    final static String STR_DEV_RESUME_FOLDER = "resume/";
    final static String STR_PRO_RESUME_FOLDER = "pro-resume/";
    private AmazonS3 s3;
    /**
     * Replaced on every upload in onPostExecute, so it always refers to the most recent transfer.
     */
    private TransferUtility transferUtility;
    /**
     * Created in the constructor and re-created by showProgress if it is null;
     * setCancelable(false) keeps Back from dismissing it during an upload.
     */
    private ProgressDialog progress;
    private Context context;


    /**
     * The context is used for the dialog and the TransferUtility, so it must be one that can show
     * a window, such as an Activity.
     */
    public AWSUploadResume(Context context) {
        this.context = context;

        Logger.v(TAG,"Resume accessKey["+PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY,"")+"]SecretKey[****]");
        // Keys are read from preferences on each construction, so changed keys take effect only
        // for instances built afterwards.
        BasicAWSCredentials myCredentials = new BasicAWSCredentials((String)PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY,""), (String)PreferenceHelper.getInstance().getPref(AWSConfig.SECRET_KEY,""));
        Logger.v(TAG, "Resume s3 initialized ["+myCredentials+"]");
        s3 = new AmazonS3Client(myCredentials);
        Logger.v(TAG,"Resume s3 initialized"+ String.format("[%s]",s3));
        // The region is fixed; when AWSConfig.ENDPOINT is set it overrides the default host, and
        // generateURL uses the same endpoint so the URL matches.
        s3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        if (AWSConfig.ENDPOINT != null) s3.setEndpoint(AWSConfig.ENDPOINT);
        Logger.v(TAG,"Resume s3 region set");
        initProgressDialog();
    }

    /**
     * Call on the UI thread: AsyncTask.execute and showing the dialog both require it. The
     * callback gets onSuccess with the URL or onFailure; if the listener's onError fires, only the
     * dialog is dismissed.
     */
    public void uploadFile(final File file, final AWSUploadCallback callback) {


        AsyncTask<Void, Void, ImageCompression> imageCompressionTask = new AsyncTask<Void, Void, ImageCompression>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Logger.v(TAG,"Resume started uploading");
                showProgress("");
            }

            // An exception here is printed and null is returned; onPostExecute carries on with the
            // upload either way.
            protected ImageCompression doInBackground(Void... a) {
                ImageCompression compression = null;
                try {
                    Logger.v(TAG,"Resume started uploading background");
                    compression = new ImageCompression();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return compression;
            }

            @Override
            protected void onPostExecute(ImageCompression image) {
                super.onPostExecute(image);
                Logger.v(TAG,"Resume started uploading onPOST");
                transferUtility = new TransferUtility(s3, context);

                String folderName = getResumeFolder();

                // The name is lower-cased before matching, e.g. "CV.DOCX" becomes "cv.docx" and
                // yields ".docx"; a name such as "cv.txt" matches none of the checks and keeps the
                // ".pdf" default.
                String fullFileName = file.getName().trim().toLowerCase(Locale.ROOT);
                String extension = ".pdf";
                if (fullFileName.endsWith(".pdf"))
                    extension = ".pdf";
                else if (fullFileName.endsWith(".doc"))
                    extension = ".doc";
                else if (fullFileName.endsWith(".docx"))
                    extension = ".docx";

                // A random UUID keeps repeated uploads of the same file from overwriting each
                // other, e.g. "Resume-<uuid>.doc".
                final String uniqueFileName = "Resume-" + UUID.randomUUID().toString() + extension;


                // The key is folder plus generated name, e.g. "resume/Resume-<uuid>.pdf";
                // PublicRead lets the URL from generateURL be fetched without credentials.
                TransferObserver observer = transferUtility.upload(
                        AWSConfig.DEFAULT_BUCKET,     /* The bucket to upload to */
                        folderName + uniqueFileName,    /* The key for the uploaded object */
                        file,        /* The file where the data to upload exists */
                        CannedAccessControlList.PublicRead
                );

                observer.setTransferListener(new TransferListener() {

                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        Log.d("Resume in state",state + " ");
                        // Only COMPLETED and FAILED are handled; other states are just logged. The
                        // callback runs before the dismiss message, so the dialog is still up
                        // inside onSuccess or onFailure.
                        if (state == TransferState.COMPLETED) {
                            // The URL is built from uniqueFileName, the same name used in the
                            // upload key.
                            callback.onSuccess(generateURL(file,uniqueFileName));
                            // Dismissal goes through the handler so it runs on the looper of the
                            // thread that built this object, whatever thread the listener is
                            // called on.
                            handler.sendEmptyMessage(0);

                        } else if (state == TransferState.FAILED) {
                            callback.onFailure(new Exception("Upload failed"));
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        Log.d("Resume in progress",bytesTotal + " ");
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        Log.d("Resume in error",String.valueOf(ex.getMessage()));
                        // Only the dialog is dismissed here; the callback receives no call for
                        // this path.
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        };

        imageCompressionTask.execute();
    }

    /**
     * A root URL that, after trimming, starts with the production host prefix selects
     * "pro-resume/"; any other root selects "resume/".
     */
    final static String getResumeFolder() {
        if (RestClient.ROOT.trim().startsWith("https://accounts.example")) //prod url
            return STR_PRO_RESUME_FOLDER;
        else
            return STR_DEV_RESUME_FOLDER;
    }

    /**
     * Uses the file's own name, not the UUID name uploadFile stores, so it matches only objects
     * stored under the original name.
     */
    public final static String generateFileKey(File file){
        return getResumeFolder() +file.getName();
    }

    public final static String generateFileName(String fileName){
        return getResumeFolder() + fileName;
    }

    public final static String generateURL(File file, String fileName) {
        String bUrl = AWSConfig.DEFAULT_BUCKET;
        String retStr = (AWSConfig.ENDPOINT != null ? AWSConfig.ENDPOINT : "https://"+PreferenceHelper.getInstance().getPref(AWSConfig.AWS_DOMAIN))+"/" + bUrl + "/"+generateFileName(fileName);
        Logger.d(TAG, "Resume upload url[" + retStr + "]");
        return retStr;
    }


    private void initProgressDialog() {
        Utils.sout("Resume initProgressDialog");
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
    }


    /**
     * Shows the dialog only when it is not already showing, so repeated calls do not stack
     * dialogs. The title feature and background are set before show, and the custom layout
     * replaces the default content after show; exceptions go to Utils.getErrors and do not
     * propagate.
     */
    public synchronized void showProgress(String strMsg) {
        if (progress == null) {
            initProgressDialog();
        }
        if (progress != null && !progress.isShowing()) {
            Utils.sout("Resume inside trying to show");
            try {
                if (strMsg != null && !strMsg.isEmpty()) {
                    progress.setMessage(strMsg);
                }

                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progress.show();
                progress.setContentView(R.layout.dialog_progress);

            } catch (Exception e) {
                Utils.getErrors(e);
            }
        } else {
            Utils.sout("Resume else progressDialog");
        }
    }

    /**
     * Does nothing when the dialog is absent or already hidden, so a second dismiss message has no
     * effect.
     */
    public synchronized void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Any message, whatever its what value, hides the dialog; the Handler binds to the looper of
     * the thread that constructs this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
        }
    };

    /**
     * Returns "<external storage>/<app name>/compressed", creating the directories first if they
     * do not exist.
     */
    private String getImageFolder() {
        String selectedOutputPath = Environment.getExternalStorageDirectory().toString();
        File file = new File(selectedOutputPath + "/" + context.getString(R.string.app_name) + "/compressed");
        if (!file.exists())
            file.mkdirs();
        selectedOutputPath = selectedOutputPath + "/" + context.getString(R.string.app_name) + "/compressed";
        return selectedOutputPath;
    }

}
