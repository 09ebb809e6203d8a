package com.velsalix.ui.chat;

import android.app.Activity;
import android.os.Bundle;

import com.galmebex.ui.chat.ChatFeedbackFragment;

/**
 * Asks for feedback on a closed chat; the result tells the chat screen whether it was sent.
 */
public class ChatFeedbackActivity extends com.galmebex.ui.chat.ChatFeedbackActivity {

    public static void startForResult(Activity activity, Bundle extras, int requestCode) {
        android.content.Intent intent = new android.content.Intent(activity, ChatFeedbackActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFeedbackFragment(getIntent().getExtras());
    }

    @Override
    public void onFeedbackFragmentAdded(ChatFeedbackFragment feedbackFragment) {
        new ChatFeedbackPresenter(feedbackFragment);
    }

    @Override
    public void closeActivity(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onFeedbackSubmit() {
        showShortToast("Thank you for your feedback");
        closeActivity(Activity.RESULT_OK);
    }
}
