/*
 * Hosts the edit-profile form fragment, connects it to its presenter and forwards activity-level
 * events, such as activity results and picture changes, to the fragment. Leaving by the back key
 * or the up button needs a yes/no confirmation and ends with RESULT_CANCELED. A completed user
 * update ends with RESULT_OK.
 */
package com.velsalix.ui.edit_profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.basic_details.BasicDetailsActivityBrowse;
import com.galmebex.ui.dialog.DialogYesNoConfirmation;

public class EditProfileActivity extends BasicDetailsActivityBrowse {
    private static final String TAG = EditProfileActivity.class.getSimpleName();
    EditProfileFormFragment formFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_post_request);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        setPictureFilePath("/Velsalix");
        // Must run before the check below, since a fresh start adds the fragment it creates; on
        // recreation that instance is replaced by the restored one.
        initObjects();
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            addFragment(formFragment);
        } else {
            formFragment = (EditProfileFormFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            // The restored fragment is not reused with an old presenter; a new presenter is built
            // for it here.
            onFragmentAdded(formFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passed on so the form can handle results of activities started for it; skipped if no
        // fragment was found.
        if (formFragment != null)
            formFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCameraPictureCapture(String filePath) {
        formFragment.onPictureChanged(filePath);
    }

    @Override
    public void onPictureChanged(String picturePath) {
        formFragment.onPictureChanged(picturePath);
    }

    @Override
    public void onDetailsChanged() {

    }


    @Override
    public void onFragmentAdded(Fragment fragment) {
        // The presenter's constructor calls setPresenter on the fragment, so no reference to the
        // new object is kept here; the fragment must be an EditProfileFormFragment or the cast
        // throws.
        new EditProfilePresenter((EditProfileFormFragment) fragment);
    }


    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the up button through the same confirmation as the back key.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only when the user answers
        // yes.
        final DialogYesNoConfirmation yesNoConfirmation = DialogYesNoConfirmation.showDialog(getSupportFragmentManager(), TAG, getResources().getString(R.string.want_to_leave_edit_profile_screen));
        yesNoConfirmation.setListener(new DialogYesNoConfirmation.ActionListener() {
            @Override
            public void onYes() {
                setResult(Activity.RESULT_CANCELED);
                EditProfileActivity.this.finish();
            }

            @Override
            public void onNo() {
                yesNoConfirmation.dismiss();
            }
        });
    }

    /**
     * Called once the update succeeds; the updated user itself is not used here.
     */
    public void onUserUpdate(Candidate user) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }

    public static void startActivityForResult(Activity activity) {
        // Callers that check for this result must match request code 7000.
        activity.startActivityForResult(new Intent(activity, EditProfileActivity.class), 7000);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initObjects() {
        formFragment = new EditProfileFormFragment();
    }
}
