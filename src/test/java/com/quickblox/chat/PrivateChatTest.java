package com.quickblox.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galmebex.core.chat.helpers.QBSettingHelper;
import com.quickblox.auth.QBAuth;
import com.quickblox.chat.c.a_2;
import com.quickblox.chat.d.g;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.f.f;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Two users in one process: a message in their private dialog reaches the other's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateChatTest {

    private static QBUser user(String login, String password) {
        QBUser user = new QBUser();
        user.setLogin(login);
        user.setPassword(password);
        return user;
    }

    @Test
    public void messageInPrivateDialogReachesTheOtherUser() throws Exception {
        QBSettingHelper.initSetting();
        QBAuth.createSession().perform();
        QBUser candidate = QBUsers.signUp(user("c9876", "c98765abc")).perform();
        QBUser manager = QBUsers.signUp(user("m1234", "m12345abc")).perform();
        candidate.setPassword("c98765abc");
        manager.setPassword("m12345abc");

        QBUsers.a(user("c9876", "c98765abc")).perform();
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(Collections.singletonList(manager.getId()));
        dialog = QBRestChatService.createChatDialog(dialog).perform();

        QBChatService candidateChat = QBChatService.getInstance();
        candidateChat.login(candidate);
        QBChatService managerChat = new QBChatService();
        managerChat.login(manager);

        List<QBChatMessage> received = new CopyOnWriteArrayList<>();
        managerChat.getPrivateChatManager().a((chat, createdLocally) -> chat.addMessageListener(new g<QBPrivateChat>() {
            @Override
            public void processMessage(QBPrivateChat chat, QBChatMessage message) {
                received.add(message);
            }

            @Override
            public void processError(QBPrivateChat chat, a_2 error, QBChatMessage message) {
            }
        }));

        QBChatMessage message = new QBChatMessage();
        message.setBody("Hello");
        message.setDialogId(dialog.getDialogId());
        message.setProperty("save_to_history", "1");
        candidateChat.getPrivateChatManager().createChat(manager.getId(), null).sendMessage(message);

        for (int i = 0; i < 250 && received.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, received.size());
        assertEquals("Hello", received.get(0).getBody());
        assertEquals(candidate.getId(), received.get(0).getSenderId());
        assertEquals(dialog.getDialogId(), received.get(0).getDialogId());

        List<QBChatMessage> history = QBRestChatService.a(dialog, new f()).perform();
        assertEquals("Hello", history.get(0).getBody());
    }
}
