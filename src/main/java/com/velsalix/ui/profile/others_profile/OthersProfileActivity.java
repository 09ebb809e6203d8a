/*
 * Hosts the other-user profile screen and offers two static entry points. start() puts a user id
 * under "user_id" in the intent extras. onCreate then inflates the layout, adds
 * OtherProfileFormFragment with those extras and wires an OthersProfilePresenter to it.
 * startNewProfile() accepts several contact model types: four of them are turned into a
 * BaseContactPOJO and handed to TimeAgo.openNetworkProfileScreen, while a Long goes through
 * start(). The static fields keep the last contact opened and are shared by every call.
 */
package com.velsalix.ui.profile.others_profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.velsalix.ui.basic_details.callerid.TimeAgo;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.galmebex.core.model.job.PostedBy;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.cards.model.SourceUser;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;

/**
 * Mother activity for other users profile view
 * Use start() or startNewProfile() to open it
 * It also loads the Others Profile Form Fragment inside this activity
 */
public class OthersProfileActivity extends BaseActivity {

    /**
     * Kept so the presenter is bound to the same instance that was placed in the container.
     */
    OtherProfileFormFragment otherProfileFragment;

    /**
     * Static, so each startNewProfile call overwrites the values left by the previous one.
     */
    private static Long myUserID;
    private static BaseContactPOJO baseContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_profile);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        addFragment();
    }

    public void addFragment() {
        otherProfileFragment = new OtherProfileFormFragment();

        // The intent extras are passed along so the fragment can read "user_id" from its arguments
        // in initObjects.
        replaceFragmentInActivity(otherProfileFragment, R.id.activity_others_profile, getIntent().getExtras(), false); // DONT ADD TRANSACTION

        // The constructor registers itself with the fragment through setPresenter, so no field
        // keeps it. This must happen before the fragment's view is created, because initObjects
        // calls the presenter.
        new OthersProfilePresenter(otherProfileFragment);

        setTitle(getResources().getString(R.string.title_activity_other_user_profile));
    }

    /**
     * The id should be positive, since the fragment finishes the activity for zero or less.
     */
    public static void start(Activity currentActivity, long userId){
        Utils.sout("OtherProfile START only with UserID::: "+userId+" ***************************************");

        Bundle bundle =  new Bundle();
        bundle.putLong("user_id", userId);

        Intent DetailScreenIntent = new Intent(currentActivity, OthersProfileActivity.class);
        DetailScreenIntent.putExtras(bundle);
        currentActivity.startActivity(DetailScreenIntent);

    }

    /**
     * Objects of any other type only reach the log line. An exception while reading the object or
     * opening the screen is caught and passed to Utils.getErrors, so it never reaches the caller.
     */
    public static void startNewProfile(Activity currentActivity, Object object){
        try {
            Utils.sout("Open NEW ACTIVITY FOR NEW_PROFILE WITH TABS ===================================");
            // A new holder is made on every call, even for a Long or another type that never uses
            // it.
            baseContact = new BaseContactPOJO();

            if(object instanceof SelectableContact){
                SelectableContact selectableContact = (SelectableContact) object;

                myUserID = selectableContact.getUserID();
                baseContact.setUserID(myUserID);
                baseContact.setName(selectableContact.getName());
                baseContact.setPhoto(selectableContact.getProfileThumbURL());

                Utils.sout("startNewProfile-SelectableContact::: ");
                // The third argument carries the contact's HR-manager flag.
                TimeAgo.openNetworkProfileScreen(currentActivity, baseContact, (selectableContact.isHrManager() ? true : false));
            }
            else if(object instanceof SourceUser){
                SourceUser sourceUser = (SourceUser) object;

                myUserID = sourceUser.getObjectId();
                baseContact.setUserID(myUserID);
                baseContact.setName(sourceUser.getFullName());
                baseContact.setPhoto(sourceUser.getImageThumbUrl());

                Utils.sout("startNewProfile-SourceUser::: ");
                TimeAgo.openNetworkProfileScreen(currentActivity, baseContact, (sourceUser.isUserManager() ? true : false));
            }
            else if(object instanceof PostedBy){
                PostedBy postedBy = (PostedBy) object;

                myUserID = postedBy.getObjectId();
                baseContact.setUserID(myUserID);
                baseContact.setName(postedBy.getFullName());
                baseContact.setPhoto(postedBy.getImageThumbUrl());

                Utils.sout("startNewProfile-PostedBy::: ");
                TimeAgo.openNetworkProfileScreen(currentActivity, baseContact, (postedBy.isUserManager() ? true : false));
            }
            else if(object instanceof Candidate){
                Candidate candidate = (Candidate) object;

                myUserID = candidate.getObjectId();
                baseContact.setUserID(myUserID);
                baseContact.setName(candidate.getFullName());
                baseContact.setPhoto(candidate.getImageThumbUrl());

                Utils.sout("startNewProfile-Candidate::: ");
                TimeAgo.openNetworkProfileScreen(currentActivity, baseContact, candidate.isUserManager());
            }
            else if(object instanceof Long){
                // A null object matches no branch, because instanceof is false for null, so this
                // unboxing always gets a value.
                myUserID = (Long) object;
                OthersProfileActivity.start(currentActivity, myUserID);
            }
            Utils.sout("Object in OtherProfile:: "+object);

        } catch (Exception e){
            Utils.getErrors(e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home simply closes this screen with finish().
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
