/*
 * Base screen that hosts a chat feedback form: it sets the feedback layout and an up button.
 * Subclasses decide when to add the form fragment, what to do once it is added, how to close, and
 * what happens after submission. A back press always closes through the subclass with result code
 * 0.
 */
package com.galmebex.ui.chat;

import android.os.Bundle;

import com.galmebex.R;
import com.galmebex.ui.base.activity.BaseActivity;

public abstract class ChatFeedbackActivity extends BaseActivity {

    ChatFeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Creates a new fragment on each call, places it in the container with the given arguments,
     * then notifies the subclass; the bundle must hold the feedback object that the fragment reads
     * when its view is created.
     */
    public void addFeedbackFragment(Bundle bundle) {
        feedbackFragment = new ChatFeedbackFragment();
        addFragmentToActivity(feedbackFragment, R.id.container, bundle);
        onFeedbackFragmentAdded(feedbackFragment);

    }

    public abstract void onFeedbackFragmentAdded(ChatFeedbackFragment feedbackFragment);

    @Override
    public void onBackPressed() {
        closeActivity(0);
    }

    public abstract void closeActivity(int resultCode);

    public abstract void onFeedbackSubmit();
}
