/*
 * Hosts the notification list fragment and leaves notification clicks to subclasses. onCreate
 * creates or recovers the NotificationFragment in R.id.container and hands it to subclasses
 * through onNotificationFragmentAdded. When a launched screen returns RESULT_OK, either with an
 * ACTION_TAKEN intent or for the chat request code, the notification id carried in the result is
 * removed from the list and then expired through the fragment.
 */
package com.galmebex.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.R;
import com.galmebex.core.constants.ActivityResult;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.cards.model.CardData;

public abstract class NotificationActivity extends BaseActivity {
    private static final String TAG = NotificationActivity.class.getSimpleName();
    NotificationFragment fragment;
    public NotificationActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // The field is set here, before onNotificationFragmentAdded runs and before any activity
        // result uses it.
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            fragment=new NotificationFragment();
            addFragmentToActivity(fragment, R.id.container, null, false);
        } else {
            // The cast assumes the container holds a NotificationFragment.
            fragment = (NotificationFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        onNotificationFragmentAdded(fragment);
    }


    /**
     * Called from NotificationFragment.onItemClick, which casts its host activity to this class.
     */
    public abstract void onNotificationClick(CardData data);
    public abstract void onNotificationFragmentAdded(NotificationFragment fragment);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The action check ignores requestCode; the return stops the chat branch from repeating
        // the same two steps for one result.
        if(data!=null && resultCode==Activity.RESULT_OK && data.getAction()!=null && data.getAction().equals("ACTION_TAKEN")){
            // A missing extra yields 0, which removeNotification rejects with a log line.
            // expireNotification is still called with 0.
            long notificationId=data.getLongExtra("notificationId",0);
            fragment.removeNotification(notificationId);
            fragment.expireNotification(notificationId);
            return;
        }
        else if(data!=null && resultCode==Activity.RESULT_OK && requestCode==ActivityResult.CHAT_ACTION_REQUEST){
            long notificationId=data.getLongExtra("notificationId",0);
            fragment.removeNotification(notificationId);
            fragment.expireNotification(notificationId);
        }
    }
}
