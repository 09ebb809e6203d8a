/*
 * Shows a draggable caller-ID card over other apps for one phone number, filled either from a
 * server lookup or from the device contacts. getInstance tears down any existing card and builds a
 * new one, and onCreate inflates the layout and adds it to the WindowManager at the saved vertical
 * offset. The caller must then call onStartCommand, which reads the number and call state from an
 * Intent and either asks the presenter for details or falls back to the local contact. The
 * presenter answers through onCallerIdDetailsLoad, onError or onException, which fill in the
 * profile, skills, a job pager or social icons. Most buttons launch an intent and then call
 * onDestroy, which stops the elapsed-time timer, removes the view and clears the shared instance.
 */
package com.velsalix.ui.basic_details.callerid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.CallerByPhone;
import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.model.user_model.User;
import com.galmebex.core.util.SessionParamsManager;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.widget.FlowLayout;
import com.galmebex.ui.widget.HeightWrappingViewPager;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

/**
 * Acts as its own click listener for the close button and as the contract View that the presenter
 * calls back into with results or errors.
 */
@SuppressWarnings("All")
public class FloatingPopupWindow implements View.OnClickListener, CallerIdDetailContract.View {

    /**
     * Page indices used as the first CustomPagerEnum argument and checked in instantiateItem; 0
     * and 1 equal the enum ordinals, so values()[position] and these constants pick the same page.
     */
    private static int PAGE_TOTAL_JOBS = 0;
    private static int PAGE_SOCIAL_ICONS = 1;

    /**
     * Copied from the server response in onCallerIdDetailsLoad; isVelsalixUser decides in
     * showMissedCallInfo whether the invite layout is shown.
     */
    private boolean isVelsalixUser = false, isActiveJobs = false;
    private CircleImageView imgAvatar, imgBehanceMain, imgDribble2, imgLinkedin3, imgStackover4, imgWebsite6, imgInviteApp;
    private HeightWrappingViewPager viewpager;
    private LinearLayout totalJobsLayout, inviteLayout, callSmsEditLayout;
    private TextView txtCallState, txtMobile, btnCall, btnSMS, btnEdit, btnSave;
    private TextView txtFullname, txtMobileCityCountry, txtTotalActiveJobs, txtRelevantJobs, txtReferEarnReward, txtInviteText;
    private ImageView imgHRApp;
    private RelativeLayout relativeMatchLayout, mainRelativeLayout;
    private FlowLayout flowLayout;
    private boolean isHRUser = false;
    private WindowManager mWindowManager;
    private View mFloatingView, includeSocialIcons;
    private BubblePageIndicator popupIndicator;
    /**
     * The one card currently held; getInstance replaces it and onDestroy sets it back to null.
     */
    private static FloatingPopupWindow instance;
    /**
     * Both fields are set from the same constructor argument; thisObj is used for Picasso and dp
     * conversions, context for everything else.
     */
    private Context thisObj, context;
    private BaseContactPOJO baseContact;
    private CallerIdDetailContract.Presenter presenter;
    /**
     * strMobile is the number from the Intent and feeds the call, SMS, save and contact lookups;
     * onCallerIdDetailsLoad declares a local strMobile that shadows it.
     */
    private String strCallState = "", strMobile = "", refarralCode = "", strName = "", strEmail = "";
    /**
     * Passed to the presenter with the number; stays at the outgoing-start default when the Intent
     * carries no dial status.
     */
    private int dialStatus = Constants.STATE_OUTGOING_START;
    /**
     * Row id from the last contacts lookup; 0 means no matching contact was found, and the Edit
     * button only opens the editor when it is nonzero.
     */
    private long _ID = 0L;
    /**
     * Set after going offline or a presenter failure; while true, the invite layout offers a retry
     * instead of sharing the app link.
     */
    boolean isErrorComes = false;

    /**
     * The handler, delay and runnable form a one-second ticker that rewrites the call-state text;
     * only one runnable is kept so it can be removed.
     */
    private Handler handler = new Handler();
    private int delay = 1000; //milliseconds
    private Runnable runnable = null;
    private SessionParamsManager sessionParams;

    /**
     * A second call destroys the previous card first, so at most one overlay from this class stays
     * attached; onDestroy nulls instance, which is then reassigned right away.
     */
    public static FloatingPopupWindow getInstance(Context context) {
        if (instance == null) {
            instance = new FloatingPopupWindow(context);
            instance.onCreate();
        } else {
            instance.onDestroy();
            instance = new FloatingPopupWindow(context);
            instance.onCreate();
        }
        return instance;
    }

    /**
     * Created in onCreate and mutated by the touch listener, which pushes changed x and y back
     * through updateViewLayout.
     */
    private WindowManager.LayoutParams params;

    /**
     * Only stores the context; no views exist until onCreate runs.
     */
    public FloatingPopupWindow(final Context context) {
        this.context = context;
        thisObj = context;
    }

    /**
     * Order matters: session params must exist before reading the saved offset, the view is added
     * to the window, then initViews looks up children and listeners are attached; any failure is
     * caught and logged.
     */
    public void onCreate() {
        try {
            sessionParams = new SessionParamsManager(context);
            isErrorComes = false;

            // Inflated with no parent because the WindowManager becomes its parent and supplies
            // the layout params.
            mFloatingView = LayoutInflater.from(context).inflate(R.layout.velsalix_pro_card_popup, null);

            //Add the view to the window.
            final int LAYOUT_FLAG;
            // From Android O on, overlays from apps must use TYPE_APPLICATION_OVERLAY; older
            // versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Full width and content height; FLAG_NOT_FOCUSABLE keeps key input going to the app
            // underneath, and TRANSLUCENT allows transparent parts of the card.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    //Make this view focusable =  false :)
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // A stored offset of 0 is treated as unset and written back as 0; for example a saved
            // 340 reopens the card 340 pixels down from where the window is placed.
            if (sessionParams.getY() != 0) {
                params.y = sessionParams.getY();
            } else {
                params.y = 0;
                sessionParams.setY(params.y);
            }

            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mFloatingView, params);
            initViews();

            //for close button
            mFloatingView.findViewById(R.id.btnClose).setOnClickListener(this);

            //Drag and move floating view using user's touch action.
            mainRelativeLayout.setOnTouchListener(myTouchListener);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * Drag handling: on down it records the window position and the raw touch point, on move it
     * applies the finger's delta, and on up it saves only y. Example: initialY 200, touch goes
     * from rawY 500 to 560, so y becomes 260. Returns true for these three actions so the view
     * keeps getting the gesture, false otherwise.
     */
    View.OnTouchListener myTouchListener = new View.OnTouchListener() {
        private int initialX, initialY;
        private float initialTouchX, initialTouchY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isMoved = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = params.x;
                    initialY = params.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    isMoved = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    params.x = initialX + (int) (event.getRawX() - initialTouchX);
                    params.y = initialY + (int) (event.getRawY() - initialTouchY);
                    mWindowManager.updateViewLayout(mFloatingView, params);
                    isMoved = true;
                    break;
                case MotionEvent.ACTION_UP:
                    sessionParams.setY(params.y);
                    isMoved = true;
                    break;
            }
            return isMoved;
        }
    };

    /**
     * True when the state is neither incoming-start nor outgoing-start, so an empty state from a
     * missing extra also counts as after the call.
     */
    private boolean isShowAfterCallEnd() {
        return !isIncomingStarted() && !isOutgoingStarted();
    }

    private boolean isMissedCall() {
        return strCallState.equalsIgnoreCase(Constants.CALL_STATE_MISSED);
    }

    private boolean isIncomingStarted() {
        return strCallState.equalsIgnoreCase(Constants.CALL_STATE_INCOMING_START);
    }

    private boolean isOutgoingStarted() {
        return strCallState.equalsIgnoreCase(Constants.CALL_STATE_OUT_START);
    }

    private boolean isOutgoingEnded() {
        return strCallState.equalsIgnoreCase(Constants.CALL_STATE_OUT_END);
    }

    /**
     * Note that txtMobile and txtMobileCityCountry both look up the same view id, so hiding or
     * setting either one affects the same TextView.
     */
    private void initViews() {
        mainRelativeLayout = mFloatingView.findViewById(R.id.relativeLayoutParent);

        //Call info
        txtCallState = mFloatingView.findViewById(R.id.txtCallState);
        txtMobile = mFloatingView.findViewById(R.id.txtMobileCityCountry);

        //Details profile
        imgAvatar = mFloatingView.findViewById(R.id.imgAvatar);
        imgBehanceMain = mFloatingView.findViewById(R.id.imgBehanceMain);
        imgDribble2 = mFloatingView.findViewById(R.id.imgDribble2);
        imgLinkedin3 = mFloatingView.findViewById(R.id.imgLinkedin3);
        imgStackover4 = mFloatingView.findViewById(R.id.imgStackover4);
        imgWebsite6 = mFloatingView.findViewById(R.id.imgWebsite6);
        relativeMatchLayout = mFloatingView.findViewById(R.id.relativeMatchLayout);

        //Top layout Icons
        btnCall = mFloatingView.findViewById(R.id.imgCall);
        btnSMS = mFloatingView.findViewById(R.id.imgSMS);
        btnEdit = mFloatingView.findViewById(R.id.imgEdit);
        btnSave = mFloatingView.findViewById(R.id.imgSave);

        //Invite Layout
        inviteLayout = mFloatingView.findViewById(R.id.inviteLayout);
        imgInviteApp = mFloatingView.findViewById(R.id.imgInviteApp);
        txtInviteText = mFloatingView.findViewById(R.id.txtInviteText);

        //Name info
        txtFullname = mFloatingView.findViewById(R.id.txtFullname);
        txtMobileCityCountry = mFloatingView.findViewById(R.id.txtMobileCityCountry);

        //SKills
        flowLayout = mFloatingView.findViewById(R.id.flow);

        //Pager
        viewpager = mFloatingView.findViewById(R.id.popupViewPager);
        popupIndicator = mFloatingView.findViewById(R.id.popupIndicator);

        //total jobs
        totalJobsLayout = mFloatingView.findViewById(R.id.totalJobsLayout);
        txtTotalActiveJobs = mFloatingView.findViewById(R.id.txtTotalActiveJobs);
        txtRelevantJobs = mFloatingView.findViewById(R.id.txtRelevantJobs);
        txtReferEarnReward = mFloatingView.findViewById(R.id.txtReferEarnReward);
        imgHRApp = mFloatingView.findViewById(R.id.imgHRApp);

        //social icons
        includeSocialIcons = mFloatingView.findViewById(R.id.includeSocialIcons);

        //add contact
        callSmsEditLayout = mFloatingView.findViewById(R.id.callSmsEditLayout);

        //hide main layout
        mainRelativeLayout.setVisibility(View.GONE);

        try {
            viewpager.setVisibility(View.GONE);
            popupIndicator.setVisibility(View.GONE);
            callSmsEditLayout.setVisibility(View.GONE);
            totalJobsLayout.setVisibility(View.GONE);
            includeSocialIcons.setVisibility(View.GONE);
        } catch (Exception ignore) {
            Utils.getErrors(ignore);
        }
    }

    /**
     * Each call builds a fresh presenter. Without a number extra the card is destroyed. Online
     * with a nonempty number asks the server; offline marks the error and shows the local contact.
     * Online with an empty number does nothing, so the card stays hidden. The invite layout reuses
     * this method to retry with the same extras.
     */
    public void onStartCommand(Intent intent) {
        try {
            presenter = new CallerIdDetailsPresenter(this);
            if (intent.hasExtra(Constants.EXTRA_MOBILE)) {
                strMobile = intent.getStringExtra(Constants.EXTRA_MOBILE);
                strCallState = intent.hasExtra(Constants.EXTRA_CALL_STATE) ? intent.getStringExtra(Constants.EXTRA_CALL_STATE) : "";
                // A missing dial status falls back to the outgoing-start constant, the same
                // default as the field.
                dialStatus = intent.hasExtra(Constants.EXTRA_DIAL_STATUS) ? intent.getIntExtra(Constants.EXTRA_DIAL_STATUS, Constants.STATE_OUTGOING_START) : Constants.STATE_OUTGOING_START;
                txtMobile.setText(strMobile);
                if (Utils.isOnline(context)) {
                    if (!Utils.isEmpty(strMobile))
                        presenter.getCallerIdDetails(strMobile, dialStatus);        //call api for details of number
                } else {
                    isErrorComes = true;
                    showLocalContact();
                }

            } else
                onDestroy();
        } catch (Exception e) {
            Utils.getErrors(e);
            onDestroy();
        }
    }

    /**
     * The three texts may hold HTML and go through fromHtml, which turns null into an empty
     * string. The click handler is only attached after the call ends; it opens the network profile
     * screen when the app's own package is reported installed, otherwise the store page, then
     * closes the card.
     */
    public void showTotalJobInfo(final CallerByPhone responseCaller) {
        String myActiveJobs = responseCaller.getTotalActiveJobs();
        String relevantJobs = responseCaller.getRelevantJobs();
        String referAndEarn = responseCaller.getReferEarnReward();

        // Social icons and the job summary share space, so the icons are hidden whenever job info
        // is shown.
        includeSocialIcons.setVisibility(View.GONE);
        txtTotalActiveJobs.setText(fromHtml(myActiveJobs));
        txtRelevantJobs.setText(fromHtml(relevantJobs));
        txtReferEarnReward.setText(fromHtml(referAndEarn));

        //show after ended
        if (isShowAfterCallEnd()) {
            totalJobsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String packageName = context.getPackageName();

                    if (Utils.isAppInstalled(context, packageName)) {
                        TimeAgo.openNetworkProfileScreen(context, baseContact, true);
                    } else {
                        Utils.openStorePackage(context, packageName);
                    }
                    onDestroy();
                }
            });
        }
    }

    /**
     * Called from onlyShowSocialIcons and from the pager's social page; the context parameter
     * shadows the field. Each block has its own try so a failure in one does not stop the rest.
     * Each icon click opens its link and closes the card, and the web icon opens the profile
     * screen with baseContact.
     */
    public void showSocialIconInfo(Context context, CallerByPhone responseCaller) {
        //show Matched Icon
        try {
            if (responseCaller.isMatch()) relativeMatchLayout.setVisibility(View.VISIBLE);
            else relativeMatchLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Utils.getErrors(e);
        }

        //show Social Links if available.
        try {
            final SocialLinks socialLinks = responseCaller.getUser().getSocialLinks();
            if (socialLinks != null) {
                Utils.sout("Social Link?::  " + socialLinks.toString());
                Utils.showImage(context, socialLinks.getDribbble(), imgDribble2);
                Utils.showImage(context, socialLinks.getLinkedin(), imgLinkedin3);
                Utils.showImage(context, socialLinks.getStackOverflow(), imgStackover4);

                //Social Icons
                imgBehanceMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.openStore(context, socialLinks.getBehance());
                        onDestroy();
                    }
                });
                imgDribble2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.openStore(context, socialLinks.getDribbble());
                        onDestroy();
                    }
                });
                imgLinkedin3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.openStore(context, socialLinks.getLinkedin());
                        onDestroy();
                    }
                });
                imgStackover4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.openStore(context, socialLinks.getStackOverflow());
                        onDestroy();
                    }
                });
                // If none of the three link icons ended up visible after showImage, the web icon
                // is resized to stand alone.
                if (imgDribble2.getVisibility() != View.VISIBLE && imgLinkedin3.getVisibility() != View.VISIBLE && imgStackover4.getVisibility() != View.VISIBLE) {
                    showOnlyWebIcon();
                }
            } else {
                imgBehanceMain.setVisibility(View.GONE);
                imgDribble2.setVisibility(View.GONE);
                imgLinkedin3.setVisibility(View.GONE);
                imgStackover4.setVisibility(View.GONE);

                showOnlyWebIcon();
            }
        } catch (Exception ignore) {
        }
        //For web link
        try {
            imgWebsite6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimeAgo.openNetworkProfileScreen(context, baseContact, false);
                    onDestroy();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Main success path. Non-users of the app fall through to the local contact with isErrorComes
     * cleared, so the invite layout offers sharing. Users get the top buttons, avatar, name,
     * number line, skills and then either the job pager or social icons.
     */
    @Override
    public void onCallerIdDetailsLoad(CallerByPhone responseCaller) {
        mainRelativeLayout.setVisibility(View.VISIBLE);

        isVelsalixUser = responseCaller.isVelsalixUser();
        isHRUser = responseCaller.isReruiter();
        isActiveJobs = responseCaller.isActiveJobs();
        if (isVelsalixUser) {
            showHideTopView();  //for Edit, call, sms etc

            User user = responseCaller.getUser();
            strName = user.getFullName();
            strEmail = user.getEmail();
            String strMobile = user.getPhone();
            String strImage = user.getImageThumbUrl();

            //base contact for use in profile screen on click of web icon
            baseContact = new BaseContactPOJO();
            baseContact.setUserID(user.getObjectId());
            baseContact.setName(strName);
            try {
                baseContact.setJobTitle(user.getJobTitle());
                baseContact.setCompany(user.getCompany());
                baseContact.setPhoto(user.getImageUrl());
            } catch (Exception ignore) {
            }
            // If Picasso throws while setting up the request, the default drawable is loaded
            // instead.
            try {
                Picasso.with(thisObj)
                        .load(strImage)
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(imgAvatar);
            } catch (Exception e) {
                Picasso.with(thisObj)
                        .load(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(imgAvatar);
            }

            // With no name, the title falls back to the user's phone, or to the dialed number when
            // that is empty too.
            if (!Utils.isEmpty(strName)) {
                txtFullname.setText(strName);
                txtFullname.setVisibility(View.VISIBLE);
            } else {
                if (Utils.isEmpty(strMobile))
                    txtFullname.setText(this.strMobile);
                else txtFullname.setText(strMobile);
            }

            // Builds "number, city, country" step by step. Example: phone "12345", city "Pune",
            // country "India" gives "+9112345, Pune, India"; the prefix is added only when the
            // phone does not already start with "+91".
            if (!Utils.isEmpty(strMobile)) {
                if (!strMobile.startsWith("+91"))
                    strMobile = "+91" + user.getPhone();

                txtMobileCityCountry.setText(strMobile);
                txtMobileCityCountry.setVisibility(View.VISIBLE);
                if (user.getCity() != null && !Utils.isEmpty(user.getCity().getName())) {
                    strMobile = strMobile + ", " + user.getCity().getName();
                    txtMobileCityCountry.setText(strMobile);
                }
                if (user.getCity() != null && user.getCity().getCountry() != null
                        && !Utils.isEmpty(user.getCity().getCountry().getName())) {
                    strMobile = strMobile + ", " + user.getCity().getCountry().getName();
                    txtMobileCityCountry.setText(strMobile);
                }
            } else txtMobileCityCountry.setVisibility(View.GONE);

            //show skills
            flowLayout.removeAllViews();
            if (user.getSkills() != null) {
                for (Skill skills : user.getSkills()) {
                    if (!Utils.isEmpty(skills.getName())) {
                        TextView textViewLabel = buildLabel(skills.getName());
                        flowLayout.addView(textViewLabel);
                    }
                }
            }

            try {
                final SocialLinks socialLinks = user.getSocialLinks();
                if (socialLinks != null) {
                    String behance = socialLinks.getBehance();

                    Utils.showImage(context, behance, imgBehanceMain);
                }

                // Recruiters with active jobs get the two-page pager with its indicator and the
                // job summary; everyone else gets only the social icons.
                if (isHRUser) {
                    if (isActiveJobs) {
                        popupIndicator = mFloatingView.findViewById(R.id.popupIndicator);
                        CustomPagerAdapter adapter = new CustomPagerAdapter(context, responseCaller);
                        viewpager.setAdapter(adapter);
                        popupIndicator.setViewPager(viewpager);

                        viewpager.setVisibility(View.VISIBLE);
                        popupIndicator.setVisibility(View.VISIBLE);

                        showTotalJobInfo(responseCaller);
                    } else {
                        Utils.sout("Only Show Social icon cauze Active jobs not found");
                        onlyShowSocialIcons(responseCaller);
                    }
                } else {
                    onlyShowSocialIcons(responseCaller);
                }
            } catch (Exception e) {
                Utils.getErrors(e);
            }
        } else {
            isErrorComes = false;
            showLocalContact();
        }
    }

    /**
     * Hides the job summary and pager, shows the social icon block and fills it.
     */
    private void onlyShowSocialIcons(CallerByPhone responseCaller) {
        //show only except total jobs
        totalJobsLayout.setVisibility(View.GONE);
        includeSocialIcons.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.GONE);
        popupIndicator.setVisibility(View.GONE);

        showSocialIconInfo(context, responseCaller);
    }

    /**
     * After the call the missed-call strip with its timer is shown, during the call it is hidden.
     * The button handlers read the fields at click time, so they use the Intent number and the
     * latest name, email and _ID.
     */
    private void showHideTopView() {
        if (isShowAfterCallEnd()) {
            showMissedCallInfo();
        } else {
            hideMissedCallInfo();
        }
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openCallIntent(context, strMobile);
                onDestroy();
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (_ID != 0)
                        Utils.openEditIntent(context, _ID);
                } catch (Exception ignore) {
                }
                onDestroy();
            }
        });
        btnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openSMSIntent(context, strMobile);
                onDestroy();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openSaveIntent(context, strName, strEmail, strMobile);
                onDestroy();
            }
        });
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection and no earlier error the app link is shared; otherwise a
                // status text is shown and onStartCommand reruns with the same extras, reloading
                // into this same window instead of creating a new card.
                if (Utils.isOnline(context) && !isErrorComes) {
                    Utils.sout("InviteLayout Clicked to Open Share Intent");
                    openShareIntentInvite();
                } else {
                    Utils.sout("InviteLayout Clicked to SHOW Updated data if available.");
                    try {
                        txtCallState.setText("Finding a stable internet connection...");
                    } catch (Exception ignore) {
                        Utils.getErrors(ignore);
                    }

                    Intent intent = new Intent();
                    intent.putExtra(Constants.EXTRA_MOBILE, strMobile);
                    intent.putExtra(Constants.EXTRA_CALL_STATE, strCallState);
                    intent.putExtra(Constants.EXTRA_DIAL_STATUS, dialStatus);
                    onStartCommand(intent);
                }
            }
        });
    }

    private String strCallType = "";

    /**
     * The referral code comes from the session user when one exists; otherwise the previous value,
     * initially empty, is shared.
     */
    public void openShareIntentInvite() {
        if (SessionManager.getSession().getUser() != null) {
            refarralCode = SessionManager.getSession().getUser().getReferralCode();
        }
        Utils.shareCandidateAppLink(context, refarralCode);
        onDestroy();
    }

    /**
     * Applies LinearLayout params with a 36dp height and no left margin so the web icon sits alone
     * at the start of its row.
     */
    private void showOnlyWebIcon() {
        LinearLayout.LayoutParams params_mply = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) Utils.dpToPx(thisObj, 36));
        params_mply.leftMargin = (int) Utils.dpToPx(thisObj, 0);
        imgWebsite6.setLayoutParams(params_mply);
        imgWebsite6.setVisibility(View.VISIBLE);
    }

    /**
     * Queries contacts by number; when rows exist, _ID ends up holding the last row's id. The
     * cursor is closed on every path where it is not null.
     */
    private boolean isContactExist() {
        boolean isContactSaved = false;
        Cursor cursor = contactsCursor(context, strMobile);
        if (cursor != null && cursor.getCount() > 0)
            isContactSaved = true;
        if (isContactSaved) {
            while (cursor.moveToNext()) {
                _ID = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            }
        }
        if (cursor != null)
            cursor.close();
        return isContactSaved;
    }

    /**
     * Offline or fallback view. Each matching row overwrites name, photo and _ID, so the last row
     * wins. With no match the number becomes the title and the number line is hidden. After the
     * call, Save shows when no contact was found and Edit when one was. The job, pager and social
     * sections are always hidden here.
     */
    private void showLocalContact() {
        Utils.sout("Show Local contact...");
        showHideTopView();
        mainRelativeLayout.setVisibility(View.VISIBLE);

        long contactId = 0L;
        Cursor cursor = contactsCursor(context, strMobile);
        imgBehanceMain.setVisibility(View.GONE);

        //Contacts
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String imgPath = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                _ID = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                contactId = _ID;
                try {
                    txtFullname.setText(name);
                } catch (Exception ignore) {
                    txtFullname.setText("Contacts not found!");
                }
                try {
                    Picasso.with(context)
                            .load(imgPath)
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default)
                            .into(imgAvatar);
                } catch (Exception e) {
                    Utils.getErrors(e);
                }
            }
        } else {
            txtFullname.setText(strMobile);
            txtMobile.setVisibility(View.GONE);
            imgBehanceMain.setVisibility(View.GONE);
        }
        if (cursor != null)
            cursor.close();

        if (isShowAfterCallEnd()) {
            if (contactId == 0) {
                btnSave.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(View.GONE);
            } else {
                btnSave.setVisibility(View.GONE);
                btnEdit.setVisibility(View.VISIBLE);
            }
            callSmsEditLayout.setVisibility(View.VISIBLE);
        }

        totalJobsLayout.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        popupIndicator.setVisibility(View.GONE);
        includeSocialIcons.setVisibility(View.GONE);
    }

    /**
     * Null input yields an empty span; from Android N the mode flag is required, older versions
     * use the single-argument call.
     */
    @SuppressLint("NewApi")
    private Spanned fromHtml(String html) {
        Spanned result;

        if (html == null) {
            result = new SpannableString("");
        } else {
            //noinspection deprecation
            result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        }

        return result;
    }

    /**
     * Builds a skill chip: 10sp white text, 3dp padding on three sides and 5dp at the bottom, plus
     * a 5dp right margin. At density 2 that is 6px padding, 10px bottom and a 10px margin.
     */
    private TextView buildLabel(String strLabel) {
        final TextView textView = new TextView(context);
        textView.setText(strLabel);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(context.getResources().getColor(R.color.white));

        int paddingHV = (int) Utils.dpToPx(thisObj, 3);
        int paddingLeft = (int) Utils.dpToPx(thisObj, 5);
        // padding inside the label, larger at the bottom
        textView.setPadding(paddingHV, paddingHV, paddingHV, paddingLeft);
        textView.setBackgroundResource(R.drawable.label_bg);

        // margin on the right side of the label
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, paddingLeft, 0);

        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    public void setPresenter(CallerIdDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Both failure callbacks behave the same: mark the error so the invite layout offers a
     * refresh, then show the local contact.
     */
    @Override
    public void onError(String error) {
        isErrorComes = true;
        showLocalContact();
    }

    @Override
    public void onException(String error) {
        isErrorComes = true;
        showLocalContact();
    }

    public void hideMissedCallInfo() {
        try {
            txtCallState.setVisibility(View.GONE);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * The timestamp is taken once here, so the text counts from when the card was filled. Any
     * earlier runnable is removed so only one ticker runs, and the first update appears after one
     * second. It also picks Save or Edit from the contacts lookup and shows the invite layout, as
     * invite or refresh, only for non-users.
     */
    public void showMissedCallInfo() {
        try {
            txtCallState.setVisibility(View.VISIBLE);
            final long time = new Date().getTime();

            // A missed state gives "Missed call", an outgoing-end state "You called", and every
            // other state "Call received".
            if (isMissedCall()) strCallType = "Missed call";
            else if (isOutgoingEnded()) strCallType = "You called";
            else strCallType = "Call received";

            try {
                handler.removeCallbacks(runnable);
            } catch (Exception ignore) {
            }
            // refresh the elapsed time text every second
            runnable = new Runnable() {
                @Override
                public void run() {
                    txtCallState.setText(strCallType + " " + TimeAgo.getTimeAgo(time) + " ");
                    handler.postDelayed(this, delay);
                }
            };
            handler.postDelayed(runnable, delay);
        } catch (Exception ignore) {
        }
        try {
            //SAVE/ UPDATE CONTACT
            btnEdit.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            if (isContactExist()) {
                btnEdit.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
            } else {
                btnEdit.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
            }

            //Invite if Not on velsalix
            inviteLayout.setVisibility(View.GONE);
            if (!isVelsalixUser) {
                inviteLayout.setVisibility(View.VISIBLE);

                if (Utils.isOnline(context) && !isErrorComes) {
                    imgInviteApp.setImageResource(R.drawable.ic_launcher);
                    txtInviteText.setText(R.string.lblInviteText);
                } else {
                    imgInviteApp.setImageResource(R.drawable.ic_refresh);
                    txtInviteText.setText(R.string.lblRefreshText);
                }
            }

            callSmsEditLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignore) {
        }
    }

    /**
     * Only the close button is handled; it tears the card down.
     */
    @Override
    public void onClick(View v) {
        try {
            //Close button
            switch (v.getId()) {
                case R.id.btnClose:
                    //remove the view from the window
                    onDestroy();
                    break;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Stops the ticker, removes the window view and clears the shared instance; a second call
     * swallows whatever the removal throws.
     */
    public void onDestroy() {
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception ignore) {
        }
        stopMyService();
        instance = null;
    }

    private void stopMyService() {
        try {
            if (mFloatingView != null) {
                mWindowManager.removeView(mFloatingView);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Looks up the number through the PhoneLookup filter URI with the number encoded, asking for
     * all columns; returns null on any exception, and the caller must close a non-null cursor.
     */
    private static Cursor contactsCursor(Context ctx, String number) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception ignore) {
        }
        return cursor;
    }

    /**
     * Pairs each pager page with its layout; the first argument is the page index that
     * instantiateItem compares against.
     */
    public enum CustomPagerEnum {

        TOTAL_JOBS(PAGE_TOTAL_JOBS, R.layout.velsalix_pro_card_total_jobs),
        SOCIAL_ICONS(PAGE_SOCIAL_ICONS, R.layout.velsalix_pro_card_social_icons);

        private int mTitleResId;
        private int mLayoutResId;

        CustomPagerEnum(int titleResId, int layoutResId) {
            mTitleResId = titleResId;
            mLayoutResId = layoutResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getLayoutResId() {
            return mLayoutResId;
        }
    }

    /**
     * Pager for the recruiter view. Each page it creates re-points the outer class's job or social
     * view fields at that page's views and then refills them, so those methods write into the most
     * recently created page.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;
        private CallerByPhone callerByPhone;

        public CustomPagerAdapter(Context context, CallerByPhone callerByPhone) {
            mContext = context;
            this.callerByPhone = callerByPhone;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Position indexes the enum directly, so getCount must match the number of enum
            // values.
            CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);

            try {
                if (customPagerEnum.getTitleResId() == PAGE_TOTAL_JOBS) {
                    //total jobs
                    totalJobsLayout = layout.findViewById(R.id.totalJobsLayout);
                    txtTotalActiveJobs = layout.findViewById(R.id.txtTotalActiveJobs);
                    txtRelevantJobs = layout.findViewById(R.id.txtRelevantJobs);
                    txtReferEarnReward = layout.findViewById(R.id.txtReferEarnReward);
                    imgHRApp = layout.findViewById(R.id.imgHRApp);

                    showTotalJobInfo(callerByPhone);
                } else if (customPagerEnum.getTitleResId() == PAGE_SOCIAL_ICONS) {
                    imgDribble2 = layout.findViewById(R.id.imgDribble2);
                    imgLinkedin3 = layout.findViewById(R.id.imgLinkedin3);
                    imgStackover4 = layout.findViewById(R.id.imgStackover4);
                    imgWebsite6 = layout.findViewById(R.id.imgWebsite6);
                    relativeMatchLayout = layout.findViewById(R.id.relativeMatchLayout);

                    showSocialIconInfo(context, callerByPhone);
                }

                //move the window by touching the viewpager
                layout.setOnTouchListener(myTouchListener);
            } catch (Exception e) {
                Utils.getErrors(e);
            }
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the page view the pager no longer keeps.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return CustomPagerEnum.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
            return mContext.getString(customPagerEnum.getTitleResId());
        }

    }
}
