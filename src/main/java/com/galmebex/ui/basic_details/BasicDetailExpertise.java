/*
 * Onboarding screen for picking a role, skills, and years and months of experience. Skill names
 * become toggle chips in a FlexboxLayout, followed by an "Add more skills" chip with id 99. Each
 * chip carries its JobSkill as a tag, and the shared listener flips that JobSkill's selected flag,
 * swaps the icon and refreshes the count label. The skill chips stay hidden until a real role,
 * past the prompt at position 0, is chosen in the role spinner.
 */
package com.galmebex.ui.basic_details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galmebex.R;
import com.galmebex.models.JobSkill;

import java.util.ArrayList;

public class BasicDetailExpertise extends AppCompatActivity {

    RelativeLayout jobCatSkillLayout;
    RelativeLayout moreSkillLayout;
    TextView selected;
    /**
     * Skill names shown as chips, in this order.
     */
    String[] skill = {"php", "html", "javascript", "jquery", "css", "angular", "node", "wordpress"};
    ArrayList<JobSkill> jobSkillArrayList;

    /**
     * Counts selected chips, leaving out the id 99 entry, and shows the total. Example: with php
     * and css selected and "Add more skills" tapped, the label reads "2 item selected".
     */
    public void updateCount() {
        int i = 0;
        for (JobSkill j : jobSkillArrayList) {
            if (j.isSelected() && j.getId()!=99) {
                i++;
            }
        }
        selected.setText(i + " item selected");
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JobSkill jobSkill = (JobSkill) v.getTag();
            ViewGroup vg = (ViewGroup)v;
            View rl = vg.getChildAt(0);
            ImageView iv = (ImageView) ((ViewGroup) rl).getChildAt(1);
            if(jobSkill.isSelected()) {
                jobSkill.setSelected(false);
                // The id 99 chip has no icon to reset; deselecting it hides the more-skills area
                // again.
                if(jobSkill.getId()==99){
                    moreSkillLayout.setVisibility(View.GONE);
                }else{
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.plus));
                }
            }else{
                jobSkill.setSelected(true);
                // Selecting a normal skill only shows a tick; selecting the id 99 chip hides that
                // chip and reveals moreSkillLayout instead.
                if(jobSkill.getId()!=99) {

                    iv.setImageDrawable(getResources().getDrawable(R.drawable.tick));
                }else{
                    vg.setVisibility(View.GONE);
                    moreSkillLayout.setVisibility(View.VISIBLE);
                }
            }
            updateCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.onboarding_expertise);
        jobSkillArrayList = new ArrayList<JobSkill>();
        for(int i=0; i<skill.length; i++){
            JobSkill jb = new JobSkill();
            // Ids run 0 to 7 here, so they never clash with the 99 used for the extra chip.
            jb.setId(i);
            jb.setName(skill[i]);
            jb.setSelected(false);
            jobSkillArrayList.add(jb);
        }
        // Sentinel entry: id 99 marks it for special handling in the listener and in updateCount.
        JobSkill jb = new JobSkill();
        jb.setId(99);
        jb.setName("Add more skills");
        jb.setSelected(false);
        jobSkillArrayList.add(jb);
        selected = findViewById(R.id.selected_job_count);
        Spinner jobcat = findViewById(R.id.job_cat);

        Spinner expyear = findViewById(R.id.exp_year);
        Spinner expmonth = findViewById(R.id.exp_month);

        jobCatSkillLayout = findViewById(R.id.cat_skill_layout);
        String[] colors = {"Your Role", "Web Development", "Mobile App Development", "Sales", "Marketing"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, colors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         jobcat.setAdapter(adapter);
        jobcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Your Role" prompt, so the chip area shows only for an actual
                // role.
                if(position > 0){
                    jobCatSkillLayout.setVisibility(View.VISIBLE);
                }else{
                    jobCatSkillLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Years run from "00" through "20" with a final "20+" entry; the months below run from
        // "00" to "11".
        String[] eyears = {"00","1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20","20+"};
        ArrayAdapter<String> adapteryears = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, eyears);
        adapteryears.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        expyear.setAdapter(adapteryears);

        String[] emonth = {"00","1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        ArrayAdapter<String> adaptermonths = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, emonth);
        adaptermonths.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        expmonth.setAdapter(adaptermonths);

        FlexboxLayout relativeLayout = findViewById(R.id.job_cat_skills);
        moreSkillLayout = findViewById(R.id.more_skills_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i=0; i < jobSkillArrayList.size(); i++){
            View view = inflater.inflate(R.layout.chip_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.chip_value);
            JobSkill jbs = jobSkillArrayList.get(i);
            tv.setText(jbs.getName());
            view.setOnClickListener(listener);
            view.setTag(jbs);
            // The last chip is the id 99 entry; it gets the gray border so it stands apart from
            // the skill chips.
            if(i==jobSkillArrayList.size()-1){
                ViewGroup relativeLayoutVg = (ViewGroup) view;
                RelativeLayout rl = (RelativeLayout)relativeLayoutVg.getChildAt(0);
                rl.setBackgroundResource(R.drawable.rounded_corner_with_border_gray);
            }
            relativeLayout.addView(view);
        }
    }
}
