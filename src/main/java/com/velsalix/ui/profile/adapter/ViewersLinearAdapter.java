/*
 * Fills a LinearLayout with one inflated row per ViewerPOJO, showing name, job title, photo and
 * viewed-on time. The constructor and addItems clear the layout before adding rows, and
 * addMoreItems appends after the existing rows. Each card holds its viewer as the view tag, and a
 * tap passes that viewer to the communicator given at construction.
 */
package com.velsalix.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velsalix.R;
import com.velsalix.ui.profile.models.ViewerPOJO;
import com.velsalix.ui.profile.utils.FuncUtils;

import java.util.ArrayList;

/**
 * Title: ViewersLinearAdapter
 * Description: Linear Layout for Listing details
 */
public class ViewersLinearAdapter {
    Context context;
    ViewerItemCommunicator communicator;

    public ViewersLinearAdapter(Context context, ArrayList<ViewerPOJO> contacts, ViewerItemCommunicator communicator, LinearLayout container) {
        this.context = context;
        this.communicator = communicator;
        container.removeAllViews();
        for (int i = 0; i < contacts.size(); i++) {
            addItem(container, contacts.get(i));
        }
    }

    public void addMoreItems(ArrayList<ViewerPOJO> contacts, LinearLayout container) {
        for (int i = 0; i < contacts.size(); i++) {
            addItem(container, contacts.get(i));
        }
    }

    public void addItems(ArrayList<ViewerPOJO> contacts, LinearLayout container) {
        container.removeAllViews();

        for (int i = 0; i < contacts.size(); i++) {
            addItem(container, contacts.get(i));
        }
    }

    public void addItem(LinearLayout container, ViewerPOJO viewer) {
        // Inflated with no parent, so the container's default layout params apply when the row is
        // added.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_viewer, null, false);
        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        TextView txtRole = (TextView) itemView.findViewById(R.id.txtRole);
        TextView txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        ImageView imgUser = (ImageView) itemView.findViewById(R.id.imgViewer);
        CardView viewerCard = (CardView) itemView.findViewById(R.id.viewerCard);
        View myView = (View) itemView.findViewById(R.id.viewerCard);

        txtName.setText(viewer.getName());
        txtRole.setText(viewer.getJobTitle());

        // Missing, empty or whitespace-only photo values use the default image directly. Otherwise
        // the default image is both the loading placeholder and the image shown if the load fails.
        if (viewer.getPhoto() != null && viewer.getPhoto().trim().length() > 0) {
            Picasso.with(context)
                    .load(viewer.getPhoto())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(imgUser);
        } else {
            imgUser.setImageResource(R.drawable.ic_default);
        }
        // The time text is produced by FuncUtils.configureDateView from the viewedOn value, not
        // formatted here.
        FuncUtils.configureDateView(txtTime, viewer.getViewedOn());
        myView.setTag(viewer);
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer comes from the tapped view's tag, which is the same object set just
                // above for this row.
                communicator.onClickViewer((ViewerPOJO) view.getTag());
            }
        });
        container.addView(itemView);
    }

    public interface ViewerItemCommunicator {
        void onClickViewer(ViewerPOJO contactPOJO);
    }
}
