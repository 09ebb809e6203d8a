/*
 * Collects the candidate's city, state and country in one onboarding step, then opens the industry
 * screen. onCreate builds the presenter, wires the back, skip and next controls, and asks the
 * presenter for the current user; onUserReceived keeps that Candidate and prefills the three
 * fields from its City. Typing in the city field clears state and country and, past two
 * characters, asks for matching cities; onCityFound rebuilds the name lookup and dropdown, and
 * picking a suggestion copies that City onto the user and fills all three fields. Next validates
 * the fields, writes them into the user and sends an update, and onUserUpdate then moves on,
 * forwarding this screen's intent extras.
 */
package com.velsalix.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galmebex.core.model.Country;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.State;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.ValueUtils;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for the edit-profile presenter; only the user-received, city-found and
 * user-update callbacks do any work here.
 */
public class VelsalixProCityActivity extends BaseActivity implements EditProfileContract.View {

    /**
     * Created in onCreate with this view, so presenter results come back through the callbacks
     * below; setPresenter can replace it.
     */
    private EditProfileContract.Presenter presenter;
    private AutoCompleteTextView editCity, editState, editCountry;
    private ArrayAdapter<String> cityAdapter;
    /**
     * Maps each suggested city name to its City; rebuilt on every onCityFound, and when two
     * results share a name the later one wins.
     */
    private HashMap<String,City> cityMap;
    /**
     * Suggested names in the order the presenter returned them; this array backs the dropdown
     * adapter.
     */
    private String[] cities;
    private Activity thisObj;
    /**
     * Null until onUserReceived runs; both the dropdown pick and getUserFormData write into this
     * same object.
     */
    private Candidate user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velsalix_pro_city);
        thisObj = this;

        presenter = new EditProfilePresenter(this);

        editCity = (AutoCompleteTextView) findViewById(R.id.edit_city);
        editState = (AutoCompleteTextView) findViewById(R.id.edit_state);
        editCountry = (AutoCompleteTextView) findViewById(R.id.edit_country);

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
                startIndustryActivity();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed validate has already shown its dialog, so nothing is sent in that case.
                if(validate()){
                    Utils.sout("Pass to update API to store into it.");
                presenter.updateUser(getUserFormData());
                }
            }
        });
        // Any exception while requesting the user shows a toast and closes the screen; finish()
        // does not end onCreate, so initListeners below still runs.
        try{
            presenter.getUser();
        }catch (Exception e){
            Toast.makeText(thisObj, "Something went wrong with city, state, country. Please retry.", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
        }
        initListeners();
    }

    private void initListeners() {
        editCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the city text, including one made in code, empties state and
                // country, so they must be set after the city text.
                editState.setText("");
                editCountry.setText("");
                // Only queries with more than two characters, lowercased: "Pun" sends "pun", while
                // "Pu" sends nothing.
                if(editCity.getText().length() > 2){
                    presenter.getCities(editCity.getText().toString().toLowerCase(), 0,0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });
        editCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the filtered dropdown list, so resolve the clicked name from it
                user.setCity(cityMap.get((String) parent.getItemAtPosition(position)));
                // Setting the city text here fires the watcher again, which empties state and
                // country before displayAddress refills them.
                displayAddress(user.getCity());
            }
        });
    }

    /**
     * Reads the user's current City rather than the argument (the only caller passes that same
     * City); city is set first so the watcher's clearing comes before state and country are
     * filled, and a missing state or country leaves that field empty.
     */
    public void displayAddress(City city){
        if(user.getCity()!=null){
            editCity.setText((String) ValueUtils.getValue(user.getCity().getName(),""));
            if(user.getCity().getState()!=null)
                editState.setText((String) ValueUtils.getValue(user.getCity().getState().getName(),""));
            if(user.getCity().getCountry()!=null)
                editCountry.setText((String) ValueUtils.getValue(user.getCity().getCountry().getName(),""));
        }
    }
    /**
     * Static launcher; the bundle is copied only when non-null, which lets each step hand the same
     * extras to the next.
     */
    public static void start(Context context, Bundle destinationIntentExtras){
        Intent intent = new Intent(context, VelsalixProCityActivity.class);
        if(destinationIntentExtras!=null)
            intent.putExtras(destinationIntentExtras);
        context.startActivity(intent);
    }

    private void startIndustryActivity(){
        // Passes on the extras this screen was started with, so the whole chain shares one bundle.
        VelsalixProIndustryActivity.start(thisObj, getIntent().getExtras());
    }

    /**
     * Replaces any City picked from the dropdown with new City, State and Country objects that
     * carry only the trimmed field texts, and returns the same user object it changed.
     */
    private Candidate getUserFormData(){
        City city = new City();
        city.setName(editCity.getText().toString().trim());
                State state = new State();
                state.setName(editState.getText().toString().trim());
        city.setState(state);
                    Country country = new Country();
                    country.setName(editCountry.getText().toString().trim());
        city.setCountry(country);
        user.setCity(city);
        return user;
    }

    /**
     * A null candidate leaves the form untouched; a candidate with no City throws at the first
     * getName below, and the catch leaves all three fields empty.
     */
    private void loadDetails(Candidate candidate){
        if(candidate!=null){
            try{
                City city = candidate.getCity();
                // This log and the checks below tolerate a city with no state or country; the catch
                // below swallows any other failure.
                Utils.sout("Load Basic Details::: "+city.getName()+" >> State << "+(city.getState()!=null?city.getState().getName():null)
                        +" >> "+(city.getCountry()!=null?city.getCountry().getName():null));
                // Each field is set only when Validator accepts the name; city goes first because,
                // once the watcher is attached, setting it empties state and country.
                if(Validator.isValidString(city.getName()))
                editCity.setText(city.getName());

                if(city.getState()!=null && Validator.isValidString(city.getState().getName()))
                editState.setText(city.getState().getName());

                if(city.getCountry()!=null && Validator.isValidString(city.getCountry().getName()))
                editCountry.setText(city.getCountry().getName());
            }catch (Exception exe){
            }
        }
    }
    /**
     * All three checks run and each failure overwrites msg, so the dialog names the last empty
     * field: with city and country empty it says "Please enter country".
     */
    public boolean validate(){
        boolean valid = true;
        String msg = "";
        if(Validator.isEmpty(editCity)){   valid = false; msg = "Please enter city";  }
        if(Validator.isEmpty(editState)){   valid = false; msg = "Please enter state";  }
        if(Validator.isEmpty(editCountry)){   valid = false; msg = "Please enter country";  }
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
    public void onError(String error) {  }

    @Override
    public void onException(String error) {      }

    @Override
    public void onUserReceived(Candidate candidate) {
        // Stores the user before prefilling, since the pick handler and getUserFormData both write
        // into this object.
        this.user = candidate;
        loadDetails(candidate);
    }

    @Override
    public void onIndustryFound(List<Industry> industryList) {    }

    @Override
    public void onAllIndustryFound(List<Industry> industryList) {    }

    @Override
    public void onEducationFound(List<Qualifications> educationList) {    }

    @Override
    public void onSkillFound(List<Skill> skillList) {    }

    @Override
    public void onCityFound(List<City> cityList) {
        // With results "A" and "B", cities becomes ["A","B"] and the map gets A and B; the new
        // adapter replaces the old one, so the dropdown shows only the latest results.
        cities = new String[cityList.size()];
            cityMap = new HashMap<String, City>();
        for (int i = 0; i < cityList.size(); i++) {
            cityMap.put(cityList.get(i).getName(), cityList.get(i));
            cities[i] = cityList.get(i).getName();
        }
        // If construction throws, the adapter left from the previous call (null on the first) is
        // the one installed below.
        try {
            cityAdapter = new ArrayAdapter<String>(thisObj, android.R.layout.simple_list_item_1,
                    cities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editCity.setAdapter(cityAdapter);
    }

    @Override
    public void onUserUpdate(Candidate candidate) {
        // Reaching this callback is what advances the flow after Next; skip advances without
        // saving.
        startIndustryActivity();
    }
    @Override
    public void onDetailsSaved() {    }
}
