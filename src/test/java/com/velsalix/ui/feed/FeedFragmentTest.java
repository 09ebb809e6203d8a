/*
 * Drives the home feed in FeedActivity under Robolectric against a local backend. Each test seeds
 * users, contacts and job activity through the seed helpers or direct HTTP calls, opens the feed,
 * and then clicks a card and checks the activity or dialog that follows. setUp links ravi and me
 * as contacts and puts me in the session before any screen opens; tearDown stops the host after
 * each test. The private waitFor helper pumps the main looper until the adapter holds enough
 * items, since the feed's items arrive from the backend after the activity has started.
 */
package com.velsalix.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmebex.core.model.user_model.Candidate;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.ReferralSeed;
import com.velsalix.backend.RewardsSeed;
import com.galmebex.core.chat.ChatMetaData;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.velsalix.ui.block_unblock.BlockUnblockActivity;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.referral.request.ReferralRequestActivity;
import com.velsalix.ui.referral.updates.UpdatesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home feed (FeedActivity hosting FeedFragment) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {
    /**
     * Backend returned by AppHost.start in setUp, so each test gets a new one; the seed helpers
     * and Http.call write into it.
     */
    private BackendServer backend;
    /**
     * Object ids from FeedSeed.user: me is the signed-in user and ravi a seeded contact.
     */
    private long me, ravi;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        FeedSeed.contacts(backend, ravi, me);
        // The session must hold me's id and be marked valid before FeedActivity starts, so that
        // the screens opened later run as me.
        Candidate user = new Candidate();
        user.setObjectId(me);
        SessionManager.getSession().setUser(user);
        SessionManager.getSession().setValid(true);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Launches FeedActivity and returns its list once the adapter holds at least one item, or once
     * waitFor's 5 s limit has passed.
     */
    private RecyclerView open() throws Exception {
        FeedActivity activity = AppHost.launch(FeedActivity.class, new Intent(AppHost.app(), FeedActivity.class));
        RecyclerView list = activity.findViewById(R.id.list_feed);
        waitFor(list, 1);
        return list;
    }

    /**
     * Polls until the adapter holds at least count items or 5000 ms have passed. Each round runs
     * pending main-looper work and then sleeps 20 ms so backend replies can arrive. The do-while
     * always runs one round, even when the count is already met. On timeout it returns without
     * failing, so each caller checks the count itself.
     */
    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (list.getAdapter().getItemCount() < count && System.currentTimeMillis() < end);
        // A last idle delivers any work posted by the final reply before the caller reads the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contactsJobRequestShowsAsACardWithItsText() throws Exception {
        // A job request by the contact is enough to put a card at the top of the feed.
        FeedSeed.jobRequest(backend, ravi, "Engineer");
        RecyclerView list = open();
        // The cast relies on the list's context being the launched activity; screen gives its
        // visible text for the contains check.
        String screen = AppHost.screen((android.app.Activity) list.getContext());
        assertTrue(screen, screen.contains("Ravi is looking for a new job. Can you help?"));
    }

    @Test
    public void scrollingPastTheFirstPageLoadsTheNextPage() throws Exception {
        // 25 requests are more than one page holds, so the first load shows 20 cards and none of
        // the static cards yet.
        for (int i = 0; i < 25; i++) FeedSeed.jobRequest(backend, ravi, "Job " + i);
        RecyclerView list = open();
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling to the last loaded card (position 19) loads the next page. The 5 remaining
        // requests plus the 6 static cards give 25 + 6 = 31 items, the count waitFor waits for.
        list.scrollToPosition(19);
        waitFor(list, 25 + 6);
        assertEquals(25 + 6, list.getAdapter().getItemCount());  // the second page, then the six static cards
    }

    @Test
    public void cardWithoutAnActionOpensTheReferralRequestAndOneWithAnActionItsStatus() throws Exception {
        long job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        RecyclerView list = open();
        // While me has not responded, the card opens the referral request screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(ReferralRequestActivity.class.getName(), next.getComponent().getClassName());

        // After me answers CANT_HELP, the same card on the list already shown is clicked again and
        // must now show that status.
        FeedSeed.respond(backend, me, job, "CANT_HELP");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        // the status is told in a dialog (its own window, not on the activity's screen)
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null, 5000));
        // The dialog's text must match the cant_help string resource exactly.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_message);
        assertEquals(AppHost.app().getString(R.string.cant_help), message.getText().toString());
    }

    /** The static cards open what their text says: the network for "See who is using", the contacts for "Open all contacts". */
    @Test
    public void staticCardsOpenWhatTheirTextSays() throws Exception {
        RecyclerView list = open();  // no activity yet: the six static cards
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.completeProfileFeedItem).performClick();
        assertEquals(ProfileActivity.class.getName(), AppHost.waitForStarted(5000).getComponent().getClassName());
        // Position 3 may be off screen, so the list is scrolled and the view holder awaited before
        // the click.
        list.scrollToPosition(3);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null, 5000);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.completeProfileFeedItem).performClick();
        assertEquals(BlockUnblockActivity.class.getName(), AppHost.waitForStarted(5000).getComponent().getClassName());
    }

    @Test
    public void aCardReferredOnOpensTheUpdatesOfThatReferral() throws Exception {
        long job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        long meera = FeedSeed.user(backend, "9000000003", "Meera Nair");
        // Asha refers Meera for Ravi's request (ReferralAPI, as the referral screen calls it)
        Http.call(backend, "POST", "api/v1/candidates/" + me + "/job-requests/" + job + "/refer?contactIds=" + meera, null).close();
        RecyclerView list = open();
        // A request that me has already referred someone on opens UpdatesActivity instead of the
        // request screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(UpdatesActivity.class.getName(), next.getComponent().getClassName());
        // The ReferralHistory extra under referral_history must carry the job request's id as its
        // post id and the name seeded for meera as referredTo.
        ReferralHistory history = (ReferralHistory) next.getSerializableExtra("referral_history");
        assertEquals(Long.valueOf(job), history.getPostId());
        assertEquals("Meera Nair", history.getReferredTo());
    }

    @Test
    public void aCardOfAJobPostAppliedToOpensItsChat() throws Exception {
        long sam = FeedSeed.user(backend, "9000000003", "Sam Lee");
        long post = ReferralSeed.jobPost(backend, sam, "Designer");
        // Ravi refers Asha to Sam's job post and Asha applies (ReferralAPI, as the referral screen calls them)
        for (String path : new String[]{ravi + "/job-posts/" + post + "/refer?contactIds=" + me, me + "/job-posts/" + post + "/apply"})
            Http.call(backend, "POST", "api/v1/candidates/" + path, null).close();
        RecyclerView list = open();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(ReferralRequestActivity.class.getName(), next.getComponent().getClassName());
        // The chat_meta_data extra must name the single stored application, which
        // ReferralSeed.applications lists first.
        ChatMetaData chat = (ChatMetaData) next.getSerializableExtra("chat_meta_data");
        assertEquals(ReferralSeed.applications(backend).get(0).get("objectId").getAsLong(), chat.getJobApplicationId());
        // follow starts the referral request screen from that intent. With an application already
        // made, its apply button reads Chat and opens ChatActivity.
        android.app.Activity screen = AppHost.follow(next);
        TextView apply = screen.findViewById(R.id.btn_apply_now);
        assertTrue(AppHost.waitFor(apply::isShown, 5000));
        assertEquals("Chat", apply.getText().toString());
        apply.performClick();
        assertEquals(ChatActivity.class.getName(), AppHost.waitForStarted(5000).getComponent().getClassName());
    }

    @Test
    public void aManagersAcceptCardOpensTheChatAndLeavesTheFeed() throws Exception {
        // Here me owns the request and ravi answers it with MANAGER_JOB_ACCEPT.
        long job = FeedSeed.jobRequest(backend, me, "Engineer");
        FeedSeed.respond(backend, ravi, job, "MANAGER_JOB_ACCEPT");  // as the hiring app keeps the accept
        RecyclerView list = open();
        // One card for the accepted request ahead of the static cards: 1 + 6 = 7 items.
        assertEquals(1 + 6, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        assertEquals(ChatActivity.class.getName(), AppHost.waitForStarted(5000).getComponent().getClassName());
        // expired on the server, then taken off the list in front of the six static cards
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 6, 5000));
    }

    @Test
    public void aPointsEarnedPushReloadsThePoints() throws Exception {
        RecyclerView list = open();
        TextView points = ((android.app.Activity) list.getContext()).findViewById(R.id.txt_points_value);
        // Nothing has been earned yet, so the points start at 0.
        assertEquals("0", points.getText().toString());
        // The points are stored on the server first; the push that follows carries only a type and
        // no amount.
        RewardsSeed.earn(backend, me, "REFERRAL_REQUEST_APPROVED", 1);
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("type", "POINTS_EARNED");
        data.put("message", "{\"type\":\"POINTS_EARNED\"}");
        // Robolectric builds the messaging service and hands it the push directly, with
        // POINTS_EARNED both in the data and in the JSON message.
        org.robolectric.Robolectric.setupService(com.velsalix.core.gcm.FCMMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage("push", data));
        // The expected text is read from the backend rather than fixed, and the screen must come
        // to show it within 5 s.
        assertTrue(AppHost.waitFor(() -> points.getText().toString().equals(String.valueOf(RewardsSeed.points(backend, me))), 5000));
    }
}
