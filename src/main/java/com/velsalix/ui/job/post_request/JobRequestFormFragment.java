/*
 * Shows the form for posting a new job request or editing an existing one, then hands the finished
 * form to the next screen. onCreateView runs initViews, initObjects and initListener in that
 * order. initObjects either starts an empty form or fills one from the "job_post" argument,
 * depending on JobPostRequestActivity.ACTIVITY_TYPE. Typing in the skill or location field asks
 * the presenter for suggestions, and onSkillFound/onCitiesFound swap in new adapters and
 * name-to-id maps. processSkill and processLocation keep skillList/cityList, their counters and
 * the on-screen rows in step. The Next button runs validate and then createJobPostForm.
 */
package com.velsalix.ui.job.post_request;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.velsalix.R;
import com.velsalix.core.entities.job_request.JobPostForm;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.ExpectedSalary;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.job.JobType;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.ValueUtils;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.widget.RightCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobRequestFormFragment extends BaseFragment implements JobPostRequestContract.View {

    private static final String TAG = JobRequestFormFragment.class.getSimpleName();
    /**
     * Set through setPresenter; the text watchers call it on every keystroke, so it must be set
     * before the user can type.
     */
    JobPostRequestContract.Presenter presenter;

    View rootView;
    /**
     * Shared cap: at most this many skills and this many locations (5 each).
     */
    public static final Integer MAX_MULTIPLE_COUNT = 5;
    public static final Integer MAX_SKILL_COUNT =MAX_MULTIPLE_COUNT;
    public static final Integer MAX_LOCATION_COUNT =MAX_MULTIPLE_COUNT;
    /**
     * Row-id multipliers: a skill row gets id skillCount*1 and a location row gets
     * locationCount*11, so the third location row gets 2*11 = 22.
     */
    public static final Integer SKILL_INDENTIFIER = 1;
    public static final Integer LOCATION_IDENTIFIER = 11;

    ImageButton btnAddSKill, btnAddLocation;
    Button btnNext;
    ImageButton btnJobKindExpand;
    EditText editJobTitle, editYearExperience, editMonthExperience,
            editAdditionalComments, editExpectedSalary, editNoticePeriod;
    AutoCompleteTextView editPrimarySkill, editPrimaryLocation;
    EditText editJobKind;
    RightCheckBox checkFullTime, checkPartTime, checkInternship, checkFreelance;

    /**
     * Only set in edit mode, and only sent on to the next screen in edit mode.
     */
    Long jobPostId;
    LinearLayout layoutSecondarySkill, layoutSecondaryLocations;
    /**
     * Skills chosen so far, in the order they were added; processSkill and the row remove buttons
     * change it.
     */
    List<Skill> skillList;
    List<City> cityList;
    /**
     * Maps each suggestion's display name to its object id. Each presenter reply rebuilds it, and
     * it is null until the first reply arrives.
     */
    HashMap<String, Integer> skillMap, cityMap;
    /**
     * Tracks how many skill rows exist: +1 on each add, -1 on each remove, reset to 0 by
     * fillJobform.
     */
    int skillCount;
    int locationCount;

    /**
     * Only created in new mode; createJobPostForm replaces the form's salary with a fresh object
     * anyway.
     */
    ExpectedSalary expectedSalary;
    JobType jobType;
    /**
     * The form object that createJobPostForm fills and returns, so fields not set there (for
     * example active and visibility in edit mode) keep their parsed values.
     */
    JobPostForm jobPostForm;
    JobRequest jobRequest;
    CheckBoxClickListener checkBoxClickListener;
    /**
     * Read from the arguments in both modes and forwarded unchanged to the next screen.
     */
    Boolean activeJobPresent;


    String[] skills;
    String[] cities;
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> adapterCity;
    /**
     * Starts true, matching an initially visible job-kind section; each tap of the expand button
     * flips it.
     */
    boolean jobKindShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_post_job_request, container, false);

        initViews();
        initObjects();
        initListener();

        return rootView;
    }

    @Override
    public void initViews() {
        layoutSecondarySkill = (LinearLayout) rootView.findViewById(R.id.layout_secondary_skill_container);
        layoutSecondaryLocations = (LinearLayout) rootView.findViewById(R.id.layout_secondary_location_container);
        btnAddSKill = (ImageButton) rootView.findViewById(R.id.btn_add_skill);
        btnAddLocation = (ImageButton) rootView.findViewById(R.id.btn_add_locations);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        btnJobKindExpand = (ImageButton) rootView.findViewById(R.id.btn_job_kind_expand);
        editJobKind = (EditText) rootView.findViewById(R.id.edit_job_kind);
        editJobTitle = (EditText) rootView.findViewById(R.id.edit_job_title);
        editYearExperience = (EditText) rootView.findViewById(R.id.edit_years);
        editMonthExperience = (EditText) rootView.findViewById(R.id.edit_months);
        editPrimarySkill = (AutoCompleteTextView) rootView.findViewById(R.id.edit_primary_skill);
        editPrimaryLocation = (AutoCompleteTextView) rootView.findViewById(R.id.edit_primary_location);
        editAdditionalComments = (EditText) rootView.findViewById(R.id.edit_additional_comment);
        editNoticePeriod = (EditText) rootView.findViewById(R.id.edit_notice_period);
        editExpectedSalary = (EditText) rootView.findViewById(R.id.edit_expected_salary);
        // Every edit to the salary is checked against the text it would produce: at most 3 digits
        // before the point and 2 after, so "999.99" is accepted and "1000" is rejected.
        editExpectedSalary.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,2)});
        checkFullTime = (RightCheckBox) rootView.findViewById(R.id.chk_full_time);
        checkPartTime = (RightCheckBox) rootView.findViewById(R.id.chk_part_time);
        checkInternship = (RightCheckBox) rootView.findViewById(R.id.chk_internship);
        checkFreelance = (RightCheckBox) rootView.findViewById(R.id.chk_freelance);


    }

    @Override
    public void initListener() {
        // Adds whatever is typed, not only a suggestion; typed text has no tag, so the skill gets
        // no object id.
        btnAddSKill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processSkill();
            }
        });

        btnAddLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processLocation();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate may itself add a pending typed skill or location before checking, so
                // the form built below includes it.
                if (validate()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("job_request", createJobPostForm());
                    bundle.putBoolean("activeJobPresent", activeJobPresent);
                    if (JobPostRequestActivity.ACTIVITY_TYPE ==
                            JobPostRequestActivity.JOB_POST_EDIT) {
                        bundle.putLong("job_post_id", jobPostId);
                    }
                    // Opens the next screen with the built form, the active-job flag and, when
                    // editing, the post id.
                    JobPublicPrivateActivity.start(JobRequestFormFragment.this.getActivity(), bundle);
                }
            }
        });

        btnJobKindExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips both the arrow icon and the visibility of the job-kind section from the
                // single flag.
                jobKindShown = !jobKindShown;
                int drawable = jobKindShown ? R.drawable.ic_un_expand : R.drawable.ic_exapnd;
                int visibility = jobKindShown ? View.VISIBLE : View.GONE;
                btnJobKindExpand.setImageResource(drawable);
                ((LinearLayout) rootView.findViewById(R.id.layout_job_kind)).
                        setVisibility(visibility);

            }
        });

        editPrimarySkill.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole lower-cased field text, not just the changed characters. It also
                // fires when processSkill clears the field, which sends an empty query.
                presenter.getSkills(editPrimarySkill.getText().toString().toLowerCase(),0,0);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });

        editPrimaryLocation.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same lookup as for skills: every change, including the clear after an add, sends
                // the full lower-cased text.
                presenter.getCities(editPrimaryLocation.getText().toString().
                        toLowerCase(),0,0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        editPrimarySkill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The id comes from skillMap keyed by the displayed name. If two suggestions share
                // a name, the map holds the id of the last one. The skill is added right away,
                // with no separate press of the add button.
                editPrimarySkill.setTag(skillMap.get((String) parent.getItemAtPosition(position)));
                processSkill();

            }
        });
        editPrimaryLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tags the field with the picked city's id, then adds it at once, as for skills.
                editPrimaryLocation.setTag(cityMap.get((String) parent.getItemAtPosition(position)));

                processLocation();
            }
        });

        // These use checkBoxClickListener, so initObjects must have created it before initListener
        // runs.
        checkInternship.getChecked().setOnClickListener(checkBoxClickListener);
        checkPartTime.getChecked().setOnClickListener(checkBoxClickListener);
        checkFreelance.getChecked().setOnClickListener(checkBoxClickListener);
        checkFullTime.getChecked().setOnClickListener(checkBoxClickListener);
        ((TextInputLayout) rootView.findViewById(R.id.layout_job_kind_inupt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the job-kind input area acts like the expand button.
                btnJobKindExpand.performClick();
            }
        });
        editMonthExperience.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks when the field loses focus: if Validator.isLessThan(…, 12) fails, a toast
                // is shown and the field is cleared.
                if(!v.hasFocus()) {
                    if (!Validator.isLessThan(editMonthExperience, 12)) {
                        showShortToast("Please enter valid number of months");
                        editMonthExperience.setText("");
                    }
                }
            }
        });

        editJobKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The job-kind field itself also toggles the section.
                btnJobKindExpand.performClick();
            }
        });
    }

    @Override
    public void initObjects() {
        skillList = new ArrayList<>();
        cityList = new ArrayList<>();
        // In new mode the form starts empty, with an empty salary and the skill list attached.
        if (JobPostRequestActivity.ACTIVITY_TYPE ==
                JobPostRequestActivity.JOB_POST_NEW) {
            activeJobPresent = getArguments().getBoolean("activeJobPresent");
            jobPostForm = new JobPostForm();
            expectedSalary = new ExpectedSalary();
            jobPostForm.setExpectedSalary(expectedSalary);
            jobPostForm.setSkills(skillList);
            jobType = new JobType();
        } else if (JobPostRequestActivity.ACTIVITY_TYPE ==
                JobPostRequestActivity.JOB_POST_EDIT) {
            activeJobPresent = getArguments().getBoolean("activeJobPresent");
            // In edit mode the existing request comes from the "job_post" argument. Because
            // listeners are attached only later, filling the fields here sends no suggestion
            // queries.
            jobRequest = (JobRequest) getArguments().getSerializable("job_post");
            // Once a request has notifications, its title can no longer be edited.
            if(jobRequest.getTotalNotifications()>0){
                editJobTitle.setEnabled(false);
                editJobTitle.setFocusable(false);
            }
            jobPostId = jobRequest.getObjectId();
            jobPostForm = parseFromJobPost(jobRequest);
            // Refills the rows through the normal add path, so duplicates and the cap of 5 apply
            // to saved data too.
            fillJobform(jobPostForm);

        }

        // Must come before initListener, which attaches this instance to the four check boxes.
        checkBoxClickListener = new CheckBoxClickListener();
    }

    /**
     * Copies the request's editable fields into a new form; the object id is kept separately in
     * jobPostId.
     */
    public JobPostForm parseFromJobPost(JobRequest jobRequest) {
        JobPostForm retValue = new JobPostForm();
        retValue.setJobTitle(jobRequest.getJobTitle());
        retValue.setYearExperience(jobRequest.getYearExperience());
        retValue.setMonthExperience(jobRequest.getMonthExperience());
        retValue.setJobType(jobRequest.getJobType());
        retValue.setNoticePeriod(jobRequest.getNoticePeriod());
        retValue.setAdditionalComments(jobRequest.getAdditionalComments());
        retValue.setSkills(jobRequest.getSkills());
        retValue.setCities(jobRequest.getLocations());
        retValue.setExpectedSalary(jobRequest.getExpectedSalary());
        retValue.setActive(jobRequest.getActive());
        retValue.setVisibility(jobRequest.getVisibility());
        return retValue;
    }

    public void fillJobform(JobPostForm jobForm){
        editJobTitle.setText(jobForm.getJobTitle());
        // Experience values go through Validator.getIntegerValue with 0 as the fallback argument
        // before being shown.
        editYearExperience.setText(""+ Validator.getIntegerValue(jobForm.getYearExperience(),0));
        editMonthExperience.setText(""+ Validator.getIntegerValue(jobForm.getMonthExperience(),0));
        editAdditionalComments.setText((String) ValueUtils.getValue(jobForm.getAdditionalComments(),""));
        editNoticePeriod.setText(""+jobForm.getNoticePeriod());
        editExpectedSalary.setText(""+jobForm.getExpectedSalary().getAmount());
        checkFullTime.setChecked(jobForm.getJobType().getFullTime());
        checkPartTime.setChecked(jobForm.getJobType().getPartTime());
        checkInternship.setChecked(jobForm.getJobType().getInternship());
        checkFreelance.setChecked(jobForm.getJobType().getFreelance());
        // Clears old rows, lists and counters so the form is rebuilt from scratch rather than
        // added on top of earlier rows.
        layoutSecondaryLocations.removeAllViewsInLayout();
        layoutSecondarySkill.removeAllViewsInLayout();
        skillList = new ArrayList<>();
        cityList = new ArrayList<>();
        skillCount = 0;
        locationCount = 0;

        // Each saved skill is put in the field with its id as tag and then added by processSkill,
        // exactly as if the user had picked it.
        for(Skill skill : jobForm.getSkills()){
            editPrimarySkill.setText(skill.getName());
            editPrimarySkill.setTag(skill.getObjectId());
            processSkill();
        }
        for(City city: jobForm.getCities()){
            editPrimaryLocation.setText(city.getName());
            editPrimaryLocation.setTag(city.getObjectId());
            processLocation();
        }

    }

    @Override
    public void onJobPosted(JobRequest jobRequest) {
       // After a post succeeds with notifications, the title field stops taking focus.
       if(jobRequest.getTotalNotifications()>0){
           editJobTitle.setFocusable(false);
       }
    }

    @Override
    public void onJobPostUpdated(JobRequest jobRequest) {
        if(jobRequest.getTotalNotifications()>0){
            editJobTitle.setFocusable(false);
        }
    }

    @Override
    public void onSkillFound(String searchText, List<Skill> skills1) {
        // Each reply fully replaces the suggestions and the name-to-id map; searchText is not
        // compared, so whichever reply arrives last wins.
        skills = new String[skills1.size()];
        skillMap = new HashMap<>();
        for (int i = 0; i < skills1.size(); i++) {
            skillMap.put(skills1.get(i).getName(), skills1.get(i).getObjectId());
            skills[i] = skills1.get(i).getName();
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.
                simple_list_item_1, skills);
        editPrimarySkill.setAdapter(adapter);

    }

    @Override
    public void onCitiesFound(String searchText, List<City> cityList) {
        // Rebuilt for every reply, just like the skill suggestions.
        cities = new String[cityList.size()];
        cityMap = new HashMap<>();
        for (int i = 0; i < cityList.size(); i++) {
            cityMap.put(cityList.get(i).getName(), cityList.get(i).getObjectId());
            cities[i] = cityList.get(i).getName();
        }
        adapterCity = new ArrayAdapter<>(getActivity(), android.R.layout.
                simple_list_item_1, cities);
        editPrimaryLocation.setAdapter(adapterCity);
    }

    @Override
    public void setPresenter(JobPostRequestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }

    public void processSkill()  {
        // skillCount > 4 means five skills are already listed, so a sixth is refused with a toast.
        if(skillCount>MAX_SKILL_COUNT-1) {
            showShortToast("Only up to " + MAX_SKILL_COUNT
                    +" skills are allowed to enter");
        }else {
            if(Validator.isEmpty(editPrimarySkill)) {
                showShortToast("Please enter skill") ;
            }else {
                final String skillName = editPrimarySkill.getText().toString().trim();
                // The tag holds the Integer id set when a suggestion was picked, or null for typed
                // text.
                Integer selectedSkillId = (Integer)editPrimarySkill.getTag();
                // The duplicate check ignores case: with "Java" listed, adding "java" shows a
                // toast and leaves the text in the field.
                for(Skill s : skillList){
                    if(s.getName().equalsIgnoreCase(skillName)){
                        showShortToast("Skill "+skillName+" already exists");
                        return;
                    }
                }
                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE );
                final View row = inflater.inflate(R.layout.layout_multivalue_text_input, null);
                row.setId(skillCount*SKILL_INDENTIFIER);
                ViewGroup rowContainer = layoutSecondarySkill;
                ((EditText) row.findViewById(R.id.txt_value)).setText(skillName);
                Skill skill = new Skill();
                skill.setName(skillName);
                // Only a positive id is stored; otherwise the skill is sent by name alone.
                if(selectedSkillId!= null && selectedSkillId>0){
                    skill.setObjectId(selectedSkillId);
                }
                ((ImageButton) row.findViewById(R.id.btn_remove)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finds the row's skill by exact name. Adds are already unique ignoring
                        // case, so the first match is this row's own skill. Removing it drops the
                        // count below the cap, so input is enabled again.
                        ListIterator<Skill> iterator = skillList.listIterator();
                        while(iterator.hasNext()){
                            Skill skill = iterator.next();
                            if(skill.getName().equals(skillName)){
                                iterator.remove();
                                layoutSecondarySkill.removeView(row);
                                editPrimarySkill.setEnabled(true);
                                btnAddSKill.setEnabled(true);
                                btnAddSKill.setImageResource(R.drawable.ic_plus_icon);
                                skillCount-=1;

                                break;
                            }
                        }

                    }
                });
                // Clearing the tag stops the next typed text from inheriting this skill's id.
                editPrimarySkill.setText("");
                editPrimarySkill.setTag(null);
                // Inserted at index 0, so the newest skill is shown first.
                rowContainer.addView(row, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                skillList.add(skill);
                // On reaching 5, the field and button are disabled and greyed until a row is
                // removed.
                if(skillList.size()==MAX_SKILL_COUNT){
                    editPrimarySkill.setEnabled(false);
                    btnAddSKill.setEnabled(false);
                    btnAddSKill.setImageResource(R.drawable.ic_plus_icon_grey);

                }

                skillCount+=1;

            }
        }
    }

    public void processLocation() {
        // Same cap as skills: a sixth location is refused once five exist.
        if (locationCount >MAX_LOCATION_COUNT-1){
            showShortToast("Only up to "+MAX_LOCATION_COUNT+" locations are allowed to enter");

        }else {
            // Here the empty check comes first, and the error toast sits in the else branch at the
            // end.
            if (!Validator.isEmpty(editPrimaryLocation)) {
                final String locationName = editPrimaryLocation.getText().toString().trim();
                // Holds the id tagged from a picked city suggestion, or null for typed text.
                Integer selectedCityId = (Integer)editPrimaryLocation.getTag();
                // Duplicate location names are rejected ignoring case, as for skills.
                for(City s : cityList){
                    if(s.getName().equalsIgnoreCase(locationName)){
                        showShortToast("Location "+locationName+" already exists");
                        return;
                    }
                }

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View row = inflater.inflate(R.layout.layout_multivalue_text_input, null);
                row.setId(locationCount*LOCATION_IDENTIFIER);
                ViewGroup rowContainer = layoutSecondaryLocations;
                ((EditText)row.findViewById(R.id.txt_value)).setText(locationName);
                City city = new City();
                city.setName(locationName);
                if(selectedCityId!= null && selectedCityId>0){
                    city.setObjectId(selectedCityId);
                }
                ((ImageButton) row.findViewById(R.id.btn_remove)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the matching city by exact name, deletes its row and re-enables
                        // location input.
                        ListIterator<City> iterator = cityList.listIterator();
                        while(iterator.hasNext()){
                            City city = iterator.next();
                            if(city.getName().equals(locationName)){
                                iterator.remove();
                                layoutSecondaryLocations.removeView(row);
                                editPrimaryLocation.setEnabled(true);
                                btnAddLocation.setEnabled(true);
                                btnAddLocation.setImageResource(R.drawable.ic_plus_icon);
                                locationCount-=1;
                                break;
                            }
                        }
                    }
                });
                // Clearing the field also clears its tag, so the next entry starts without an id.
                editPrimaryLocation.setText("");
                editPrimaryLocation.setTag(null);
                rowContainer.addView(row, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // The count increments after the cap check, so the fifth add disables input and
                // leaves locationCount at 5.
                cityList.add(city);
                if(cityList.size()==MAX_LOCATION_COUNT){
                    editPrimaryLocation.setEnabled(false);
                    btnAddLocation.setEnabled(false);
                    btnAddLocation.setImageResource(R.drawable.ic_plus_icon_grey);
                }
                locationCount+=1;

            }else {
                showShortToast("Please enter location");
            }
        }
    }

    /**
     * Called only after validate succeeds: the salary parse below relies on the salary field being
     * neither empty nor ".".
     */
    public JobPostForm createJobPostForm(){
        jobPostForm.setJobTitle(editJobTitle.getText().toString().trim());
        jobPostForm.setYearExperience(Validator.getIntegerValue(editYearExperience));
        jobPostForm.setMonthExperience(Validator.getIntegerValue(editMonthExperience));
        jobPostForm.setAdditionalComments(editAdditionalComments.getText().toString().trim());
        jobPostForm.setNoticePeriod(Validator.getIntegerValue(editNoticePeriod));
        jobPostForm.setSkills(skillList);
        jobPostForm.setCities(cityList);
        jobPostForm.setExpectedSalary(getExpectedSalary());
        // A new JobType is built from the four check boxes on every call, replacing any loaded
        // value.
        jobType= new JobType();
        jobType.setFreelance(checkFreelance.isCheked());
        jobType.setFullTime(checkFullTime.isCheked());
        jobType.setInternship(checkInternship.isCheked());
        jobType.setPartTime(checkPartTime.isCheked());
        jobPostForm.setJobType(jobType);
        return jobPostForm;
    }

    public ExpectedSalary getExpectedSalary(){
        ExpectedSalary expSalary = new ExpectedSalary();
        // For example "12.5" becomes 12.5f. A lone "." would make parseFloat throw, which validate
        // rules out first.
        expSalary.setAmount(Float.parseFloat(editExpectedSalary.getText().toString().trim()));
        expSalary.setCurrency("INR");
        return  expSalary;
    }

    /**
     * Returns false and shows one dialog with the final message if any check fails. The pending
     * text in the skill and location fields is added first.
     */
    public boolean validate() {
        boolean isValidated = true;
        String message = "";
        // If the add succeeds, processSkill clears the field. If it is refused (duplicate or cap),
        // the text stays and the check below flags it.
        if(!Validator.isEmpty(editPrimarySkill)){
            processSkill();
        }
        if(!Validator.isEmpty(editPrimaryLocation)){
            processLocation();
        }
        if(!Validator.isEmpty(editPrimarySkill)){
            message = "Please enter valid skill.";
            isValidated = false;
        }
        if(!Validator.isEmpty(editPrimaryLocation)){
            message = "Please enter valid location.";
            isValidated = false;
        }
        // A generic "complete the form" message, only when the earlier checks passed; the field
        // checks further down replace it.
        if(isValidated && (Validator.isEmpty(editJobTitle) || Validator.isEmpty(editYearExperience)
                || Validator.isEmpty(skillList) || Validator.isEmpty(cityList)
                || Validator.isEmpty(editExpectedSalary) || Validator.isEmpty(editNoticePeriod))){
            message = getContext().getResources().getString(R.string.validate_error_complete_form);
            isValidated = false;
        }
        if(isValidated && !Validator.isEmpty(editMonthExperience)){
            if(!Validator.isLessThan(editMonthExperience,12)){
                message = "Please enter valid number of months";
                isValidated = false;
            }
        }

        // No job kind ticked also gives the generic message at this stage.
        if(isValidated && (!checkFreelance.isCheked() &&
                !checkPartTime.isCheked() && !checkFullTime.isCheked()
                && !checkInternship.isCheked())){
            message = getContext().getResources().getString(R.string.validate_error_complete_form);
            isValidated = false;

        }

        // Later checks overwrite the message, so the topmost missing field is reported
        if(Validator.isEmpty(editNoticePeriod)){
            message = "Please enter notice period";
            isValidated = false;
        }

        if(!checkFreelance.isCheked() && !checkPartTime.isCheked() && !checkFullTime.isCheked()
                && !checkInternship.isCheked()){
            message = "Please choose kind of job";
            isValidated = false;
        }

        // The input filter lets a lone "." through, so it is rejected here as a missing salary.
        if(Validator.isEmpty(editExpectedSalary)
                || editExpectedSalary.getText().toString().trim().equals(".")){
            message = "Please enter expected salary";
            isValidated = false;
        }

        if(cityList.size() == 0){
            message = "Please enter preferred locations";
            isValidated = false;
        }

        if(skillList.size() == 0){
            message = "Please enter skills";
            isValidated = false;
        }

        if(Validator.isEmpty(editYearExperience)){
            message = "Please enter valid number of years";
            isValidated = false;
        }

        // The month range check repeats only while nothing else has failed, so its message does
        // not replace an earlier one.
        if(isValidated && !Validator.isEmpty(editMonthExperience)){
            if(!Validator.isLessThan(editMonthExperience,12)){
                message = "Please enter valid number of months";
                isValidated = false;
            }
        }

        if(Validator.isEmpty(editJobTitle)){
            message = "Please enter job title";
            isValidated = false;
        }

        if(!isValidated){

            // Shows only the last message written above.
            SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), getTag(), message);
        }
        return isValidated;
    }

    /**
     * Hides the soft keyboard whenever a job-kind check box is tapped.
     */
    class CheckBoxClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View view) {
            hideKeyboard();
        }
    }

    /**
     * Accepts or rejects a keystroke by checking the text it would produce in the field.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {

            // The check runs on the resulting text, so the counts are used as given.
            // With (3,2) the pattern is "[0-9]{0,3}+((\.[0-9]{0,2})?)||(\.)?". "123" matches and
            // "1234" does not. "12.34" matches and "12.345" does not, which allows two decimals.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");

        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Builds the text the field would hold after the edit. For dest "12.3" with "4" typed
            // at the end, dstart = dend = 4 and the result is "12.34".
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);

            // Returning "" discards the typed characters, and returning null keeps them, so
            // "12.34" followed by "5" produces "12.345" and is rejected.
            if (!matcher.matches())

                return "";

            return null;

        }
    }

}
