/*
 * An AsyncTask whose background step does no work and returns null.
 */
package com.velsalix.ui.edit_profile;

import android.os.AsyncTask;

public class AsyncTaskHandler extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        return null;
    }
}
