/*
 * Onboarding screen that shows the current-profile layout and fills its job_cat spinner with
 * industry labels. A selection listener is attached, but neither callback acts on the choice, so
 * nothing is kept.
 */
package com.galmebex.ui.basic_details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.galmebex.R;

public class BasicDetailCurrentWork extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_current_profile);
        // The first entry is the prompt text the spinner shows before the user picks; the rest are
        // the choices.
        String[] colors = {"Your Industry", "Web Development", "Mobile App Development", "Sales", "Marketing"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, colors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         Spinner jobcat = findViewById(R.id.job_cat);
         jobcat.setAdapter(adapter);
         jobcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }
         });
    }
}
