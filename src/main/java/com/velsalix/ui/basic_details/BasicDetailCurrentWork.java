/*
 * Work step whose Next handler opens the expertise screen, leaving this one on the back stack.
 */
package com.velsalix.ui.basic_details;

import android.content.Intent;
import android.view.View;

public class BasicDetailCurrentWork extends com.galmebex.ui.basic_details.BasicDetailCurrentWork {


    public void onNextClick(View view) {
        Intent intent = new Intent(this, BasicDetailExperties.class);
        startActivity(intent);
    }
}
