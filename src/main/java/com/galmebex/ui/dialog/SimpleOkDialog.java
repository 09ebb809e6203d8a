/*
 * Displays an informational message with a single OK button, in an untitled dialog that cannot be
 * cancelled. The message travels through the argument bundle set by showDialog. An optional
 * OKListener is called after the OK button dismisses the dialog.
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

public class SimpleOkDialog extends DialogFragment {

    public static final String TAG = SimpleOkDialog.class.getSimpleName();

    TextView txtMessage;
    Button btnDismiss;

    OKListener listener;
    String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_ok_button, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling is disabled, so OK is the only way to close the dialog and to reach the
        // listener.
        setCancelable(false);
        btnDismiss=(Button)view.findViewById(R.id.btn_ok);
        txtMessage=(TextView)view.findViewById(R.id.txt_message);


        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies the listener.
                dismiss();
                if(listener!=null){
                    listener.onOKClick();
                }
            }
        });

        // A missing "message" key gives null, which leaves the text view empty.
        Bundle bundle=getArguments();
        String message=bundle.getString("message");
        txtMessage.setText(message);

        return view;
    }

    /**
     * Puts the message under "message" and shows the dialog under the given tag. It returns the
     * instance so setListener can follow.
     */
    public static SimpleOkDialog showDialog(FragmentManager manager,String tag,String message){
        SimpleOkDialog dialogTakeActionOrCancel = new SimpleOkDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialogTakeActionOrCancel.setArguments(bundle);
        dialogTakeActionOrCancel.show(manager, tag);
        return dialogTakeActionOrCancel;
    }

    public OKListener getListener() {
        return listener;
    }

    public void setListener(OKListener listener) {
        this.listener = listener;
    }

    public interface OKListener {
        void onOKClick();
    }
}
