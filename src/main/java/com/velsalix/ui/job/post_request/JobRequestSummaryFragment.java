/*
 * Collects a job title and up to five skills, then creates or updates the job post through the
 * presenter. Typing in the skill field asks the presenter for matching skills, and the results
 * arrive in onSkillFound, which rebuilds the suggestion list and a name-to-id map. Picking a
 * suggestion stores its id in the field's tag, and processSkill reads that tag when it turns the
 * field's text into a row and a Skill entry. Skills already in the form are replayed through the
 * same path at startup. The static ACTIVITY_TYPE of JobPostRequestActivity decides whether the
 * Post button calls postJob or updateJob, and whether the job id is read.
 */
package com.velsalix.ui.job.post_request;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.entities.job_request.JobPostForm;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.customdialog.LovelyStandardDialog;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class JobRequestSummaryFragment extends BaseFragment implements JobPostRequestContract.View {

    /**
     * Upper limit on added skills. MAX_SKILL_COUNT is an alias for it, so both equal 5.
     */
    public static final Integer MAX_MULTIPLE_COUNT = 5;
    public static final Integer SKILL_INDENTIFIER = 1;
    public static final Integer MAX_SKILL_COUNT = MAX_MULTIPLE_COUNT;
    EditText editJobTitle;
    LinearLayout layoutSecondarySkill;
    AutoCompleteTextView editPrimarySkill;
    ImageButton btnAddSKill;
    Button btnPostJob;
    View rootView;
    /**
     * Counts the rows that have been added. processSkill and the remove listener change it
     * together with skills, so it stays equal to skills.size().
     */
    int skillCount;
    List<Skill> skills;
    String[] autoCompleteSkills;
    /**
     * Maps each skill name from the latest search results to its object id. It is rebuilt on every
     * onSkillFound.
     */
    HashMap<String, Integer> skillMap;
    private ArrayAdapter<String> skillAdapter;
    JobPostRequestContract.Presenter presenter;
    JobPostForm jobPostForm;
    Long jobPostId;
    Boolean activeJobPresent;
    /**
     * Replaced in initObjects by the value passed in the arguments.
     */
    private String visibility = Constants.ACTION_NETWORK_PROFILE.VISIBLE_PRIVATE;
    private TextView lblVisibility;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_post_job_request_summary,
                container, false);
        initViews();
        initObjects();
        initListener();

        return rootView;
    }

    @Override
    public void initViews() {
        lblVisibility = (TextView) rootView.findViewById(R.id.lblVisibility);
        layoutSecondarySkill = (LinearLayout) rootView.findViewById(R.id.layout_secondary_skill_container);
        editJobTitle = (EditText) rootView.findViewById(R.id.edit_job_title);
        editPrimarySkill = (AutoCompleteTextView) rootView.findViewById(R.id.edit_primary_skill);
        btnPostJob = (Button) rootView.findViewById(R.id.btn_post_job);
        btnAddSKill = (ImageButton) rootView.findViewById(R.id.btn_add_skill);
    }

    @Override
    public void initListener() {

        btnPostJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are copied into the form only after validation passes, so a failed check
                // leaves jobPostForm as it was.
                if (validate()) {
                    jobPostForm.setJobTitle(editJobTitle.getText().toString().trim());
                    jobPostForm.setSkills(skills);
                    jobPostForm.setVisibility(visibility);
                    // A new job is made active only when no other active job is present. For
                    // example, activeJobPresent true gives setActive(false).
                    if (JobPostRequestActivity.ACTIVITY_TYPE == JobPostRequestActivity.JOB_POST_NEW) {
                        jobPostForm.setActive(!activeJobPresent);
                    }

                    // The mode picks between create and update. The update needs jobPostId, which
                    // initObjects reads only in edit mode.
                    if (JobPostRequestActivity.ACTIVITY_TYPE == JobPostRequestActivity.JOB_POST_NEW) {
                        presenter.postJob(jobPostForm);
                    } else if (JobPostRequestActivity.ACTIVITY_TYPE == JobPostRequestActivity.JOB_POST_EDIT) {
                        presenter.updateJob(jobPostId, jobPostForm);
                    }
                }
            }
        });
        btnAddSKill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processSkill();
            }
        });
        editPrimarySkill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Fires on every change, including programmatic setText calls. It sends the
                // lowercased text to the presenter, and the results come back through
                // onSkillFound.
                presenter.getSkills(editPrimarySkill.getText().toString().toLowerCase(), 0, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        editPrimarySkill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Stores the picked suggestion's id for processSkill, which reads it back as an
                // Integer. A name that is missing from skillMap yields a null tag, and the skill
                // is then saved without an id.
                editPrimarySkill.setTag(skillMap.get((String) parent.getItemAtPosition(position)));

            }
        });

    }

    @Override
    public void initObjects() {
        jobPostForm = (JobPostForm) getArguments().getSerializable("job_request");
        activeJobPresent = getArguments().getBoolean("activeJobPresent");
        visibility = getArguments().getString(Constants.ACTION_NETWORK_PROFILE.KEY_VISIBILITY);
        lblVisibility.setText(visibility);
        // activeJobPresent switches the button to SAVE. In edit mode the form's active flag then
        // decides instead: an active job shows POST and an inactive one shows SAVE.
        if (activeJobPresent) {
            btnPostJob.setText("SAVE");
            getActivity().setTitle("Save Summary");
        }
        if (JobPostRequestActivity.ACTIVITY_TYPE == JobPostRequestActivity.JOB_POST_EDIT) {
            if (jobPostForm.getActive()) {
                btnPostJob.setText("POST");
                getActivity().setTitle("Post Summary");
            } else {
                btnPostJob.setText("SAVE");
                getActivity().setTitle("Save Summary");
            }

        }
        editJobTitle.setText(jobPostForm.getJobTitle());
        // The list has to exist before the loop, because processSkill both reads it for duplicates
        // and appends to it.
        skills = new ArrayList<Skill>();
        // Each stored skill is loaded into the input field, name as text and id as tag, and
        // processSkill then clears both. Each setText also fires the TextWatcher, so the presenter
        // must already be set when the form has skills. The cap of five still applies here.
        for (Skill skill : jobPostForm.getSkills()) {
            editPrimarySkill.setText(skill.getName());
            editPrimarySkill.setTag(skill.getObjectId());
            processSkill();
        }
        if (JobPostRequestActivity.ACTIVITY_TYPE == JobPostRequestActivity.JOB_POST_EDIT) {
            jobPostId = getArguments().getLong("job_post_id");
        }


    }


    /**
     * Turns the current input into a skill. It stops with a toast when the cap is reached, when
     * the input is empty or when the name is already added; otherwise it adds a row at the top of
     * the container and a Skill to skills.
     */
    public void processSkill() {
        // Rejects when five skills are already present. A count of 4 passes and adds the fifth
        // skill; a count of 5 is refused.
        if (skillCount > MAX_SKILL_COUNT - 1) {
            showShortToast("Only up to " + MAX_SKILL_COUNT + " skills are allowed to enter");
            return;
        }
        if (!Validator.isEmpty(editPrimarySkill)) {
            final String skillName = editPrimarySkill.getText().toString().trim();

            Integer skillId = (Integer) editPrimarySkill.getTag();
            // Duplicates are matched by name without regard to case, so "Java" is refused when
            // "java" is already listed.
            for (Skill skill : skills) {
                if (skill.getName().equalsIgnoreCase(skillName)) {
                    showShortToast("Skill " + skillName + " already exists");
                    return;
                }
            }
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View row = inflater.inflate(R.layout.layout_multivalue_text_input, null);

            // SKILL_INDENTIFIER is 1, so the rows get ids 0, 1, 2 and so on. The remove listener
            // finds its row again by this id.
            row.setId(skillCount * SKILL_INDENTIFIER);
            LinearLayout secValContainerView = layoutSecondarySkill;
            final EditText editAlsoKnownAs = (EditText) row.findViewById(R.id.txt_value);
            editAlsoKnownAs.setText(skillName);
            Skill skill = new Skill();
            skill.setName(skillName);
            // An id is kept only when it is positive. A null or zero tag leaves the skill without
            // an objectId.
            if (skillId != null && skillId > 0)
                skill.setObjectId(skillId);

            final ImageButton btnAddSec = (ImageButton) row.findViewById(R.id.btn_remove);
            btnAddSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first skill whose name exactly equals the name captured for this
                    // row, then removes the row and lowers skillCount, which frees a slot under
                    // the cap.
                    ListIterator<Skill> itr = skills.listIterator();
                    while (itr.hasNext()) {
                        Skill skill = itr.next();
                        if (skill.getName().equals(skillName)) {
                            itr.remove();
                            layoutSecondarySkill.removeView(layoutSecondarySkill
                                    .findViewById(row.getId()));
                            skillCount--;
                            break;
                        }
                    }

                }
            });
            // The remove button is hidden, so the listener above runs only if the button is made
            // visible.
            btnAddSec.setVisibility(View.INVISIBLE);

            // The input and its tag are cleared so that the next entry cannot inherit this skill's
            // id.
            editPrimarySkill.setText("");
            editPrimarySkill.setTag(null);
            // Inserting at index 0 puts the newest skill at the top of the list.
            secValContainerView.addView(row, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            skills.add(skill);
            skillCount++;

        } else {
            showShortToast("Please enter skill");
        }
    }

    @Override
    public void onJobPosted(JobRequest jobRequest) {

        // Not cancelable, so the user must press OK, which goes on through onJobPosted (notify).
        LovelyStandardDialog dialog = new LovelyStandardDialog(getActivity())
                .setCancelable(false)
                .setTitle("")
                .setTopViewShowHide(View.GONE)
                .setMessage(getString(R.string.msg_job_post));
        dialog.setPositiveButtonColor(getResources().getColor(R.color.colorPrimary));
        dialog.setPositiveButton(getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((JobPostSummaryActivity) getActivity()).onJobPosted(jobRequest);

            }
        });
        dialog.show();
    }

    /**
     * Updates skip the confirmation dialog and go straight to onJobPostedWithClose.
     */
    @Override
    public void onJobPostUpdated(JobRequest jobRequest) {
        ((JobPostSummaryActivity) getActivity()).onJobPostedWithClose(jobRequest);
    }

    @Override
    public void onSkillFound(String key, List<Skill> list) {
        // Replaces both the suggestion array and the map with each new result. If two results
        // share a name, the map keeps the id of the later one.
        autoCompleteSkills = new String[list.size()];
        Skill skill;
        skillMap = new HashMap<String, Integer>();
        for (int i = 0; i < list.size(); i++) {
            skill = list.get(i);
            skillMap.put(skill.getName(), skill.getObjectId());
            autoCompleteSkills[i] = skill.getName();
        }
        skillAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, autoCompleteSkills);
        editPrimarySkill.setAdapter(skillAdapter);

    }

    @Override
    public void onCitiesFound(String key, List<City> cities) {

    }

    @Override
    public void setPresenter(JobPostRequestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String exception) {
        showShortToast(exception);
    }


    /**
     * Fails when the title is empty or no skill has been added; text typed in the skill field but
     * not added does not count. On failure it shows one generic dialog asking the user to complete
     * the form.
     */
    public boolean validate() {
        String msg = "";
        boolean valid = true;
        if (Validator.isEmpty(editJobTitle) ||
                Validator.isEmpty(skills)) {
            msg = getContext().getResources().getString(R.string.validate_error_complete_form);
            valid = false;
        }
        if (!valid)
            SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), getTag(),
                    msg);
        return valid;
    }

}
