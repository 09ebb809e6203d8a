/*
 * Shows an untitled dialog that cannot be cancelled, with a message and two buttons. The message
 * and the action button's label come from the argument bundle that showDialog fills. Callers
 * create it through showDialog and then attach an ActionListener with setListener. Each button
 * reports through onTakeAction or onCancel and closes the dialog. onCreateView reads the
 * arguments, so they must be set before the view is built, which showDialog does before show().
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

public class DialogTakeActionOrCancel extends DialogFragment {

    public static final String TAG = DialogTakeActionOrCancel.class.getSimpleName();

    TextView txtMessage;
    Button btnCancel,btnTakeAction;

    ActionListener actionListener;
    String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_take_action_or_cancel,container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not dismiss it, so the dialog closes only through one of
        // its two buttons.
        setCancelable(false);
        btnTakeAction=(Button)view.findViewById(R.id.btn_take_action);
        btnCancel=(Button)view.findViewById(R.id.btn_cancel);
        txtMessage=(TextView)view.findViewById(R.id.txt_message);


        btnTakeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action handler dismisses before calling the listener, while the cancel
                // handler below calls the listener first and then dismisses.
                dismiss();
                if(actionListener!=null){
                    actionListener.onTakeAction();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener!=null){
                    actionListener.onCancel();
                }
                dismiss();
            }
        });
        // showDialog writes both keys. A missing key yields null from getString, which leaves that
        // view without text.
        Bundle bundle=getArguments();
        String message=bundle.getString("message");
        String takeAction=bundle.getString("actionText");
        txtMessage.setText(message);
        btnTakeAction.setText(takeAction);
        return view;
    }

    /**
     * Builds the fragment and stores the message and button label in its arguments under the keys
     * onCreateView reads. It shows the fragment under the given tag and returns it so the caller
     * can call setListener.
     */
    public static DialogTakeActionOrCancel showDialog(FragmentManager manager,String tag,String message,String actionText){
        DialogTakeActionOrCancel dialogTakeActionOrCancel=new DialogTakeActionOrCancel();
        Bundle bundle=new Bundle();
        bundle.putString("message", message);
        bundle.putString("actionText",actionText);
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
     * onTakeAction answers the action button and onCancel the cancel button. Neither is called
     * when no listener has been set.
     */
    public interface ActionListener{
        public void onTakeAction();
        public void onCancel();
    }
}
