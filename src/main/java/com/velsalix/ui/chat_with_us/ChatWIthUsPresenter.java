/*
 * Presenter for the chat-with-us form: the constructor rejects a null view through checkNotNull
 * and registers itself as that view's presenter before returning.
 */
package com.velsalix.ui.chat_with_us;

import static com.google.common.base.Preconditions.checkNotNull;

public class ChatWIthUsPresenter implements ChatWithUsContract.Presenter {

    private static final String TAG = ChatWIthUsPresenter.class.getSimpleName();

    private ChatWithUsContract.View view;

    public ChatWIthUsPresenter(ChatWithUsContract.View view) {
        this.view = checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
    }

    @Override
    public void submitMessage(String message) {

    }

    @Override
    public void start() {

    }
}
