/*
 * Lets the user pick a reminder delay of one, seven or thirty days from three tappable text rows.
 * Each tap turns the day count into a future time through DateUtils.getFutureDate. It passes that
 * time to OptionSelectionListener.onOptionSelected and then dismisses the dialog. Unlike the other
 * dialogs here it can be cancelled, and then no option is reported.
 */
package com.galmebex.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.util.DateUtils;

public class ReferralRemainderDialog extends DialogFragment {

    OptionSelectionListener optionListener;
    TextView txtTomorrow,txtAfterAWeek,txtAfter30Days;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_referral_remainder, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so a back press or an outside tap closes the dialog without calling the
        // listener.
        setCancelable(true);
        txtTomorrow=(TextView)view.findViewById(R.id.txt_tomorrow);
        txtAfterAWeek=(TextView)view.findViewById(R.id.txt_after_week);
        txtAfter30Days=(TextView)view.findViewById(R.id.txt_after_month);
        txtTomorrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so the selection is delivered even though
                // the dialog closes right after.
                processSelection(1);
                dismiss();
            }
        });
        txtAfterAWeek.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                processSelection(7);
                dismiss();
            }
        });
        txtAfter30Days.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                processSelection(30);
                dismiss();

            }
        });


        return view;
    }

    /**
     * The listener is attached after show(). Clicks arrive only once the view has been created and
     * shown, so processSelection still finds the listener.
     */
    public static ReferralRemainderDialog showDialog(FragmentManager manager, String tag, OptionSelectionListener listener) {
        ReferralRemainderDialog referralRemainderDialog = new ReferralRemainderDialog();
        referralRemainderDialog.show(manager, tag);
        referralRemainderDialog.setOptionListener(listener);
        return referralRemainderDialog;
    }

    public OptionSelectionListener getOptionListener() {
        return optionListener;
    }

    public void setOptionListener(OptionSelectionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * days is the offset passed to DateUtils.getFutureDate, and the returned long is what the
     * listener receives as time. Without a listener nothing happens.
     */
    public void processSelection(int days){
        if(optionListener!=null){
            optionListener.onOptionSelected(DateUtils.getFutureDate(days));
        }
    }

    /**
     * time is the value DateUtils.getFutureDate returned for the chosen offset of 1, 7 or 30 days.
     */
    public interface OptionSelectionListener{
        public void onOptionSelected(long time);
    }

}
