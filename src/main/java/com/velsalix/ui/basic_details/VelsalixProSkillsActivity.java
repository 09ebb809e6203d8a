/*
 * Lets a candidate build a list of up to five skills, saves it through the edit-profile presenter
 * and then opens the social-sites screen. onCreate creates the presenter and requests the user.
 * onUserReceived stores that user and replays each saved skill through processSkill, which turns
 * the autocomplete text, plus any object id held in its tag, into a Skill and a removable row.
 * Each edit of the field also asks the presenter for matching skills, and onSkillFound rebuilds
 * the suggestion adapter and a name-to-id map that is used when a suggestion is picked. skillList,
 * skillCount and the row views are shared state, kept in step by processSkill and the remove
 * buttons.
 */
package com.velsalix.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.ui.edit_profile.EditProfileContract;
import com.velsalix.ui.edit_profile.EditProfilePresenter;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class VelsalixProSkillsActivity extends BaseActivity implements EditProfileContract.View {
    private Candidate user;
    private Activity thisObj;
    private EditProfileContract.Presenter presenter;
    public static final Integer SKILL_INDENTIFIER = 1;
    public static final Integer MAX_MULTIPLE_COUNT = 5;
    public static final Integer MAX_SKILL_COUNT = MAX_MULTIPLE_COUNT;
    private static final String EMPTY_STRING = "";
    private AutoCompleteTextView editPrimarySkill;
    private ImageButton btnAddSKill;
    private LinearLayout layoutSecondarySkill;
    /**
     * Number of rows currently shown; processSkill refuses new entries once it reaches
     * MAX_SKILL_COUNT, and each remove button decrements it.
     */
    private int skillCount = 0;
    private List<Skill> skillList;
    private String[] skills;
    /**
     * Suggestion name to object id, built only in onSkillFound; it is read only after a suggestion
     * has been tapped, which needs the adapter that onSkillFound sets.
     */
    private HashMap<String, Integer> skillMap;
    private ArrayAdapter<String> skillAdapter;

    /**
     * Extras are copied forward so that the same bundle reaches the next screens, which receive
     * getIntent().getExtras().
     */
    public static void start(Context context, Bundle passData) {
        Intent intent = new Intent(context, VelsalixProSkillsActivity.class);
        if(passData != null) {
            intent.putExtras(passData);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velsalix_pro_skills);
        thisObj = this;
        presenter = new EditProfilePresenter(this);
        initObjects();
        initListeners();
    }

    private void initObjects() {
        skillList = new ArrayList<>();
        layoutSecondarySkill = (LinearLayout)findViewById(R.id.layout_secondary_skill_container);
        btnAddSKill = (ImageButton) findViewById(R.id.btn_add_skill);
        editPrimarySkill = (AutoCompleteTextView) findViewById(R.id.edit_primary_skill);


        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        TextView txt_skip = (TextView) findViewById(R.id.txtSkip);
        Button button_next = (Button) findViewById(R.id.btn_skill_next);

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSocialSitesActivity();
            }
        });


        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user stays null until onUserReceived runs, and getUserFormData dereferences it.
                if(user == null) {
                    showShortToast("Please wait while your profile loads");
                    return;
                }
                // validate may first add text still pending in the field as a skill, so that text
                // is included in the update.
                if(validate()) {
                    Utils.sout("Pass to update API to store into it.");
                    presenter.updateUser(getUserFormData());
                } 
            }
        });

        // The user arrives asynchronously through onUserReceived; if the request throws, the
        // screen closes instead.
        try {
            presenter.getUser();
        } catch (Exception er) {
            Toast.makeText(thisObj, "Something went wrong with skills. Please retry.", Toast.LENGTH_SHORT).show();
            finish();
            er.printStackTrace();
        }
    }

    private void initListeners() {
        btnAddSKill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processSkill();
            }
        });

        editPrimarySkill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Every edit asks for suggestions for the lowercased text; the results come back
                // through onSkillFound.
                presenter.getSkills(editPrimarySkill.getText().toString().toLowerCase(), 0, 0);
                try {
                    String strUserInput = s.toString();
                    strUserInput = strUserInput.trim();

                    // A trailing comma acts as a separator. For example, "Java ," becomes "Java",
                    // is put back into the field and is added. The setText call fires this watcher
                    // again with "Java", and processSkill then clears the field, so neither pass
                    // ends with a comma and the watcher does not loop.
                    if (!Utils.isEmpty(editPrimarySkill.getText()) && ( strUserInput.endsWith(",") || strUserInput.endsWith(" ,"))) {
                        strUserInput = strUserInput.replaceAll(",","");
                        strUserInput = strUserInput.trim();
                        editPrimarySkill.setText(strUserInput);
                        processSkill();
                    }

                } catch (Exception e) {
                    Utils.getErrors(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editPrimarySkill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The tag carries the chosen suggestion's object id into processSkill, which
                // attaches it to the new Skill and then clears the tag.
                editPrimarySkill.setTag(skillMap.get((String) parent.getItemAtPosition(position)));
                processSkill();
            }
        });
    }

    private void startSocialSitesActivity() {
        VelsalixProSocialSitesActivity.start(thisObj, getIntent().getExtras());
    }

    /**
     * Resets rows, list and count, then loads each saved skill into the field and tag and adds it
     * the same way as a manual entry; any entries past the fifth get the limit toast and are not
     * added.
     */
    public void fillUserForm(final Candidate userData) {
        layoutSecondarySkill.removeAllViewsInLayout();
        skillList = new ArrayList<>();
        skillCount = 0;
        for(Skill item: userData.getSkills()) {
            editPrimarySkill.setText(item.getName());
            editPrimarySkill.setTag(item.getObjectId());
            processSkill();
        }
    }

    /**
     * Writes the current list into the loaded user; callers must ensure user is non-null.
     */
    public Candidate getUserFormData() {
        user.setSkills(skillList);

        return user;
    }

    public boolean validate() {

        boolean htmlCheckBool= true;
        if(!Validator.isEmpty(editPrimarySkill)) {
            processSkill();
        }

        String msg = "";
        // The only failing case is an empty list, reached even after any pending text has been
        // tried.
        if(skillList.size() == 0) {
            msg = "Please enter your Skills";
            htmlCheckBool = false;
        }

        if (!htmlCheckBool) {
            SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(),
                    "VelsalixProCardSkills", msg);
        }

        return htmlCheckBool;
    }

    public void processSkill() {
        // MAX_SKILL_COUNT - 1 is 4, so this triggers once five rows exist.
        if(skillCount > (MAX_SKILL_COUNT - 1)) {
            showShortToast("Only up to " + 5 + " skills are allowed to enter");
            return;
        }

        if(!Validator.isEmpty(editPrimarySkill)) {
            final String skillValue = editPrimarySkill.getText().toString().trim();
            Integer objectId = (Integer) editPrimarySkill.getTag();


            // Duplicates are compared case-insensitively: "java" is rejected when "Java" exists,
            // and the field keeps its text.
            for(Skill item: skillList) {
                if(item.getName().equalsIgnoreCase(skillValue)) {
                    //We already have a skill with the same name
                    showShortToast("Skill " + skillValue + " already exists");
                    return;
                }
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
            final View row = inflater.inflate(R.layout.layout_multivalue_text_input, null);
            // SKILL_INDENTIFIER is 1, so the row id equals the count before adding: the third
            // skill gets id 2. Ids can repeat after removals.
            row.setId(skillCount * SKILL_INDENTIFIER);
            final ViewGroup layoutContainer = layoutSecondarySkill;

            EditText editSecondarySkill = (EditText) row.findViewById(R.id.txt_value);
            editSecondarySkill.setText(skillValue);

            Skill skill = new Skill();
            skill.setName(skillValue);
            // Only positive ids are stored; free text without a picked suggestion leaves the
            // Skill's default id.
            if(objectId != null && objectId > 0) {
                skill.setObjectId(objectId);
            }

            ImageButton btnRemove = (ImageButton) row.findViewById(R.id.btn_remove);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Removes the first entry whose name equals this row's text exactly, together
                    // with its row, then re-enables the add controls that may have been disabled
                    // at the limit.
                    ListIterator<Skill> iter = skillList.listIterator();
                    while (iter.hasNext()) {
                        Skill item = iter.next();
                        if(item.getName().equals(skillValue)) {
                            iter.remove();
                            layoutSecondarySkill.removeView(row);

                            //Enable the Add Skill Controls
                            editPrimarySkill.setEnabled(true);
                            btnAddSKill.setEnabled(true);
                            btnAddSKill.setImageResource(R.drawable.ic_plus_icon);

                            skillCount = skillCount - 1;
                            break;
                        }
                    }

                }
            });

            // Clearing both field and tag stops the next entry from inheriting this skill's id;
            // setText also fires the watcher with empty text.
            editPrimarySkill.setText(EMPTY_STRING);
            editPrimarySkill.setTag(null);

            // Index 0 places the newest row at the top of the container.
            layoutContainer.addView(row, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            skillList.add(skill);
            // Reaching five entries disables the field and button and greys the icon; the remove
            // handler reverses all three.
            if(skillList.size() == MAX_SKILL_COUNT) {
                editPrimarySkill.setEnabled(false);
                btnAddSKill.setEnabled(false);
                btnAddSKill.setImageResource(R.drawable.ic_plus_icon_grey);
            }

            skillCount = skillCount + 1;
        } else {
            showShortToast("Please enter skill");
        }
    }

    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onException(String exception) {

    }

    @Override
    public void onUserReceived(Candidate user) {
        this.user = user;
        fillUserForm(user);
    }

    @Override
    public void onIndustryFound(List<Industry> industryList) {

    }

    @Override
    public void onAllIndustryFound(List<Industry> industryList) {

    }

    @Override
    public void onEducationFound(List<Qualifications> educationList) {

    }

    /**
     * Each result replaces the array, map and adapter; if two names repeat, the map keeps the last
     * id.
     */
    @Override
    public void onSkillFound(List<Skill> skillList) {
        skills = new String[skillList.size()];
        skillMap = new HashMap<String, Integer>();
        //Prepare your skill filter array
        for(int i=0; i < skillList.size(); i++) {
            skillMap.put(skillList.get(i).getName(), skillList.get(i).getObjectId());
            skills[i] = skillList.get(i).getName();
        }

        try {
            skillAdapter = new ArrayAdapter<String>(thisObj, android.R.layout.simple_list_item_1, skills);
        } catch(Exception erread) {
            erread.printStackTrace();
        }

        //Set skill adapter
        editPrimarySkill.setAdapter(skillAdapter);
    }

    @Override
    public void onCityFound(List<City> cityList) {

    }

    @Override
    public void onUserUpdate(Candidate updatedUser) {
        startSocialSitesActivity();
    }

    @Override
    public void onDetailsSaved() {

    }
}
