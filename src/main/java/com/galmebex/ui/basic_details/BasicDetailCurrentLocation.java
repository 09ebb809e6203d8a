/*
 * Onboarding screen that lays out a fixed list of city names as tappable chips and lets the user
 * pick one. Each chip is tagged with its JobSkill. A tap writes that name into the entered_city
 * field, resets every chip to its plain look, then marks the tapped chip, so only one chip looks
 * selected. Tapping the field itself clears the text and resets all chips.
 */
package com.galmebex.ui.basic_details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galmebex.R;
import com.galmebex.models.JobSkill;

import java.util.ArrayList;

public class BasicDetailCurrentLocation extends AppCompatActivity {

    RelativeLayout jobCatSkillLayout;
    EditText selected;
    FlexboxLayout relativeLayout;
    String[] skill = {"Mumbai", "Delhi", "Chennai", "Pune", "Hydrabad", "Bangalore", "Kolkata","Nagpur","Navi Mumbai"};
    ArrayList<JobSkill> locationArrayList;

    /**
     * Resets chips by position, so it relies on the FlexboxLayout children being added in the same
     * order as locationArrayList. It also relies on each chip's first child being a layout whose
     * second child is the icon.
     */
    public void updateSelectedLocation(){
        for (int i=0; i < locationArrayList.size(); i++){
            ViewGroup vg = (ViewGroup) relativeLayout.getChildAt(i);
            View rl = vg.getChildAt(0);
            rl.setBackgroundResource(R.drawable.rounded_corner_with_border);
            ImageView ivv = (ImageView) ((ViewGroup) rl).getChildAt(1);
            ivv.setImageDrawable(getResources().getDrawable(R.drawable.plus));
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JobSkill jobSkill = (JobSkill) v.getTag();
            ViewGroup vg = (ViewGroup)v;
            View rl = vg.getChildAt(0);
            ImageView iv = (ImageView) ((ViewGroup) rl).getChildAt(1);
            selected.setText(jobSkill.getName());
            // The reset must come before the two lines below; done after them, it would undo the
            // tick on the tapped chip.
            updateSelectedLocation();
            ((RelativeLayout) vg.getChildAt(0)).setBackgroundResource(R.drawable.rounded_corner_with_border_gray);
            iv.setImageDrawable(getResources().getDrawable(R.drawable.tick));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.onboarding_current_location);
        locationArrayList = new ArrayList<JobSkill>();
        for(int i=0; i<skill.length; i++){
            JobSkill jb = new JobSkill();
            // The id is just the array index, 0 to 8 for the nine names.
            jb.setId(i);
            jb.setName(skill[i]);
            jb.setSelected(false);
            locationArrayList.add(jb);
        }

        selected = findViewById(R.id.entered_city);
        selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectedLocation();
                selected.setText("");
            }
        });
        Spinner jobcat = findViewById(R.id.job_cat);

        Spinner expyear = findViewById(R.id.exp_year);
        Spinner expmonth = findViewById(R.id.exp_month);

        jobCatSkillLayout = findViewById(R.id.cat_skill_layout);

        relativeLayout = findViewById(R.id.job_cat_skills);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i=0; i < locationArrayList.size(); i++){
            View view = inflater.inflate(R.layout.chip_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.chip_value);
            JobSkill jb = locationArrayList.get(i);
            tv.setText(jb.getName());
            view.setOnClickListener(listener);
            // The tag lets the shared listener recover which JobSkill a tapped chip stands for.
            view.setTag(jb);
            relativeLayout.addView(view);
        }
    }
}
