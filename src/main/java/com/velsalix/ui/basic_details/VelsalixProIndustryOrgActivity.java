/*
 * Industry step that uses an autocomplete field and accepts only a name found in the loaded list,
 * then opens the skills screen. onCreate requests the user and, through initListeners, the full
 * industry list; onUserReceived keeps the Candidate and prefills the field with its industry name.
 * onIndustryFound and onAllIndustryFound both rebuild the name list, the name to Industry map and
 * the dropdown adapter. Picking a suggestion copies that Industry onto the user; Next waits for
 * the user to load, checks the typed name against the list, sends the update, and onUserUpdate
 * moves on to skills.
 */
package com.velsalix.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.galmebex.core.util.ValueUtils;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

import java.util.HashMap;
import java.util.List;

/**
 * View for the edit-profile presenter; the user-received, both industry-list and user-update
 * callbacks act, the rest are empty.
 */
public class VelsalixProIndustryOrgActivity extends BaseActivity implements EditProfileContract.View {

    private AutoCompleteTextView editIndustry;
    private EditProfileContract.Presenter presenter;
    /**
     * Rebuilt by both industry-list callbacks; whichever arrives last decides what the dropdown
     * offers.
     */
    private ArrayAdapter<String> indsturyAdapter;
    /**
     * Null until an industry list arrives, and validate rejects every entry while it is null.
     */
    private String[] industries;
    /**
     * Name to Industry lookup used by the dropdown pick; a repeated name keeps the later entry.
     */
    private HashMap<String,Industry> industryMap;
    private Candidate user;
    private Activity thisObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velsalix_pro_industry_org);
        thisObj = this;
        presenter = new EditProfilePresenter(this);
        editIndustry = (AutoCompleteTextView) findViewById(R.id.edit_industry);
        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        TextView txtSkip = (TextView) findViewById(R.id.txtSkip);

        Button btnNext = (Button) findViewById(R.id.btn_city_next);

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
                // Until onUserReceived runs user is null, and getUserFormData reads it, so Next
                // only shows a toast and returns.
                if(user == null) {
                    showShortToast("Please wait while your profile loads");
                    return;
                }
                if(validate()){
                    Utils.sout("Pass to update API to store into it.");
                    presenter.updateUser(getUserFormData());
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
        // Runs even after the catch above calls finish(), since finish() does not end onCreate.
        initListeners();
    }

    private void initListeners() {
        // Asks for the full list before the click listener is attached; the suggestions only
        // appear once a list callback sets the adapter.
        presenter.getAllIndustries();
        editIndustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the filtered dropdown list, so resolve the clicked name from it
                if (user != null) user.setIndustry(industryMap.get((String) parent.getItemAtPosition(position)));
            }
        });
    }

    public static void start(Context context, Bundle destinationIntentExtras){
        Intent intent = new Intent(context, VelsalixProIndustryOrgActivity.class);
        if(destinationIntentExtras!=null)
            intent.putExtras(destinationIntentExtras);
        context.startActivity(intent);
    }

    private void startSkillsActivity(){
        // Forwards this screen's extras so the next step receives the same bundle.
        VelsalixProSkillsActivity.start(thisObj, getIntent().getExtras());
    }

    /**
     * Compares case-insensitively: a picked "Banking" with the text "Banking" or "banking" keeps
     * the picked Industry, while a different name replaces it with a new Industry holding only the
     * trimmed text as typed.
     */
    private Candidate getUserFormData(){
        String strNameFromSpinner =  editIndustry.getText().toString().trim();
        boolean isStoreTemp = false;
        if(user.getIndustry()==null){
            isStoreTemp = true;
        }else{
            if(!user.getIndustry().getName().toLowerCase().equals(strNameFromSpinner.toLowerCase())){
                isStoreTemp = true;
        }
        }
        if(isStoreTemp){
                Industry ind = new Industry();
                ind.setName(strNameFromSpinner);
            user.setIndustry(ind);
        }
        return user;
    }

    /**
     * Only fills the text when the candidate already has an industry; any exception is swallowed
     * and the field stays as it was.
     */
    private void fillUserForm(Candidate candidate){
        try{
            if (candidate != null&&candidate.getIndustry()!=null) {
                editIndustry.setText((String) ValueUtils.getValue(candidate.getIndustry().getName(), ""));
            }
        }catch (Exception exe){   }
    }

    /**
     * The trimmed text must equal a loaded name ignoring case: with ["IT","Retail"], " retail "
     * passes, while empty text or an unloaded list fails with the dialog.
     */
    public boolean validate(){
        boolean valid = true;
        String strNameFromSpinner =  editIndustry.getText().toString().trim();
        String msg = "";

        boolean isExist = false;
        if(!Utils.isEmpty(strNameFromSpinner) && industries != null){
            for(int i=0;i<industries.length;i++){
                if(industries[i].equalsIgnoreCase(strNameFromSpinner)){
                    isExist = true;
                    break;
                }
            }
        }
        if(!isExist){ valid = false; msg = "Select your industry from list";  }
        if(!valid){
            SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(), "VelsalixProCardCity", msg);
        }
        return valid;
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
        // Stores the user first, since the pick handler and the Next guard both depend on it.
        this.user = candidate;
        fillUserForm(candidate);
    }

    @Override
    public void onIndustryFound(List<Industry> industryList) {
        // With results "IT" and "Retail", industries becomes ["IT","Retail"] and both names enter
        // the map; the adapter is replaced, so earlier suggestions disappear.
        industries = new String[industryList.size()];
        industryMap = new HashMap<String, Industry>();
        for (int i = 0; i < industryList.size(); i++) {
            industryMap.put(industryList.get(i).getName(), industryList.get(i));
            industries[i] = industryList.get(i).getName();
        }
        try {
            indsturyAdapter = new ArrayAdapter<String>(thisObj, android.R.layout.simple_list_item_1,
                    industries);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editIndustry.setAdapter(indsturyAdapter);
    }

    @Override
    public void onAllIndustryFound(List<Industry> industryList) {
        // Same rebuild as onIndustryFound apart from this log of the list size.
        Utils.sout("ALL Industry ::: "+industryList.size());
        industries = new String[industryList.size()];
        industryMap = new HashMap<String, Industry>();
        for (int i = 0; i < industryList.size(); i++) {
            industryMap.put(industryList.get(i).getName(), industryList.get(i));
            industries[i] = industryList.get(i).getName();
        }
        // If construction throws, the adapter left from an earlier call (null on the first) is the
        // one installed below.
        try {
            indsturyAdapter = new ArrayAdapter<String>(thisObj,  android.R.layout.simple_list_item_1,
                    industries);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editIndustry.setAdapter(indsturyAdapter);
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
        // Reaching this callback is what advances the flow after Next; skip advances without
        // saving.
        startSkillsActivity();
    }

    @Override
    public void onDetailsSaved() {

    }
}
