/*
 * Shows the pro card layout, logs each extra it was started with, and on the Next button opens
 * BasicDetailsActivityBrowse with the same extras before finishing itself. start copies the given
 * bundle into the intent, so extras pass along this chain of screens unchanged.
 */
package com.velsalix.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velsalix.R;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.base.activity.BaseActivity;

public class VelsalixProCardActivity extends BaseActivity {

    /**
     * Holds this activity for the anonymous click listener, where this refers to the listener.
     */
    private Activity thisObj;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velsalix_pro_card);
        thisObj=this;
        Intent myIntent = getIntent(); // gets the previously created intent
        Bundle activityBundle = myIntent.getExtras();
        Utils.sout("VelsalixProCardActivity 1st::: "+activityBundle);
        if(activityBundle != null)
        {

            try {
                // Each key is logged with its value and value class; a null value throws at
                // toString, the catch handles it, and the remaining keys go unlogged.
                for (String key : activityBundle.keySet()) {

                    Object value = activityBundle.get(key);
                    Utils.sout("VelsalixProCardActivity Data:::: " + String.format("%s %s (%s)", key,
                            value.toString(), value.getClass().getName()));
                }
            }catch (Exception ex){Utils.getErrors(ex);}
        }
        else {Utils.sout("VelsalixProCardActivity myIntent.getData Nulll :: "+myIntent);}

        Button next_page=(Button)findViewById(R.id.btn_pro_card_next);
        next_page.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The current extras are forwarded, and finish removes this screen so Back from
                // the next one does not return here.
                BasicDetailsActivityBrowse.start(thisObj,getIntent().getExtras());
                finish();
            }
        });
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VelsalixProCardActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // NEW_TASK allows starting from a non-Activity context; CLEAR_TOP closes activities above
        // an existing instance of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
