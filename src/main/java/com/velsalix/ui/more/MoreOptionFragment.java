/*
 * Shows the signed-in candidate's profile card in a "more" menu, with rows that open the profile,
 * leaderboard, connections, settings, store rating and premium upgrade screens, and a button that
 * shares the card. onCreateView creates the presenter before initViews, because initViews asks it
 * for the user; its onUserReceived callback fills the card through fillUserForm. initListener then
 * wires the rows using the session user and stores the views that onActivityResult and the share
 * flow use later. Sharing first makes sure read and write storage permission is held, requesting
 * it under code 1987 if not. inviteCandiateLink then captures the card as a bitmap, requests an
 * invite link asynchronously, and in the callback writes a JPEG to external storage, opens a share
 * chooser and copies the text to the clipboard.
 */
package com.velsalix.ui.more;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.App;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.block_unblock.BlockUnblockActivity;
import com.velsalix.ui.edit_profile.EditProfileContract;
import com.velsalix.ui.edit_profile.EditProfilePresenter;
import com.velsalix.ui.leaderboard.LeaderBoardActivity;
import com.velsalix.ui.profile.jobpostunlock.ProfileJobPostUnlockActivity;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.velsalix.ui.settings.SettingActivity;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.widget.FlowLayout;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MoreOptionFragment extends com.galmebex.ui.base.fragment.BaseFragment implements EditProfileContract.View {
    private static final String TAG = MoreOptionFragment.class.getSimpleName();

    private View rootView;
    /**
     * Last candidate delivered by onUserReceived.
     */
    private com.galmebex.core.model.user_model.Candidate user;
    private EditProfileContract.Presenter presenter;
    /**
     * Host activity captured in onCreateView; used as the context for toasts, Picasso, dpToPx and
     * new labels.
     */
    private Activity thisObj;

    private CircleImageView imgAvatar;
    private TextView txtFullname;
    private TextView txtMobileCityCountry;
    private CircleImageView imgBehanceMain;
    private CircleImageView imgDribble2;
    private CircleImageView imgLinkedin3;
    private CircleImageView imgStackover4;
    private CircleImageView imgWebsite6;

    /**
     * The upgrade row and its separator are assigned in initListener and hidden again by
     * onActivityResult.
     */
    private LinearLayout layoutUpgradePremium;
    private View separatorUpgradePremium;

    /**
     * Card layout that getBitmapFromView renders for sharing; assigned in initListener, so sharing
     * can only work after initListener has run.
     */
    private RelativeLayout callerIdImageScreenshot;

    /**
     * Inflates the layout of the {@link MoreOptionFragment} and sets up its views and listeners.
     *
     * @param savedInstanceState to get Previous instance state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        thisObj = getActivity();

        // Must exist before initViews, which calls presenter.getUser().
        this.presenter = new EditProfilePresenter(this);
        initViews();
        initListener();


        return rootView;
    }

    /**
     * Initialize all views according to their declared type.
     */
    @Override
    public void initViews() {
        imgAvatar = rootView.findViewById(R.id.imgAvatar);
        imgBehanceMain = rootView.findViewById(R.id.imgBehanceMain);
        imgDribble2 = rootView.findViewById(R.id.imgDribble2);
        imgLinkedin3 = rootView.findViewById(R.id.imgLinkedin3);
        imgStackover4 = rootView.findViewById(R.id.imgStackover4);
        imgWebsite6 = rootView.findViewById(R.id.imgWebsite6);
        txtFullname = rootView.findViewById(R.id.txtFullname);
        txtMobileCityCountry = rootView.findViewById(R.id.txtMobileCityCountry);
        ImageView btnClose = rootView.findViewById(R.id.btnClose);
        LinearLayout callSmsEditLayout = (LinearLayout) rootView.findViewById(R.id.callSmsEditLayout);
        LinearLayout totalJobsLayout = (LinearLayout) rootView.findViewById(R.id.totalJobsLayout);
        BubblePageIndicator indicator = (BubblePageIndicator) rootView.findViewById(R.id.popupIndicator);
        // Parts of the inflated layout that this screen doesn't use are hidden. The close button
        // is made INVISIBLE rather than GONE, so it still holds its space.
        totalJobsLayout.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        callSmsEditLayout.setVisibility(View.GONE);
        btnClose.setVisibility(View.INVISIBLE);

        // A synchronous throw from getUser shows a toast instead of breaking view creation. Errors
        // reported later through onError or onException are ignored.
        try {
            presenter.getUser();
        } catch (Exception ex) {
            Toast.makeText(thisObj, "Something went wrong with More Menu. Please retry.", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Utils.sout("MORE onActivity Result:: " + requestCode + " >>> " + resultCode);

            // 2124 is the request code passed when the premium screen is launched from the upgrade
            // row. On any return from it the row and separator are hidden, whatever the result
            // code.
            if (requestCode == 2124) {
                layoutUpgradePremium.setVisibility(View.GONE);
                separatorUpgradePremium.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        // The superclass is called after the local handling, in every case, including after an
        // exception was caught.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initialize all the listeners here.
     */
    @Override
    public void initListener() {
        separatorUpgradePremium = rootView.findViewById(R.id.separatorUpgradePremium);
        layoutUpgradePremium = (LinearLayout) rootView.findViewById(R.id.layout_upgrade_premium);

        // This is the session user at wiring time, and the upgrade click listener keeps using this
        // same object. The view-profile row instead reads the session again on each click.
        Candidate candidate = SessionManager.getSession().getUser();

        try {
            // When the package status is empty the upgrade row and separator are shown; otherwise
            // they are hidden. A null session user throws here and is passed to Utils.getErrors,
            // leaving both views at their layout visibility.
            if (Utils.isEmpty(candidate.getPackageStatus())) {
                layoutUpgradePremium.setVisibility(View.VISIBLE);
                separatorUpgradePremium.setVisibility(View.VISIBLE);
            } else {
                layoutUpgradePremium.setVisibility(View.GONE);
                separatorUpgradePremium.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }

        layoutUpgradePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, Constants.ACTION_NETWORK_PROFILE.HIRING);
                // The base contact key is put explicitly with a null value, and the network type
                // is fixed to hiring.
                bundle.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, null);
                bundle.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, candidate);
                ProfileJobPostUnlockActivity.startActivity(getActivity(), bundle, 2124);
            }
        });

        rootView.findViewById(R.id.layout_view_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The profile screen receives the session user's object id under "user_id".
                bundle.putLong("user_id", SessionManager.getSession().getUser().getObjectId());
                ProfileActivity.start(getContext(), bundle);
            }
        });

        rootView.findViewById(R.id.layout_leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderBoardActivity.start(getActivity());
            }
        });

        rootView.findViewById(R.id.layout_rate_the_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        rootView.findViewById(R.id.layout_hiring_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another app through Utils.launchApp by its fixed package name.
                Utils.launchApp(getContext(), "com.multplyrhr");
            }
        });

        rootView.findViewById(R.id.layout_your_connections).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BlockUnblockActivity.start(getActivity());
            }
        });

        rootView.findViewById(R.id.layout_invite_friends_candidate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootView.findViewById(R.id.layout_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(getActivity());
            }
        });

        // Taken here so that inviteCandiateLink can render exactly this layout into the shared
        // image.
        callerIdImageScreenshot = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutParent);
        rootView.findViewById(R.id.btnShareYourCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With both storage permissions held, the share starts at once. Otherwise only the
                // missing ones are requested, under code 1987, which onRequestPermissionsResult
                // checks; the share resumes from there.
                if (isBothStoragePermission()) {
                    inviteCandiateLink();
                } else {
                    List<String> permArr = new ArrayList<>();
                    if (!isReadStoragePermissionGranted()) {
                        Utils.sout("10 : READ EXTERNAL");
                        permArr.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (!isWriteStoragePermissionGranted()) {
                        Utils.sout("11 : WRITE EXTERNAL");
                        permArr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }


                    if (permArr.size() > 0) {
                        android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), permArr.toArray(new String[permArr.size()]), 1987);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code is ignored.
        switch (requestCode) {
            case 1987:
                // Any single denial shows a toast and stops the share. An empty grantResults, from
                // a cancelled request, stops it too.
                if (grantResults.length == 0) {
                    return;
                }
                for (int i = 0; i < grantResults.length; i++) {
                    boolean isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (!isGranted) {
                        showLongToast("Need to save your card prior to sharing. Please allow access to phone storage.");
                        Utils.sout("InviteRequest Persmission Result is: " + permissions[i] + " not granted");
                        return;
                    }
                }

                // Reached only when every requested permission came back granted.
                inviteCandiateLink();

                break;
        }
    }

    private void copyToClipboard(String text) {
        // Replaces the current primary clip with plain text under the label "label".
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    private void inviteCandiateLink() {
        String message = "Invite copied to clipboard. Share anywhere.";
        // The toast appears before the link exists; the clipboard copy happens only later, in the
        // link callback.
        showLongToast(message);

        // The capture happens on the click, before any network work, so the image shows the card
        // as it is at that moment.
        final Bitmap icon = getBitmapFromView(callerIdImageScreenshot);

        Utils.sout("ShareYourCard::: icon : " + icon);

        // Stays empty when there is no session user, so the share text then ends with "Referral
        // code: " and nothing after it.
        String refarralCode = "";
        if (SessionManager.getSession().getUser() != null) {
            refarralCode = SessionManager.getSession().getUser().getReferralCode();
        }

        // Final copies let the anonymous callback below read these values.
        final String finalRefarralCode = refarralCode;
        // Matched by hideProgress at the start of the callback, which runs on both success and
        // error.
        showProgress();

        // Deep link path for the invite
        Intent intent = new Intent();
        // The deep link path put into the link properties is the string form of this URI, which
        // carries only the scheme.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("velsalix");
        intent.setData(builder.build());

        // Don't forget to put your Branch key here
        io.branch.referral.Branch branch = io.branch.referral.Branch
                .a(getContext().getApplicationContext(),
                        "YOUR_BRANCH_KEY");

        branch.d();

        final io.branch.referral.Branch finalBranch = branch;
        BranchUniversalObject buo = new BranchUniversalObject()
                .a(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .a("referralCode", refarralCode);
        LinkProperties linkProperties = new LinkProperties()
                .a("sms")
                .a("$deeplink_path", intent.getData().toString());
        // The callback receives either a url or a non-null error; only the no-error branch shares
        // anything.
        buo.a(getContext(), linkProperties, new io.branch.referral.Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {

                finalBranch.e();

                hideProgress();

                Utils.sout("ShareYourCard: URL :: " + url + " >>> Error? << " + error);
                if (error == null) {
                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                    } catch (Exception e) {
                        Utils.getErrors(e);
                    }
                    try {
                        // With referral code AB12, messageLink becomes the invite_message text,
                        // then " Referral code: AB12", a blank line, and the url.
                        String shareBody = getResources().getString(R.string.invite_message) + " Referral code: " + finalRefarralCode;
                        io.branch.referral.Branch.b(getContext()
                                .getApplicationContext());
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        String messageLink = shareBody + "\n\n" + url;
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, messageLink);
                        sharingIntent.setType("image/jpeg");

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // The JPEG is written at quality 100 into memory first, then copied to the
                        // file below.
                        icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


                        // This default name is kept only if getFullName throws. A null full name
                        // still concatenates, giving "null_VelsalixProfessionalId.jpg".
                        String fileName = "VelsalixProfessionalId.jpg";
                        try {
                            fileName = SessionManager.getSession().getUser().getFullName() + "_VelsalixProfessionalId.jpg";
                        } catch (Exception e) {
                        }

                        // The file goes to the root of external storage as "<full
                        // name>_VelsalixProfessionalId.jpg". createNewFile returns false if the
                        // file already exists, and the stream then overwrites it.
                        File destination = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
                        try {
                            destination.createNewFile();
                            FileOutputStream fo = new FileOutputStream(destination);
                            try {
                                fo.write(bytes.toByteArray());
                            } finally {
                                fo.close();
                            }
                        } catch (Exception ex) {
                            Utils.getErrors(ex);
                        }

                        // The file URI is attached even if the write above failed, because that
                        // failure is only passed to Utils.getErrors.
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(destination));

                        startActivity(Intent.createChooser(sharingIntent, "Share using?"));
                        // The clipboard gets only the text and url, not the image. The copy runs
                        // right after the chooser is started.
                        copyToClipboard(messageLink);
                    } catch (Exception e) {
                        Utils.getErrors(e);
                    }

                } else {
                    showShortToast("Failed to create invite link. Please try again.");
                }
            }

        });
    }


    public boolean isReadStoragePermissionGranted() {
        // Uses getContext(), so the fragment must be attached when this runs.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isWriteStoragePermissionGranted() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isBothStoragePermission() {
        // Short-circuits: the write permission is not checked when read is missing.
        return isReadStoragePermissionGranted() && isWriteStoragePermissionGranted();
    }


    /**
     * The view must already be laid out. Bitmap.createBitmap throws for a zero width or height,
     * and the caller at the share step doesn't catch it. The white fill keeps transparent areas
     * from turning black in the JPEG, which has no alpha channel.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    private void rateTheApp() {
        //Open Play store rating

        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        // These flags open the store in its own task and keep it out of the history, so returning
        // leaves the app's back stack as it was.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Falls back to the web store page when no activity handles the market: scheme.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    @Override
    public void initObjects() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        if (visible) {
            // A screen view named after this class is recorded each time visibility is switched
            // on, so repeated toggles record it repeatedly.
            App.getInstance().trackScreenView(getClass().getSimpleName());
        }
        super.setMenuVisibility(visible);
    }


    /***** EDIT PROFILE PRESENTER *******************************************/


    public void fillUserForm(final com.galmebex.core.model.user_model.Candidate candidate) {

        // A null candidate leaves every view as it was. The avatar is likewise only replaced when
        // a thumbnail url is present.
        if (candidate != null) {

            if (!Utils.isEmpty(candidate.getImageThumbUrl()))
                Picasso.with(thisObj).load(candidate.getImageThumbUrl()).into(imgAvatar);

            if (Utils.isEmpty(candidate.getFullName())) {
                txtFullname.setVisibility(View.GONE);
            } else {
                txtFullname.setText(candidate.getFullName());
                txtFullname.setVisibility(View.VISIBLE);
            }


            // The location line is shown only when a phone number exists, and the city and
            // country are each added only when set.
            if (!Utils.isEmpty(candidate.getPhone())) {
                String temp = "";
                txtMobileCityCountry.setVisibility(View.VISIBLE);

                // With city "Pune" and country "India" the text becomes "Pune, India". With
                // neither set, the line is visible but its text is not changed.
                if (candidate.getCity() != null && !Utils.isEmpty(candidate.getCity().getName())) {
                    temp = candidate.getCity().getName();
                    txtMobileCityCountry.setText(temp);
                }
                if (candidate.getCity() != null && candidate.getCity().getCountry() != null
                        && !Utils.isEmpty(candidate.getCity().getCountry().getName())) {
                    temp += ", " + candidate.getCity().getCountry().getName();
                    txtMobileCityCountry.setText(temp);
                }
            } else {
                txtMobileCityCountry.setVisibility(View.GONE);
            }

            FlowLayout flow = (FlowLayout) rootView.findViewById(R.id.flow);
            // Cleared first, so calling this again rebuilds the skill labels instead of adding
            // duplicates. Skills with empty names are skipped.
            flow.removeAllViews();

            if (candidate.getSkills() != null) {
                for (Skill skill : candidate.getSkills()) {
                    if (!Utils.isEmpty(skill.getName())) {
                        flow.addView(buildLabel(skill.getName()));
                    }
                }
            }

            Utils.sout("Display here .... ");
            if (candidate.getSocialLinks() != null) {


                SocialLinks allLinks = candidate.getSocialLinks();

                Utils.showImage(thisObj, allLinks.getBehance(), imgBehanceMain);
                Utils.showImage(thisObj, allLinks.getDribbble(), imgDribble2);
                Utils.showImage(thisObj, allLinks.getLinkedin(), imgLinkedin3);
                Utils.showImage(thisObj, allLinks.getStackOverflow(), imgStackover4);

                // After the showImage calls, if none of the dribbble, linkedin and stackoverflow
                // icons is visible, the website icon switches to its solo layout.
                if (imgDribble2.getVisibility() != View.VISIBLE && imgLinkedin3.getVisibility() != View.VISIBLE && imgStackover4.getVisibility() != View.VISIBLE) {
                    Utils.sout("Display only WEBSITE LINK Else Icon");
                    showOnlyWebIcon();
                }


            } else {
                imgBehanceMain.setVisibility(View.GONE);
                imgDribble2.setVisibility(View.GONE);
                imgLinkedin3.setVisibility(View.GONE);
                imgStackover4.setVisibility(View.GONE);
                Utils.sout("Display only WEBSITE LINK ?");
                showOnlyWebIcon();
            }
        }
    }

    private void showOnlyWebIcon() {
        // The website icon gets a 36dp height, its natural width and no left margin. dpToPx
        // results are truncated to int.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) Utils.dpToPx(thisObj, 36));
        layoutParams.leftMargin = (int) Utils.dpToPx(thisObj, 0);
        imgWebsite6.setLayoutParams(layoutParams);

        imgWebsite6.setVisibility(View.VISIBLE);
    }


    private TextView buildLabel(String skillName) {
        TextView lbl = new TextView(thisObj);
        lbl.setText(skillName);
        // Each label uses 10sp white text. Its padding is 3dp on the sides and top and 5dp at the
        // bottom, and a 5dp right margin separates it from the next label in the flow.
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        lbl.setTextColor(getResources().getColor(R.color.white));

        int dpValue = (int) Utils.dpToPx(thisObj, 3);
        int dpValueBottom = (int) Utils.dpToPx(thisObj, 5);
        lbl.setPadding(dpValue, dpValue, dpValue, dpValueBottom);
        lbl.setBackgroundResource(R.drawable.label_bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, dpValueBottom, 0);
        lbl.setLayoutParams(params);
        return lbl;
    }

    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        // Replaces the presenter created in onCreateView; later getUser calls go to this one.
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onException(String exception) {
    }

    @Override
    public void onUserReceived(com.galmebex.core.model.user_model.Candidate user) {
        // The only presenter result this screen acts on; the industry, education, skill, city,
        // update and save callbacks below do nothing.
        this.user = user;
        fillUserForm(user);
    }

    @Override
    public void onIndustryFound(List<Industry> data) {
    }

    @Override
    public void onAllIndustryFound(List<Industry> industry) {
    }

    @Override
    public void onEducationFound(List<Qualifications> data) {
    }

    @Override
    public void onSkillFound(List<Skill> data) {
    }

    @Override
    public void onCityFound(List<City> data) {
    }

    @Override
    public void onUserUpdate(com.galmebex.core.model.user_model.Candidate candidate) {
    }

    @Override
    public void onDetailsSaved() {
    }
}
