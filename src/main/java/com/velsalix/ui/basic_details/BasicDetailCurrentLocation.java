/*
 * Location step of the basic-details screens; the inherited screen does the work and Next opens
 * the picture step.
 */
package com.velsalix.ui.basic_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class BasicDetailCurrentLocation extends com.galmebex.ui.basic_details.BasicDetailCurrentLocation {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts BasicDetailPic without finishing this activity, so Back returns here.
     */
    public void onNextClick(View view) {
        Intent intent = new Intent(this, BasicDetailPic.class);
        startActivity(intent);
    }
}
