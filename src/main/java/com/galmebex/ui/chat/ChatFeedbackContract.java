/*
 * Contract for submitting feedback: the presenter submits a ChatFeedback and the view is told when
 * submission has finished.
 */
package com.galmebex.ui.chat;

import com.galmebex.core.model.feedback_model.ChatFeedback;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseViewBasic;

public class ChatFeedbackContract {
    public interface Presenter extends BasePresenter {
        void submitFeedback(ChatFeedback feedback);
    }

    public interface View extends BaseViewBasic {
        void onFeedbackSubmit();

        void setPresenter(Presenter presenter);
    }
}
