/*
 * Uploads an image to an S3 bucket with public-read access through the AWS mobile TransferUtility
 * and hands the resulting URL to an AWSUploadCallback, with a non-cancelable progress dialog shown
 * meanwhile. uploadFile first builds a 500-pixel-wide thumbnail on a background AsyncTask and
 * uploads that. uploadFileFromBasicDetails uploads the given file as it is. Both store the object
 * under "profile/" plus the original file name, and generateURL rebuilds the URL from that same
 * name. Each completed, failed or canceled state and each transfer error posts an empty message to
 * the handler, which hides the dialog.
 */
package com.galmebex.core.util.aws;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AccessControlList;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.galmebex.R;
import com.galmebex.core.util.ImageUtils;
import com.galmebex.core.util.compression.ImageCompression;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;

import java.io.File;

public class AWSUpload {
    private static final String TAG = AWSUpload.class.getSimpleName();
    Context context;
    TransferUtility transferUtility;
    AmazonS3 s3;
    AccessControlList acl;
    CannedAccessControlList cacl;
    ProgressDialog progress;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs this object,
     * which must have a Looper; dismissals requested from transfer callbacks therefore run on that
     * thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
        }
    };
    /**
     * Reads the access and secret keys from preferences once, so keys stored later only reach a
     * new instance; the dialog is built here from the given Context and shown later, so that
     * Context must be able to display dialogs.
     */
    public AWSUpload(Context context) {
        this.context = context;
        Logger.v(TAG, "Jordan called AWSUpload");
        BasicAWSCredentials credentials = new BasicAWSCredentials(PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY, ""), PreferenceHelper.getInstance().getPref(AWSConfig.SECRET_KEY, ""));
        s3 = new AmazonS3Client(credentials);
        // The region is set before the endpoint because setRegion replaces the client's endpoint;
        // applying ENDPOINT afterwards lets the override win.
        s3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        if (AWSConfig.ENDPOINT != null) s3.setEndpoint(AWSConfig.ENDPOINT);
        initProgressDialog();
    }

    /**
     * Control passes from onPreExecute (dialog shown) to doInBackground (thumbnail written) to
     * onPostExecute (upload started); the callback fires later from the transfer listener, or at
     * once with a failure when thumbnail creation threw.
     */
    public void uploadFile(final File filetosend, final AWSUploadCallback callback) {
        new AsyncTask<Void, Void, ImageCompression>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress("");
            }

            @Override
            protected ImageCompression doInBackground(Void... params) {
                ImageCompression comp_result = null;
                try {
                    String src = filetosend.getAbsolutePath();
                    // also makes sure the compressed folder exists
                    String name = getImageFolder() + File.separator + filetosend.getName();
                    ImageCompression headerComp = new ImageCompression();
                    headerComp.setSourceFile(src);
                    // Width 500 at the source aspect ratio turns a 4000x3000 photo into a 500x375
                    // thumbnail; rate 100 is set so the size-based quality lookup inside
                    // ImageCompression is skipped.
                    headerComp.setDestinationFile(ImageUtils.createFolderIfNotExists("/Velsalix")+ "thumb_" + ImageUtils.getRandomFileName());
                    headerComp.setTargetWidth(500);
                    headerComp.setCompressionRate(100);
                    headerComp.createthumbnail();
                    comp_result = headerComp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return comp_result;
            }

            @Override
            protected void onPostExecute(ImageCompression s) {
                super.onPostExecute(s);
                // s is null only when a step in doInBackground threw, for example on a source that
                // cannot be decoded; then the dialog is hidden and no upload starts.
                if (s == null) {
                    callback.onFailure(new Exception("Upload failed"));
                    handler.sendEmptyMessage(0);
                } else {
                    transferUtility = new TransferUtility(s3, context);
                    // The key uses the original file name while the uploaded bytes come from the
                    // thumbnail file, so the URL passed to onSuccess matches this key.
                    transferUtility.upload(AWSConfig.DEFAULT_BUCKET,
                            "profile/" + filetosend.getName(),
                            new File(s.getDestinationFile()), CannedAccessControlList.PublicRead).setTransferListener(new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            Log.d("in state", state + " ");
                            if (state == TransferState.COMPLETED) {
                                callback.onSuccess(generateURL(filetosend));
                                handler.sendEmptyMessage(0);
                            } else if (state == TransferState.FAILED) {
                                callback.onFailure(new Exception("Upload failed"));
                                handler.sendEmptyMessage(0);
                            } else if (state == TransferState.CANCELED) {
                                handler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long current, long total) {
                            Log.d("in progress", total + " ");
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
     * Yields "profile/<name>"; File.separator is "/" on Android, so this equals the keys passed to
     * TransferUtility above.
     */
    public static final String generateFileKey(File file) {
        String key = "profile" + File.separator + file.getName();
        return key;
    }

    public static final String generateURL(File file) {
        String bucket = AWSConfig.DEFAULT_BUCKET;
        String url = (AWSConfig.ENDPOINT != null ? AWSConfig.ENDPOINT : "https://" + PreferenceHelper.getInstance().getPref(AWSConfig.AWS_DOMAIN)) + "/" + bucket + "/" + generateFileKey(file);

        Logger.d(TAG, url);
        return url;
    }

    private void initProgressDialog() {
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
    }

    /**
     * Synchronized together with hideProgress so that a show and a dismiss do not interleave; a
     * null or empty message keeps the previous text. The custom layout is set after show() and the
     * transparent window background replaces the default frame; any exception is printed and the
     * dialog may stay hidden.
     */
    public synchronized void showProgress(String message) {
        if (progress == null)
            initProgressDialog();
        if (progress != null && !progress.isShowing()) {
            try {
                if (message != null && !message.isEmpty())
                    progress.setMessage(message);
                progress.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progress.show();
                progress.setContentView(R.layout.dialog_progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Creates <external storage>/<app_name>/compressed when it is missing and returns that same
     * path.
     */
    private String getImageFolder() {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + context.getString(R.string.app_name) + "/compressed");
        if (!myDir.exists())
            myDir.mkdirs();
        return root + "/" + context.getString(R.string.app_name) + "/compressed";
    }

    /**
     * Skips compression and starts the transfer at once on the calling thread, uploading the file
     * itself under the same "profile/" key as uploadFile.
     */
    public void uploadFileFromBasicDetails(final File filetosend, final AWSUploadCallback callback) {
        showProgress("");
        transferUtility = new TransferUtility(s3, context);
        transferUtility.upload(AWSConfig.DEFAULT_BUCKET,
                "profile/" + filetosend.getName(),
                new File(filetosend.getAbsolutePath()), CannedAccessControlList.PublicRead).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.d("in state", state + " ");
                if (state == TransferState.COMPLETED) {
                    callback.onSuccess(generateURL(filetosend));
                    handler.sendEmptyMessage(0);
                } else if (state == TransferState.FAILED) {
                    handler.sendEmptyMessage(0);
                } else if (state == TransferState.CANCELED) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onProgressChanged(int id, long current, long total) {
                Log.d("in progress", total + " ");
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.d("in error", String.valueOf(ex.getMessage()));
                handler.sendEmptyMessage(0);
            }
        });
    }
}
