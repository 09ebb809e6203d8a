/*
 * Base screen for a one-to-one job chat. It makes sure the chat service is running, reads the chat
 * from the launch intent as either a full CurrentChat or only ChatMetaData, and hosts a
 * ChatFragment that does the messaging. When only metadata is present, loadJobApplication fetches
 * the application, and the presenter callbacks build a CurrentChat from it and pass it to the
 * fragment through restartChat. Attachments go out through a system file chooser into the fragment
 * and come in through DownloadAttachmentTask, which writes them to the media folder before
 * openFile hands them to a viewer. Both file actions share storagePermissionFor and
 * latestAttachment, so a granted storage permission can resume whichever action asked for it.
 */
package com.galmebex.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.amazonaws.util.IOUtils;
import com.galmebex.R;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.chat.ChatService;
import com.galmebex.core.chat.broadcast.ChatServiceBroadcastReceiver;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.model.Attachment;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.model.feedback_model.ChatFeedback;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.util.ImageUtils;
import com.galmebex.core.util.StringUtils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.general.FileUtils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.activity.Initialization;
import com.galmebex.ui.base.activity.StoragePermissionActivity;
import com.galmebex.ui.jobs.application.CandidateJobApplicationContract;
import com.galmebex.ui.jobs.application.ManagerJobApplicationContract;
import com.galmebex.ui.widget.application_status.ApplicationStatusView;
import com.galmebex.ui.widget.application_status.StatusChangeListener;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Subclasses supply the chat user, the menu, failure messages and the feedback screen. The
 * presenters arrive through the setPresenter callbacks and must be in place before closeTheChat or
 * loadJobApplication run, because both call them without null checks.
 */
public abstract class ChatActivity extends StoragePermissionActivity implements
        ChatHelper.ChatInitialiseListener,
        Initialization,
        ChatCloseContract.View,
        CandidateJobApplicationContract.View,
        ManagerJobApplicationContract.View {

    private static final String TAG = ChatActivity.class.getSimpleName();

    /**
     * Request code matched in onActivityResult. BROWSE_FILE and OPEN_FILE are the two values
     * stored in storagePermissionFor.
     */
    public static final int FILE_BROWSE_REQUEST = 879;
    public static final int BROWSE_FILE = 1;
    public static final int OPEN_FILE = 2;
    /**
     * Records which action asked for storage permission, so onRequestPermissionsResult can resume
     * it after a grant. It starts as BROWSE_FILE.
     */
    int storagePermissionFor = BROWSE_FILE;

    public CurrentChat currentChat;
    public ChatMetaData chatMetaData;
    /**
     * Folder that downloaded attachments are written into. DownloadAttachmentTask reads it through
     * getMediaStorePath, so it has to be set through setMediaStorePath before processFile runs.
     */
    public String mediaStorePath;
    ChatFragment chatFragment;

    ChatServiceBroadcastReceiver chatServiceBroadcastReceiver;
    CandidateJobApplicationContract.Presenter candidateJobApplicationPresenter;
    ManagerJobApplicationContract.Presenter managerJobApplicationPresenter;
    ChatCloseContract.Presenter closePresenter;
    ChatPresenter chatPresenter;
    ChatCreateGroupPresenter createGroupPresenter;
    DownloadAttachmentTask downloadAttachmentTask;
    String senderName;
    String appType;
    /**
     * Kept so that a storage permission granted later can retry processFile with the same
     * attachment.
     */
    Attachment latestAttachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();

    }

    /**
     * Can run twice: once from onCreate, and again from onChatInitialised after the service
     * starts. The receiver is created only once, because startChatService attaches its listener to
     * that instance. A second run replaces the fragment and rebuilds its presenters.
     */
    public void init() {

        if (chatServiceBroadcastReceiver == null) {
            chatServiceBroadcastReceiver = new ChatServiceBroadcastReceiver();
        }

        if (!isServiceStarted()) {
            startChatService();
        }

        initObjects();

        if (!canChat()) {
            suspendChat();
        }

        addChatFragment(getIntent().getExtras());

    }

    /**
     * The service counts as started whenever the ChatHelper singleton exists.
     */
    public boolean isServiceStarted() {
        return ChatHelper.getInstance() != null;
    }

    /**
     * Progress stays visible until onChatInitialised. The receiver registered in onStart hears the
     * start broadcast, this listener then subscribes the activity to ChatHelper, and ChatHelper
     * later calls onChatInitialised.
     */
    public void startChatService() {

        showProgress();
        chatServiceBroadcastReceiver.setChatServiceStartListener(new ChatServiceBroadcastReceiver.ChatServiceStartListener() {
            @Override
            public void onChatServiceStarted() {
                ChatHelper.getInstance().addChatInitialiseListener(ChatActivity.this);
            }
        });
        ChatService.start(getApplicationContext(), getChatUser());

    }

    @Override
    public void onChatInitialised() {
        hideProgress();
        init();
    }

    public abstract QBUser getChatUser();

    /**
     * Returns false while only metadata is loaded or once the chat is closed, so the chat menu is
     * hidden in both cases.
     */
    public boolean canShowMenu() {
        return (getCurrentChat() != null && !getCurrentChat().isChatClosed());
    }

    public abstract void invalidateChatMenu();

    public abstract void onChatDialogCreated(CurrentChat currentChat);

    @Override
    protected void onStart() {
        super.onStart();

        // Listens for the service start broadcast while the screen exists. It is unregistered only
        // in onDestroy, not in onStop.
        chatServiceBroadcastReceiver.register(this, "CHAT_SERVICE_STARTED");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the chat from the launch intent on resume only while no currentChat is set.
        if (currentChat == null) {
            initObjects();
        }
        // Runs on every resume, paired with goOffline in onPause, so the fragment tracks the
        // opponent only while the screen is in front.
        goOnline();
    }

    @Override
    protected void onPause() {
        super.onPause();
        goOffline();
    }


    /**
     * Both goOnline and goOffline rely on chatFragment, which addChatFragment sets during init.
     */
    public void goOnline() {

        if (isValidOpponent()) {
            chatFragment.setOpponentId(currentChat.getOpponent());
        }

    }

    public void goOffline() {

        if (isValidOpponent()) {
            chatFragment.setOpponentId(null);
        }

    }

    /**
     * Needs a positive opponent id. For example, an opponent of null or 0 returns false, and the
     * fragment is left unchanged.
     */
    public boolean isValidOpponent() {

        return currentChat != null && currentChat.getOpponent() != null && currentChat.getOpponent() > 0 ? true : false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any failure during teardown is only printed, so destroying the activity never throws
        // from here.
        try {
            chatServiceBroadcastReceiver.unRegister(this);

            // Passing true interrupts a download that is still running, so onPostExecute does not
            // touch a finished activity.
            if (downloadAttachmentTask != null && !downloadAttachmentTask.isCancelled()) {
                downloadAttachmentTask.cancel(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public abstract void onChatFragmentAdded(ChatFragment chatFragment);

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The launch extras become the fragment's arguments. The subclass is told about the fragment
     * before both presenters are built with the fragment as their view.
     */
    public void addChatFragment(Bundle extras) {

        chatFragment = new ChatFragment();

        replaceFragmentInActivity(chatFragment, R.id.container, extras);

        onChatFragmentAdded(chatFragment);

        createGroupPresenter = new ChatCreateGroupPresenter(chatFragment);

        chatPresenter = new ChatPresenter(chatFragment);

    }

    @Override
    public void initObjects() {

        // Assumes the launch intent carries extras. A null bundle would throw here.
        currentChat = (CurrentChat) getIntent().getExtras().getSerializable("current_chat");

        // Metadata is read only when no current_chat extra exists. In the other branch
        // chatMetaData keeps whatever value it already had.
        if (currentChat == null) {
            Logger.v(TAG, "Tomas name found dont currentChat nullllllll");
            chatMetaData = (ChatMetaData) getIntent().getExtras().getSerializable("chat_meta_data");
        } else {
            addContactActionManager();
            setTitle();

        }
    }

    /**
     * Looks up a device contact name for the opponent's phone number. If one is found, it replaces
     * the opponent name, hides the add-contact action by setting shouldShow to false, and
     * refreshes the title. Otherwise shouldShow is set to true. Unlike the manager variant, it
     * checks currentChat for null first.
     */
    public void addContactActionCandidate() {
        if(currentChat != null) {
            String name = StringUtils.getContactName(currentChat.getPhoneNumber(), this);
            Logger.v(TAG, "Tomas name found dont show add contact");
            if (Validator.isValidString(name)) {
                Logger.v(TAG, "Tomas name found dont show add contact name[" + name + "]");

                currentChat.setOpponentName(name);
                currentChat.setShouldShow(false);
                getCurrentChat().setOpponentName(name);
                setTitle();
            } else {
                currentChat.setShouldShow(true);
            }
        }
    }

    /**
     * Same lookup as addContactActionCandidate, but it writes the found name straight to the
     * action bar. It assumes currentChat is not null, which initObjects guarantees by calling it
     * only in that branch.
     */
    private void addContactActionManager() {
        Logger.v(TAG, "Tomas name found dont show add contact phone["+getCurrentChat().getPhoneNumber()+"]");
        String name = StringUtils.getContactName(currentChat.getPhoneNumber(), this);
        Logger.v(TAG, "Tomas name found dont show add contact");
        if (Validator.isValidString(name)) {
            Logger.v(TAG, "Tomas name found dont show add contact name["+name+"]");

            currentChat.setOpponentName(name);
            getSupportActionBar().setTitle(name);
            currentChat.setShouldShow(false);
        }else{
            currentChat.setShouldShow(true);
        }
        Logger.v(TAG, "Tomas name found dont show add contact["+getCurrentChat().isShouldShow()+"]");

    }

    /**
     * A null or blank opponent name becomes "Chat"; otherwise the name is trimmed, so "  Jo  "
     * shows as "Jo". Requires currentChat to be set.
     */
    public void setTitle() {
        String caption = getCurrentChat().getOpponentName();

        if (caption == null || caption.trim().isEmpty()) {
            caption = "Chat";
        } else {
            caption = caption.trim();
        }

        Logger.v(TAG, "Tomas reached at setTitle");

        getSupportActionBar().setTitle(caption);


    }

    public void resetAddContact(){

    }

    /**
     * Runs after a CurrentChat has been built from a fetched application. It rebuilds chatMetaData
     * from that chat so both sources agree, pushes the chat into the fragment and reinitialises
     * it, then repeats the contact lookup. A chat that is not valid finishes the screen instead.
     */
    public void restartChat() {

        if (canChat()) {
            setTitle();

            Logger.v(TAG, "Tomas reached at restartChat 0 ");
            chatMetaData = ChatMetaData.from(getCurrentChat());
            Logger.v(TAG, "Tomas reached at restartChat 1 ");

            chatFragment.setCurrentChat(getCurrentChat());

            chatFragment.reInitObjects();

            addContactActionCandidate();
            resetAddContact();
        } else {
            suspendChat();
        }

    }

    /**
     * currentChat is checked before chatMetaData. Either one passing ChatUtil.isValid is enough to
     * allow chatting.
     */
    public boolean canChat() {

        if (currentChat == null && chatMetaData == null) {
            return false;
        }

        if (ChatUtil.isValid(currentChat)) {
            return true;
        } else if (ChatUtil.isValid(chatMetaData)) {
            return true;
        }

        return false;

    }

    /**
     * Only the first message is used, and a default message is used when none is given. The caller
     * then receives RESULT_CANCELED.
     */
    public void suspendChat(String... messages) {

        if (messages.length > 0) {
            onChatStartFailed(messages[0]);
        } else {
            onChatStartFailed("Failed to start the chat. User is not available to chat");
        }

        setResult(Activity.RESULT_CANCELED);

        finish();

    }

    public abstract void onChatStartFailed(String message);

    /**
     * Offers any file type through a system chooser, and the pick comes back in onActivityResult
     * under FILE_BROWSE_REQUEST. Without storage permission, it records BROWSE_FILE and asks for
     * permission instead.
     */
    public void browseFile() {

        try {

            if (isStoragePermissionGranted()) {



                Intent intent = new Intent();

                intent.setType("*/*");

                intent.setAction(Intent.ACTION_GET_CONTENT);
                //File chooser title

                startActivityForResult(Intent.createChooser(intent, "Select File"), FILE_BROWSE_REQUEST);

            } else {
                storagePermissionFor = BROWSE_FILE;
                requestStoragePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("Failed to read file. Please try again later");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // storage permission request
            case 231:
                // An empty grantResults array, as for an interrupted request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // resume the action that asked for storage access

                    if (storagePermissionFor == BROWSE_FILE) {
                        browseFile();
                    } else {
                        // Any value other than BROWSE_FILE means OPEN_FILE, so the stored
                        // latestAttachment is downloaded again.
                        processFile(latestAttachment);
                    }

                } else {
                    showShortToast("Access to storage denied");

                }
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful pick from the file chooser is handled. A cancelled pick and any other
        // request code are ignored.
        switch (requestCode) {
            case FILE_BROWSE_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {

                            // scheme is content or file

                            if (data.getScheme().startsWith("content")) {

                                chatFragment.sendAttachment("file://" + FileUtils.getPathFromUri(this, data.getData()));

                            } else {

                                String path = data.getData().getScheme() + "://" + data.getData().getPath();

                                chatFragment.sendAttachment(path);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("Failed to read file. Please try again later");
                        }
                        break;
                }

                break;
        }
    }

    /**
     * The attachment is stored before the permission check, so a later grant can retry it. The
     * progress shown here is hidden in onPostExecute.
     */
    public void processFile(Attachment attachment) {

        latestAttachment = attachment;

        if (isStoragePermissionGranted()) {

            showProgress();
            downloadAttachmentTask = new DownloadAttachmentTask();
            downloadAttachmentTask.execute(attachment);
        } else {
            storagePermissionFor = OPEN_FILE;
            requestStoragePermission();
        }

    }

    /**
     * The MIME type comes from the saved file's path. If no installed app can view it, the toast
     * tells the user where the downloaded copy is.
     */
    public void openFile(Attachment attachment) {

        if (attachment == null) {
            showShortToast("Attachment does not exists");
        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            String type = ImageUtils.getMimeType(attachment.getFile().getAbsolutePath());

            intent.setDataAndType(Uri.fromFile(attachment.getFile()), type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showLongToast("No app found which can open the attached file. File downloaded and stored at " + attachment.getFile().getAbsolutePath());
            }
        }

    }

    public void setStatusChangeListener(StatusChangeListener listener) {
        chatFragment.setStatusChangeListener(listener);
    }

    public void updateApplicationStatusView(ApplicationStatusView.Status status) {

        chatFragment.setApplicationStatus(status);

    }

    public void setDisablechatquitebtn(){

       invalidateChatMenu();
    }


    /**
     * Copies an attachment's stream into the media folder off the main thread. The success and
     * errorMessage fields carry the outcome to onPostExecute. The attachment is returned even when
     * the copy fails.
     */
    private class DownloadAttachmentTask extends AsyncTask<Attachment, Void, Attachment> {

        String errorMessage;
        boolean success = false;

        @Override
        protected Attachment doInBackground(Attachment... params) {

            Attachment attachment = params[0];

            try {

                File mediaStorageDir = new File(ImageUtils.createFolderIfNotExists(getMediaStorePath()));

                // The stored name is the resource id joined directly to the file name; for
                // example, "abc" and "cv.pdf" give "abccv.pdf".
                File file = new File(mediaStorageDir, attachment.getResourceId()
                        + attachment.getFileName());

                // A name containing parts such as ".." that resolves outside the media folder
                // stops the copy here. The exception is caught below and reported as a failure.
                if (!isInsideFolder(mediaStorageDir, file)) {
                    throw new IOException("Attachment path is outside the media folder");
                }

                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    // The whole attachment is read into memory before it is written.
                    os.write(IOUtils.toByteArray(attachment.getInputStream()));
                    os.flush();
                } finally {
                    // The nested finally closes the input stream even when closing the output
                    // stream throws.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } finally {
                        attachment.getInputStream().close();
                    }
                }

                // The file is attached only after the write has finished. openFile reads it from
                // the attachment.
                attachment.setFile(file);

                success = true;

            } catch (Exception e) {
                success = false;
                errorMessage = "Failed to open attachment.";
                e.printStackTrace();
            }

            return attachment;
        }

        /**
         * Compares canonical paths and adds a trailing separator, so a sibling folder does not
         * match. For example, with base "/data/media", target "/data/media2/f" fails the prefix
         * "/data/media/".
         */
        private boolean isInsideFolder(File folder, File file) throws IOException {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }

        @Override
        protected void onPostExecute(Attachment attachment) {
            hideProgress();
            if (success) {
                openFile(attachment);
            } else {
                showShortToast(errorMessage);
            }

        }
    }

    public CurrentChat getCurrentChat() {
        return currentChat;
    }

    public void setCurrentChat(CurrentChat currentChat) {
        this.currentChat = currentChat;
    }

    public ChatMetaData getChatMetaData() {
        return chatMetaData;
    }

    public void setChatMetaData(ChatMetaData chatMetaData) {
        this.chatMetaData = chatMetaData;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getMediaStorePath() {
        return mediaStorePath;
    }

    public void setMediaStorePath(String mediaStorePath) {
        this.mediaStorePath = mediaStorePath;
    }

    /**
     * With only metadata, the job type, application id and notification id all come from the
     * metadata. With a current chat, the notification id is 0. Job types other than the two
     * checked here do nothing, and the result arrives in onCloseCandidateJobChat or
     * onCloseManagerJobChat.
     */
    public void closeTheChat() {
        if(getCurrentChat() == null){
            ChatMetaData chatMetaData = getChatMetaData();
            String jobType = chatMetaData.getJobType();
            if(jobType.equals("CANDIDATE_POST")){
                closePresenter.closeCandidateJobChat(chatMetaData.getJobApplicationId(),chatMetaData.getNotificationId());
            }else if(jobType.equals("MANAGER_POST")){
                closePresenter.closeManagerJobChat(chatMetaData.getJobApplicationId(),chatMetaData.getNotificationId());
            }
        }else {
            String jobType = getCurrentChat().getJobPostType();

            if(jobType.equals("CANDIDATE_POST")){
                closePresenter.closeCandidateJobChat(getCurrentChat().getJobApplicationId(),0L);
            }else if(jobType.equals("MANAGER_POST")) {
                closePresenter.closeManagerJobChat(getCurrentChat().getJobApplicationId(),0L);
            }

        }
    }

    /**
     * Takes the job type and application id from currentChat if it is valid, otherwise from the
     * metadata. The reply arrives in one of the onJobApplicationReceived overloads. If neither
     * source is valid, jobType stays empty, so no presenter is called after suspendChat.
     */
    public void loadJobApplication(){
        String jobType = "";
        long jobApplicattionId = 0;
        if(canChat()){
           if(ChatUtil.isValid(getCurrentChat())){
                jobType = getCurrentChat().getJobPostType();
                jobApplicattionId = getCurrentChat().getJobApplicationId();
           }else if(ChatUtil.isValid(getChatMetaData())){
                jobType = getChatMetaData().getJobType();
                jobApplicattionId = getChatMetaData().getJobApplicationId();
           }else{
               suspendChat();
           }

            if(jobType.equals("CANDIDATE_POST")){
                candidateJobApplicationPresenter.getCandidateJobApplication(jobApplicattionId);
            }else if(jobType.equals("MANAGER_POST")) {
                managerJobApplicationPresenter.getManagerJobApplication(jobApplicattionId);
            }

        }else {
            suspendChat();
        }

    }

    public abstract void startFeedback(ChatFeedback chatFeedback);

    /**
     * APPLIED, INTERVIEWING and OFFER_MADE map to the not-found feedback type, and HIRED maps to
     * the hired type. Any other status leaves the type unset. A null id gives the reference
     * "null".
     */
    public ChatFeedback getChatFeedback(String status, Long id) {
        ChatFeedback chatFeedback = new ChatFeedback();

        switch (ApplicationStatusView.resolveStatus(status)) {
            case APPLIED:
            case INTERVIEWING:
            case OFFER_MADE:
                chatFeedback.setType("CANDIDATE_NOT_FOUND_WHAT_LOOKING_FOR");
                break;
            case HIRED:
                chatFeedback.setType("CANDIDATE_HIRED");
                break;
        }

        chatFeedback.setReferenceId("" + id);


        return chatFeedback;
    }

    /**
     * The contracts call these overloads, which are told apart only by parameter type, to inject
     * each presenter.
     */
    @Override
    public void setPresenter(ManagerJobApplicationContract.Presenter presenter) {
        this.managerJobApplicationPresenter = presenter;
    }

    @Override
    public void setPresenter(CandidateJobApplicationContract.Presenter presenter) {
        this.candidateJobApplicationPresenter = presenter;
    }

    /**
     * Builds a fresh CurrentChat from the fetched application. The opponent is the manager when
     * this app is the candidate side, and the poster of the job request when it is the manager
     * side. appType must already be set, because a null value would throw. Any other value
     * finishes the screen before restartChat.
     */
    @Override
    public void onJobApplicationReceived(JobRequestApplication jobRequestApplication) {

        setCurrentChat(ChatUtil.fromJobRequestApplication(jobRequestApplication));
        getCurrentChat().setSource(getAppType());
        getCurrentChat().setCurrentUserName(getSenderName());
        if(getAppType().equals("CANDIDATE")){
            currentChat.setOpponent(jobRequestApplication.getManager().getManagerChatId());
            currentChat.setOpponentName(jobRequestApplication.getManager().getFullName());
            currentChat.setEmail(jobRequestApplication.getManager().getEmail());
            currentChat.setOpponentVelsalixId(jobRequestApplication.getManager().getObjectId());
        }else if(getAppType().equals("MANAGER")){
            currentChat.setOpponent(jobRequestApplication.getJobRequest().getPostedBy().getCandidateChatId());
            currentChat.setEmail(jobRequestApplication.getJobRequest().getPostedBy().getEmail());
            currentChat.setOpponentName(jobRequestApplication.getJobRequest().getPostedBy().getFullName());
            currentChat.setOpponentVelsalixId(jobRequestApplication.getJobRequest().getPostedBy().getObjectId());
        }else{
            suspendChat();
            return;
        }

        restartChat();

    }

    /**
     * Same flow as the other overload, but it also copies the phone number and does the contact
     * lookup here. restartChat then repeats that lookup through addContactActionCandidate and sets
     * the title again.
     */
    @Override
    public void onJobApplicationReceived(JobPostApplication jobPostApplication) {
        setCurrentChat(ChatUtil.fromJobPostApplication(jobPostApplication));
        getCurrentChat().setSource(getAppType());
        getCurrentChat().setCurrentUserName(getSenderName());

        Logger.v(TAG, "Tomas runing hitting api");

        if(getAppType().equals("CANDIDATE")){
            Logger.v(TAG, "Tomas runing hitting api");
            currentChat.setOpponent(jobPostApplication.getJobPost().getPostedBy().getManagerChatId());
            currentChat.setOpponentName(jobPostApplication.getJobPost().getPostedBy().getFullName());
            currentChat.setOpponentVelsalixId(jobPostApplication.getJobPost().getPostedBy().getObjectId());
            currentChat.setPhoneNumber(jobPostApplication.getJobPost().getPostedBy().getPhone());
            currentChat.setEmail(jobPostApplication.getJobPost().getPostedBy().getEmail());

            String name = StringUtils.getContactName(jobPostApplication.getJobPost().getPostedBy().getPhone(), this);
            Logger.v(TAG, "Tomas name found dont show add contact 0");
            if (Validator.isValidString(name)) {
                Logger.v(TAG, "Tomas name found dont show add contact name 0 [" + name + "]");

                currentChat.setOpponentName(name);
                currentChat.setShouldShow(false);

            } else {
                currentChat.setShouldShow(true);
            }
            setTitle();
        }else if(getAppType().equals("MANAGER")){

            currentChat.setOpponent(jobPostApplication.getCandidate().getCandidateChatId());
            currentChat.setOpponentName(jobPostApplication.getCandidate().getFullName());
            currentChat.setOpponentVelsalixId(jobPostApplication.getCandidate().getObjectId());
            currentChat.setPhoneNumber(jobPostApplication.getCandidate().getPhone());
            currentChat.setEmail(jobPostApplication.getCandidate().getEmail());

            String name = StringUtils.getContactName(jobPostApplication.getCandidate().getPhone(), this);
            Logger.v(TAG, "Tomas name found dont show add Manager contact 0");
            if (Validator.isValidString(name)) {
                Logger.v(TAG, "Tomas name found dont show add Manager contact name 0 [" + name + "]");

                currentChat.setOpponentName(name);
                currentChat.setShouldShow(false);

            } else {
                currentChat.setShouldShow(true);
            }

        }else{
            suspendChat();
            return;
        }

        restartChat();
    }

    /**
     * A failed fetch leaves nothing to show, so the screen closes with RESULT_CANCELED.
     */
    @Override
    public void onJobApplicationFetchError(String message) {
        showShortToast(message);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void setPresenter(ChatCloseContract.Presenter chatClosePresenter) {
        this.closePresenter = chatClosePresenter;
    }

    /**
     * The new intent is not stored with setIntent, so getIntent keeps returning the original
     * launch intent and its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {

    }

    /**
     * Both close callbacks turn the application's status and id into feedback and hand it to the
     * subclass.
     */
    @Override
    public void onCloseCandidateJobChat(JobRequestApplication jobRequestApplication) {
        startFeedback(getChatFeedback(jobRequestApplication.getJobApplicationStatus(), jobRequestApplication.getObjectId()));
    }

    @Override
    public void onCloseManagerJobChat(JobPostApplication jobPostApplication) {
        startFeedback(getChatFeedback(jobPostApplication.getJobApplicationStatus(), jobPostApplication.getObjectId()));
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
