/*
 * Fills a LinearLayout with one inflated contact row per BaseContactPOJO, creating every row
 * directly with no view recycling. The constructor clears the layout and adds the first list,
 * addItems replaces all rows, and addMoreItems appends after the rows already there. Each row
 * carries its contact as the view tag. A tap sends that contact, together with the network type
 * given at construction, to the communicator.
 */
package com.velsalix.ui.profile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.galmebex.core.util.Utils;

import java.util.ArrayList;

/**
 * Title: ContactsLinearAdapter
 * Description: Linear Layout for Lising details
 */
public class ContactsLinearAdapter {
    Context context;
    ContactItemCommunicator communicator;
    /**
     * Fixed at construction. It decides for every row whether the job count line shows, and it is
     * passed back with each click.
     */
    private String NETWORK_TYPE;

    public ContactsLinearAdapter(Context context, ArrayList<BaseContactPOJO> contacts, ContactItemCommunicator communicator, String NETWORK_TYPE, LinearLayout layout) {
        this.context = context;
        this.NETWORK_TYPE = NETWORK_TYPE;
        this.communicator = communicator; //To communicate events with parent view
        layout.removeAllViews();
        // Rows are added in list order, and an empty list leaves the layout cleared.
        for (int i = 0; i < contacts.size(); i++) {
            addItem(layout, contacts.get(i));
        }
    }

    public void addMoreItems(ArrayList<BaseContactPOJO> contacts, LinearLayout layout) {
        for (int i = 0; i < contacts.size(); i++) {
            addItem(layout, contacts.get(i));
        }
    }

    public void addItems(ArrayList<BaseContactPOJO> contacts, LinearLayout layout) {
        layout.removeAllViews();

        for (int i = 0; i < contacts.size(); i++) {
            addItem(layout, contacts.get(i));
        }
    }

    public void addItem(LinearLayout container, BaseContactPOJO contact) {
        // Inflating with a null parent means the root's layout attributes in the XML are not
        // applied. addView then gives the row the container's default layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_contact, null, false);
        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        TextView txtCompany = (TextView) itemView.findViewById(R.id.txtDesignationCompany);
        TextView txtTotalJob = (TextView) itemView.findViewById(R.id.txtTotalJobs);
        ImageView imgUser = (ImageView) itemView.findViewById(R.id.imgContact);
        View myView = (View) itemView.findViewById(R.id.contactRoot);
        final String designation = contact.getJobTitle();
        final String company = contact.getCompany();
        txtName.setText(contact.getName());

        // The label is reset to visible first, because only the case with both values empty hides
        // it. For example, "Engineer" with an empty company shows "Engineer", and with company C
        // it shows "Engineer, C".
        txtCompany.setVisibility(View.VISIBLE);
        if (Utils.isEmpty(designation) && Utils.isEmpty(company)) {
            txtCompany.setVisibility(View.GONE);
        } else if (Utils.isEmpty(designation) && !Utils.isEmpty(company)) {
            txtCompany.setText(company);
        } else if (!Utils.isEmpty(designation) && Utils.isEmpty(company)) {
            txtCompany.setText(designation);
        } else {
            txtCompany.setText(designation + ", " + company);
        }

        // Compared case-insensitively with the HIRING constant. A total of 4 renders as "Hiring
        // for: 4 Jobs", with the label in bold through Html.fromHtml.
        if (NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.HIRING)) {
            txtTotalJob.setVisibility(View.VISIBLE);
            txtTotalJob.setText(Html.fromHtml("<b>Hiring for: </b>" + contact.getTotalJob() + " Jobs"));
        } else {
            txtTotalJob.setVisibility(View.GONE);
        }

        // Missing, empty or whitespace-only photo values skip Picasso. Otherwise the default image
        // is shown while loading and if the load fails.
        if (contact.getPhoto() != null && contact.getPhoto().trim().length() > 0) {
            Picasso.with(context)
                    .load(contact.getPhoto())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(imgUser);
        } else {
            imgUser.setImageResource(R.drawable.ic_default);
        }
        // The click handler reads the contact back from the tapped view's tag rather than from the
        // loop.
        myView.setTag(contact);

        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                communicator.onClickContact((BaseContactPOJO) view.getTag(), NETWORK_TYPE);
            }
        });

        container.addView(itemView);
    }

    public interface ContactItemCommunicator {
        void onClickContact(BaseContactPOJO contactPOJO, String NETWORK_TYPE);
    }
}
