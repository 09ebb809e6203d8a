/*
 * Collects an optional referral code during sign-up, prefilled from SignUpActivity.REFERRAL_CODE.
 * A non-empty code goes to the presenter, and Skip goes straight back to the host activity.
 * onAttach keeps the host as a SignUpActivity. setUserVisibleHint uses it to ask for contact sync
 * permission each time the page becomes visible while that permission is missing.
 */
package com.galmebex.ui.signup.referral_code;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galmebex.R;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.signup.SignUpActivity;

public class ReferralCodeFragment extends BaseFragment implements ReferralCodeContract.View {

    View rootView;
    SignUpActivity sua;
    Button btnSkip, btnReferralCode;
    EditText editReferralCode;

    ReferralCodeContract.Presenter presenter;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The request is repeated every time the page is shown without the permission, not just
        // once.
        if (isVisibleToUser && !sua.isContactSyncPermissionGranted()) {
            sua.requestContactSyncPermission();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting context to be a SignUpActivity.
        sua = (SignUpActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_referal_code_verification, container, false);
        // initObjects runs after initViews because it writes into the EditText that initViews
        // looks up.
        initViews();
        initListener();
        initObjects();
        return rootView;
    }

    @Override
    public void initViews() {
        btnReferralCode = rootView.findViewById(R.id.btn_refer_next);
        btnSkip = rootView.findViewById(R.id.btn_skip);
        editReferralCode = rootView.findViewById(R.id.edit_referral_code);
    }

    @Override
    public void initListener() {
        btnReferralCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validate()) {
                    // The code is trimmed here just as in validate, so the checked value is the
                    // submitted value.
                    presenter.submitReferralCode(editReferralCode.getText().toString().trim());
                    hideKeyboard();
                }
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpActivity signUpActivity = (SignUpActivity) getActivity();
                signUpActivity.onReferralCodeSkip();
                hideKeyboard();
            }
        });
    }


    @Override
    public void initObjects() {
        editReferralCode.setText(SignUpActivity.REFERRAL_CODE);
    }

    public boolean validate() {
        String mCode = editReferralCode.getText().toString().trim();
        // Trimming first means a code made only of spaces counts as empty and shows the hint
        // toast.
        if (mCode.isEmpty()) {
            showShortToast(getString(R.string.coupon_empty_hint));
            return false;
        }
        return true;
    }

    @Override
    public void onCodeApply() {
        ((SignUpActivity) getActivity()).onRefferalCodeApply();
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }

    @Override
    public void setPresenter(ReferralCodeContract.Presenter presenter) {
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
