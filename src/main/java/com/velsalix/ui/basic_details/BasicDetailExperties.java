/*
 * Expertise step; onNextClick starts the location screen and keeps this activity on the back
 * stack.
 */
package com.velsalix.ui.basic_details;

import android.content.Intent;
import android.view.View;

import com.galmebex.ui.basic_details.BasicDetailExpertise;

public class BasicDetailExperties extends BasicDetailExpertise {

    public void onNextClick(View view) {
        Intent intent = new Intent(this, BasicDetailCurrentLocation.class);
        startActivity(intent);
    }

}
