/*
 * Shows the chat feedback form and submits it through its presenter. The form starts from a
 * ChatFeedback passed in the fragment arguments. On submit the comment must not be empty; the
 * comment and the found or not-found choice are then written into that same object and handed to
 * the presenter. When the presenter reports success, the hosting ChatFeedbackActivity is told. The
 * fragment must therefore live in such an activity and have its presenter set before the button is
 * tapped.
 */
package com.galmebex.ui.chat;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.model.feedback_model.ChatFeedback;
import com.galmebex.core.model.feedback_model.Options;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

public class ChatFeedbackFragment extends BaseFragment implements ChatFeedbackContract.View {
    View rootView;
    Button btnSubmit;
    TextInputLayout commentsLayout;
    EditText editComments;
    TextView txtFeedbackMessage;
    AppCompatRadioButton radioButtonFound;
    AppCompatRadioButton radioButtonNotFound;
    Bundle args;
    ChatFeedbackContract.Presenter presenter;
    ChatFeedback feedback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be found before listeners are attached, and the feedback object is loaded
        // last, from the arguments.
        rootView = inflater.inflate(R.layout.fragment_chat_feedback, container, false);
        initViews();
        initListener();
        initObjects();
        return rootView;
    }

    @Override
    public void initViews() {
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        commentsLayout = (TextInputLayout) rootView.findViewById(R.id.commentsLayout);
        editComments = (EditText) rootView.findViewById(R.id.comments);
        txtFeedbackMessage = (TextView) rootView.findViewById(R.id.txt_message);
        radioButtonFound = (AppCompatRadioButton) rootView.findViewById(R.id.radio_found);
        radioButtonNotFound = (AppCompatRadioButton) rootView.findViewById(R.id.radio_not_found);
    }

    @Override
    public void initListener() {
        btnSubmit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (validate()) {
                    presenter.submitFeedback(getFeedbackObject());
                }
            }
        });
    }

    /**
     * Writes the options into the feedback object taken from the arguments and returns that same
     * instance rather than a new one.
     */
    public ChatFeedback getFeedbackObject() {
        Options options = new Options();

        if (editComments != null)
            options.setComment(editComments.getText().toString());

        // If neither radio button is checked, the choice defaults to FOUND, so the submitted
        // option is never empty.
        if (radioButtonFound.isChecked())
            options.setOption1("FOUND");
        else if (radioButtonNotFound.isChecked())
            options.setOption1("NOT_FOUND");
        else
            options.setOption1("FOUND");

        feedback.setOptions(options);

        return feedback;
    }

    private boolean validate() {

        boolean check = true;
        StringBuilder errorMessage = new StringBuilder();


        // An empty comment blocks submission: the error text is shown in a dismiss-only dialog and
        // the presenter is not called.
        if (Validator.isEmpty(editComments)) {
            errorMessage.append(getContext().getResources().getString(R.string.validate_error_complete_form));
            check = false;
        }


        if (!check) {
            SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), this.getTag(), errorMessage.toString());
        }

        return check;
    }

    @Override
    public void initObjects() {
        // Reads the object stored under the key chat_feedback; missing arguments throw here, and a
        // missing key leaves feedback null until getFeedbackObject uses it.
        feedback = (ChatFeedback) getArguments().get("chat_feedback");
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }

    /**
     * Passes success on to the host activity, which must be a ChatFeedbackActivity or the cast
     * fails.
     */
    @Override
    public void onFeedbackSubmit() {
        ((ChatFeedbackActivity) getActivity()).onFeedbackSubmit();
    }

    @Override
    public void setPresenter(ChatFeedbackContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
