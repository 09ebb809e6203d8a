/*
 * Hosts the job post list of one contact behind a custom action bar that shows that contact's
 * photo and name. start passes a bundle whose KEY_BASE_CONTACT entry onCreate reads. The same
 * extras later become the fragment's arguments, so the fragment works on the same contact. Tapping
 * the photo or the profile menu item opens ProfileActivity for that contact, and the bell opens
 * notifications.
 */
package com.velsalix.ui.profile.jobpost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.ui.notification.NotificationActivity;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.base.activity.BaseActivity;

public class ProfileJobPostListActivity extends BaseActivity {
    private BaseContactPOJO baseContact;
    private Activity thisObj;
    private ProfileJobPostListFragment profileJobPostListFragment;

    /**
     * The bundle should carry the BaseContactPOJO under KEY_BASE_CONTACT; it also goes unchanged
     * to ProfileJobPostListFragment as its arguments.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ProfileJobPostListActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_job_lists);
        try {
            // Stored so the anonymous click listeners below can use the activity as their Context.
            thisObj = this;
            Bundle extras = getIntent().getExtras();
            baseContact = (BaseContactPOJO) extras.getSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT);

            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.activity_fragment_job_lists_custom);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            View actionbar = getSupportActionBar().getCustomView();
            ImageView imgUser = (ImageView) actionbar.findViewById(R.id.imgUser);
            TextView txtName = (TextView) actionbar.findViewById(R.id.txtTitle);
            // A null or blank photo sets ic_default directly; a non-blank URL loads through
            // Picasso, with ic_default shown while loading and on failure.
            if (baseContact.getPhoto() != null && baseContact.getPhoto().trim().length() > 0) {
                Picasso.with(this).load(baseContact.getPhoto()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(imgUser);
            } else {
                imgUser.setImageResource(R.drawable.ic_default);
            }

            imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent profileIntent = new Intent(thisObj, com.velsalix.ui.profile.my_profile.ProfileActivity.class);
                    Bundle bundle = new Bundle();

                    // The same three popup keys (id, name, photo) are built for the menu_profile
                    // item in onOptionsItemSelected, so both paths open the same profile.
                    bundle.putLong(com.galmebex.core.constants.Constants.KEY_POPUP_OBJ_ID, baseContact.getUserID());
                    bundle.putString(com.galmebex.core.constants.Constants.KEY_POPUP_FULLNAME, baseContact.getName());
                    bundle.putString(com.galmebex.core.constants.Constants.KEY_POPUP_IMAGE, baseContact.getPhoto());

                    profileIntent.putExtras(bundle);
                    startActivity(profileIntent);
                }
            });
            txtName.setText(baseContact.getName());

        } catch (Exception e) {
            // Any failure here, such as missing extras, is only logged; addFragment still runs,
            // and the fragment finishes the activity when it cannot read the contact.
            Utils.getErrors(e);
        }
        addFragment();

    }

    public void addFragment() {
        // After recreation the FragmentManager restores the fragment into R.id.container, and
        // reusing it avoids stacking a second list over the first.
        android.support.v4.app.Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
        if (restored instanceof ProfileJobPostListFragment) {
            profileJobPostListFragment = (ProfileJobPostListFragment) restored;
            return;
        }
        profileJobPostListFragment = new ProfileJobPostListFragment();
        // The intent's extras become the fragment's arguments, which is how it receives
        // KEY_BASE_CONTACT and KEY_NETWORK_TYPE.
        replaceFragmentInActivity(profileJobPostListFragment, R.id.container, getIntent().getExtras(), false);
    }

    private Button btn_notifCount;
    private View menuNotification;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The bell uses a custom action view, so taps on it reach this click listener rather than
        // onOptionsItemSelected.
        menuNotification = menu.findItem(R.id.menu_bell).getActionView();
        btn_notifCount = (Button) menuNotification.findViewById(R.id.notif_count);
        menuNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotificationActivity();
            }
        });
        // The count badge starts hidden, and this class only ever hides it again.
        btn_notifCount.setVisibility(View.GONE);
        return true;
    }

    private void openNotificationActivity() {
        NotificationActivity.start(this);
        if (btn_notifCount != null) {
            btn_notifCount.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the item as handled; any other item is passed to the superclass, and its
        // result is returned.
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_bell:
                NotificationActivity.start(this);
                break;

            case R.id.menu_profile:
                Intent profileIntent = new Intent(thisObj, ProfileActivity.class);
                Bundle bundle = new Bundle();

                bundle.putLong(com.galmebex.core.constants.Constants.KEY_POPUP_OBJ_ID, baseContact.getUserID());
                bundle.putString(com.galmebex.core.constants.Constants.KEY_POPUP_FULLNAME, baseContact.getName());
                bundle.putString(com.galmebex.core.constants.Constants.KEY_POPUP_IMAGE, baseContact.getPhoto());

                profileIntent.putExtras(bundle);
                startActivity(profileIntent);
                break;

            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
