/*
 * Asks a yes/no question in an untitled dialog that cannot be cancelled, rendering the message
 * from showDialog's arguments as HTML. Callers attach an ActionListener after showDialog. Each
 * button dismisses the dialog and then calls onYes or onNo.
 */
package com.galmebex.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galmebex.R;

public class DialogYesNoConfirmation extends DialogFragment {

    public static final String TAG = DialogYesNoConfirmation.class.getSimpleName();

    TextView txtMessage;
    Button btnYes,btnNo;

    ActionListener actionListener;
    String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_yes_no,container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling is disabled, so back press cannot close the dialog; only the yes or no button
        // can.
        setCancelable(false);
        btnYes=(Button)view.findViewById(R.id.btn_yes);
        btnNo=(Button)view.findViewById(R.id.btn_no);
        txtMessage=(TextView)view.findViewById(R.id.txt_message);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers request the dismissal first and notify the listener second.
                dismiss();
                if(actionListener!=null){
                    actionListener.onYes();
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(actionListener!=null){
                    actionListener.onNo();
                }
            }
        });
        Bundle bundle=getArguments();
        String message=bundle.getString("message");
        // Html.fromHtml interprets markup such as <b> in the message, so plain text containing
        // angle brackets or ampersands has to be escaped by the caller.
        txtMessage.setText(Html.fromHtml(message));
        return view;
    }

    /**
     * Stores the message under "message", the key onCreateView reads, and shows the dialog with
     * the given tag. It returns the instance so setListener can follow.
     */
    public static DialogYesNoConfirmation showDialog(FragmentManager manager,String tag,String message){
        DialogYesNoConfirmation dialogTakeActionOrCancel=new DialogYesNoConfirmation();
        Bundle bundle=new Bundle();
        bundle.putString("message", message);
        dialogTakeActionOrCancel.setArguments(bundle);
        dialogTakeActionOrCancel.show(manager, tag);
        return dialogTakeActionOrCancel;
    }


    public ActionListener getListener() {
        return actionListener;
    }

    public void setListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onYes answers the yes button and onNo the no button. Nothing is called when no listener is
     * set.
     */
    public interface ActionListener{
        public void onYes();
        public void onNo();
    }
}
