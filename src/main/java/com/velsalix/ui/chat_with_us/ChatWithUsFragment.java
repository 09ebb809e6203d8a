/*
 * Shows the chat-with-us form, checks that both fields are filled and hands the message text to
 * its presenter. onCreateView runs initViews, initObjects and initListener in that order. The
 * listener needs the submit button found by initViews, and the presenter created in initObjects
 * must exist before the first click.
 */
package com.velsalix.ui.chat_with_us;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.velsalix.R;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

/**
 * Chat with us form fragment
 */

public class ChatWithUsFragment extends BaseFragment implements ChatWithUsContract.View {

    ChatWithUsContract.Presenter presenter;
    android.view.View rootView;
    EditText editEmailId,editMessage;
    Button submit;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_with_us, container, false);
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        editEmailId = (EditText) rootView.findViewById(R.id.edit_email_id);
        editMessage = (EditText) rootView.findViewById(R.id.edit_message);
        submit = (Button) rootView.findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (validate()) {
                    // Only the message text is passed on; the email field is checked for
                    // emptiness, but its value is not sent.
                    presenter.submitMessage(editMessage.getText().toString());
                }
            }
        });
    }



    private boolean validate() {
        boolean isAllValid = true;
        String errorMsg = "";

        // Either empty field fails the whole form with one shared message from
        // R.string.validate_error_complete_form, which is then shown in a dialog.
        if (Validator.isEmpty(editEmailId) ||
                Validator.isEmpty(editMessage)) {
            errorMsg = getContext().getResources().getString(R.string.validate_error_complete_form);
            isAllValid = false;
        }

        if (!isAllValid) {
            SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), getTag(), errorMsg);
        }

        return isAllValid;
    }
    @Override
    public void initObjects() {
        // The presenter field is set here directly; the presenter's constructor also calls
        // setPresenter, which leaves the field unchanged.
        presenter = new ChatWIthUsPresenter(this);
    }

    @Override
    public void setPresenter(ChatWithUsContract.Presenter presenter) {

    }

    @Override
    public void onMessageSubmitted() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onException(String errorMessage) {

    }
}
