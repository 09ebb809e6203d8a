/*
 * Shows a one-field sign-up verification code screen, fills the field from a saved preference or
 * from parsed SMS text, and sends the entered code to a presenter. onCreateView registers an SMS
 * broadcast receiver before building the views. Tapping resend clears the field and registers a
 * fresh receiver, and onDestroy unregisters it. The presenter arrives through setPresenter and
 * must be set before either button is tapped. Its answers come back through the contract
 * callbacks, and the verification result is passed on to the hosting SignUpActivity.
 */
package com.galmebex.ui.signup.otp;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.galmebex.R;
import com.galmebex.core.broadcast.MySMSBroadcastReceiver;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.ui.signup.SignUpActivity;

public class OTPFragment extends OTPBaseFragment implements OTPVerificationContract.View {

    private View rootView;
    private EditText editOPT1;
    private Button btnOnOPTSubmit;
    private TextView txtOTPResent;
    private FragmentActivity mActivity;
    private MySMSBroadcastReceiver smsReceiver;
    private SetOnKeyListener setOnKeyListener;
    private OTPTextWatcher textWatcher;

    private OTPVerificationContract.Presenter presenter;

    public OTPFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initObjects must run before initListener, because initListener attaches
        // the key listener that initObjects creates, and a null listener would be attached
        // otherwise.
        rootView = inflater.inflate(R.layout.fragment_sign_up_otp, container, false);
        mActivity = getActivity();
        startOTPReceiver();
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        btnOnOPTSubmit = (Button) rootView.findViewById(R.id.btn_otp_next);
        txtOTPResent = (TextView) rootView.findViewById(R.id.txt_resend_otp);
        editOPT1 = (EditText) rootView.findViewById(R.id.opt1);

        // The last code stored under "latest_otp_sent" is put back into the field; null means
        // nothing was stored, so the field stays empty.
        String latest_otp_sent = PreferenceHelper.getInstance().getPref("latest_otp_sent", null);
        if (latest_otp_sent!=null)
        populateOTP(latest_otp_sent);
    }

    /************    SMS RETRIEVER TASK *************/
    private void setRetrieveClient() {
        // The returned Task's outcome is only logged; the code itself reaches the screen through
        // the receiver registered in startOTPReceiver.
        Task<Void> task = com.google.android.gms.auth.api.a.a_2.a(mActivity).a();


        task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Utils.sout("task addOnSuccessListener");
            }
        });
        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Utils.sout("task addOnFailureListener");
            }
        });
    }

    @Override
    public void initListener() {
        btnOnOPTSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows a toast and blocks submission unless the field holds exactly 6
                // characters.
                if (validate()) {
                    presenter.submitOTP(getOTPFromInput());
                    hideKeyboard();
                }
            }
        });

        txtOTPResent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startOTPReceiver first unregisters the old receiver, so resending leaves a
                // single registration.
                resetOTPInput();
                startOTPReceiver();
                presenter.resentOTP();
                hideKeyboard();
            }
        });

        editOPT1.setOnKeyListener(setOnKeyListener);
    }


    public void resetOTPInput() {
        editOPT1.setText("");
    }

    @Override
    public void initObjects() {
        textWatcher = new OTPTextWatcher();
        setOnKeyListener = new SetOnKeyListener();
    }


    public void populateOTP(String otp) {

        Utils.sout("OTP Received:: "+otp);
        editOPT1.setText(otp);
    }

    public String getOTPFromInput() {
        return editOPT1.getText().toString();
    }

    public boolean validate() {
        // Only the length is checked, so "12a456" passes while "12345" does not.
        if (editOPT1.getText().length()==6) {
            return true;
        } else {
            showShortToast("Please enter valid otp");
            return false;
        }
    }


    /**
     * Each character becomes its digit by subtracting '0', so "407" gives [4, 0, 7]; a non-digit
     * such as 'a' gives 49.
     */
    public int[] getArrayOTP(String otp) {
        int num[] = new int[otp.length()];
        for (int i = 0; i < otp.length(); i++) {
            num[i] = otp.charAt(i) - '0';
        }
        return num;
    }

    /**
     * The cast requires the host activity to be a SignUpActivity, or a ClassCastException is
     * thrown.
     */
    @Override
    public void onOTPVerified(boolean success, boolean isSignUp) {
        ((SignUpActivity) getActivity()).onOTPVerified(success, isSignUp);
    }

    @Override
    public void onOTPResent() {
        showShortToast("OTP sent");
    }

    @Override
    public void onError(String message) {
        // The presenter's message is not shown; the toast text is always the same.
        showShortToast("Invalid OTP");
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }

    @Override
    public void setPresenter(OTPVerificationContract.Presenter presenter) {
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

    class OTPTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            s.toString();

        }


        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            s.toString();
        }
    }

    class SetOnKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            AppCompatEditText editText = (AppCompatEditText) v;
            return false;
        }
    }


    /******************************************
     ************    SMS RECEIVER METHOD
     ****************************************/

    @com.squareup.otto.Subscribe
    public void onMessageReceived(String messageText) {
        // Any exception from extracting the code is printed and swallowed, leaving the field
        // unchanged.
        try {
            populateOTP(getOTPFromSMSBody(messageText));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void startOTPReceiver() {

        try {
            // Unregistering first and nulling the field means each call registers exactly one new
            // receiver instance.
            stopOTPReceiver();

            if (smsReceiver == null) {
                smsReceiver = new MySMSBroadcastReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            mActivity.registerReceiver(smsReceiver, intentFilter);

            setRetrieveClient();
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * The null check makes repeated calls harmless, for example onDestroy after an earlier stop.
     */
    private void stopOTPReceiver() {
        try {
            if (smsReceiver != null) {
                mActivity.unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopOTPReceiver();
    }
}
