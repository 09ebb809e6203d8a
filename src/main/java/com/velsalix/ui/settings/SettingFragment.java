/*
 * Settings fragment with a push-notification switch, an FAQ entry and a chat entry. onCreateView
 * inflates the layout and runs initViews, initObjects and initListener in that order, so
 * switchNotification is assigned before initObjects sets its state from the session.
 * onNotificationPreferenceChanged only hands the new value to the presenter. The session copy
 * changes in onNotificationPreferenceUpdate, after the server accepts it, and is then committed.
 */
package com.velsalix.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends com.galmebex.ui.settings.SettingFragment implements SettingContract.View
{
    public static final String TAG = SettingFragment.class.getSimpleName();

    SettingContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews()
    {
        switchNotification = (SwitchCompat) rootView.findViewById(R.id.switch_notification);
        super.initViews();
    }

    @Override
    public void initListener()
    {
        super.initListener();
        rootView.findViewById(R.id.layout_view_faq).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Limits the FAQ list to the "candidate" tag, applied as a category filter titled
                // "FAQs".
                List<String> tags = new ArrayList<>();
                tags.add("candidate");
                FaqOptions faqOptions = new FaqOptions().filterByTags(tags, "FAQs", FaqOptions.FilterType.CATEGORY);
                Freshchat.showFAQs(getActivity(),faqOptions);
            }
        });

        rootView.findViewById(R.id.layout_chat_with_us).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Requires a logged-in session user, since the user's phone number identifies the
                // chat user. The restore id is read back only for the verbose log.
                Freshchat.getInstance(getContext()).identifyUser(SessionManager.getSession().getUser().getPhone(), null);
                String restoreId = Freshchat.getInstance(getContext()).getUser().getRestoreId();
                Log.v(getClass().getName(), "Alex restore id[" + restoreId + "]");
                Freshchat.showConversations(getActivity());
            }
        });
    }

    @Override
    public void initObjects()
    {
        super.initObjects();
        // Defaults to enabled. The switch is shown checked when the session has no user, has no
        // candidate info, or throws while being read.
        boolean notificationEnable = true;
        try
        {
            if (SessionManager.getSession().getUser() != null && SessionManager.getSession().getUser().getCandidateInfo() != null){
                notificationEnable = SessionManager.getSession().getUser().getCandidateInfo().isPushNotificationsEnabled();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        switchNotification.setChecked(notificationEnable);
    }

    @Override
    public void onNotificationPreferenceChanged(boolean isEnabled)
    {
        // Only asks the presenter; the stored value stays unchanged until the server call
        // succeeds.
        presenter.updateNotificationPreference(isEnabled);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMessage)
    {
        showShortToast(errorMessage);
    }

    @Override
    public void onNotificationPreferenceUpdate(boolean isEnabled)
    {
        // Runs after the presenter gets a server response. It writes the new value into the
        // session user's candidate info and commits the session manager.
        SessionManager.getSession().getUser().getCandidateInfo().setPushNotificationsEnabled(isEnabled);
        SessionManager.getInstance().commit();
    }

    @Override
    public void onException(String errorMessage)
    {
        // The errorMessage argument is ignored, so every exception shows the same connection
        // message.
        showShortToast("Oops! Looks like your internet connection dropped. Please try again.");
    }
}
