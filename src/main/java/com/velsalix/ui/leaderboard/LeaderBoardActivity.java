/*
 * Screen that hosts LeaderBoardFragment, attaches its leaderboard and statistics presenters, and
 * opens another user's profile when a row's avatar is tapped. Clicks travel from the adapter to
 * the fragment and then to this activity's onUserClick.
 */
package com.velsalix.ui.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;
import com.velsalix.ui.stats.StatisticsPresenter;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.contacts.OnUserClickListener;

public class LeaderBoardActivity extends BaseActivity implements OnUserClickListener<Long> {

    LeaderBoardFragment leaderBoardFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);

        addFragment();
    }

    public void addFragment()
    {


        leaderBoardFragment = new LeaderBoardFragment();
        // Registering itself here is what lets avatar taps reach onUserClick below.
        leaderBoardFragment.setOnUserClickListener(this);
        replaceFragmentInActivity(leaderBoardFragment, R.id.activity_leader_board,null, false);

        //setting up presenters for the leaderboard and statistics
        new LeaderBoardPresenter(leaderBoardFragment);
        // Neither presenter is stored here; each is given the fragment as its view.
        // LeaderBoardPresenter's constructor registers itself through the fragment's setPresenter,
        // which must happen before the fragment's initObjects calls it.
        new StatisticsPresenter(leaderBoardFragment);

        String title = getResources().getString(R.string.title_activity_leader_board);
        setTitle(title);
    }

    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {

            // The action-bar up arrow closes this screen rather than navigating to a parent.
            case android.R.id.home:

                finish();
                result = true;
                break;

            default:

                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public static void start(Activity activity)
    {
       // Uses the caller as the launching context; no extras are passed.
       activity.startActivity(new Intent(activity,LeaderBoardActivity.class));
    }

    @Override
    public void onUserClick(final Long userId) {
        OthersProfileActivity.start(this,userId);
    }
}
