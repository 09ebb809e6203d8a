package com.galmebex.core.chat.helpers;

import android.content.Context;

import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.core.util.logs.Logger;
import com.quickblox.auth.QBAuth;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.error.a_2;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/**
 * Handles QuickBlox sign-up and login and starts the local ChatSession.
 */
public class QBAuthHelper extends BaseHelper {
    public static final String TAG = QBAuthHelper.class.getSimpleName();

    public static final String CHAT_TOKEN = "chat_token";
    public static final String CHAT_TOKEN_EXPIRATION_DATE = "chat_expiration_date";

    public QBAuthHelper(Context context) {
        super(context);
        Logger.d(TAG,"QB QBAuthHelper Initialising");
    }

    // Login User
    public QBUser login(QBUser user) throws a_2, ErrorResponseException {
        // Check if Signup or login require
        boolean isSignUpRequired = isSignUpRequired(user);
        // A user with a null, zero or negative ID has to go through signUp instead.
        if(isSignUpRequired){
            throw new ErrorResponseException("QB Sign Up Required");
        }

        // Create Session and Login call
        QBAuth.createSession().perform();

        // Save the password for after login
        String password = user.getPassword();

        // Login into QBUser
        QBUser qbUser = (QBUser) QBUsers.a(user).perform();

        QBAuth.c().e();

        // Save password for chat login
        qbUser.setPassword(password);

        // Login to Chat
        loginToChat(qbUser);

        // Return the qbUser Object
        return qbUser;
    }

    // Login To Chat
    public void loginToChat(QBUser qbUser) throws ErrorResponseException {

        // Any failure is logged and thrown on as ErrorResponseException, so login and signUp fail
        // with it. If chat is already logged in, nothing is saved or restarted.
        try {
            QBChatService chatService = QBChatService.getInstance();

            QBChatService.a_2 chatConfig = new QBChatService.a_2();
            chatConfig.a(true);
            QBChatService.a(chatConfig);

            // Check the chat login
            if (!chatService.isLoggedIn()) {

                // Chat login
                QBChatService.getInstance().login(qbUser);

                // Save the session token
                String token = QBAuth.c().e();
                // The expiry is saved as the Long from getTime(), next to the token.
                Long expirationDate = QBAuth.c().f().getTime();

                PreferenceHelper.getInstance().savePref(CHAT_TOKEN, token);
                PreferenceHelper.getInstance().savePref(CHAT_TOKEN_EXPIRATION_DATE,
                        expirationDate);

                ChatSession.startSession(qbUser, token);

                Logger.d(TAG,"QB Login To Chat Successful");
            }
        }catch (Exception exception){
            Logger.e(TAG,"QB Error Login To Chat Failed : " + exception.toString());
            exception.printStackTrace();
            throw new ErrorResponseException("QB Login To Chat Failed : " + exception);
        }
    }

    // Signup user
    public QBUser signUp(QBUser user) throws a_2, ErrorResponseException {
        // Create Session and Login call
        QBAuth.createSession().perform();

        // Save the password for after login
        String password = user.getPassword();
        // The password is kept so it can be put back on the returned user, since chat login uses
        // that object's password.
        user.setOldPassword(password);

        // Check for new or old user

        QBUser qbUser;
        // An existing user is looked up by email when a non-empty email is given, otherwise by
        // login.
        if(!(user.getEmail() == null || user.getEmail().isEmpty())){
            qbUser = checkIfEmailExistsBeforeSignUp(user.getEmail());
        }else{
            qbUser = checkIfLoginExistsBeforeSignUp(user.getLogin());
        }

        QBUser responseQbUser;

        // Check the user Id
        if(qbUser != null){

            // User already there
            user.setId(qbUser.getId());
            // Copying the found ID makes isSignUpRequired false, so login does not throw for this
            // user.
            responseQbUser = login(user);

        }else{

            // Signup the user
            responseQbUser = (QBUser) QBUsers.signUp(user).perform();

            // Save password for chat login
            responseQbUser.setPassword(password);

            // Chat login
            loginToChat(responseQbUser);
        }

        // Return the qbUser Object
        return responseQbUser;
    }

    // check if email  Exists Before SignUp
    public QBUser checkIfEmailExistsBeforeSignUp(String email){
        // Returns null when the lookup throws ErrorResponseException. Other exceptions propagate to the caller.
        QBUser qbUser;
        try {
            qbUser = (QBUser) QBUsers.getUserByEmail(email).perform();
            if(qbUser != null){
                Logger.d(TAG,"QB User Exists With This Email : " + email);
            }
        } catch (ErrorResponseException exception) {
            qbUser = null;
            Logger.d(TAG,"QB User By Email : " + email + " No Found");
        }
        return qbUser;
    }

    // check if login  Exists Before SignUp
    public QBUser checkIfLoginExistsBeforeSignUp(String login){
        QBUser qbUser;
        try {
            qbUser = (QBUser) QBUsers.getUserByLogin(login).perform();
            if(qbUser != null){
                Logger.d(TAG,"QB User Exists With This login : " + login);
            }
        } catch (ErrorResponseException exception) {
            qbUser = null;
            Logger.d(TAG,"QB User By login : " + login + " No Found");
        }
        return qbUser;
    }

    // Logout
    public static void logout(){
        // The local session may be absent. QBAuth.b() still runs either way.
        Logger.d(TAG,"QB Logout requested...");
        ChatSession session = ChatSession.getSession();
        if(session != null){
            session.closeAndClear();
        }
        QBAuth.b();
        Logger.d(TAG,"QB Logout Successful");
    }

    /**
     * Examples: an ID of null, 0 or -1 returns true, and an ID of 42 returns false.
     */
    public static boolean isSignUpRequired(QBUser user){
        return !(user.getId() != null && user.getId() > 0);
    }

    public static boolean isLoginToChat(QBChatService chatService){
        return chatService.isLoggedIn();
    }
}
