/*
 * Lists name/count rows in a LinearLayout and gives the same counts to a FitChart, so the list and
 * chart show one data set. Each constructor clears the container, adds one row per item and builds
 * one c_2 entry per item from its count and colour. It then sets the chart maximum to the sum of
 * the counts. The second constructor also takes a message and, for an empty list, adds a single
 * placeholder row instead of data rows.
 */
package com.velsalix.ui.profile.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.ui.profile.models.BaseNameCountPOJO;
import com.galmebex.core.util.Utils;
import com.txusballesteros.widgets.FitChart;
import com.txusballesteros.widgets.c_2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Title: NameCountLinearAdapter
 * Description: Linear Layout for Listing details
 */
public class NameCountLinearAdapter {
    private Context context;

    /**
     * Empty unless the second constructor sets it. noItemFound reads it to choose between the
     * message and the plain layout.
     */
    private String noDatatMessage = "";

    public NameCountLinearAdapter(Context context, ArrayList<BaseNameCountPOJO> contacts, LinearLayout container, FitChart fitChart) {
        this.context = context;
        container.removeAllViews();

        // The maximum is the sum of all counts; for example, counts 3, 5 and 2 give 10, so each
        // entry fills its share of the chart.
        float maxValues = 0;
        Collection<c_2> values = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            addItem(container, contacts.get(i));
            // The count is turned into a string and parsed with Float.valueOf, so its text form
            // must parse as a float.
            values.add(new c_2(Float.valueOf("" + contacts.get(i).getCount()), contacts.get(i).getColor()));
            maxValues += Float.valueOf("" + contacts.get(i).getCount());
        }

        fitChart.setMaxValue(maxValues);
        fitChart.setValues(values);
    }

    public NameCountLinearAdapter(Context context, ArrayList<BaseNameCountPOJO> contacts, LinearLayout container,FitChart fitChart,String noDatatMessage) {
        this.context = context;
        container.removeAllViews();
        this.noDatatMessage = noDatatMessage;
        float maxValues = 0;
        Collection<c_2> values = new ArrayList<>();

        // For an empty list the chart still gets a maximum of 0 and no values.
        if(Utils.isEmpty(contacts)){
            noItemFound(container);
        }else {
            for (int i = 0; i < contacts.size(); i++) {
                addItem(container, contacts.get(i));
                values.add(new c_2(Float.valueOf("" + contacts.get(i).getCount()), contacts.get(i).getColor()));
                maxValues += Float.valueOf("" + contacts.get(i).getCount());
            }
        }
        fitChart.setMaxValue(maxValues);
        fitChart.setValues(values);
    }

    public void addItem(LinearLayout container, BaseNameCountPOJO contact) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_name_count, null, false);
        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        TextView txtCount = (TextView) itemView.findViewById(R.id.txtCount);
        ImageView imgIndicator = (ImageView) itemView.findViewById(R.id.imgIndicator);
        RelativeLayout layoutErrorMessage = (RelativeLayout) itemView.findViewById(R.id.layoutErrorMessage);
        // Every data row hides the error area; only noItemFound can show it.
        layoutErrorMessage.setVisibility(View.GONE);
        txtName.setText(contact.getName());
        // SRC_ATOP tints the indicator's drawn pixels with the item colour and keeps its shape.
        imgIndicator.setColorFilter(contact.getColor(), PorterDuff.Mode.SRC_ATOP);
        // Appending "" makes the count text, because TextView.setText with an int would be read as
        // a string resource id.
        txtCount.setText(contact.getCount() + "");
        container.addView(itemView);
    }

    public void noItemFound(LinearLayout container) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_name_count, null, false);
        TextView txtError = ((TextView) itemView.findViewById(R.id.txtErrorMessage));
        RelativeLayout layContactMain = (RelativeLayout) itemView.findViewById(R.id.layContactMain);
        RelativeLayout layoutErrorMessage = (RelativeLayout) itemView.findViewById(R.id.layoutErrorMessage);
        // With no message set, the placeholder row shows the normal, unfilled layout instead of
        // the error area.
        if(!Utils.isEmpty(noDatatMessage)){
            txtError.setText(noDatatMessage);
            layoutErrorMessage.setVisibility(View.VISIBLE);
            layContactMain.setVisibility(View.GONE);
        }else {
            layoutErrorMessage.setVisibility(View.GONE);
            layContactMain.setVisibility(View.VISIBLE);
        }
        container.addView(itemView);
    }
}
