/*
 * Job-post variant of the card row. Each constructor calls init, which inflates the job-post item
 * layout into this LinearLayout and caches the date, title, company, location, time, expired and
 * avatar views. Callers read those views through the getters to fill them in, and the setters
 * replace only the cached references, leaving the inflated hierarchy unchanged.
 */
package com.galmebex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityJobPostView extends LinearLayout implements View.OnClickListener {

    /**
     * These are set in init during construction and change afterwards only through the setters.
     */
    protected TextView txtDate,
            txtCompany,
            txtLocation,
            txtNotification,
            txtTime, txtExpired;

    protected CircleImageView imgAvatar;

    public ActivityJobPostView(Context context) {
        super(context);
        init();
    }

    public TextView getTxtExpired() {
        return txtExpired;
    }

    public void setTxtExpired(TextView txtExpired) {
        this.txtExpired = txtExpired;
    }

    public ActivityJobPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityJobPostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextView getTxtDate() {
        return txtDate;
    }

    public void setTxtDate(TextView txtDate) {
        this.txtDate = txtDate;
    }

    public CircleImageView getImgAvatar() {
        return imgAvatar;
    }

    public void setImgAvatar(CircleImageView imgAvatar) {
        this.imgAvatar = imgAvatar;
    }

    public TextView getTxtNotification() {
        return txtNotification;
    }

    public void setTxtNotification(TextView txtNotification) {
        this.txtNotification = txtNotification;
    }

    public TextView getTxtCompany() {
        return txtCompany;
    }

    public void setTxtCompany(TextView txtCompany) {
        this.txtCompany = txtCompany;
    }

    public TextView getTxtLocation() {
        return txtLocation;
    }

    public void setTxtLocation(TextView txtLocation) {
        this.txtLocation = txtLocation;
    }

    public TextView getTxtTime() {
        return txtTime;
    }

    public void setTxtTime(TextView txtTime) {
        this.txtTime = txtTime;
    }

    private void init() {
        // Inflating with this as the parent attaches the children directly to this view, so the
        // lookups below find them by their job-post ids rather than the notification card's ids.
        inflate(getContext(), R.layout.custom_view_adap_job_post, this);

        txtDate = (TextView) findViewById(R.id.txt_date_job_post);
        // The notification field is bound to the job title view, so getTxtNotification returns the
        // title.
        txtNotification = (TextView) findViewById(R.id.txt_job_title);
        txtCompany = (TextView) findViewById(R.id.txt_job_company);
        txtLocation = (TextView) findViewById(R.id.txt_job_location);
        txtTime = (TextView) findViewById(R.id.txt_time_job_post);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar_job_post);
        txtExpired = (TextView) findViewById(R.id.txt_expired_job_post);
    }


    @Override
    public void onClick(View v) {

    }
}
