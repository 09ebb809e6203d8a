/*
 * Runs an Android screen for editing the signed-in user's profile, built on a presenter that loads
 * the current profile, a location list and a skill list, and reports back through the
 * ProfileEditView callbacks. onCreate binds the views, wires the click handlers and starts all
 * three loads, opening the progress dialog once for each. Loaded data fills the form fields, the
 * city and skill dropdowns and a row of up to five removable skill chips. Three image views hold
 * social account IDs in their view tags, and saving validates every field before gathering the
 * values and chip texts into one JSON object.
 */
package com.velsalix.ui.profile.my_profile;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.ui.profile.BaseActivity;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.models.ViewerPOJO;
import com.velsalix.ui.profile.my_profile.utils.FragmentCallback;
import com.velsalix.ui.profile.presenters.ProfileEditPresenterImpl;
import com.velsalix.ui.profile.utils.ErrorReport;
import com.velsalix.ui.profile.utils.FuncUtils;
import com.velsalix.ui.profile.utils.widgets.FlowLayout;
import com.velsalix.ui.profile.views.ProfileEditView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileEditActivity extends BaseActivity implements FragmentCallback, ProfileEditView {
    /**
     * Created in onCreate; init(this) is called on it before any of the three load requests are
     * made.
     */
    ProfileEditPresenterImpl presenter;

    /**
     * Input wrappers that show each field's validation error; they are passed to ErrorReport or
     * FuncUtils together with the matching input.
     */
    TextInputLayout tilName, tilAboutMe, tilDesignation, tilEmail, tilIndustry, tilCurrentJobTitle, tilCurrentCompany, tilEducation, tilSkills, tilCity, tilState, tilCountry;
    /**
     * The plain text inputs. etYears and etMonths are read as integers on save, and no wrapper is
     * found for them in initViews.
     */
    EditText etName, etAboutMe, etDesignation, etEmail, etIndustry, etCurrentJobTitle, etCurrentCompany, etYears, etMonths, etEducation;
    /**
     * Dropdown inputs: etSkills gets its adapter from loadSkills and etCity gets its adapter from
     * loadLocations.
     */
    AutoCompleteTextView etSkills, etCity;
    AutoCompleteTextView etState, etCountry;
    FlowLayout flowLaySkills;

    /**
     * Each image view keeps its account ID as its view tag. A null tag means no ID is set; the tag
     * is read back as the previous value when the edit dialog opens.
     */
    ImageView imgBehence, imgDribble, imgGit;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Profile");

        initViews();
        initActions();

        presenter = new ProfileEditPresenterImpl();
        presenter.init(this);
        // showProgress is called before each of the three requests, and each load callback calls
        // hideProgress once when its data comes back.
        showProgress();
        // The user's ID is concatenated with an empty string so it is passed to the presenter as a
        // String.
        presenter.getProfileInfo(this, FuncUtils.getMyID(this) + "");
        showProgress();
        presenter.getLocations(this);
        showProgress();
        presenter.getSkills(this);
    }

    private void initActions() {
        findViewById(R.id.imgAddSkill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The five-chip limit is checked here and again inside addSkill. With five
                    // chips already present, pressing add only shows the toast and the typed text
                    // stays in the field.
                    if (flowLaySkills.getChildCount() < 5) {
                        String skill = FuncUtils.isValidET(ProfileEditActivity.this, etSkills, tilSkills, getString(R.string.err_skills));
                        // Only non-empty text returned by isValidET is turned into a chip.
                        // addSkill then clears etSkills.
                        if (skill.length() > 0) {
                            addSkill(skill, flowLaySkills);
                        }
                    } else {
                        FuncUtils.showToast(ProfileEditActivity.this, "Only 5 Skills can be added!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgBehence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the stored ID from this view's tag, or uses an empty string when the
                    // tag is null, and passes it as the dialog's final argument. Confirming the
                    // dialog replaces the tag; cancelling leaves it as it was.
                    String oldID = v.getTag() != null ? v.getTag().toString() : "";
                    FuncUtils.showSingleInputDialog(ProfileEditActivity.this, getString(R.string.behance_title), getString(R.string.behance_message),
                            getString(R.string.behance_err), getString(R.string.behance_hint), new FuncUtils.SingleInputCommunicator() {
                                @Override
                                public void onDoneClicked(String behanceID) {
                                    imgBehence.setTag(behanceID);
                                }

                                @Override
                                public void onCancelClicked() {

                                }
                            }, oldID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgDribble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses the same tag round trip as the first account image. The confirmed value
                    // becomes this view's new tag.
                    String oldID = v.getTag() != null ? v.getTag().toString() : "";
                    FuncUtils.showSingleInputDialog(ProfileEditActivity.this, getString(R.string.dribble_title), getString(R.string.dribble_message),
                            getString(R.string.dribble_err), getString(R.string.dribble_hint), new FuncUtils.SingleInputCommunicator() {
                                @Override
                                public void onDoneClicked(String dribbleID) {
                                    imgDribble.setTag(dribbleID);
                                }

                                @Override
                                public void onCancelClicked() {

                                }
                            }, oldID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgGit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses the same tag round trip for the third account. An empty string stands
                    // in for a null tag when the dialog opens.
                    String oldID = v.getTag() != null ? v.getTag().toString() : "";
                    FuncUtils.showSingleInputDialog(ProfileEditActivity.this, getString(R.string.git_title), getString(R.string.git_message),
                            getString(R.string.git_err), getString(R.string.git_hint), new FuncUtils.SingleInputCommunicator() {
                                @Override
                                public void onDoneClicked(String gitHubID) {
                                    imgGit.setTag(gitHubID);
                                }

                                @Override
                                public void onCancelClicked() {

                                }
                            }, oldID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.laySaveChanges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Every field is checked before any result is looked at, so a single save
                    // press marks all invalid fields at once rather than stopping at the first
                    // one. years and months go through checkInt with no wrapper layout.
                    ErrorReport report = new ErrorReport(ProfileEditActivity.this);
                    String name = report.checkText(etName, tilName, true, getString(R.string.err_name));
                    String aboutMe = report.checkText(etAboutMe, tilAboutMe, true, getString(R.string.err_about_me));
                    String designation = report.checkText(etDesignation, tilDesignation, true, getString(R.string.err_designation));
                    String email = report.checkText(etEmail, tilEmail, true, getString(R.string.err_email));
                    String industry = report.checkText(etIndustry, tilIndustry, true, getString(R.string.err_industry));
                    String currentJobTitle = report.checkText(etCurrentJobTitle, tilCurrentJobTitle, true, getString(R.string.err_current_job_title));
                    String currentCompany = report.checkText(etCurrentCompany, tilCurrentCompany, true, getString(R.string.err_current_company));
                    int years = report.checkInt(etYears, null, true, getString(R.string.err_years));
                    int months = report.checkInt(etMonths, null, true, getString(R.string.err_months));
                    String education = report.checkText(etEducation, tilEducation, true, getString(R.string.err_education));
                    String city = report.checkText(etCity, tilCity, true, getString(R.string.err_city));
                    String state = report.checkText(etState, tilState, true, getString(R.string.err_state));
                    String country = report.checkText(etCountry, tilCountry, true, getString(R.string.err_country));

                    // Skills come from the chips, not from the text in etSkills, so an empty chip
                    // row is an error even when the user has typed something. The added watcher
                    // clears the error on the next keystroke. A new watcher is added on each
                    // failed save.
                    if (flowLaySkills.getChildCount() == 0) {
                        report.addError("Invalid Skills!");
                        tilSkills.setError("Invalid Skills");
                        etSkills.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                tilSkills.setError(null);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }

                    // The request object is built only when checkError returns true after all the
                    // checks above.
                    if (report.checkError()) {
                        JSONObject jsonReq = new JSONObject();
                        jsonReq.put("name", name);
                        jsonReq.put("aboutMe", aboutMe);
                        jsonReq.put("designation", designation);
                        jsonReq.put("email", email);
                        jsonReq.put("industry", industry);
                        jsonReq.put("currentJobTitle", currentJobTitle);
                        jsonReq.put("currentCompany", currentCompany);
                        // years and months go in as JSON numbers, while every other field goes in
                        // as a string.
                        jsonReq.put("years", years);
                        jsonReq.put("months", months);
                        jsonReq.put("education", education);
                        jsonReq.put("city", city);
                        jsonReq.put("state", state);
                        jsonReq.put("country", country);
                        JSONArray jarSkills = new JSONArray();
                        // Rebuilds the skill list from the current chips in on-screen order,
                        // reading each chip's txtChipName. For example, chips "Java" and "SQL"
                        // give ["Java","SQL"].
                        for (int i = 0; i < flowLaySkills.getChildCount(); i++) {
                            View pView = flowLaySkills.getChildAt(i);
                            TextView txtChipName = pView.findViewById(R.id.txtChipName);
                            jarSkills.put(txtChipName.getText().toString());
                        }
                        jsonReq.put("skills", jarSkills);
                        Log.d("JSON REQ", jsonReq.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * Looks up every input, wrapper, chip container and account image from activity_edit_profile.
     * This must run after setContentView, or the lookups return null.
     */
    private void initViews() {
        etName = findViewById(R.id.etName);
        etAboutMe = findViewById(R.id.etAboutMe);
        etDesignation = findViewById(R.id.etDesignation);
        etEmail = findViewById(R.id.etEmail);
        etIndustry = findViewById(R.id.etIndustry);
        etCurrentJobTitle = findViewById(R.id.etCurrentJobTitle);
        etCurrentCompany = findViewById(R.id.etCurrentCompany);
        etYears = findViewById(R.id.etYears);
        etMonths = findViewById(R.id.etMonths);
        etEducation = findViewById(R.id.etEducation);
        etSkills = findViewById(R.id.etSkills);
        etCity = findViewById(R.id.etCity);
        etState = findViewById(R.id.etState);
        etCountry = findViewById(R.id.etCountry);
        flowLaySkills = findViewById(R.id.flowLaySkills);
        imgBehence = findViewById(R.id.imgBehence);
        imgDribble = findViewById(R.id.imgDribble);
        imgGit = findViewById(R.id.imgGit);

        tilName = findViewById(R.id.tilName);
        tilAboutMe = findViewById(R.id.tilAboutMe);
        tilDesignation = findViewById(R.id.tilDesignation);
        tilEmail = findViewById(R.id.tilEmail);
        tilIndustry = findViewById(R.id.tilIndustry);
        tilCurrentJobTitle = findViewById(R.id.tilCurrentJobTitle);
        tilCurrentCompany = findViewById(R.id.tilCurrentCompany);
        tilEducation = findViewById(R.id.tilEducation);
        tilSkills = findViewById(R.id.tilSkills);

        tilCity = findViewById(R.id.tilCity);
        tilState = findViewById(R.id.tilState);
        tilCountry = findViewById(R.id.tilCountry);
    }

    /**
     * The FragmentCallback navigation hooks take no action on this screen.
     */
    @Override
    public void loadContactViewActivity(BaseContactPOJO contactPOJO) {

    }

    @Override
    public void loadContactViewActivity(ViewerPOJO viewerPOJO) {

    }

    @Override
    public void loadProfileEditActivity() {

    }

    @Override
    public void loadMyProfile(JSONObject jsonObject) {
        updateMyProfile(jsonObject, false);
    }

    @Override
    public void updateMyProfile(JSONObject jsonObject, boolean shouldGoBack) {
        try {
            hideProgress();
            if (!shouldGoBack) {
                etName.setText(jsonObject.getString("name"));
                etAboutMe.setText(jsonObject.getString("aboutMe"));
                etDesignation.setText(jsonObject.getString("designation"));
                etEmail.setText(jsonObject.getString("email"));
                etIndustry.setText(jsonObject.getString("industry"));
                etCurrentJobTitle.setText(jsonObject.getString("currentJobTitle"));
                etCurrentCompany.setText(jsonObject.getString("currentCompany"));
                // getString also returns numeric values as text, so a years value of 3 fills the
                // field with "3".
                etYears.setText(jsonObject.getString("years"));
                etMonths.setText(jsonObject.getString("months"));
                etEducation.setText(jsonObject.getString("education"));
                etCity.setText(jsonObject.getString("city"));
                etState.setText(jsonObject.getString("state"));
                etCountry.setText(jsonObject.getString("country"));

                // Each skill goes through addSkill, so the five-chip limit still applies. A
                // seven-entry array adds five chips and shows the limit toast twice.
                JSONArray jsonArray = jsonObject.getJSONArray("skills");
                for (int i = 0; i < jsonArray.length(); i++) {
                    addSkill(jsonArray.getString(i), flowLaySkills);
                }

                String behanceID = jsonObject.getString("behance_id");
                String dribleID = jsonObject.getString("dribbble_id");
                String githubID = jsonObject.getString("github_id");
                // An ID that is blank or only whitespace is stored as a null tag. For example, "
                // " becomes null, which the click handlers then read back as an empty string.
                imgBehence.setTag(behanceID != null && behanceID.trim().length() > 0 ? behanceID : null);
                imgDribble.setTag(dribleID != null && dribleID.trim().length() > 0 ? dribleID : null);
                imgGit.setTag(githubID != null && githubID.trim().length() > 0 ? githubID : null);
            } else {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FuncUtils.showToast(ProfileEditActivity.this, "Invalid Profile Data");
            onBackPressed();
        }
    }

    @Override
    public void loadLocations(JSONArray jsonArray) {
        try {
            hideProgress();
            ArrayList<String> alLocations = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                alLocations.add(jsonObject.getString("name"));
            }
            android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<String>(ProfileEditActivity.this, android.R.layout.simple_spinner_dropdown_item, alLocations);
            etCity.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadSkills(JSONArray jsonArray) {
        try {
            hideProgress();
            ArrayList<String> alLocations = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                alLocations.add(jsonArray.getString(i));
            }
            android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<String>(ProfileEditActivity.this, android.R.layout.simple_spinner_dropdown_item, alLocations);
            etSkills.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the add button and the profile load. Whitespace-only text shows a toast instead of
     * adding a chip. Once five children are present, any further call only shows the limit toast.
     */
    protected void addSkill(String skill, final FlowLayout layout) {
        try {
            if (skill.trim().length() == 0) {
                FuncUtils.showToast(ProfileEditActivity.this, "Invalid Skill to add!");
            } else {
                if (layout.getChildCount() < 5) {
                    View pView = LayoutInflater.from(ProfileEditActivity.this).inflate(R.layout.chip_view_with_clear, null);
                    TextView txtChipName = pView.findViewById(R.id.txtChipName);
                    txtChipName.setText(skill);
                    ImageView imgClose = pView.findViewById(R.id.imgClose);
                    // The close icon stores its own chip as its tag, so one listener can remove
                    // exactly that chip from the layout later, even after other chips have been
                    // removed.
                    imgClose.setTag(pView);
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                View pRemView = (View) v.getTag();
                                layout.removeView(pRemView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Clears the skill input for every chip that is added, including chips added
                    // while the loaded profile is being applied.
                    etSkills.setText("");

                    layout.addView(pView);
                } else {
                    FuncUtils.showToast(ProfileEditActivity.this, "Only 5 Skills can be added!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showShortToast(String message) {
        Toast.makeText(ProfileEditActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(String message) {
        Toast.makeText(ProfileEditActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
