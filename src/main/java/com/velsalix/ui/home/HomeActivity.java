package com.velsalix.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.broadcast.RestartChatServiceBroadcastReceiver;
import com.velsalix.core.contact_sync.ContactSyncUtils;
import com.velsalix.core.network.repository.NotificationCountRepository;
import com.velsalix.core.session.SessionManager;
import com.velsalix.core.util.FeedCardUtil;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.feed.FeedFragment;
import com.velsalix.ui.job.requests.JobRequestContainerFragment;
import com.velsalix.ui.more.MoreOptionFragment;
import com.velsalix.ui.notification.NotificationActivity;
import com.velsalix.ui.rewards.RewardsContainerFragment;
import com.galmebex.core.constants.ActivityResult;
import com.galmebex.core.contact_sync.AccountHelper;
import com.galmebex.core.constants.DeepLink;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.logs.Logger;
import com.galmebex.ui.contacts.OnMoreMenuListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a pager of the main tabs (feed, job requests, rewards, more) over a tab strip.
 * It follows the REDIRECT_TO extra of push notifications, the respond extra of
 * ReferralRequestActivity and a deep link, in onCreate and again in onNewIntent, and passes the
 * results of what its tabs start through the activity on to them.
 */
public class HomeActivity extends com.galmebex.ui.home.HomeActivity {

    private static final String TAG = HomeActivity.class.getSimpleName();

    /** Request codes the tabs start activities and permission requests with through getActivity(). */
    static final int[] TAB_REQUEST_CODES = {7000, 2123, 2124, 2000, 3000, 1987};

    ViewPager viewPager;
    TabLayout tabLayout;
    final List<Fragment> tabs = new ArrayList<>();
    final List<String> titles = new ArrayList<>();
    FeedFragment feedTab;
    JobRequestContainerFragment jobRequestsTab;
    RewardsContainerFragment rewardsTab;
    MoreOptionFragment moreTab;
    Button notificationCount;

    public static void start(Context context, Bundle extras) {
        Intent starter = new Intent(context, HomeActivity.class);
        if (extras != null) {
            starter.putExtras(extras);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        viewPager = findViewById(R.id.pager_home);
        tabLayout = findViewById(R.id.tab_home);
        addTab(R.string.home_tab_feed, feedTab = new FeedFragment());
        addTab(R.string.home_tab_job_requests, jobRequestsTab = new JobRequestContainerFragment());
        addTab(R.string.home_tab_rewards, rewardsTab = new RewardsContainerFragment());
        addTab(R.string.home_tab_more, moreTab = new MoreOptionFragment());
        viewPager.setOffscreenPageLimit(3);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        if (savedInstanceState != null) {
            // the fragment manager has restored the tabs: take those instead of the new ones
            adapter.startUpdate(viewPager);
            for (int i = 0; i < tabs.size(); i++) {
                tabs.set(i, (Fragment) adapter.instantiateItem(viewPager, i));
            }
            adapter.finishUpdate(viewPager);
            feedTab = (FeedFragment) tabs.get(0);
            jobRequestsTab = (JobRequestContainerFragment) tabs.get(1);
            rewardsTab = (RewardsContainerFragment) tabs.get(2);
            moreTab = (MoreOptionFragment) tabs.get(3);
        }
        // the feed's "complete your profile" card opens the More tab
        feedTab.setOnMoreMenuClickListener(new OnMoreMenuListener<Object>() {
            @Override
            public void onMoreMenuClick(Object item) {
                selectTab(moreTab);
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        configPresenter.getConfiguration();
        // the signed-in user's chat session, which the tabs' chat buttons expect to be running
        sendBroadcast(new Intent(this, RestartChatServiceBroadcastReceiver.class));
        if (isContactSyncPermissionGranted()) {
            requestContactSyncUpstream();
        } else {
            requestContactSyncPermission();
        }
        if (savedInstanceState == null) {
            processIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processIntent(intent);
    }

    /** As ProfileJobPostListActivity: the bell (profile_notif_count) opens the notifications and shows the unread count. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        notificationCount = menu.findItem(R.id.menu_bell).getActionView().findViewById(R.id.notif_count);
        notificationCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.start(HomeActivity.this);
            }
        });
        loadNotificationCount();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotificationCount();
    }

    /** NotificationCountAPI: the unread count on the bell, again on each return to Home. */
    void loadNotificationCount() {
        if (notificationCount == null) {
            return;
        }
        NotificationCountRepository.getUnreadNotificationCount(SessionManager.getSession().getUser().getObjectId(), new RepositoryCallback<Integer>() {
            @Override
            public void onResponse(Integer count) {
                notificationCount.setText(String.valueOf(count));
            }

            @Override
            public void onError(String errorMessage) {
                Logger.e(TAG, "notification count not received: " + errorMessage);
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.e(TAG, "notification count not received: " + throwable);
            }
        });
    }

    void addTab(int title, Fragment fragment) {
        titles.add(getString(title));
        tabs.add(fragment);
    }

    /** Shows the given tab, if it is in the pager. */
    void selectTab(Fragment tab) {
        int position = tabs.indexOf(tab);
        if (position >= 0) {
            viewPager.setCurrentItem(position);
        }
    }

    void processIntent(Intent intent) {
        String redirectTo = redirectScreenTo(intent);
        Logger.d(TAG, "home intent redirect[" + redirectTo + "]");
        if (needToRedirectToInAppNotification(intent)) {
            NotificationActivity.start(this);
        } else if (Constants.App.RESPOND.equals(intent.getStringExtra(Constants.EXTRA_STRING.KEY_OPEN_RESPOND_TAB_AFTER_APPLY))) {
            jobRequestsTab.setSelectedFragmentByIndex(Constants.JOB_REQUEST_FRAGMENT.RESPOND);
            // the index only takes effect on a new view: a shown tab turns its pager itself
            if (jobRequestsTab.getView() != null) {
                ((ViewPager) jobRequestsTab.getView().findViewById(R.id.pager_job_request)).setCurrentItem(Constants.JOB_REQUEST_FRAGMENT.RESPOND);
            }
            selectTab(jobRequestsTab);
        } else if (com.galmebex.core.constants.Constants.Redirection.REWARD_SCREEN.equals(redirectTo)) {
            rewardsTab.setSelectedFragment(Constants.REWARDS_FRAGMENTS.REWARD);
            if (rewardsTab.getView() != null) rewardsTab.reset();
            selectTab(rewardsTab);
        } else if (com.galmebex.core.constants.Constants.Redirection.CHAT_SCREEN.equals(redirectTo)) {
            selectTab(jobRequestsTab);
            // a status-update push: the chat of the application it tells of
            Bundle extras = new Bundle();
            extras.putSerializable("chat_meta_data", FeedCardUtil.getChatMetaData(intent));
            extras.putString("CHAT_SOURCE", "Notification");
            ChatActivity.start(this, extras);
        } else if (com.galmebex.core.constants.Constants.Redirection.HOME_SCREEN.equals(redirectTo)) {
            selectTab(feedTab);
        }
        processDeepLinkAction(DeepLink.getDeeplinkPath(intent.getExtras()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An offer redeemed (RedeemOfferActivity): the rewards tab reloads its points and offers.
        if (requestCode == ActivityResult.ACTION_REWARDS_SUCCESS && resultCode == RESULT_OK && data != null
                && ActivityResult.REWARDS_ACTION_TAKEN.equals(data.getAction()) && rewardsTab.getView() != null) {
            rewardsTab.reset();
        }
        if (isTabRequest(requestCode)) {
            for (Fragment tab : tabs) {
                tab.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isTabRequest(requestCode)) {
            for (Fragment tab : tabs) {
                tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    static boolean isTabRequest(int requestCode) {
        for (int code : TAB_REQUEST_CODES) {
            if (code == requestCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationReceived(Configuration config) {
        hideProgress();
        // as SignUpActivity: the shared configuration that the referral screens read
        this.config.setFreeReferrals(config.getFreeReferrals());
        this.config.setPointsToMx(config.getPointsToMx());
        this.config.setAwards(config.getAwards());
        Utils.checkForceUpdate(this, config.getJobs(), R.mipmap.ic_launcher);
    }

    @Override
    public void onError(String message) {
        hideProgress();
        Logger.e(TAG, "configuration not received: " + message);
    }

    @Override
    public void onException(String message) {
        hideProgress();
        showShortToast(message);
    }

    @Override
    public void onContactSyncPermissionGranted() {
        requestContactSyncUpstream();
    }

    /** As ReferralRequestActivity does: the sync account, then a sync of the phone book upstream. */
    void requestContactSyncUpstream() {
        try {
            long userId = SessionManager.getSession().getUser().getObjectId();
            AccountHelper.createAccountIfRequired(Constants.SyncContactAccount.getAccount(), this);
            ContactSyncUtils.requestContactSyncUpstream(Constants.SyncContactAccount.getAccount(), "com.velsalix.provider.contact", userId);
        } catch (Exception e) {
            Logger.e(TAG, "contact sync not requested: " + e);
        }
    }

    @Override
    public void onContactSyncPermissionDenied(String message) {
        Logger.d(TAG, message);
        showShortToast(getString(R.string.home_contact_sync_denied));
    }
}
