/*
 * Walks the profile wizard that follows sign-up, on Robolectric, against the test backend. setUp
 * stores the AWS settings from the backend's configuration the way sign-up does and grants camera
 * and storage permissions. It then signs a new user up through UserRepository, using the OTP the
 * backend recorded. Tests launch wizard screens and fill their views. next() then runs the main
 * looper and any started S3 transfer service until the screen starts its next activity, which
 * AppHost.follow opens. Results are checked by reading the user back through the backend's HTTP
 * routes rather than from the app. settle() is the shared pump: it idles the main looper, sleeps,
 * and idles again.
 */
package com.velsalix.ui.basic_details;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.network.repository.RepositoryCallback;
import com.galmebex.core.util.aws.AWSConfig;
import com.galmebex.core.util.general.PreferenceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.core.network.repository.UserRepository;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile wizard after sign-up, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWizardTest {
    /**
     * Serves the configuration, the OTP, the stored user and the uploaded photo the tests read
     * back.
     */
    private BackendServer backend;
    /**
     * Id of the user signed up in setUp; every backend read in the tests is for this id.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        // what sign-up stores from GET /api/v1/configuration (SignUpActivity.onConfigurationReceived)
        JsonObject aws = backend.config().getAsJsonObject("aws");
        // The three AWS values come from the backend's own configuration. That is why the photo's
        // stored URL is later expected to start with backend.url().
        PreferenceHelper.getInstance().savePref(AWSConfig.ACCESS_KEY, aws.get("ACCESS_KEY").getAsString());
        PreferenceHelper.getInstance().savePref(AWSConfig.SECRET_KEY, aws.get("SECRET_KEY").getAsString());
        PreferenceHelper.getInstance().savePref(AWSConfig.AWS_DOMAIN, aws.get("AWS_DOMAIN").getAsString());
        // Camera and storage permissions let the avatar step reach the gallery without a
        // permission prompt.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each test gets a freshly signed-up user, so one test's saved profile never shows up in
        // another.
        userId = signUp("9876500011");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void newUserFillsEveryStepAndReachesHome() throws Exception {
        // The wizard starts at the pro-card screen; its Next button leads, via next(), to the
        // basic details screen.
        Activity card = AppHost.launch(VelsalixProCardActivity.class, new Intent());
        card.findViewById(R.id.btn_pro_card_next).performClick();
        // The cast is needed because the image-source chooser is a support DialogFragment, found
        // through this activity's support fragment manager.
        FragmentActivity basic = (FragmentActivity) AppHost.follow(next());

        // name, e-mail and a photo from the gallery, cropped
        setText(basic, R.id.edit_first_name, "Anita");
        setText(basic, R.id.edit_last_name, "Rao");
        setText(basic, R.id.edit_email, "anita@example.com");
        basic.findViewById(R.id.img_avatar).performClick();
        // settle lets the dialog's fragment transaction commit; findFragmentByTag would return
        // null before that.
        settle();
        DialogFragment chooser = (DialogFragment) basic.getSupportFragmentManager().findFragmentByTag("ImageSourceSelectorDialog");
        chooser.getView().findViewById(R.id.btn_gallery).performClick();
        // The gallery request the app started is answered with RESULT_OK and the file Uri of a
        // JPEG generated by photo(). The app answers that by starting a crop activity.
        Intent gallery = shadowOf(basic).getNextStartedActivity();
        shadowOf(basic).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        Intent crop = shadowOf(basic).getNextStartedActivity();
        // The crop activity is answered by handing its own intent back as the result data.
        shadowOf(basic).receiveResult(crop, Activity.RESULT_OK, crop);
        basic.findViewById(R.id.btn_next).performClick();
        Activity city = AppHost.follow(next());

        // settle runs the city screen's startup work before the fields are typed into.
        settle();
        setText(city, R.id.edit_city, "Pune");
        setText(city, R.id.edit_state, "Maharashtra");
        setText(city, R.id.edit_country, "India");
        city.findViewById(R.id.btn_city_next).performClick();
        Activity industry = AppHost.follow(next());

        // the list comes after the user and the industries are fetched: open the spinner once it has them
        ListView items = null;
        // The spinner shows its items only once the user and the industries have been fetched.
        // Each round dismisses the previous dialog, settles, reopens the spinner and reads its
        // list. A list with fewer than two rows counts as not loaded, and the loop gives up after
        // 100 rounds.
        for (int i = 0; i < 100 && (items == null || items.getCount() < 2); i++) {
            if (items != null) ShadowDialog.getLatestDialog().dismiss();
            settle();
            industry.findViewById(R.id.industryJRSpinner).performClick();
            items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        }
        // Position 1 is passed as both the position and the id.
        items.performItemClick(items, 1, 1);  // "Banking"
        industry.findViewById(R.id.btn_city_next).performClick();
        Activity skills = AppHost.follow(next());

        settle();
        // Typing "java" and filtering by "java" puts Java at row 0; the backend later returns its
        // name as "Java".
        pickSkill(skills, "java", "java", 0);
        skills.findViewById(R.id.btn_skill_next).performClick();
        FragmentActivity social = (FragmentActivity) AppHost.follow(next());

        settle();
        // The LinkedIn icon opens a SocialLinkNewDialog. It is found by scanning the fragments by
        // type, since no tag is used here.
        social.findViewById(R.id.imgLinkedin3).performClick();
        settle();
        View dialog = null;
        for (android.support.v4.app.Fragment f : social.getSupportFragmentManager().getFragments())
            if (f instanceof com.galmebex.ui.dialog.SocialLinkNewDialog) dialog = f.getView();
        ((EditText) dialog.findViewById(R.id.edit_social_link)).setText("https://www.linkedin.com/in/anita");
        dialog.findViewById(R.id.btn_take_action).performClick();
        social.findViewById(R.id.btn_social_next).performClick();
        Activity done = AppHost.follow(next());

        settle();
        // The final Next goes to Home. The test only checks the started intent's class and does
        // not open it.
        done.findViewById(R.id.btn_final_next).performClick();
        assertEquals("com.velsalix.ui.home.HomeActivity", next().getComponent().getClassName());

        // Every profile field is checked from the backend's stored record, which shows each screen
        // really saved its part.
        JsonObject u = get("api/v1/candidates/" + userId).getAsJsonObject();
        assertEquals("Anita Rao", u.get("fullName").getAsString());
        assertEquals("anita@example.com", u.get("email").getAsString());
        assertEquals("Pune", u.getAsJsonObject("city").get("name").getAsString());
        assertEquals("Banking", u.getAsJsonObject("industry").get("name").getAsString());
        assertEquals("Java", u.getAsJsonArray("skills").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("https://www.linkedin.com/in/anita", u.getAsJsonObject("socialLinks").get("linkedin").getAsString());
        // the photo is stored with the replacement, and served at the URL saved
        String imageUrl = u.get("imageUrl").getAsString();
        // The saved URL must sit under the backend's velsalix/profile/ path, so the upload went to
        // the backend.
        assertTrue(imageUrl, imageUrl.startsWith(backend.url() + "velsalix/profile/"));
        // A plain OkHttpClient fetches the URL, to confirm the backend serves image/jpeg with a
        // non-empty body.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute()) {
            assertEquals("image/jpeg", r.header("Content-Type"));
            assertTrue(r.body().bytes().length > 0);
        }
    }

    @Test
    public void emptyNameOrBadEmailIsRefused() throws Exception {
        // The basic details screen is launched on its own, with the first name left empty.
        Activity basic = AppHost.launch(BasicDetailsActivityBrowse.class, new Intent());
        setText(basic, R.id.edit_last_name, "Rao");
        setText(basic, R.id.edit_email, "anita@example.com");
        basic.findViewById(R.id.btn_next).performClick();
        // A missing first name is reported before the e-mail is looked at.
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());

        setText(basic, R.id.edit_first_name, "Anita");
        // An address with no dot after the @ is refused with its own toast.
        setText(basic, R.id.edit_email, "anita@example");
        basic.findViewById(R.id.btn_next).performClick();
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        // After a settle, no activity has started and the backend still has no firstName, so
        // nothing was saved.
        settle();
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        assertTrue(get("api/v1/candidates/" + userId).getAsJsonObject().get("firstName") == null);
    }

    @Test
    public void typedSkillFiltersTheListAndThePickedSkillKeepsItsId() throws Exception {
        // The skills screen is launched on its own, for a user with no skills saved.
        Activity skills = AppHost.launch(VelsalixProSkillsActivity.class, new Intent());
        settle();
        // the server's list for "a" holds Java first; the drop-down, filtered by the text, starts with Android
        assertEquals("Android", pickSkill(skills, "a", "an", 0));
        // next() is called only to let the save run to its end; the activity it returns is
        // ignored.
        skills.findViewById(R.id.btn_skill_next).performClick();
        next();

        JsonArray stored = get("api/v1/candidates/" + userId).getAsJsonObject().getAsJsonArray("skills");
        assertEquals(1, stored.size());
        assertEquals("Android", stored.get(0).getAsJsonObject().get("name").getAsString());
        // The stored skill must have the same objectId as the master list's entry, which shows the
        // pick kept the server's id instead of creating a new skill.
        JsonArray master = get("api/v1/skills?name=android").getAsJsonArray();
        assertEquals(master.get(0).getAsJsonObject().get("objectId"), stored.get(0).getAsJsonObject().get("objectId"));
    }

    /**
     * Types text (the server list follows it), filters the drop-down by filter, picks a row and
     * returns the row as the drop-down showed it (the pick clears the field, which resets the list).
     */
    private Object pickSkill(Activity skills, String text, String filter, int row) throws Exception {
        // The field's adapter is set only after the server's list for the typed text arrives.
        AutoCompleteTextView edit = skills.findViewById(R.id.edit_primary_skill);
        edit.setText(text);
        // Up to 100 settles are allowed for that adapter to appear.
        for (int i = 0; i < 100 && edit.getAdapter() == null; i++) settle();
        final ListAdapter adapter = edit.getAdapter();
        final AtomicBoolean filtered = new AtomicBoolean();
        ((android.widget.Filterable) adapter).getFilter().filter(filter, count -> filtered.set(true));
        for (int i = 0; i < 100 && !filtered.get(); i++) settle();
        // The row is read before the pick, because the pick clears the field and the list resets.
        Object shown = adapter.getItem(row);
        // onItemClick needs an AdapterView parent, so a throwaway ListView holding the same
        // adapter is passed.
        ListView list = new ListView(skills);
        list.setAdapter(adapter);
        // as the drop-down does: the picked row's text goes into the field, then the listener runs
        edit.setText((CharSequence) adapter.getItem(row));
        // The row index is passed as both the position and the id.
        edit.getOnItemClickListener().onItemClick(list, null, row, row);
        return shown;
    }

    /** Sign-up as the app does it: POST signup, then the OTP the backend "sent". */
    private long signUp(String mobile) throws Exception {
        // Single-element arrays let the callback lambdas hand results back to this method.
        final Candidate[] user = new Candidate[1];
        // signup answers asynchronously; the loop below settles up to 100 times until the user
        // arrives.
        UserRepository.signup(mobile, new Callback<Candidate>(r -> user[0] = r));
        for (int i = 0; i < 100 && user[0] == null; i++) settle();
        SessionManager.getSession().setUser(user[0]);
        final Boolean[] ok = new Boolean[1];
        // backend.lastOtp gives the code the backend issued for this mobile, so verification
        // succeeds without any real message being sent.
        UserRepository.verifyOTP(user[0].getObjectId(), backend.lastOtp(mobile), new Callback<Boolean>(r -> ok[0] = r));
        for (int i = 0; i < 100 && ok[0] == null; i++) settle();
        // The session is marked valid and committed only after verification has answered.
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
        return user[0].getObjectId();
    }

    /**
     * Turns onError and onException into AssertionErrors, so a failed call is reported instead of
     * leaving the caller's poll to run out.
     */
    private static class Callback<T> implements RepositoryCallback<T> {
        private final java.util.function.Consumer<T> done;

        Callback(java.util.function.Consumer<T> done) { this.done = done; }
        @Override public void onResponse(T response) { done.accept(response); }
        @Override public void onError(String error) { throw new AssertionError(error); }
        @Override public void onException(Throwable t) { throw new AssertionError(t); }
    }

    /**
     * The host's part while the app works: runs the main looper, starts the services the app
     * starts (the S3 TransferService), until the app starts its next activity.
     */
    private static Intent next() throws Exception {
        // Each round hands any started service intent to TransferService, whatever component the
        // intent names. That lets the S3 uploads run. The round then returns the first started
        // activity, if there is one. After 400 empty rounds the method fails.
        for (int i = 0; i < 400; i++) {
            Intent service = shadowOf(AppHost.app()).getNextStartedService();
            if (service != null) Robolectric.buildService(TransferService.class, service).create().startCommand(0, 1);
            Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
            if (started != null) return started;
            settle();
        }
        throw new AssertionError("no activity started");
    }

    private static void settle() throws InterruptedException {
        // The 25 ms sleep gives work on other threads time to post its results. The second idle
        // then runs those results on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private File photo() throws Exception {
        // Writes a 40x40 bitmap as a quality-90 JPEG into the app's cache directory, for the
        // gallery result to point at.
        File f = new File(AppHost.app().getCacheDir(), "photo.jpg");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private Response call(String path) throws Exception {
        // Sends a GET to the backend with no body and returns the raw response; the caller must
        // close it.
        return Http.call(backend, "GET", path, null);
    }

    /**
     * The body is parsed as any JsonElement, because the skills route returns an array while the
     * candidate route returns an object.
     */
    private com.google.gson.JsonElement get(String path) throws Exception {
        try (Response r = call(path)) {
            return JsonParser.parseString(r.body().string());
        }
    }
}
