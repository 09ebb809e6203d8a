/*
 * Card-style LinearLayout for a notification row. Every constructor calls init, which inflates the
 * notification item layout into this view and caches its date, notification, time, expired and
 * avatar children in fields. Callers then fill those children in through the getters, while the
 * setters swap only the cached references.
 */
package com.galmebex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityCardView extends LinearLayout implements View.OnClickListener {

    /**
     * These are bound in init, which every constructor calls; replacing them through a setter does
     * not add or remove any view in the layout.
     */
    protected TextView txtDate,
            txtNotification,
            txtTime, txtExpired;

    protected CircleImageView imgAvatar;

    public ActivityCardView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns the view found in init unless setTxtExpired has replaced it.
     */
    public TextView getTxtExpired() {
        return txtExpired;
    }

    public void setTxtExpired(TextView txtExpired) {
        this.txtExpired = txtExpired;
    }

    public ActivityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityCardView(Context context, AttributeSet attrs, int defStyle) {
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

    public TextView getTxtTime() {
        return txtTime;
    }

    public void setTxtTime(TextView txtTime) {
        this.txtTime = txtTime;
    }

    private void init() {
        // Passing this as the parent attaches the inflated children directly to this layout, so
        // the findViewById calls below search among them.
        inflate(getContext(), R.layout.custom_view_adap_notification, this);

        txtDate = (TextView) findViewById(R.id.txt_date);
        txtNotification = (TextView) findViewById(R.id.txt_notification);
        txtTime = (TextView) findViewById(R.id.txt_time);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        txtExpired = (TextView) findViewById(R.id.txt_expired);
    }


    @Override
    public void onClick(View v) {

    }
}
