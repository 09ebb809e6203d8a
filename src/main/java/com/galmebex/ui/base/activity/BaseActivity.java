package com.galmebex.ui.base.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.galmebex.R;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.ui.ActivityUtils;

/**
 * Base for activities, with the same toast, progress-dialog and keyboard helpers as BaseFragment,
 * and fragment placement that hands the given Bundle to the fragment as its arguments.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    ProgressDialog progress;

    /**
     * Fragments placed in onCreate take their place before the fragments restored with a recreated
     * activity build their views, which would run without the presenters only the new ones get.
     */
    @Override
    protected void onStart() {
        getSupportFragmentManager().executePendingTransactions();
        super.onStart();
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A non-cancelable dialog, so only hideProgress() closes it; repeated calls never stack dialogs.
     */
    public synchronized void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        if (progress.isShowing() || isFinishing()) {
            return;
        }
        try {
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progress.show();
            progress.setContentView(R.layout.dialog_progress);
        } catch (Exception e) {
            Logger.e(TAG, "unable to show progress: " + e);
        }
    }

    public synchronized void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(getCurrentFocus());
    }

    public void addFragmentToActivity(Fragment fragment, int containerId, Bundle args) {
        addFragmentToActivity(fragment, containerId, args, false);
    }

    public void addFragmentToActivity(Fragment fragment, int containerId, Bundle args, boolean addToBackStack) {
        if (args != null) {
            fragment.setArguments(args);
        }
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, containerId, addToBackStack);
    }

    public void replaceFragmentInActivity(Fragment fragment, int containerId, Bundle args) {
        replaceFragmentInActivity(fragment, containerId, args, false);
    }

    public void replaceFragmentInActivity(Fragment fragment, int containerId, Bundle args, boolean addToBackStack) {
        if (args != null) {
            fragment.setArguments(args);
        }
        ActivityUtils.replaceFragmentInActivity(getSupportFragmentManager(), fragment, containerId, addToBackStack);
    }
}
