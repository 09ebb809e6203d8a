/*
 * Robolectric tests of the profile screens against a local BackendServer. setUp creates Asha,
 * stores her profile fields through the candidate PUT route, signs her in and grants Home's
 * permissions. Tests open her profile from Home or through myProfile, wait for asynchronous loads,
 * and compare what the views show with data written through seed helpers and HTTP calls. network()
 * builds contacts with one person in each role and returns the manager; tapHiringContact taps that
 * manager's row to reach either the paywall or the job posts. PaidPlan sets the plan state, which
 * tests read back through the isPremium route.
 */
package com.velsalix.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.core.util.Utils;
import com.google.gson.JsonObject;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.PaidPlan;
import com.velsalix.backend.RewardsSeed;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.basic_details.callerid.TimeAgo;
import com.velsalix.ui.edit_profile.EditProfileActivity;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.profile.jobpost.ProfileJobPostListActivity;
import com.velsalix.ui.profile.jobpostunlock.ProfileJobPostUnlockActivity;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles: my profile from Home, its viewers, editing it, its network, the premium paywall; against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private BackendServer backend;
    /**
     * Asha's id, used in API paths and as the "user_id" extra.
     */
    private long me;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        CallerIdSeed.city(backend, me, "Pune", "India");
        // what the profile wizard stores, through the route it uses
        put("api/v1/candidates/" + me, "{\"email\":\"asha@example.com\",\"industry\":{\"name\":\"Banking\"},"
                + "\"skills\":[{\"name\":\"Java\"}],\"socialLinks\":{\"linkedin\":\"https://www.linkedin.com/in/asha\"}}");
        AppHost.signIn(me, "Asha Rao");
        AppHost.grantHomePermissions();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void myProfileFromHomeShowsWhatTheWizardStoredAndMyStats() throws Exception {
        RewardsSeed.earn(backend, me, "APP_INVITATION_CONVERTED", 1);  // 100 points, 10 mx
        Activity home = AppHost.launch(HomeActivity.class, new Intent());
        ((ViewPager) home.findViewById(R.id.pager_home)).setCurrentItem(3);
        AppHost.waitFor(() -> home.findViewById(R.id.layout_view_profile) != null, 5000);
        home.findViewById(R.id.layout_view_profile).performClick();
        Activity profile = AppHost.follow(shadowOf(home).getNextStartedActivity());
        assertTrue(profile instanceof ProfileActivity);
        // Banking comes only from the stored profile, so this waits for the load; the assertion
        // below checks the result.
        AppHost.waitFor(() -> AppHost.screen(profile).contains("Banking"), 10000);
        String screen = AppHost.screen(profile);
        assertTrue(screen, screen.contains("Asha Rao") && screen.contains("asha@example.com")
                && screen.contains("Banking") && screen.contains("Java"));
        // 100 points from the reward seeded above. The rank checked below is 1 because Asha is the
        // only user seeded in this test.
        assertTrue(AppHost.waitFor(() -> "100".equals(((TextView) profile.findViewById(R.id.txtPointsValue)).getText().toString()), 10000));
        assertEquals("10", ((TextView) profile.findViewById(R.id.txtMxValue)).getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.txtRankValue)).getText().toString());
    }

    @Test
    public void aSecondUserViewsMyProfileAndThenShowsInMyViewers() throws Exception {
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        // Signed in as Ravi, so opening Asha's profile counts as his view.
        AppHost.signIn(ravi, "Ravi Kumar");
        // as the notification, leaderboard and opt-in screens open a user's profile
        Activity host = AppHost.launch(Activity.class, new Intent());
        // Starts from a bare activity, as other screens do, then runs the intent it started.
        OthersProfileActivity.start(host, me);
        Activity others = AppHost.follow(shadowOf(host).getNextStartedActivity());
        assertTrue(AppHost.waitFor(() -> AppHost.screen(others).contains("Asha Rao"), 10000));
        // Polls the server count; viewers() gives -1 while the request fails.
        assertTrue(AppHost.waitFor(() -> viewers() == 1, 10000));

        AppHost.signIn(me, "Asha Rao");
        ProfileActivity mine = myProfile(null);
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        AppHost.waitFor(() -> AppHost.screen(mine).contains("Ravi Kumar"), 10000);
        assertTrue(AppHost.screen(mine), AppHost.screen(mine).contains("Ravi Kumar"));
    }

    @Test
    public void myViewersPageTwentyAtATime() throws Exception {
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        // 21 views from the same viewer: one more than a page, so the count line says 21 while the
        // list first shows 20 rows.
        for (int i = 0; i < 21; i++) {
            Http.call(backend, "POST", "api/v1/candidates/" + ravi + "/profile-views?targetUserId=" + me, null).close();
        }
        ProfileActivity mine = myProfile(null);
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        ViewGroup rows = mine.findViewById(R.id.layViewers);
        assertTrue(AppHost.waitFor(() -> rows.getChildCount() == 20, 10000));
        assertTrue(AppHost.screen(mine), AppHost.screen(mine).contains("21 profile views in the last 12 months"));
        View scroll = mine.findViewById(R.id.scrollViewers);
        // Scrolling does nothing before layout gives the view a height.
        assertTrue(AppHost.waitFor(() -> scroll.getHeight() > 0, 5000));
        // Scrolling far past the end loads the next page, which holds the 21st row.
        scroll.scrollTo(0, 100000);
        assertTrue(AppHost.waitFor(() -> rows.getChildCount() == 21, 10000));
    }

    @Test
    public void editMyProfileAndSeeTheChange() throws Exception {
        ProfileActivity profile = myProfile(null);
        profile.findViewById(R.id.txtEditProfile).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        // The request code the profile uses to start the edit form.
        assertEquals(7000, edit.requestCode);
        assertEquals(EditProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        // the form, after a rotation recreates it
        Activity form = Robolectric.buildActivity(EditProfileActivity.class, edit.intent).setup().recreate().get();
        EditText first = form.findViewById(R.id.etFirstName);
        // Waits for the form to load the first name saved for Asha.
        assertTrue(AppHost.waitFor(() -> "Asha".equals(first.getText().toString()), 10000));
        ((EditText) form.findViewById(R.id.etAboutMe)).setText("Builds payment systems");
        ((EditText) form.findViewById(R.id.etCurrentJobTitle)).setText("Lead Engineer");
        form.findViewById(R.id.btnSaveProfile).performClick();
        assertTrue(AppHost.waitFor(form::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Delivers the form's result back to the profile, which must then show the new values.
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertTrue(AppHost.waitFor(() -> AppHost.screen(profile).contains("Builds payment systems")
                && AppHost.screen(profile).contains("Lead Engineer"), 10000));
    }

    @Test
    public void theNetworkListsCountMyContactsByRole() throws Exception {
        network();
        // "network" opens the profile on its network page.
        ProfileActivity profile = myProfile("network");
        TextView all = profile.findViewById(R.id.txtAll);
        // 3 contacts in all, one per role; the user created in network() but not added to Asha's
        // contacts is not counted.
        assertTrue(AppHost.waitFor(() -> "3".equals(all.getText().toString()), 10000));
        assertTrue(AppHost.waitFor(() -> "1".equals(((TextView) profile.findViewById(R.id.txtHiring)).getText().toString()), 10000));
        assertTrue(AppHost.waitFor(() -> "1".equals(((TextView) profile.findViewById(R.id.txtReferring)).getText().toString()), 10000));
        assertTrue(AppHost.waitFor(() -> "1".equals(((TextView) profile.findViewById(R.id.txtSeekingJobs)).getText().toString()), 10000));
        String hiring = AppHost.screen(profile);
        assertTrue(hiring, hiring.contains("Ravi Kumar"));
    }

    @Test
    public void theNetworkListsPageTwentyAtATimeEachIntoItsOwnList() throws Exception {
        Long[] managers = new Long[21];
        for (int i = 0; i < managers.length; i++) {
            // Numbers from 9000000110 to 9000000130: 21 distinct numbers.
            managers[i] = FeedSeed.user(backend, "90000001" + (10 + i), "Manager " + i);
            // Every manager also falls under hiring, so both lists have 21 people.
            put("api/v1/candidates/" + managers[i], "{\"userManager\":true}");
        }
        FeedSeed.contacts(backend, me, managers);
        ProfileActivity profile = myProfile("network");
        ViewGroup all = profile.findViewById(R.id.layAllPanel).findViewById(R.id.layContacts);
        ViewGroup hiring = profile.findViewById(R.id.layHiringPanel).findViewById(R.id.layContacts);
        // Each list loads its own first page of 20.
        assertTrue(AppHost.waitFor(() -> all.getChildCount() == 20 && hiring.getChildCount() == 20, 10000));

        profile.findViewById(R.id.layAllPanel).findViewById(R.id.scrollNetworkContact).scrollTo(0, 100000);
        assertTrue(AppHost.waitFor(() -> all.getChildCount() == 21, 10000));
        // Scrolling the all list must not load the hiring list's next page.
        assertEquals(20, hiring.getChildCount());

        // Switching to the hiring panel makes its scroll view shown, so it can be laid out and
        // scrolled.
        profile.findViewById(R.id.radioHiring).performClick();
        View scrollHiring = profile.findViewById(R.id.layHiringPanel).findViewById(R.id.scrollNetworkContact);
        assertTrue(AppHost.waitFor(() -> scrollHiring.isShown() && scrollHiring.getHeight() > 0, 5000));
        scrollHiring.scrollTo(0, 100000);
        assertTrue(AppHost.waitFor(() -> hiring.getChildCount() == 21, 10000));
        // The all list keeps the 21 rows it already had.
        assertEquals(21, all.getChildCount());
    }

    @Test
    public void anExpiredPlanShowsItsExpiryAndNoTrial() throws Exception {
        network();
        // Marks the plan of Asha's phone number as expired.
        PaidPlan.setExpired(backend, "9000000001", "trial_expired");
        ProfileActivity profile = myProfile("network");
        // With no paid plan, tapping a hiring contact leads to the paywall.
        Activity paywall = AppHost.follow(tapHiringContact(profile));
        TextView expiry = paywall.findViewById(R.id.txtExpireTime);
        assertTrue(expiry.isShown());
        assertEquals("Your trial period has expired", expiry.getText().toString());
        assertFalse(paywall.findViewById(R.id.layoutFreeTrial).isShown());
    }

    @Test
    public void anotherUsersProfileOpenedFromTheCallerIdPopupHasOpenJobsBehindThePaywall() throws Exception {
        BaseContactPOJO ravi = new BaseContactPOJO();
        // network() returns Ravi's id. The contact is built as the caller-id popup passes it.
        ravi.setUserID(network());
        ravi.setName("Ravi Kumar");
        TimeAgo.openNetworkProfileScreen(AppHost.app(), ravi, true);
        ProfileActivity profile = (ProfileActivity) AppHost.follow(shadowOf(AppHost.app()).getNextStartedActivity());
        // Ravi's profile: neither Edit (it edits the signed-in user) nor Upgrade
        assertTrue(AppHost.waitFor(() -> profile.findViewById(R.id.txtEditProfile) != null, 10000));
        assertFalse(profile.findViewById(R.id.txtEditProfile).isShown() || profile.findViewById(R.id.imgEdit).isShown());
        assertFalse(profile.findViewById(R.id.relativeUpgradePremium).isShown());
        TabLayout tabs = profile.findViewById(R.id.tabs);
        // Another user's profile has a third tab, Open jobs.
        assertEquals(3, tabs.getTabCount());
        assertEquals("OPEN JOBS", tabs.getTabAt(2).getText().toString());
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Asha has no plan, so Ravi's open jobs are replaced by the free-trial offer.
        assertTrue(AppHost.waitFor(() -> profile.findViewById(R.id.layoutFreeTrial) != null
                && profile.findViewById(R.id.layoutFreeTrial).isShown(), 10000));
        assertTrue(profile.findViewById(R.id.btnBuyNow).isShown());
    }

    @Test
    public void thePaywallShowsTheUnpaidOfferAndBuyingDoesNotUnlockIt() throws Exception {
        network();
        ProfileActivity profile = myProfile(null);
        profile.findViewById(R.id.relativeUpgradePremium).performClick();
        ShadowActivity.IntentForResult upgrade = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ProfileJobPostUnlockActivity.class.getName(), upgrade.intent.getComponent().getClassName());
        // Removed here so later reads of started activities cannot return this start again.
        shadowOf(profile).getNextStartedActivity();  // the same start, in the list of all starts
        Activity paywall = AppHost.follow(upgrade.intent);
        assertTrue(paywall.findViewById(R.id.layoutFreeTrial).isShown());
        assertTrue(paywall.findViewById(R.id.btnBuyNow).isShown());
        assertFalse(paywall.findViewById(R.id.txtExpireTime).isShown());

        paywall.findViewById(R.id.btnBuyNow).performClick();
        // no payment page: the server takes no payment
        AppHost.waitFor(() -> shadowOf(paywall).peekNextStartedActivity() != null, 2000);
        assertNull(String.valueOf(shadowOf(paywall).peekNextStartedActivity()), shadowOf(paywall).peekNextStartedActivity());
        // Neither key may appear, meaning no plan was recorded.
        JsonObject plan = get("api/v1/candidates/" + me + "/isPremium");
        assertFalse(plan.toString(), plan.has("packageStatus") || plan.has("subscriptionId"));

        // a hiring contact still leads to the paywall, and to the job posts only on a paid plan
        assertEquals(ProfileJobPostUnlockActivity.class.getName(), tapHiringContact(profile).getComponent().getClassName());
        // The paid plan is set by phone number; the next tap must then open the job posts instead
        // of the paywall.
        PaidPlan.setPaid(backend, "9000000001");
        Intent posts = tapHiringContact(profile);
        assertEquals(ProfileJobPostListActivity.class.getName(), posts.getComponent().getClassName());
        Activity list = AppHost.follow(posts);
        assertTrue(AppHost.waitFor(() -> AppHost.screen(list).contains("Backend Lead"), 10000));
        // a post leads, through its feed card, to referring to it
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.list_job_post)).getChildAt(0).performClick();
        assertEquals("com.velsalix.ui.referral.request.ReferralRequestActivity", AppHost.waitForStarted(10000).getComponent().getClassName());
    }

    @Test
    public void theFreeTrialIsNotGranted() throws Exception {
        ProfileActivity profile = myProfile(null);
        profile.findViewById(R.id.relativeUpgradePremium).performClick();
        Activity paywall = AppHost.follow(shadowOf(profile).getNextStartedActivityForResult().intent);
        // Asks for the free trial; the server does not grant it.
        paywall.findViewById(R.id.btnTrial).performClick();
        // the screen answers when the server has: its dialog, whose OK closes it (no plan to route to)
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.ld_btn_yes).performClick();
        // The dialog's OK finishes the paywall.
        assertTrue(paywall.isFinishing());
        // The session user still has no package status after the refusal.
        assertTrue(Utils.isEmpty(SessionManager.getSession().getUser().getPackageStatus()));
        JsonObject plan = get("api/v1/candidates/" + me + "/isPremium");
        assertFalse(plan.toString(), plan.has("packageStatus") || plan.has("subscriptionId"));
    }

    private Intent tapHiringContact(ProfileActivity profile) throws Exception {
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        ViewGroup contacts = profile.findViewById(R.id.layHiringPanel).findViewById(R.id.layContacts);
        assertTrue(AppHost.waitFor(() -> contacts.getChildCount() > 0, 10000));
        // The first row in the hiring panel is the manager.
        contacts.getChildAt(0).findViewById(R.id.contactRoot).performClick();
        // Returns the first intent the app starts within 10 s.
        return AppHost.waitForStarted(10000);
    }

    /** My contacts: a manager with a job post (hiring), a poster of a job request (seeking), a candidate (referring); returns the manager. */
    private long network() throws Exception {
        long boss = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        long seeker = FeedSeed.user(backend, "9000000003", "Sam Lee");
        long friend = FeedSeed.user(backend, "9000000004", "Mira Das");
        // Created but never added to the contacts, so it must appear in no network count.
        FeedSeed.user(backend, "9000000005", "Not In Book");
        // userManager makes Ravi count as hiring.
        put("api/v1/candidates/" + boss, "{\"userManager\":true,\"company\":\"Acme Bank\"}");
        FeedSeed.jobRequest(backend, seeker, "Engineer");
        // the manager's post, as a job request is posted
        send("POST", "api/v1/candidates/" + boss + "/job-requests", "{\"jobTitle\":\"Backend Lead\",\"cities\":[{\"name\":\"Pune\"}]}");
        FeedSeed.contacts(backend, me, boss, seeker, friend);
        return boss;
    }

    /** My profile as the More tab and the feed open it: user_id, and target for the network tab. */
    private ProfileActivity myProfile(String target) throws Exception {
        Intent intent = new Intent(AppHost.app(), ProfileActivity.class).putExtra("user_id", me);
        // Without a target, the profile opens on its default page.
        if (target != null) intent.putExtra("target", target);
        ProfileActivity profile = AppHost.launch(ProfileActivity.class, intent);
        // Only the default page waits for the name; callers passing a target wait for their own
        // views.
        if (target == null) assertTrue(AppHost.waitFor(() -> AppHost.screen(profile).contains("Asha Rao"), 10000));
        return profile;
    }

    private int viewers() {
        try {
            return get("api/v1/candidates/" + me + "/my-viewers").get("totalViews").getAsInt();
        } catch (Exception e) {
            return -1;
        }
    }

    private JsonObject get(String path) throws Exception {
        // Sends no request body.
        return Http.json(backend, "GET", path, null);
    }

    private JsonObject put(String path, String json) throws Exception {
        return send("PUT", path, json);
    }

    private JsonObject send(String method, String path, String json) throws Exception {
        return Http.json(backend, method, path, json);
    }
}
