/*
 * Submits a chat feedback entry for the signed-in user and reports the outcome to the bound view.
 * The constructor requires a non-null view and registers itself on it. submitFeedback then shows
 * progress and passes the session user's object id and the feedback to FeedbackRepository. Each of
 * the three callbacks hides progress before notifying the view.
 */
package com.velsalix.ui.chat;

import static com.google.common.base.Preconditions.checkNotNull;

import com.velsalix.core.network.repository.FeedbackRepository;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.feedback_model.ChatFeedback;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.ui.base.presenter.Presenter;
import com.galmebex.ui.chat.ChatFeedbackContract;

/**
 * Calls View and updates
 */
public class ChatFeedbackPresenter extends Presenter implements ChatFeedbackContract.Presenter {

    private static final String TAG = ChatFeedbackPresenter.class.getSimpleName();

    private ChatFeedbackContract.View view;

    public ChatFeedbackPresenter(ChatFeedbackContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void submitFeedback(ChatFeedback chatFeedback) {
        // Progress is shown before the request starts, so every callback below must hide it; a new
        // callback branch without hideProgress would leave it on screen.
        view.showProgress();
        FeedbackRepository.submitFeedback(
                SessionManager.getSession().getUser().getObjectId(),
                chatFeedback
                , new RepositoryCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        view.hideProgress();
                        view.onFeedbackSubmit();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.hideProgress();
                        // The server's errorMessage is not passed on; the view always gets this
                        // fixed text.
                        view.onError("Failed to submit feedback");
                    }

                    @Override
                    public void onException(Throwable e) {
                        e.printStackTrace();
                        view.hideProgress();
                        view.onException("Oops! Looks like your internet connection dropped. Please try again.");
                    }
                }
        );
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void start() {

    }
}
