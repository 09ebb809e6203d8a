/*
 * Asks for the contact and sync-settings permissions, plus call-log and phone-state in the
 * candidate app, after first showing an explanation dialog, then reports the combined result to
 * the subclass. requestContactSyncPermission shows that dialog, and its confirm button calls
 * showPermissionDialog. That method requests only the missing permissions, and
 * onRequestPermissionsResult maps the answer to onContactSyncPermissionGranted or
 * onContactSyncPermissionDenied. isContactSyncPermissionGranted checks the same set without
 * prompting. A separate email dialog collects an address for an existing user and submits it, with
 * stored name and image fields, to a presenter.
 */
package com.galmebex.ui.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.Manager;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.basic_details.BasicDetailContract;
import com.galmebex.ui.customdialog.LovelyCustomDialog;
import com.galmebex.ui.customdialog.LovelyStandardDialog;
import com.galmebex.ui.customdialog.LovelyTextInputDialog;
import com.galmebex.ui.customdialog.ViewConfigurator;
import com.galmebex.ui.fullscreen.FullScreenPolicyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class ContactSyncPermissionActivity extends BaseActivity {
    /**
     * Request code for the whole contact-sync permission batch, matched in
     * onRequestPermissionsResult.
     */
    public static final int CONTACT_SYNC_PERMISSION_REQUEST = 240;
    /**
     * Copied from the user object when the email dialog is built and read later, when its confirm
     * button is pressed.
     */
    private String firstName, lastName, imageUrl, imageThumbUrl;
    private LovelyCustomDialog customDialog;

    public ContactSyncPermissionActivity() {
    }

    /**
     * Each of these checks asks ContextCompat whether one permission is currently held;
     * showPermissionDialog and isContactSyncPermissionGranted combine them.
     */
    public boolean isReadContactPermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    public boolean isWriteContactPermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    public boolean isAccountManagerPermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCOUNT_MANAGER);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    public boolean isReadSyncSettingPermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SYNC_SETTINGS);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    public boolean isWriteSyncPermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SYNC_SETTINGS);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public boolean isReadPhoneStatePermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public boolean isReadCallLogsPermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Which dialog appears depends on the app flavour reported by Utils. The candidate app gets a
     * cancelable custom dialog with a privacy-promise link; any other app gets a non-cancelable
     * standard dialog whose exit button finishes the activity. Permissions are requested only
     * after the user confirms, so dismissing the candidate dialog requests nothing.
     */
    public void requestContactSyncPermission() {
        // The candidate text is the default, so it stays when neither flavour check matches. This
        // spanned message is used only by the standard dialog below.
        Spanned spanned = Html.fromHtml(getString(R.string.candidate_permission));
        if (Utils.isCandidateApp(this.getApplicationContext()))
            spanned = Html.fromHtml(getString(R.string.candidate_permission));
        else if (Utils.isHiringApp(this.getApplicationContext()))
            spanned = Html.fromHtml(getString(R.string.hr_permission));

        if (Utils.isCandidateApp(this.getApplicationContext())) {
            ViewConfigurator viewConfigurator = new ViewConfigurator<View>() {
                @Override
                public void configureView(View v) {
                    TextView lblPermissionPrivacyPromise = v.findViewById(R.id.lblPermissionPrivacyPromise);
                    TextView ldMessage = v.findViewById(R.id.ld_message);
                    ldMessage.setVisibility(View.VISIBLE);

                    if (Utils.isCandidateApp(getApplicationContext()))
                        ldMessage.setText(Html.fromHtml(getString(R.string.candidate_permission)));
                    else
                        ldMessage.setText(Html.fromHtml(getString(R.string.hr_permission)));

                    // Adds underlining to the existing paint flags so the label reads as a link;
                    // tapping it opens the bundled privacy promise page.
                    lblPermissionPrivacyPromise.setPaintFlags(lblPermissionPrivacyPromise.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    lblPermissionPrivacyPromise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openWebViewDialog("file:///android_asset/privacy_promise.html", R.string.lblPrivacyPromise);
                        }
                    });
                }
            };

            // The yes button hands off to showPermissionDialog, which raises the system prompts.
            customDialog = new LovelyCustomDialog(this)
                    .setView(R.layout.dialog_allow_permission)
                    .configureView(viewConfigurator)
                    .setCancelable(true)
                    .setListener(R.id.ld_btn_yes, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.sout("Permission Dialog can be shown...");
                            showPermissionDialog();
                        }
                    });
            customDialog.show();
        } else {
            LovelyStandardDialog lld = new LovelyStandardDialog(this);
            lld.setCancelable(false)
                    .setTitle("")
                    .setMessage(spanned)
                    .setPositiveButtonColor(this.getResources().getColor(R.color.colorPrimary))
                    .setNegativeButtonColor(this.getResources().getColor(R.color.light_gray));
            lld.setPositiveButton(this.getResources().getString(R.string.btnContinue), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPermissionDialog();
                }
            });
            lld.setNegativeButton(this.getResources().getString(R.string.btnExit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            lld.show();
        }
    }

    /**
     * Passes the page address and the resolved title under the keys "url" and "name" for
     * FullScreenPolicyDialog to read.
     */
    private void openWebViewDialog(String url, int title) {
        FullScreenPolicyDialog dialog = new FullScreenPolicyDialog();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", getString(title));
        dialog.setArguments(bundle);
        dialog.show(ft, FullScreenPolicyDialog.TAG);
    }

    /**
     * Builds the list from permissions not yet granted, so a repeat call asks only for what is
     * still missing. When every one is granted no request goes out and neither result callback
     * runs, so callers check isContactSyncPermissionGranted first.
     */
    public void showPermissionDialog() {
        boolean isCandidate = Utils.isCandidateApp(this.getApplicationContext());
        List<String> permissionsList = new ArrayList<>();
        if (isCandidate) {
            boolean readCallLogsPermission = isReadCallLogsPermissionGranted();
            boolean readPhoneStatePermission = isReadPhoneStatePermissionGranted();
            if (!readCallLogsPermission) {
                Utils.sout("1 : READ CALL");
                permissionsList.add(Manifest.permission.READ_CALL_LOG);
            }
            if (!readPhoneStatePermission) {
                Utils.sout("2 : READ PHONE");
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            // The caller-id popup (FloatingPopupWindow) draws over other apps: that permission is granted in Settings.
            if (android.os.Build.VERSION.SDK_INT >= 23 && !android.provider.Settings.canDrawOverlays(this))
                startActivity(new android.content.Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:" + getPackageName())));
        }
        // When the overlay settings screen is opened above, it runs alongside the system
        // permission prompt requested below, and its outcome is not part of that request's result.
        boolean readContactPermission = isReadContactPermissionGranted();
        boolean writeContactPermission = isWriteContactPermissionGranted();
        boolean readSyncSettingsPermission = isReadSyncSettingPermissionGranted();
        boolean writeSyncPermission = isWriteSyncPermissionGranted();
        if (!readContactPermission) {
            Utils.sout("3 : READ CONT");
            permissionsList.add(Manifest.permission.READ_CONTACTS);
        }
        if (!writeContactPermission) {
            Utils.sout("4 : WRITE CONT");
            permissionsList.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!readSyncSettingsPermission) {
            Utils.sout("5 : READ SYNC");
            permissionsList.add(Manifest.permission.READ_SYNC_SETTINGS);
        }
        if (!writeSyncPermission) {
            Utils.sout("6 : WRITE SYNC");
            permissionsList.add(Manifest.permission.WRITE_SYNC_SETTINGS);
        }
        Utils.sout("Persmission size added in list? " + permissionsList.size());
        if (permissionsList.size() > 0)
            ActivityCompat.requestPermissions(this,
                    permissionsList.toArray(new String[permissionsList.size()]), CONTACT_SYNC_PERMISSION_REQUEST);
    }

    public abstract void onContactSyncPermissionGranted();

    public abstract void onContactSyncPermissionDenied(String message);

    /**
     * Checks the same set that showPermissionDialog requests: six permissions in the candidate
     * app, four otherwise. The overlay permission is not included. The && chain stops at the first
     * missing permission.
     */
    public boolean isContactSyncPermissionGranted() {
        boolean allPermissionsGranted = true;
        if (Utils.isCandidateApp(this.getApplicationContext())) {
            allPermissionsGranted = isReadCallLogsPermissionGranted() &&
                    isReadPhoneStatePermissionGranted() &&
                    isReadContactPermissionGranted() &&
                    isWriteContactPermissionGranted() &&
                    isReadSyncSettingPermissionGranted() &&
                    isWriteSyncPermissionGranted();
        } else {
            allPermissionsGranted = isReadContactPermissionGranted() &&
                    isWriteContactPermissionGranted() &&
                    isReadSyncSettingPermissionGranted() &&
                    isWriteSyncPermissionGranted();
        }
        return allPermissionsGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only CONTACT_SYNC_PERMISSION_REQUEST is handled; any other code falls to default and is
        // ignored here.
        switch (requestCode) {
            case CONTACT_SYNC_PERMISSION_REQUEST: {
                if (grantResults.length == 0) {
                    onContactSyncPermissionDenied("Permission request cancelled");
                    return;
                }
                for (int index = 0; index < grantResults.length; index++) {
                    // Only the first denied permission is reported, e.g.
                    // "android.permission.READ_CONTACTS not granted". An empty result array counts
                    // as denied.
                    if (!(grantResults[index] == PackageManager.PERMISSION_GRANTED)) {
                        // permissions and grantResults are parallel arrays, so the same index
                        // names the denied permission.
                        onContactSyncPermissionDenied(permissions[index] + " not granted");
                        Utils.sout("Request Persmission Result is: " + permissions[index] + " not granted");
                        return;
                    }
                }
                onContactSyncPermissionGranted();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Fills the stored name and image fields from a Candidate or Manager; for any other object
     * they keep their previous values, which are null before the first call. It then shows a
     * non-cancelable email dialog. Its confirm button submits those fields with the typed address
     * to the presenter, and its close button finishes the activity.
     */
    public void showEmailDialogForExistingUser(Object data, BasicDetailContract.Presenter presenter) {
        try {
            if (data instanceof Candidate) {
                Candidate candidateApp = (Candidate) data;
                this.firstName = candidateApp.getFirstName();
                this.lastName = candidateApp.getLastName();
                this.imageUrl = candidateApp.getImageUrl();
                this.imageThumbUrl = candidateApp.getImageThumbUrl();
            } else if (data instanceof Manager) {
                Manager manager = (Manager) data;
                this.firstName = manager.getFirstName();
                this.lastName = manager.getLastName();
                this.imageUrl = manager.getImageUrl();
                this.imageThumbUrl = manager.getImageThumbUrl();
            }
            new LovelyTextInputDialog(this)
                    .setTopColorRes(R.color.colorPrimary)
                    .setTitle(R.string.email_id)
                    .setMessage(Utils.isCandidateApp(this.getApplicationContext()) ? R.string.emailExistingCandidate : R.string.emailExistingHiring)
                    .setHint(R.string.email_id)
                    .setCancelable(false).setIcon(R.drawable.ic_mail_outline_black_24dp)
                    .setConfirmButtonColor(this.getResources().getColor(R.color.colorPrimary))
                    .setNegativeButtonColor(this.getResources().getColor(R.color.light_gray))
                    .setInputFilter(R.string.invalid_email_address, new LovelyTextInputDialog.TextFilter() {
                        @Override
                        public boolean check(String text) {
                            return Pattern.compile(".+@.+\\.[a-z]+").matcher(text).matches();
                        }
                    })
                    .setConfirmButton(R.string.update, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                        @Override
                        public void onTextInputConfirmed(String text) {
                            // The fields are read at confirm time, so the values submitted are
                            // those stored by the latest showEmailDialogForExistingUser call.
                            presenter.submitBasicDetails(firstName, lastName, text, imageUrl, imageThumbUrl);
                        }
                    })
                    .setNegativeButton(R.string.btnClose, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show();
        } catch (Exception e) {

        }
    }
}
