/*
 * Draws a four-step hiring progress track (applied, interviewing, offer made, hired) as a
 * LinearLayout built from an inflated layout. init inflates that layout, caches the node layouts,
 * step circles, extra labels and connector bars, and makes this view the click listener of every
 * node. setStatus and setStatusDisableAll restyle the circles and bars for one step and record it
 * in currentStatus. When selectable is true, a click on a node reports the clicked step and the
 * recorded step to StatusChangeListener but does not redraw anything. The static resolveStatus
 * overloads map between the enum and its string constants.
 */
package com.galmebex.ui.widget.application_status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.R;

public class ApplicationStatusView extends LinearLayout implements View.OnClickListener {
    /**
     * These strings match the enum constant names and are the only inputs resolveStatus(String)
     * maps to a step other than the fallback.
     */
    public static final String APPLIED = "APPLIED";
    public static final String INTERVIEWING = "INTERVIEWING";
    public static final String OFFER_MADE = "OFFER_MADE";
    public static final String HIRED = "HIRED";
    private LinearLayout layoutApplied;
    private LinearLayout layoutInterviewing;
    private LinearLayout layoutOfferMade;
    private LinearLayout layoutHired;
    private TextView txtApplied;
    private TextView txtInterviewing;
    private TextView txtOfferMade;
    private TextView txtHired;
    private TextView txtAppliedExtra;
    private TextView txtInterviewingExtra;
    private TextView txtOfferMadeExtra;
    private TextView txtHiredExtra;
    /**
     * There is one bar per step after the first; a step's bar is visible only once setStatus
     * reaches that step or a later one.
     */
    private View barInterviewing;
    private View barOfferMade;
    private View barHired;
    /**
     * Defaults to false, so node clicks are ignored until setSelectable(true) is called.
     */
    public boolean selectable;
    StatusChangeListener statusChangeListener;

    /**
     * Keep the current status of the view
     */
    public Status currentStatus;

    /**
     * init is skipped in edit mode (layout preview), so every child field stays null there and the
     * status methods would throw.
     */
    public ApplicationStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    public ApplicationStatusView(Context context) {
        super(context);
        if (!isInEditMode())
            init();
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Only records the value and does not restyle the circles or bars.
     */
    public void setCurrentStatus(Status currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Earlier steps get the completed style, the given step the active style and later steps the
     * not-completed style. For INTERVIEWING, applied is completed at 15dp, interviewing is active
     * at 27dp, and only barInterviewing is shown. A null status throws NullPointerException at the
     * switch.
     */
    public void setStatus(Status status) {
        switch (status) {
            case APPLIED:
                setActive(txtApplied);
                setNotCompleted(txtInterviewing);
                setNotCompleted(txtOfferMade);
                setNotCompleted(txtHired);
                barInterviewing.setVisibility(GONE);
                barOfferMade.setVisibility(GONE);
                barHired.setVisibility(GONE);
                break;

            case INTERVIEWING:
                setCompleted(txtApplied);
                setActive(txtInterviewing);
                setNotCompleted(txtOfferMade);
                setNotCompleted(txtHired);
                barInterviewing.setVisibility(VISIBLE);
                barOfferMade.setVisibility(GONE);
                barHired.setVisibility(GONE);
                break;

            case OFFER_MADE:
                setCompleted(txtApplied);
                setCompleted(txtInterviewing);
                setActive(txtOfferMade);
                setNotCompleted(txtHired);
                barInterviewing.setVisibility(VISIBLE);
                barOfferMade.setVisibility(VISIBLE);
                barHired.setVisibility(GONE);
                break;

            case HIRED:
                setCompleted(txtApplied);
                setCompleted(txtInterviewing);
                setCompleted(txtOfferMade);
                setActive(txtHired);
                barInterviewing.setVisibility(VISIBLE);
                barOfferMade.setVisibility(VISIBLE);
                barHired.setVisibility(VISIBLE);
                break;
        }
        setCurrentStatus(status);
        // The size helpers edit layout params in place, and the requestLayout inside bringToFront
        // makes those new sizes take effect.
        bringToFront();
    }

    private void setNotCompleted(TextView textView) {
        textView.setBackgroundResource(R.drawable.bg_step_not_completed);
        setDimension(textView, 15, 15);
    }

    private void setCompleted(TextView textView) {
        textView.setBackgroundResource(R.drawable.bg_step_completed);
        setDimension(textView, 15, 15);
    }

    private void setActive(TextView textView) {
        textView.setBackgroundResource(R.drawable.ic_application_status_active);
        setDimension(textView, 27, 27);
    }

    /**
     * Converts dp to pixels by rounding to the nearest pixel: at density 2.0, 15dp gives 15*2+0.5
     * = 30.5, truncated to 30px; at density 1.5, 27dp gives 40.5+0.5 = 41px.
     */
    private void setDimension(TextView txt, int widthInDp, int heightInDp) {
        int width = widthInDp;
        int height = heightInDp;

        final float scale = getContext().getResources().getDisplayMetrics().density;
        int widthPixels = (int) (width * scale + 0.5f);
        int heightPixels = (int) (height * scale + 0.5f);
        // Mutates the existing params without setLayoutParams, so callers must trigger a layout
        // pass afterwards.
        txt.getLayoutParams().width = widthPixels;
        txt.getLayoutParams().height = heightPixels;
    }

    /**
     * These setters route through setExtraText, so null or empty text hides the label instead of
     * clearing it.
     */
    public void setTxtAppliedExtra(String txtAppliedExtra) {
        setExtraText(this.txtAppliedExtra, txtAppliedExtra);
    }

    public void setTxtInterviewingExtra(String txtInterviewingExtra) {
        setExtraText(this.txtInterviewingExtra, txtInterviewingExtra);
    }

    public void setTxtOfferMadeExtra(String txtOfferMadeExtra) {
        setExtraText(this.txtOfferMadeExtra, txtOfferMadeExtra);
    }

    public void setTxtHiredExtra(String txtHiredExtra) {
        setExtraText(this.txtHiredExtra, txtHiredExtra);
    }

    /**
     * Null or empty text hides the view. Non-empty text sets the text and shows the view.
     */
    private void setExtraText(TextView textView, String text) {
        if (text != null && !text.isEmpty()) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    @Override
    public void bringToFront() {
        // Moves each node layout to the end of its parent's child order, from Applied to Hired, so
        // the nodes draw above earlier siblings. super is not called, so this view itself keeps
        // its place in its own parent.
        layoutApplied.bringToFront();
        layoutInterviewing.bringToFront();
        layoutOfferMade.bringToFront();
        layoutHired.bringToFront();
        requestLayout();
    }

    /**
     * A helper method to resolve status from string
     *
     * @param status the status string
     */
    public static Status resolveStatus(String status) {
        // Matching is exact and case-sensitive. Any other string, such as "hired", falls back to
        // APPLIED, and a null string throws NullPointerException.
        switch (status) {
            case APPLIED:
                return Status.APPLIED;
            case INTERVIEWING:
                return Status.INTERVIEWING;
            case OFFER_MADE:
                return Status.OFFER_MADE;
            case HIRED:
                return Status.HIRED;
            default:
                return Status.APPLIED;
        }
    }

    /**
     * A helper method to resolve string from status enum
     */
    public static String resolveStatus(Status status) {
        // The four cases cover every constant, so the default only guards against the enum
        // growing.
        switch (status) {
            case APPLIED:
                return APPLIED;
            case INTERVIEWING:
                return INTERVIEWING;
            case OFFER_MADE:
                return OFFER_MADE;
            case HIRED:
                return HIRED;
            default:
                return APPLIED;
        }
    }

    public StatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Initialize the view
     */
    private void init() {
        // Attaches the inflated children to this view. The casts below assume each id exists there
        // with the matching widget type.
        inflate(getContext(), R.layout.view_application_status, this);
        txtApplied = (TextView) findViewById(R.id.txt_applied);
        txtInterviewing = (TextView) findViewById(R.id.txt_interviewing);
        txtOfferMade = (TextView) findViewById(R.id.txt_offer_made);
        txtHired = (TextView) findViewById(R.id.txt_hired);
        txtAppliedExtra = (TextView) findViewById(R.id.txt_applied_extra);
        txtInterviewingExtra = (TextView) findViewById(R.id.txt_interviewing_extra);
        txtOfferMadeExtra = (TextView) findViewById(R.id.txt_offer_made_extra);
        txtHiredExtra = (TextView) findViewById(R.id.txt_hired_extra);
        barInterviewing = findViewById(R.id.bar_interviewing);
        barOfferMade = findViewById(R.id.bar_offer_made);
        barHired = findViewById(R.id.bar_hired);
        layoutApplied = (LinearLayout) findViewById(R.id.layout_first_node);
        layoutInterviewing = (LinearLayout) findViewById(R.id.layout_second_node);
        layoutOfferMade = (LinearLayout) findViewById(R.id.layout_third_node);
        layoutHired = (LinearLayout) findViewById(R.id.layout_fourth_node);
        // Extra labels start hidden and appear only when a setter passes non-empty text.
        txtAppliedExtra.setVisibility(GONE);
        txtInterviewingExtra.setVisibility(GONE);
        txtOfferMadeExtra.setVisibility(GONE);
        txtHiredExtra.setVisibility(GONE);


        layoutApplied.setOnClickListener(this);
        layoutInterviewing.setOnClickListener(this);
        layoutOfferMade.setOnClickListener(this);
        layoutHired.setOnClickListener(this);
        // Applies the node ordering once, before any status has been set.
        bringToFront();
    }

    @Override
    public void onClick(View view) {
        // The clicked step is found by comparing view ids against the four node layouts. Views
        // with other ids leave status null and produce no callback.
        if (isSelectable()) {
            Status status = null;
            if (view.getId() == layoutApplied.getId())
                status = Status.APPLIED;
            else if (view.getId() == layoutInterviewing.getId()) {
                status = Status.INTERVIEWING;
            } else if (view.getId() == layoutOfferMade.getId()) {
                status = Status.OFFER_MADE;
            } else if (view.getId() == layoutHired.getId()) {
                status = Status.HIRED;
            }

            // The listener decides what happens next; it must call setStatus itself if the track
            // should change.
            if (status != null && getStatusChangeListener() != null)
                getStatusChangeListener().onStatusChanged(status, getCurrentStatus());
        }
    }


    /**
     * Shows the given status as inactive, all other steps as not completed and hides the bars.
     */
    public void setStatusDisableAll(Status status) {
        // Every branch gives the chosen step the inactive 27dp style and all other steps the
        // not-completed style, with no completed steps. The bars are hidden below whatever the
        // status is.
        switch (status) {
            case APPLIED:
                setDisable(txtApplied);
                setNotCompleted(txtInterviewing);
                setNotCompleted(txtOfferMade);
                setNotCompleted(txtHired);
                break;
            case INTERVIEWING:
                setNotCompleted(txtApplied);
                setDisable(txtInterviewing);
                setNotCompleted(txtOfferMade);
                setNotCompleted(txtHired);
                break;
            case OFFER_MADE:
                setNotCompleted(txtApplied);
                setNotCompleted(txtInterviewing);
                setDisable(txtOfferMade);
                setNotCompleted(txtHired);
                break;
            case HIRED:
                setNotCompleted(txtApplied);
                setNotCompleted(txtInterviewing);
                setNotCompleted(txtOfferMade);
                setDisable(txtHired);
                break;
        }
        barInterviewing.setVisibility(GONE);
        barOfferMade.setVisibility(GONE);
        barHired.setVisibility(GONE);
        setCurrentStatus(status);
        bringToFront();
    }

    /**
     * Uses the same 27dp size as setActive, so switching between active and inactive keeps the
     * node's footprint.
     */
    private void setDisable(TextView txtApplied) {
        txtApplied.setBackgroundResource(R.drawable.ic_application_status_inactive);
        setDimension(txtApplied, 27, 27);
    }


    /**
     * Declared in track order, matching the left-to-right nodes and the cumulative bar logic in
     * setStatus.
     */
    public enum Status {
        APPLIED, INTERVIEWING, OFFER_MADE, HIRED
    }
}
