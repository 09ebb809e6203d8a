package com.velsalix.ui.profile.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.galmebex.core.network.RestClient;
import com.galmebex.core.util.general.Logger;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Downloads the text at a URL off the main thread and hands it to the listener on the main thread.
 * An empty body makes a GET, any other body is POSTed as JSON. The sample-data URLs on .example
 * hosts are served by the app's own server: their host is replaced by RestClient.ROOT.
 */
public class AsyncTaskPost extends AsyncTask<String, Void, String> {
    private static final String TAG = AsyncTaskPost.class.getSimpleName();

    public interface PostDataDownloadListener {
        void dataDownloadedSuccessfully(String response);

        void dataDownloadFailed();
    }

    private final String body;
    private final PostDataDownloadListener listener;

    public AsyncTaskPost(Context context, String body, PostDataDownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpUrl url = HttpUrl.get(urls[0]);
        if (url.host().endsWith(".example")) {
            HttpUrl root = HttpUrl.get(RestClient.ROOT);
            url = url.newBuilder().scheme(root.scheme()).host(root.host()).port(root.port()).build();
        }
        // The callers join ROOT (ending in '/') and a path starting with '/': one slash is meant.
        url = url.newBuilder().encodedPath(url.encodedPath().replaceAll("/+", "/")).build();
        Request.Builder request = new Request.Builder().url(url);
        if (body != null && !body.isEmpty()) {
            request.post(RequestBody.create(MediaType.parse("application/json"), body));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response == null) {
            listener.dataDownloadFailed();
        } else {
            listener.dataDownloadedSuccessfully(response);
        }
    }
}
