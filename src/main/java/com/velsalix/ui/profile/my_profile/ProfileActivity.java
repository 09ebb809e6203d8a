/*
 * Shows a user's profile as a tabbed pager whose tabs depend on whose profile it is and on the
 * logged-in user's subscription state. onCreate reads the session user, then setupViewPager reads
 * the intent extras, builds the tabs and opens on PROFILE; a custom toolbar with name and photo is
 * added only when viewing someone else. Choosing the NETWORK tab starts or checks a contact sync
 * and shows a progress HUD, which is dismissed by a String event from the Otto bus, received only
 * while the activity is resumed. Contact clicks in fragments open a new instance of this same
 * activity for that contact.
 */
package com.velsalix.ui.profile.my_profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.edit_profile.EditProfileActivity;
import com.velsalix.ui.profile.fragments.ProfileFragment;
import com.velsalix.ui.profile.fragments.ProfileNetworkFragment;
import com.velsalix.ui.profile.fragments.ProfileViewersFragment;
import com.velsalix.ui.profile.jobpost.ProfileJobPostListFragment;
import com.velsalix.ui.profile.jobpostunlock.ProfileJobPostUnlockFragment;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.models.ViewerPOJO;
import com.velsalix.ui.profile.my_profile.utils.FragmentCallback;
import com.velsalix.ui.profile.utils.FuncUtils;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends BaseActivity implements FragmentCallback {

    public static final String KEY_USER_ID = "user_id";

    private Fragment unlockProfileFragment;

    /**
     * Contact passed in by the caller, forwarded unchanged to the OPEN JOBS tab as an argument;
     * null when the extra is absent.
     */
    private BaseContactPOJO baseContact;

    /**
     * Kept so onActivityResult can refresh the PROFILE tab; after recreation it refers to the
     * instance the fragment manager restored.
     */
    ProfileFragment profileFragment;

    private long userID, loggedInUserID;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Set from the intent; only matters when viewing another user, where it adds the OPEN JOBS
     * tab.
     */
    private boolean isThreeTabsShown = false;

    private Toolbar toolbar;
    private String strName, strPhoto;

    private ProgressHUD mProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Must be read before setupViewPager, which compares it with userID to choose the tab set.
        loggedInUserID = SessionManager.getSession().getUser().getObjectId();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // userID is only known after setupViewPager has read the extras, so this check has to
        // follow that call.
        if (userID != loggedInUserID) {
            // ActionBar.DISPLAY_SHOW_CUSTOM
            getSupportActionBar().setDisplayOptions(16);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.activity_fragment_profile_custom);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            View customNav = getSupportActionBar().getCustomView();
            ImageView imageView = (ImageView) customNav.findViewById(R.id.imgUser);

            TextView textView = (TextView) customNav.findViewById(R.id.txtTitle);
            try {

                textView.setText(strName);

                // A null, empty or blank URL skips Picasso and shows the default image directly; a
                // failed load falls back to the same drawable.
                if (strPhoto != null && strPhoto.trim().length() > 0) {
                    Picasso.with(this)
                            .load(strPhoto)
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_default);
                }

            } catch (Exception e) {

            }
        }

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Runs after the adapter is set in setupViewPager so the tabs take their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public long getUserID(){
        return userID;
    }

    public long getLoggedInUserID() {
        return loggedInUserID;
    }

    /**
     * Reads the target user from the extras, builds two or three tabs and attaches them, then
     * chooses the start tab and title. For example, own profile gives NETWORK, PROFILE, VIEWS;
     * another user with the three-tabs flag gives NETWORK, PROFILE, OPEN JOBS; otherwise only the
     * first two.
     */
    private void setupViewPager(ViewPager viewPager) {
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            // A missing id defaults to 0 and is rejected just below, so start callers must supply
            // a positive id.
            userID = bundle1.getLong(Constants.KEY_POPUP_OBJ_ID, 0);
            if (userID<=0){
                showShortToast("Invalid user found");
                // Returning here leaves the pager without an adapter; the activity is already
                // finishing.
                finish();
                return;
            }
            strName = bundle1.getString(Constants.KEY_POPUP_FULLNAME, "Name");
            strPhoto = bundle1.getString(Constants.KEY_POPUP_IMAGE);
            FuncUtils.setCurrentUserID(this, userID);

            isThreeTabsShown = bundle1.getBoolean(Constants.KEY_THREE_TABS_SHOWN, false);

            if (bundle1.containsKey(Constants.KEY_POPUP_BASECONTACT)) {
                baseContact = (BaseContactPOJO) bundle1.getSerializable(Constants.KEY_POPUP_BASECONTACT);
            }
        }

        Utils.sout("ProfileActivity isComingPopup: " + isThreeTabsShown);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // FragmentPagerAdapter tags each fragment with the pager id and item id, and getItem is
        // only called when no fragment with that tag exists. Looking up item 1 reuses the restored
        // PROFILE fragment so profileFragment points at the attached one.
        Fragment restoredProfile = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        profileFragment = restoredProfile instanceof ProfileFragment
                ? (ProfileFragment) restoredProfile : ProfileFragment.newInstance();

        adapter.addFragment(ProfileNetworkFragment.newInstance(), "NETWORK");
        adapter.addFragment(profileFragment, "PROFILE");

        if (userID == loggedInUserID) {
            adapter.addFragment(ProfileViewersFragment.newInstance(), "VIEWS");
        } else if (isThreeTabsShown) {

            Candidate candidate = SessionManager.getSession().getUser();

            // No subscription id means the unlock screen. With a subscription, an empty package
            // status or either expired status also gives the unlock screen; any other status shows
            // the job list.
            if (Utils.isEmpty(candidate.getSubscriptionId())) {
                unlockProfileFragment = new ProfileJobPostUnlockFragment();
            } else {
                if (Utils.isEmpty(candidate.getPackageStatus())
                        || candidate.getPackageStatus()
                        .equalsIgnoreCase(
                                com.velsalix.core.Constants.ACTION_NETWORK_PROFILE.STR_TRIAL_EXPIRE)
                        || candidate.getPackageStatus()
                        .equalsIgnoreCase(
                                com.velsalix.core.Constants.ACTION_NETWORK_PROFILE.STR_LIVE_EXPIRE)) {

                    unlockProfileFragment = new ProfileJobPostUnlockFragment();
                } else {
                    unlockProfileFragment = new ProfileJobPostListFragment();
                }
            }

            Utils.sout("New Open Jobs --- "+candidate.toString());

            // Both possible fragments receive the same arguments: a hiring network type, the
            // caller's contact and the session candidate.
            Bundle bundle = new Bundle();

            bundle.putString(com.velsalix.core.Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE,
                    com.velsalix.core.Constants.ACTION_NETWORK_PROFILE.HIRING);
            bundle.putSerializable(com.velsalix.core.Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, baseContact);
            bundle.putSerializable(com.velsalix.core.Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, candidate);

            unlockProfileFragment.setArguments(bundle);

            adapter.addFragment(unlockProfileFragment, "OPEN JOBS");

            viewPager.setOffscreenPageLimit(3);
        }

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is NETWORK. With master sync on and contacts already saved, any HUD
                // is dismissed; otherwise the sync HUD is shown until getSyncProcessDone hides it.
                // With sync off, the permission dialog is shown.
                if (position == 0) {
                    if (Utils.isMasterSyncOn()) {

                        if (Utils.isSavedContact(getApplicationContext())) {

                            hideHUD();
                        } else {

                            showHUD();

                        }


                    } else {

                        Utils.showMasterSyncPermissionDialog(ProfileActivity.this);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens on PROFILE; the listener is already attached, so later moves to tab 0 run the sync
        // check.
        viewPager.setCurrentItem(1);


        if (userID == loggedInUserID) {

            getSupportActionBar().setTitle("Your Profile");
            viewPager.setOffscreenPageLimit(2);

        } else {
            // Uses the separate "user_name" extra, not the full name shown in the custom toolbar,
            // and may be null.
            getSupportActionBar().setTitle(bundle1 != null ? bundle1.getString("user_name") : null);

            viewPager.setOffscreenPageLimit(1);
        }

        // Catches the null bundle case; "network" as target switches to tab 0 and so fires
        // onPageSelected(0).
        try {
            if (bundle1.getString("target") != null && bundle1.getString("target").equals("network")) {
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Bus registration is paired with onResume so sync events are only delivered while the screen
     * is in the foreground; errors from a mismatched register or unregister are logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {

            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    @Override
    public void onDestroy() {
        hideHUD();
        super.onDestroy();
    }

    /**
     * Otto routes events by parameter type, so any String posted on the bus while resumed lands
     * here, hides the HUD and moves to NETWORK.
     */
    @Subscribe
    public void getSyncProcessDone(String status) {
        try {
            Utils.sout("SyncProcessDone:  " + status);

            hideHUD();
            viewPager.setCurrentItem(0);


        } catch (Exception e) {
            Utils.getErrors(e);
        }

    }

    /**
     * Does nothing when no HUD exists or it is already dismissed; onDestroy calls it so no dialog
     * stays attached to the ending activity.
     */
    public void hideHUD() {
        try {
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses any existing HUD before showing a new one, so the field only ever holds the dialog
     * last shown.
     */
    public void showHUD() {
        try {

            if (mProgressHUD != null) {

                hideHUD();
            }

            mProgressHUD = ProgressHUD.show(this,
                    getString(R.string.progress_sync_running), true, true, null);

        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }


    /**
     * Opens another ProfileActivity for the contact with id, name and photo only; without the
     * three-tabs flag it shows two tabs unless the id is the logged-in user's.
     */
    @Override
    public void loadContactViewActivity(BaseContactPOJO baseContactPOJO) {
        Intent intent = new Intent(this, ProfileActivity.class);
        Bundle bundle_ = new Bundle();
        bundle_.putLong(Constants.KEY_POPUP_OBJ_ID, baseContactPOJO.getUserID());
        bundle_.putString(Constants.KEY_POPUP_FULLNAME, baseContactPOJO.getName());
        bundle_.putString(Constants.KEY_POPUP_IMAGE, baseContactPOJO.getPhoto());
        intent.putExtras(bundle_);
        startActivity(intent);
    }

    @Override
    public void loadContactViewActivity(ViewerPOJO baseContactPOJO) {
        Intent intent = new Intent(this, ProfileActivity.class);
        Bundle bundle_ = new Bundle();
        bundle_.putLong(Constants.KEY_POPUP_OBJ_ID, baseContactPOJO.getUserID());
        bundle_.putString(Constants.KEY_POPUP_FULLNAME, baseContactPOJO.getName());
        bundle_.putString(Constants.KEY_POPUP_IMAGE, baseContactPOJO.getPhoto());
        intent.putExtras(bundle_);
        startActivity(intent);
    }

    @Override
    public void loadProfileEditActivity() {
        EditProfileActivity.startActivityForResult(this);
    }

    /**
     * The bundle must carry a positive KEY_POPUP_OBJ_ID, or the new screen shows a toast and
     * finishes.
     */
    public static void start(Context c,Bundle bundle){
        Intent intent=new Intent(c,ProfileActivity.class);
        intent.putExtras(bundle);
        c.startActivity(intent);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * Ends this screen directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7000 refreshes the profile only on RESULT_OK; request 2123 refreshes it whatever
        // the result. super runs afterwards for every code.
        switch (requestCode){
            case 7000:
                if(resultCode==Activity.RESULT_OK){
                    if(profileFragment!=null)
                        profileFragment.getProfileInfo();
                }
                break;
            case 2123:
                try {
                    if(profileFragment!=null)
                        profileFragment.getProfileInfo();

                } catch (Exception e) {
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds fragments and titles in two parallel lists kept aligned by addFragment; every page
     * must be added before setAdapter, since the pager reads getCount then.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void showShortToast(String message) {
        super.showShortToast(message);
    }

    @Override
    public void showLongToast(String message) {
        super.showLongToast(message);
    }
}
