/*
 * Shows a message from its arguments with a single dismiss button, in an untitled dialog that
 * cannot be cancelled. showDialog sets the "message" argument and shows the dialog. An optional
 * DismissListener set afterwards is told when the button closes the dialog.
 */
package com.galmebex.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galmebex.R;

public class SimpleMessageAndDismissDialog extends DialogFragment {

    TextView txtMessage;
    Button btnDismiss;

    DismissListener dismissListener;
    String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_message_dismiss,container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press does not close the dialog, so the button is the only way out and the only
        // place the listener is called from.
        setCancelable(false);
        btnDismiss=(Button)view.findViewById(R.id.btn_dismiss);
        txtMessage=(TextView)view.findViewById(R.id.txt_message);


        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is requested before the listener runs.
                dismiss();
                if(dismissListener!=null){
                    dismissListener.onDismissClick();
                }
            }
        });

        // getArguments returns null when the fragment was created without showDialog, so the
        // message must be supplied through showDialog.
        Bundle bundle=getArguments();
        String message=bundle.getString("message");
        txtMessage.setText(message);

        return view;
    }

    /**
     * Stores the message under "message", the key onCreateView reads, and shows the dialog under
     * the caller's tag. It returns the instance for setDismissListener.
     */
    public static SimpleMessageAndDismissDialog showDialog(FragmentManager manager,String tag,String message){
        SimpleMessageAndDismissDialog dialogTakeActionOrCancel=new SimpleMessageAndDismissDialog();
        Bundle bundle=new Bundle();
        bundle.putString("message", message);
        dialogTakeActionOrCancel.setArguments(bundle);
        dialogTakeActionOrCancel.show(manager, tag);
        return dialogTakeActionOrCancel;
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismissClick();
    }
}
