/*
 * Runs the chat screen for one CurrentChat: it lists messages, sends text and file attachments
 * through the chat presenter, and shows or locks the job application status. onCreateView must
 * call initViews, initObjects and initListener in that order, because initObjects uses the views
 * and the presenter. A chat whose jid is not yet a valid dialog id first goes through createGroup,
 * then onGroupCreated, the dialog-manage presenter and onDialogIdSaved before initChat runs.
 * Received and sent messages all go through processMessages, which appends them to the shared
 * messageList. A close broadcast and Otto status events can lock the chat or change its status at
 * any time.
 */
package com.galmebex.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.google.gson.Gson;
import com.galmebex.R;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.chat.model.Attachment;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.chat.model.Message;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.model.card_models.JobApplicationStatus;
import com.galmebex.core.model.card_models.JobApplicationStatusUpdated;
import com.galmebex.core.model.card_models.JobRequestApplicationStatusUpdated;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.widget.application_status.ApplicationStatusView;
import com.galmebex.ui.widget.application_status.StatusChangeListener;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatFragment extends BaseFragment implements ChatContract.View, ChatCreateGroupContract.View,
		ChatDialogManageContract.View, SendPushNotificationContract.View, StatusChangeListener,
		OnItemClickListener<Message> {
	private static final String TAG = "ChatFragment";
	View rootView;
	RecyclerView listChat;
	EditText editMessage;
	ImageButton btnSend;
	ImageButton btnAttachFile;
	ChatAdapter chatAdapter;
	ApplicationStatusView applicationStatusView;
	/**
	 * Owned by the fragment and only appended to by processMessages, which also reads its last
	 * element to decide date headers.
	 */
	List<Message> messageList;
	CurrentChat currentChat;
	ProgressBar progressBar;
	Gson gson = new Gson();
	
	/**
	 * May be set before the views exist, so initViews applies it once they are inflated; a closed
	 * chat forces it to false in initObjects.
	 */
	boolean canChangeStatus;
	// BroadcastReceiver for chat close broadcasts
	BroadcastReceiver chat_broadcastReceiver;
	
	
	ChatContract.Presenter presenter;
	ChatCreateGroupContract.Presenter createGroupPresenter;
	ChatDialogManageContract.Presenter dialogManagePresenter;
	LinearLayout layoutChatInput, layoutChat;
	LinearLayoutManager linearLayoutManager;
	StatusChangeListener statusChangeListener;
	SendPushNotificationContract.Presenter pushNotificationPresenter;
	
	public ChatFragment() {
		messageList = new ArrayList<>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_chat, container, false);
		// initObjects uses listChat, applicationStatusView and layoutChatInput, so initViews must
		// run first; initListener runs last because it attaches listeners to views that initViews
		// found.
		initViews();
		initObjects();
		initListener();
		return rootView;
	}
	
	@Override
	public void initViews() {
		listChat = (RecyclerView) rootView.findViewById(R.id.list_chat);
		linearLayoutManager = new LinearLayoutManager(getContext());
		listChat.setLayoutManager(linearLayoutManager);
		editMessage = (EditText) rootView.findViewById(R.id.edit_message);
		btnSend = (ImageButton) rootView.findViewById(R.id.btn_send);
		btnAttachFile = (ImageButton) rootView.findViewById(R.id.btn_attach_file);
		applicationStatusView = (ApplicationStatusView) rootView.findViewById(R.id.application_status);
		layoutChat = (LinearLayout) rootView.findViewById(R.id.layout_chat);
		layoutChatInput = (LinearLayout) rootView.findViewById(R.id.layout_chat_input);

		// if is allowed to display status view and click-to-change-message
		applicationStatusView.setSelectable(canChangeStatus);
		// showClickToChangeStatusMessage looks up its view through rootView, so it can run only
		// after inflation.
		showClickToChangeStatusMessage(canChangeStatus);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		// The spinner stays visible until a message batch arrives, the fetch fails or a message is
		// sent.
		progressBar.setVisibility(View.VISIBLE);
	}

	public boolean isCanChangeStatus() {
		return canChangeStatus;
	}

	public void setCanChangeStatus(boolean canChangeStatus) {
		this.canChangeStatus = canChangeStatus;
		// update views
		if (applicationStatusView != null) {
			applicationStatusView.setSelectable(this.canChangeStatus);
			showClickToChangeStatusMessage(this.canChangeStatus);
		}
	}

	public void showClickToChangeStatusMessage(boolean show) {
		if(show){
			rootView.findViewById(R.id.txt_click_to_change_status).setVisibility(View.VISIBLE);
		}else
			rootView.findViewById(R.id.txt_click_to_change_status).setVisibility(View.GONE);
	}

	@Override
	public void initListener() {
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing is sent when offline or when the trimmed text is empty, e.g. "   "
				// becomes "". The text box is cleared only in onMessageSent, so an unsent message
				// stays in the box.
				if (isNetworkAvailable()) {
					String strMessage = editMessage.getText().toString().trim();
					if (!strMessage.isEmpty()) {
						// Make a message for current chat dialog
						presenter.sendMessage(generateMessage(strMessage));
					}
				}else{
					showShortToast("Oops! Looks like your internet connection dropped. Please try again.");
				}
			}
		});

		btnAttachFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// browse file from the device
				((ChatActivity)getActivity()).browseFile();
			}
		});

		applicationStatusView.setStatusChangeListener(this);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void initObjects() {
		// A chat given through setCurrentChat before creation takes precedence over the
		// "current_chat" argument.
		if (currentChat == null) {
			currentChat = (CurrentChat) getArguments().getSerializable("current_chat");
		}
		// Without a chat the host activity is asked to load the job application; reInitObjects can
		// later run this method again, and with a chat set it takes the else branch.
		if (currentChat == null) {

			((ChatActivity) getActivity()).loadJobApplication();
		} else {
			presenter.setCurrentChat(currentChat);
			chatAdapter = new ChatAdapter(getMessageList());
			chatAdapter.setItemClickListener(ChatFragment.this);
			listChat.setAdapter(chatAdapter);
			// A null status leaves the status view untouched.
			if (currentChat.getStatus() != null)
				setApplicationStatus(currentChat.getStatus());

			// if chat is closed --> disable status changer
			if(currentChat.isChatClosed()) {
				// A closed chat still loads its history below, but status clicks are turned off
				// and the input row is hidden.
				canChangeStatus = false;
				applicationStatusView.setSelectable(canChangeStatus); // disable clicks
				((ChatActivity) getActivity()).invalidateChatMenu();
				layoutChatInput.setVisibility(View.GONE);
			}

			// A jid that ChatUtil rejects means no dialog exists yet, so the chat layout stays
			// hidden until onDialogIdSaved shows it.
			if (!ChatUtil.isValidChatDialogId(getCurrentChat().getChatDialog().getJid())) {
				// create dialog first
				createGroup();
			} else {
				// else OPEN FOR CHAT
				initChat();
				layoutChat.setVisibility(View.VISIBLE);
			}
			
			chat_broadcastReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					// Only broadcasts whose "dialogid" matches this chat's jid, ignoring case,
					// close the chat; exceptions are swallowed, for example when the fragment is
					// no longer attached and getActivity returns null.
					if (intent.hasExtra("dialogid")) {
						// if the broadcast is for the currently opened chat dialog then
						// close the chat input and disable status changing
						String mCurrentChatOpponentId = currentChat.getChatDialog().getJid();
						if (intent.getStringExtra("dialogid").toString()
								.equalsIgnoreCase(mCurrentChatOpponentId)) {
							try {
								Toast.makeText(getActivity(), "Your chat has been closed", Toast.LENGTH_LONG).show();
								layoutChatInput.setVisibility(View.GONE);
								applicationStatusView.setStatusDisableAll(applicationStatusView.getCurrentStatus());
								((ChatActivity)getActivity()).setDisablechatquitebtn();
							} catch (Exception ignored) {
							}
						}
						
					}
				}
			};
			
			// register for broadcast
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("chat_close_broadcast");
			// The receiver is registered only on this branch; onDestroy unregisters it inside a
			// try block, because unregisterReceiver throws IllegalArgumentException for a receiver
			// that was never registered.
			getActivity().registerReceiver(chat_broadcastReceiver, intentFilter);
			getActivity().invalidateOptionsMenu();
			
		}
	}

	// re-runs the object initialisation
	public void reInitObjects() {
		initObjects();
	}

	public void setOpponentId(Integer opponentId) {
		presenter.setCurrentOpponent(opponentId);
	}

	public void createGroup() {
		// hide chat layout
		layoutChat.setVisibility(View.GONE);
		
		createGroupPresenter.createGroup(getCurrentChat().getOpponent(),
				getCurrentChat().getJobTitle(), ChatMetaData.from(getCurrentChat()));
	}

	public void sendAttachment(Uri fileUri) {
		// Turns the Uri path into a file URI string so that both overloads go through the same
		// parsing below.
		sendAttachment(new File(fileUri.getPath()).toURI().toString());
	}

	public void sendAttachment(String filePath) {

		try {
			// URI rejects raw spaces, so "file:/sdcard/My File.pdf" becomes
			// "file:/sdcard/My%20File.pdf", and File decodes it back. Other illegal characters, or
			// a URI that is not a file URI, throw an exception, and the catch block turns it into
			// the toast.
			final File attachedFile = new File(new URI(filePath.replace(" ", "%20")));
			final Message attachmentMessage = generateAttachmentMessage(attachedFile);

			// The send is posted to the UI thread, so this method can be called from another
			// thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					presenter.sendAttachment(attachmentMessage, attachedFile);
				}
			});
		} catch (Exception e) {
			showShortToast("Attachment is not valid. Please try again.");
			e.printStackTrace();
		}

	}

	@Override
	public void onMessageSent(Message message) {
		// Message sent
		// Hide sending indicator
		progressBar.setVisibility(View.GONE);
		
		// A push notification goes to the opponent only after the server has accepted the message.
		pushNotificationPresenter.sendPushNotification(currentChat.getOpponentVelsalixId(), message);
		
		// refresh chat list
		processMessage(message);
		editMessage.setText("");
	}

	@Override
	public void onAttachmentSent(Message message) {
		// Nothing to do now
	}

	@Override
	public void onAttachmentDownloadSuccess(Attachment attachment) {
		((ChatActivity)getActivity()).processFile(attachment);
	}

	@Override
	public void onMessageFailed(Message message) {
		// Put a message failed to send for user
		showShortToast("Message not sent");
	}

	@Override
	public void onMessageReceived(Message message) {
		processMessage(message);
	}

	@Override
	public void onMessageReceived(List<Message> messageList) {
		progressBar.setVisibility(View.GONE);
		processMessages(messageList);
	}

	@Override
	public void onMessageFetchFailed(String message) {
		progressBar.setVisibility(View.GONE);
	}

	public void processMessage(Message message) {
		// Wraps a single message in a list so that it shares the date-header logic of batches.
		List<Message> messageList = new ArrayList<>();
		messageList.add(message);
		processMessages(messageList);
	}


	public void processMessages(List<Message> messageList) {
		for (int i = 0; i < messageList.size(); i++) {
			Message message = messageList.get(i);
			// show the date only when it differs from the previous message's date
			message.setShowDate(false);
			if (getMessageList().size() > 0)
				if (!DateUtils.isTwoDatesAreEequal(getMessageList().get(getMessageList().size() - 1).getTime(), message.getTime()))
					message.setShowDate(true);
				else
					;
			else
				message.setShowDate(true);
			getMessageList().add(message);

		}
		// The whole list is refreshed and then scrolled to the newest message.
		getChatAdapter().notifyDataSetChanged();
		listChat.scrollToPosition(getMessageList().size() - 1);
	}

	@Override
	public void setPresenter(ChatContract.Presenter presenter) {
		this.presenter = presenter;
	}

	public void initChat() {
		// Shared guard for every path that starts the chat (initObjects, onPresenterStart,
		// onChatInitialised, onDialogIdSaved): presenter.init runs only once the jid is a valid
		// dialog id.
		if (getCurrentChat() != null && ChatUtil.isValidChatDialogId(currentChat.getChatDialog().getJid()))
			presenter.init(currentChat.getChatDialog());
	}

	@Override
	public void onPresenterStart() {
		initChat();
	}

	@Override
	public void onChatInitialised() {
		initChat();
	}

	@Override
	public void onInitialisationComplete() {
		// Posted to the UI thread because it touches progressBar before asking the presenter for
		// history.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
				// Calling for past 200 messages
				presenter.getMessages(currentChat.getChatDialog().getDialogId(), 200, 0L);
			}
		});

	}

	@Override
	public void onPaginationConfigChanged(Pagination pagination) {

	}

	@Override
	public void onError(String errorMessage) {

	}

	@Override
	public void onException(String exception) {

	}

	public CurrentChat getCurrentChat() {
		return currentChat;
	}

	public void setCurrentChat(CurrentChat currentChat) {
		this.currentChat = currentChat;
	}

	/**
	 * Requires currentChat to be set. A closed chat shows the status with every option disabled;
	 * an open one lets the view allow changes when it is selectable.
	 */
	public void setApplicationStatus(ApplicationStatusView.Status status) {
		// check if chat needs to be closed or not
		if(currentChat.isChatClosed())
			applicationStatusView.setStatusDisableAll(status); // will disable status changing
		else
			applicationStatusView.setStatus(status); // will allow for change if selected
	}

	public ChatAdapter getChatAdapter() {
		return chatAdapter;
	}

	public void setChatAdapter(ChatAdapter chatAdapter) {
		this.chatAdapter = chatAdapter;
	}

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}

	public Message generateMessage(String msg) {
		Message message = new Message();
		message.setMessage(msg);
		message.setSenderId(getCurrentChat().getCurrentUser());
		message.setRecipientId(getCurrentChat().getOpponent());
		message.setDialogId(getCurrentChat().getChatDialog().getDialogId());
		message.setJid(getCurrentChat().getChatDialog().getJid());
		message.setMessageFrom(Message.MessageFrom.ME);
		// Time is stored in whole seconds, e.g. 1500 ms becomes 1.
		message.setTime(System.currentTimeMillis() / 1000L);
		message.setMetaData(ChatMetaData.from(getCurrentChat()));

		return message;
	}

	/**
	 * An attachment message is a normal text message whose text is the file name; a null file
	 * throws, and sendAttachment's catch block turns that into a toast.
	 */
	public Message generateAttachmentMessage(File msgFile) {
		Message message;
		if(msgFile != null)
			// Set up a parent message
			message = generateMessage(msgFile.getName());
		else
			throw new IllegalArgumentException("Attachment is not valid. Please try again.");
		return message;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the presenter first; the unregister call is wrapped because no receiver exists
		// when initObjects never got a chat.
		presenter.onClose();
		try {
			getActivity().unregisterReceiver(chat_broadcastReceiver);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onStatusChanged(ApplicationStatusView.Status currentStatus, ApplicationStatusView.Status newStatus) {
		// Forwards status changes from the view to the outside listener, if one was set; with none
		// set, the change is dropped.
		if (getStatusChangeListener() != null)
			getStatusChangeListener().onStatusChanged(currentStatus, newStatus);
	}

	@Override
	public void onGroupCreated(String dialogId, Long jobId) {

		// The post type decides where the new dialog id is saved. Any other type saves nothing, so
		// onDialogIdSaved never fires and the chat layout stays hidden.
		if(currentChat.getJobPostType().equals("CANDIDATE_POST")) {
			dialogManagePresenter.saveCandidateJobRequestDialogId(jobId, dialogId);
		}else if(currentChat.getJobPostType().equals("MANAGER_POST")) {
			dialogManagePresenter.saveManagerJobRequestDialogId(jobId, dialogId);
		}
	}

	@Override
	public void onGroupCreationFailed(String message) {
		showShortToast(message);
	}

	@Override
	public void setPresenter(ChatCreateGroupContract.Presenter presenter) {
		this.createGroupPresenter = presenter;
	}

	@Override
	public void onDialogIdSaved(String dialogId) {
		layoutChat.setVisibility(View.VISIBLE);
		
		// Both the jid and the dialog id take the new id, so initChat's jid check and getMessages'
		// dialog id both refer to the new dialog.
		currentChat.getChatDialog().setJid(dialogId);
		currentChat.getChatDialog().setDialogId(dialogId);
		initChat();
		((ChatActivity)getActivity()).onChatDialogCreated(currentChat);
	}

	@Override
	public void onDialogIdSaveError(String message) {
		showShortToast(message);
	}

	@Override
	public void setPresenter(ChatDialogManageContract.Presenter presenter) {
		this.dialogManagePresenter = presenter;
	}

	@Override
	public void onItemClick(final Message message) {
		/**
		 *  On item click download the attachment.
		 */
		if(message.hasAttachments()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					presenter.downloadAttachment(message.getAttachment());
				}
			});
		}
	}

	public StatusChangeListener getStatusChangeListener() {
		return statusChangeListener;
	}

	public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
		this.statusChangeListener = statusChangeListener;
	}

	@Override
	public void onNotificationSent(Message message) {
	}

	@Override
	public void setPresenter(SendPushNotificationContract.Presenter presenter) {
		pushNotificationPresenter = presenter;
	}

	/**
	 * Otto subscriber, registered in onResume and unregistered in onPause, so updates arrive only
	 * while the fragment is resumed. Missing map values become the string "null", and types not
	 * listed in the switch leave the status unchanged.
	 */
	@Subscribe
	public void onStatusUpdate(HashMap<String, String> hashMap){
		String type = "" + hashMap.get("jobApplicationStatus");
		String chatDialogId = "" + hashMap.get("chatDialogId");
		// here "chatDialogId" is jid of chat dialog

		if(chatDialogId.equals(getCurrentChat().getChatDialog().getJid())){
			// only update when the status belongs to the current chat dialog
			switch (type) {
				case "APPLIED":
					setApplicationStatus(ApplicationStatusView.Status.APPLIED);
					break;
				case "HIRED":
					setApplicationStatus(ApplicationStatusView.Status.HIRED);
					break;
				case "INTERVIEWING":
					setApplicationStatus(ApplicationStatusView.Status.INTERVIEWING);
					break;
				case "OFFER_MADE":
					setApplicationStatus(ApplicationStatusView.Status.OFFER_MADE);
					break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Otto throws when unregistering an object that is not registered; the error is only
			// logged.
			BusProvider.getInstance().unregister(this);
		} catch (Exception e) {
			Logger.d(TAG, "error unregistering bus");
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			com.galmebex.core.util.bus.BusProvider.getInstance().register(ChatFragment.this);
		} catch (Exception e) {
			Logger.d(TAG, "error registering bus");
			e.printStackTrace();
		}
	}
	
	/**
	 * Deserialises the JSON with Gson according to the response type and returns its status; any
	 * other type throws IllegalArgumentException.
	 */
	public JobApplicationStatus parseData(String data, String responseType){
		JobApplicationStatus applicationStatus;
		switch (responseType) {
			case "JOB_APPLICATION_STATUS_UPDATED":
				JobApplicationStatusUpdated jobApplicationStatusUpdated = gson.fromJson(data, JobApplicationStatusUpdated.class);
				applicationStatus = jobApplicationStatusUpdated.getJobApplicationStatus();
				break;
			case "JOB_REQUEST_APPLICATION_STATUS_UPDATED":
				JobRequestApplicationStatusUpdated jobRequestApplicationStatusUpdated = gson.fromJson(data, JobRequestApplicationStatusUpdated.class);
				applicationStatus = jobRequestApplicationStatusUpdated.getJobApplicationStatus();
				break;
			default:
				throw new IllegalArgumentException("invalid type " + responseType);
		}
		
		return applicationStatus;
	}
}
