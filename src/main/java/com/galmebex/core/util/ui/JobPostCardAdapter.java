/*
 * Base adapter that fills a job post card with a title, company and location, each parsed as HTML,
 * and an optional date. processCard first requires the view and all three strings to be present
 * and non-empty, and throws otherwise.
 */
package com.galmebex.core.util.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.galmebex.core.util.DateUtils;
import com.galmebex.ui.widget.ActivityJobPostView;

import java.util.Date;

public abstract class JobPostCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Gson gson = new Gson();
    public Context mContext;

    /**
     * Synchronized on the adapter instance. It returns true every time it completes, and any
     * validation failure throws instead.
     */
    public synchronized boolean processCard(ActivityJobPostView activityJobPostView, boolean showDate, long timestamp, String jobTitle, String companyName, String jobLocation) {
        /*validation*/
        validateInformation(activityJobPostView, jobTitle, companyName, jobLocation);
        /*validation completed*/
        activityJobPostView.getTxtNotification().setText(Html.fromHtml(jobTitle));
        activityJobPostView.getTxtCompany().setText(Html.fromHtml(companyName));
        activityJobPostView.getTxtLocation().setText(Html.fromHtml(jobLocation));

        // Visibility is set in both branches so that a recycled card never keeps an earlier date
        // row.
        if (showDate) {
            activityJobPostView.getTxtDate().setVisibility(View.VISIBLE);
            activityJobPostView.getTxtDate().setText((DateUtils.getLongDateUpperCase(new Date(timestamp))));
        } else {
            activityJobPostView.getTxtDate().setVisibility(View.GONE);
        }
        return true;
    }

    public void validateInformation(ActivityJobPostView activityJobPostView, String jobTitle, String companyName, String jobLocation) {
        // checkNotNull throws NullPointerException and checkArgument throws
        // IllegalArgumentException, each with the given message.
        Preconditions.checkNotNull(activityJobPostView, "card can't be null");
        Preconditions.checkNotNull(jobTitle, "jobTitle can't be null");
        Preconditions.checkNotNull(companyName, "companyName can't be null");
        Preconditions.checkNotNull(jobLocation, "jobLocation can't be null");
        // The null checks run before the empty checks, so isEmpty is never called on null.
        Preconditions.checkArgument(!jobTitle.isEmpty(), "jobTitle can't be empty");
        Preconditions.checkArgument(!companyName.isEmpty(), "companyName can't be empty");
        Preconditions.checkArgument(!jobLocation.isEmpty(), "jobLocation can't be empty");
    }

}
