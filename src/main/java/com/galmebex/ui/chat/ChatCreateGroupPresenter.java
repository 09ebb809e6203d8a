/*
 * Creates a group chat dialog with one opponent through the QuickBlox REST chat service and
 * reports the result to its view. createGroup shows progress, then rejects the request if the chat
 * layer is not initialised or the opponent id is missing or not positive. Otherwise it sends a
 * GROUP dialog that carries the metadata as custom fields. Every path hides the progress indicator
 * before calling onGroupCreated or onGroupCreationFailed.
 */
package com.galmebex.ui.chat;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.ui.base.presenter.Presenter;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.GroupChatManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogCustomData;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.EntityCallback;
import com.quickblox.core.error.ErrorResponseException;

import java.util.ArrayList;
import java.util.List;

public class ChatCreateGroupPresenter extends Presenter implements ChatCreateGroupContract.Presenter {

    private static final String TAG = ChatCreateGroupPresenter.class.getSimpleName();
    private ChatCreateGroupContract.View view;
    GroupChatManager chatManager;

    public ChatCreateGroupPresenter(ChatCreateGroupContract.View view) {
        // The view is required and is given this presenter at once, so it can call createGroup as
        // soon as construction returns.
        this.view = Preconditions.checkNotNull(view, "ViewContract can not be null");
        this.view.setPresenter(this);
        startInitializationDelay();
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void createGroup(Integer opponentId, String name, final ChatMetaData chatMetaData) {
        view.showProgress();
        if (!ChatHelper.getInstance().isChatInitialised()) {
            view.hideProgress();
            view.onGroupCreationFailed("Chat is not yet started. Please try again later.");
        } else if (opponentId == null || opponentId <= 0) {
            view.hideProgress();
            view.onGroupCreationFailed("User not available for chat. Please try again later");
        } else {
            QBChatDialog chatDialog = new QBChatDialog();
            // Only the opponent is listed as an occupant; the current user is not added here.
            List<Integer> occupantIdsList = new ArrayList<>();
            occupantIdsList.add(opponentId);
            chatDialog.setType(QBDialogType.GROUP);
            chatDialog.setOccupantsIds(occupantIdsList);
            chatDialog.setName(name);

            QBDialogCustomData customData = new QBDialogCustomData();
            customData.setFields(chatMetaData.toMap());
            chatDialog.setCustomData(customData);

            QBRestChatService.createChatDialog(chatDialog).performAsync(new EntityCallback<QBChatDialog>() {
                @Override
                public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                    view.hideProgress();
                    // The room JID, not the dialog id, is passed on, together with the application
                    // id from the metadata.
                    view.onGroupCreated(qbChatDialog.getRoomJid(), chatMetaData.getJobApplicationId());
                }

                @Override
                public void onError(ErrorResponseException e) {
                    view.hideProgress();
                    view.onGroupCreationFailed("Unable to start chat at this moment. Please try again later");
                }
            });
        }

    }

    @Override
    public void start() {

    }
}
