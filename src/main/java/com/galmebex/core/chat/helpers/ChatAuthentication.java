/*
 * Drives chat login or sign-up for one QBUser by starting a command and registering its result
 * handlers as named actions on a ServiceAction. login() picks login or sign-up, marks an attempt
 * as running, swaps in the matching pair of handlers and starts the command. When a result
 * arrives, the handler updates the login flag, reports to the LoginListener and clears the
 * in-progress flag. On failure it also schedules a retry that calls login() again. The in-progress
 * flag and the last command label are static, so every instance sees the same values.
 */
package com.galmebex.core.chat.helpers;

import android.content.Context;
import android.os.Bundle;

import com.galmebex.core.chat.commands.ChatLoginCommand;
import com.galmebex.core.chat.commands.ChatSignUpCommand;
import com.galmebex.core.chat.commands.Command;
import com.galmebex.core.chat.commands.ServiceAction;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;
import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ChatAuthentication {

    public static final String TAG = ChatAuthentication.class.getSimpleName();

    /**
     * Milliseconds, passed to Timer.schedule as both the first delay and the repeat period: a
     * retry fires 15 s after a failure and again every 15 s while an attempt is still running.
     */
    public static final Integer RETRY_INTERVAL = 15000;
    Context context;
    QBUser qbUser;
    ChatSession qbAppSession;
    ServiceAction serviceAction;
    LoginListener loginListener;
    Timer retryTimer = new Timer();
    private int retryCounter = 10;
    /**
     * Static, so this guard is shared by every instance; preLoginTask sets it and each result
     * action clears it.
     */
    public static boolean isLoginInProgress = false;
    private boolean isLoggedIn;
    /**
     * Static label (LOGIN or SIGN_UP) of the last command started; only read in retry log
     * messages.
     */
    public static String command = "";
    public static String LOGIN = "Login";
    public static String SIGN_UP = "Sign Up";

    public ChatAuthentication(Context context, ServiceAction serviceAction, LoginListener loginListener) {
        Logger.d(TAG, "Chat Login Initialising");
        this.context = context;
        this.qbAppSession = ChatSession.getSession();
        // No session exists before the first login; ChatHelper sets the user before login().
        this.qbUser = qbAppSession != null ? qbAppSession.getUser() : null;
        this.serviceAction = serviceAction;
        this.loginListener = loginListener;
    }

    /**
     * @return current login status
     */
    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Set current login status
     *
     * @param isLoggedIn login status
     */
    public void setIsLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * Login current user to QB Chat
     */
    public void login() {
        checkIfSessionExist();
        // Login runs only when the chat service is not logged in, sign-up is not required and no
        // attempt is running; preLoginTask then sets the in-progress flag, so another login() call
        // before a result arrives starts nothing.
        if (!isLoginToChat() && !QBAuthHelper.isSignUpRequired(qbUser) && !isLoginInProgress()) {
            preLoginTask();
            command = LOGIN;
            // Both action pairs are removed before one pair is added, so only the handlers of the
            // command being started are registered when its result comes back.
            removeLoginAction();
            removeSignInAction();
            addLoginAction();
            ChatLoginCommand.start(context, qbUser);
        }
        // If the first branch just ran, isLoginInProgress() is now true and this branch is
        // skipped.
        if (QBAuthHelper.isSignUpRequired(qbUser) && !isLoginInProgress()) {
            preLoginTask();
            removeLoginAction();
            removeSignInAction();
            addSignAction();
            command = SIGN_UP;
            ChatSignUpCommand.start(context, qbUser);
        }
    }

    public void preLoginTask() {
        setIsLoggedIn(false);
        setIsLoginInProgress(true);
    }

    public QBUser getQbUser() {
        return qbUser;
    }

    public void setQbUser(QBUser qbUser) {
        this.qbUser = qbUser;
    }

    public static boolean isLoginInProgress() {
        return isLoginInProgress;
    }

    public static void setIsLoginInProgress(boolean isLoginInProgress) {
        ChatAuthentication.isLoginInProgress = isLoginInProgress;
    }

    /**
     * Reinitialise session from previously saved session.
     */
    public boolean checkIfSessionExist() {

        String token = PreferenceHelper.getInstance().getPref("chat_token", null);
        // A missing expiry defaults to 0, which becomes new Date(0).
        Long expirationTime = PreferenceHelper.getInstance().getPref("chat_expiration_date", 0L);

        // Any exception from these calls is printed and swallowed; the method returns true in both
        // outcomes, and login() does not read the result.
        try {
            QBChatService.a(token, new Date(expirationTime));
            QBChatService.getInstance().isLoggedIn();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Checking if user already login to Chat
     *
     * @return login status
     */
    public boolean isLoginToChat() {
        QBChatService chatService = QBChatService.getInstance();
        boolean isLoggedIn = chatService.isLoggedIn();

        // Only a true status is copied into isLoggedIn; a false status leaves the field unchanged.
        if (isLoggedIn) {
            Logger.d(TAG, "QB User is already Login: No need to login again");
            this.isLoggedIn = true;
        }

        return chatService.isLoggedIn();
    }

    /**
     * Add pre login actions
     */
    private void addLoginAction() {

        serviceAction.addAction("login_success_action", new LoginSuccessAction());
        serviceAction.addAction("login_fail_action", new LoginFailAction());
    }

    /**
     * Add pre signup actions
     */
    private void addSignAction() {

        serviceAction.addAction("signup_success_action", new SingUpSuccess());
        serviceAction.addAction("signup_fail_action", new SignUpFailed());
    }

    /**
     * Remove login specific actions
     */
    private void removeLoginAction() {

        serviceAction.removeAction("login_success_action");
        serviceAction.removeAction("login_fail_action");
    }

    /**
     * Remove signup specific actions
     */
    private void removeSignInAction() {

        serviceAction.removeAction("signup_success_action");
        serviceAction.removeAction("signup_fail_action");
    }

    /**
     * Schedule chat login on failure
     */
    public void scheduleRetry() {

        // The failure actions clear the in-progress flag before calling here; in the other order
        // this guard would skip the retry.
        if (!isLoginInProgress()) {
            // A fresh Timer is needed because the caller has just cancelled the previous one, and
            // a cancelled Timer cannot schedule again.
            retryTimer = new Timer();
            Logger.d(TAG, "Re Scheduling " + command + " after failure...");
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // If an attempt is running when the task fires, nothing happens and the task
                    // waits for the next 15 s period.
                    if (!isLoginInProgress()) {
                        // cancel() here is TimerTask.cancel(), so building the log line stops this
                        // task from repeating; its boolean result is what gets logged.
                        Logger.d(TAG, command + " Retry Started... " + cancel());
                        login();
                        retryTimer.cancel();
                    }
                }
            }, RETRY_INTERVAL, RETRY_INTERVAL);
        }
    }

    /**
     * Registered as "login_success_action". It reads the QBUser from the bundle's "user" entry and
     * sets isLoggedIn before calling onSuccess, so the listener sees a logged-in state; it also
     * stops any pending retry.
     */
    public class LoginSuccessAction implements Command {

        @Override
        public void execute(Bundle data) {

            Logger.d(TAG, "Login Successful");
            isLoggedIn = true;
            QBUser user = (QBUser) data.getSerializable("user");
            loginListener.onSuccess(user);
            retryTimer.cancel();
            setIsLoginInProgress(false);
        }
    }

    /**
     * Registered as "login_fail_action". It clears the progress flag before scheduleRetry so that
     * method's guard passes, and it cancels the old timer so only one retry timer is left.
     */
    public class LoginFailAction implements Command {

        @Override
        public void execute(Bundle data) {

            Logger.d(TAG, "Login Failed");
            isLoggedIn = false;
            loginListener.onFailure();
            setIsLoginInProgress(false);
            retryTimer.cancel();
            scheduleRetry();
        }
    }

    /**
     * Sign-up counterpart of LoginSuccessAction, registered as "signup_success_action" and
     * reporting through onSignUpSuccess.
     */
    public class SingUpSuccess implements Command {

        @Override
        public void execute(Bundle data) {

            Logger.d(TAG, "Sign Up Success");
            isLoggedIn = true;
            QBUser user = (QBUser) data.getSerializable("user");
            loginListener.onSignUpSuccess(user);
            retryTimer.cancel();
            setIsLoginInProgress(false);
        }
    }

    /**
     * Sign-up counterpart of LoginFailAction; the retry calls login(), which chooses between login
     * and sign-up again from QBAuthHelper.
     */
    public class SignUpFailed implements Command {

        @Override
        public void execute(Bundle data) {

            Logger.d(TAG, "Sign Up Failed");
            isLoggedIn = false;
            loginListener.onFailure();
            setIsLoginInProgress(false);
            retryTimer.cancel();
            scheduleRetry();
        }
    }

    /**
     * Login Callback
     */
    public interface LoginListener {

        void onSuccess(QBUser user);

        void onFailure();

        void onSignUpSuccess(QBUser user);
    }

}
