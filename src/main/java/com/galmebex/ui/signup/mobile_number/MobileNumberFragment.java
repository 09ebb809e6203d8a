/*
 * Collects the user's mobile number for sign-up, checks that it is exactly ten characters, and
 * passes it with a stored licensee key to a SubmitMobileContract presenter. The presenter answers
 * through onMobileSubmit, which tells the hosting SignUpActivity to move to the OTP step, or
 * through onError and onException, which show a toast. onCreateView sets everything up in a fixed
 * order and can lock the field to a number saved in preferences. The policy labels open a
 * full-screen dialog that loads a page by URL.
 */
package com.galmebex.ui.signup.mobile_number;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.fullscreen.FullScreenPolicyDialog;
import com.galmebex.ui.signup.SignUpActivity;

public class MobileNumberFragment extends BaseFragment implements SubmitMobileContract.View {

    /**
     * Set through setPresenter; it must be non-null before the submit button is clicked.
     */
    SubmitMobileContract.Presenter presenter;
    View rootView;
    Button btnSubmitNumber;
    EditText editPhone;
    private LinearLayout privacyPromiseLayout;
    private TextView lblPrivacyPromise;
    private LinearLayout privacyPolicyLayout;
    private TextView lblPrivacyPolicyTS;
    private TextView lblPrivacyPolicyPP;
    PreferenceHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_enter_mobile_number, container, false);
        // initViews must run first, because initListener and initObjects use the views it looks
        // up.
        initViews();
        initListener();
        initObjects();

        helper = PreferenceHelper.init(getActivity());
        // A value under Licensee_con that passes Validator.isValidString is shown in a locked
        // field. The key is then overwritten with an empty string, so the lock applies only once,
        // and otherwise the field stays editable.
        String strmobile = (String) helper.getPref("Licensee_con");
        if (Validator.isValidString(strmobile)) {
            editPhone.setText(strmobile);
            editPhone.setFocusableInTouchMode(false);
            editPhone.setEnabled(false);
            helper.savePref("Licensee_con", "");
        }
        return rootView;
    }

    @Override
    public void initViews() {
        btnSubmitNumber = (Button) rootView.findViewById(R.id.btn_submit_phone);
        editPhone = (EditText) rootView.findViewById(R.id.edit_phone_number);
        privacyPromiseLayout = (LinearLayout) rootView.findViewById(R.id.privacyPromiseLayout);
        privacyPolicyLayout = (LinearLayout) rootView.findViewById(R.id.privacyPolicyLayout);
        lblPrivacyPromise = (TextView) rootView.findViewById(R.id.lblPrivacyPromise);
        lblPrivacyPolicyTS = (TextView) rootView.findViewById(R.id.lblPrivacyPolicyTS);
        lblPrivacyPolicyPP = (TextView) rootView.findViewById(R.id.lblPrivacyPolicyPP);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the label's existing paint flags and only adds the
        // underline.
        lblPrivacyPromise.setPaintFlags(lblPrivacyPromise.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        lblPrivacyPolicyTS.setPaintFlags(lblPrivacyPolicyTS.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        lblPrivacyPolicyPP.setPaintFlags(lblPrivacyPolicyPP.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Trial builds prefill a number on known test devices
        if (Utils.IS_TRIAL) {
            Utils.sout("DEVICE MODEL :: " + Build.MANUFACTURER + " >>> " + Build.MODEL);
            // Manufacturer and model are compared ignoring case. This runs before the Licensee_con
            // check in onCreateView, so a number stored there replaces the one set here.
            if (Build.MANUFACTURER.equalsIgnoreCase("Realme") && Build.MODEL.equalsIgnoreCase("RMX1901")) {
                editPhone.setText("9000000001");
            }
            if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.equalsIgnoreCase("GT-I9500")) {
                editPhone.setText("9000000002");
            }
        }
    }

    @Override
    public void initListener() {
        btnSubmitNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // The key defaults to 0 when nothing is stored under Licensee_key, and the
                    // number is sent exactly as typed, without trimming.
                    long licensee_key = PreferenceHelper.init(getActivity()).getPref(
                            "Licensee_key", 0l);
                    presenter.submitMobileNumber(editPhone.getText().toString(), licensee_key);
                    // The keyboard is hidden only after a submit that passed validation.
                    hideKeyboard();
                }
            }
        });

        lblPrivacyPromise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebViewDialog("file:///android_asset/privacy_promise.html", R.string.lblPrivacyPromise);
            }
        });


        lblPrivacyPolicyTS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebViewDialog("https://www.policyhost.example/terms-of-service/", R.string.lblPrivacyPolicyTS);
            }
        });

        lblPrivacyPolicyPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebViewDialog("https://www.policyhost.example/privacy-policy/", R.string.lblPrivacyPolicyPP);
            }
        });

    }

    /**
     * Shows the dialog through a fresh transaction. It passes the url, and the label text resolved
     * from the string resource id in name, under the keys url and name.
     */
    private void openWebViewDialog(String url, int name) {
        FullScreenPolicyDialog dialog = new FullScreenPolicyDialog();
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", getString(name));
        dialog.setArguments(args);
        dialog.show(ft, FullScreenPolicyDialog.TAG);
    }


    public boolean validate() {
        // The length counts every character, so only exactly ten passes, and empty input fails
        // here with the first message. The second branch is reached only by ten whitespace
        // characters, for example ten spaces, which trim to empty.
        if (editPhone.getText().length() != 10) {
            showShortToast("Please enter valid mobile number");
            return false;
        } else if (editPhone.getText().toString().trim().isEmpty()) {
            showShortToast("Please enter your mobile number");
            return false;
        }
        return true;
    }

    @Override
    public void initObjects() {
        // The privacy rows are shown only when Utils.isCandidateApp returns true. Otherwise both
        // rows are GONE and take no layout space.
        if (Utils.isCandidateApp(getContext())) {
            privacyPromiseLayout.setVisibility(View.VISIBLE);
            privacyPolicyLayout.setVisibility(View.VISIBLE);
        } else {
            privacyPromiseLayout.setVisibility(View.GONE);
            privacyPolicyLayout.setVisibility(View.GONE);

        }
    }


    @Override
    public void onMobileSubmit(String phoneNumber) {
        // The cast requires this fragment to be attached to a SignUpActivity, and the phoneNumber
        // argument is not used.
        SignUpActivity activity = (SignUpActivity) getActivity();
        activity.onSubmitPhoneNumber();
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String exception) {
        showShortToast(exception);
    }

    @Override
    public void setPresenter(SubmitMobileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }
}
