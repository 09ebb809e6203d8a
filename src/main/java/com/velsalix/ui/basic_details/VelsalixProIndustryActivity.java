/*
 * Lets the candidate pick an industry from a spinner during onboarding, then opens the skills
 * screen. onCreate sets up the presenter, spinner and back, skip and next controls, and requests
 * the user; onUserReceived keeps the Candidate, records the id of its current industry, and only
 * then requests the full industry list. onAllIndustryFound fills the spinner and preselects the
 * entry whose object id matches that recorded id. Next sends an update when the spinner holds a
 * value and otherwise goes straight to skills; onUserUpdate also opens skills.
 */
package com.velsalix.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.widget.jrspinner.JRSpinner;

import java.util.HashMap;
import java.util.List;

/**
 * View for the edit-profile presenter; only the user-received, all-industries and user-update
 * callbacks act.
 */
public class VelsalixProIndustryActivity extends BaseActivity implements EditProfileContract.View {

    private JRSpinner mIndustryJRSpinner;
    private EditProfileContract.Presenter presenter;
    private String[] industries;
    /**
     * Name to Industry lookup for the latest list; a repeated name keeps the later entry.
     */
    private HashMap<String,Industry> industryMap;
    private Candidate user;
    private Activity thisObj;
    /**
     * Stays -1 until fillUserForm copies the user's current industry id; onAllIndustryFound also
     * treats 0 as no preselection.
     */
    private int indusId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velsalix_pro_industry);
        thisObj = this;
        presenter = new EditProfilePresenter(this);
        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        TextView txtSkip = (TextView) findViewById(R.id.txtSkip);

        Button btnNext = (Button) findViewById(R.id.btn_city_next);

        mIndustryJRSpinner = (JRSpinner) findViewById(R.id.industryJRSpinner);
        mIndustryJRSpinner.setTitle("Select from list");
        mIndustryJRSpinner.setExpandTint(R.color.jrspinner_color_default);
        mIndustryJRSpinner.setOnItemClickListener(new JRSpinner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The spinner reports an index into industries, resolved through the name to the
                // full Industry; items only exist after onAllIndustryFound, which is requested
                // after user is set.
                user.setIndustry(industryMap.get(industries[position]));

                Utils.sout("New mIndustryJRSpinner Selected:: "+user.getIndustry());
            }
        });

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSkillsActivity();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate always passes here, so the real choice is the spinner value: non-empty
                // saves first, empty goes straight to skills without saving.
                if(validate()){
                    if(!Utils.isEmpty(mIndustryJRSpinner.getSelectedValue()))
                        presenter.updateUser(getUserFormData());
                    else
                        startSkillsActivity();
                }
            }
        });
        try{
            presenter.getUser();
        }catch (Exception e){
            Toast.makeText(thisObj, "Something went wrong with city, state, country. Please retry.", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Requested from onUserReceived rather than onCreate, so indusId is known before the list
     * arrives.
     */
    private void initListeners() {
        presenter.getAllIndustries();


    }


    @Override
    protected void onResume() {
        super.onResume();
        try{
            Utils.sout("onResume to hide keyboard");
            // Runs on every resume, not just the first; a failure is only printed.
            hideKeyboard();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void start(Context context, Bundle destinationIntentExtras){
        Intent intent = new Intent(context, VelsalixProIndustryActivity.class);
        if(destinationIntentExtras!=null)
            intent.putExtras(destinationIntentExtras);
        context.startActivity(intent);
    }

    private void startSkillsActivity(){
        // Forwards this screen's extras so the next step receives the same bundle.
        VelsalixProSkillsActivity.start(thisObj, getIntent().getExtras());
    }

    /**
     * Compares case-insensitively: with the user's industry "Banking", a spinner value "banking"
     * keeps the existing Industry object, while "Retail" replaces it with a new Industry carrying
     * only that name.
     */
    private Candidate getUserFormData(){
        String strNameFromSpinner =  mIndustryJRSpinner.getSelectedValue();
        boolean isStoreTemp = false;
        if(user.getIndustry()==null){
            isStoreTemp = true;
        }else{
            if(!user.getIndustry().getName().toLowerCase().equals(strNameFromSpinner.toLowerCase())){
                isStoreTemp = true;
        }
        }
        if(isStoreTemp){
            Utils.sout("Inside STORE TEMP?");
                Industry ind = new Industry();
                ind.setName(strNameFromSpinner);
            user.setIndustry(ind);
        }
        Utils.sout("STORE DATA ::: "+user.getIndustry()+" >>> "+user.toString());
        return user;
    }

    /**
     * Only records the industry id for preselection and touches no view; any exception is
     * swallowed.
     */
    private void fillUserForm(Candidate candidate){
        try{
            if (candidate != null&&candidate.getIndustry()!=null) {
                Utils.sout("ALEX : GET USER INFO "+candidate.getIndustry());
                indusId = candidate.getIndustry().getObjectId();
            }
        }catch (Exception exe){   }
    }

    public boolean validate(){
        // No checks here; always returns true.
        return true;
    }

    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onException(String error) {

    }

    @Override
    public void onUserReceived(Candidate candidate) {
        // Order matters: store the user, record its industry id, then request the list that is
        // matched against that id.
        this.user = candidate;
        fillUserForm(candidate);
        initListeners();
    }

    @Override
    public void onIndustryFound(List<Industry> industryList) {

    }

    @Override
    public void onAllIndustryFound(List<Industry> industryList) {
        // With indusId 7 and list ids [3,7,9], selectedIndus becomes 1 and entry 1 is selected; no
        // match, or indusId 0, clears the spinner, and a repeated id selects the last match.
        industries = new String[industryList.size()];
        industryMap = new HashMap<String, Industry>();
        int selectedIndus = -1;
        for (int i = 0; i < industryList.size(); i++) {
            industryMap.put(industryList.get(i).getName(), industryList.get(i));
            industries[i] = industryList.get(i).getName();
            if(indusId!=0&&indusId==industryList.get(i).getObjectId()){
                selectedIndus = i;
            }
        }
        try {
            // Items are set before select so the index refers to the new list.
            mIndustryJRSpinner.setItems(industries);
            if(selectedIndus==-1)
                mIndustryJRSpinner.clear();
            else
                mIndustryJRSpinner.select(selectedIndus);
            Utils.sout("ALEX : ALL INDUSTRIES :: "+indusId+" -> "+selectedIndus+" >> "+user.getIndustry());
        } catch (Exception e) {
            Utils.getErrors(e);
        }

    }

    @Override
    public void onEducationFound(List<Qualifications> educationList) {

    }

    @Override
    public void onSkillFound(List<Skill> skillList) {

    }

    @Override
    public void onCityFound(List<City> cityList) {

    }

    @Override
    public void onUserUpdate(Candidate candidate) {
        Utils.sout("User_UPDATE::::: "+candidate.toString());
        // The update result is only logged; the flow then moves on to skills.
        startSkillsActivity();
    }

    @Override
    public void onDetailsSaved() {

    }
}
