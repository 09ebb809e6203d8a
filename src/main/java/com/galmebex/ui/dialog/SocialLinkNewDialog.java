/*
 * Collects the web link for an account in a dialog that cannot be cancelled and shows a fixed
 * prompt. showDialog passes the account name and any current link as arguments. The name is not
 * displayed but is returned with the result. Saving accepts an empty field or text that
 * Validator.isValidUrl accepts, and calls ActionListener.onTakeAction with the name and the
 * trimmed text. Any other input sets an error on the field and leaves the dialog open, and Cancel
 * reports onCancel and closes.
 */
package com.galmebex.ui.dialog;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.util.Validator;

public class SocialLinkNewDialog extends DialogFragment {

    TextView txtMessage;
    Button btnCancel,btnTakeAction;
    EditText editSocialLink;

    ActionListener actionListener;
    public static final String TAG = SocialLinkNewDialog.class.getSimpleName();
    /**
     * Keys under which showDialog stores, and onCreateView reads, the link and the account name.
     */
    public static final String LINK = "link";
    public static final String ACCOUNT = "account";
    String account;
    String message;
    String socialLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_social_link,container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        btnTakeAction=(Button)view.findViewById(R.id.btn_take_action);
        btnCancel=(Button)view.findViewById(R.id.btn_cancel);
        txtMessage=(TextView)view.findViewById(R.id.txt_message);
        editSocialLink=(EditText)view.findViewById(R.id.edit_social_link);



        btnTakeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so whitespace-only text is treated as empty.
                String url = editSocialLink.getText().toString().trim();
                // Empty input skips URL validation and is delivered as "", so clearing the field
                // is an accepted outcome.
                if (url.equals("")) {
                    if (actionListener != null) {
                        actionListener.onTakeAction(account,
                                editSocialLink.getText().toString().trim());
                    }
                    // Both accepted paths call the listener first and then dismiss.
                    dismiss();
                } else {
                    if (!Validator.isValidUrl(url)) {
                        // Rejected text leaves the dialog open with this error, so the user can
                        // correct it or cancel.
                        editSocialLink.setError("Please enter valid account link");
                    } else {
                        if (actionListener != null) {
                            actionListener.onTakeAction(account,
                                    editSocialLink.getText().toString().trim());
                        }
                        dismiss();
                    }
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
        Bundle bundle=getArguments();
        // Kept in a field because the save handler runs after onCreateView returns. The name is
        // only passed back, never shown.
        this.account = bundle.getString(ACCOUNT);
        // The same fixed text serves as both hint and heading, whatever the account.
        message ="Enter social account link";
        this.socialLink = bundle.getString(LINK);
        TextInputLayout inputLink = (TextInputLayout) view.findViewById(R.id.input_link);
        inputLink.setHint(message);
        // The stored link is filled in only when Validator.isValidString accepts it.
        if (Validator.isValidString(socialLink)) {
            editSocialLink.setText(socialLink);
        }
        txtMessage.setText(message);
        // Overrides the layout's label for the action button.
        btnTakeAction.setText("SAVE");
        return view;
    }

    /**
     * Stores accountName and accountLink under ACCOUNT and LINK and shows the dialog under the
     * tag. It returns the instance for setListener.
     */
    public static SocialLinkNewDialog showDialog(FragmentManager manager, String tag, String accountName,
                                                 String accountLink) {
        SocialLinkNewDialog socialLinkDialog = new SocialLinkNewDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT, accountName);
        bundle.putString(LINK, accountLink);
        socialLinkDialog.setArguments(bundle);
        socialLinkDialog.show(manager, tag);
        return socialLinkDialog;
    }

    public ActionListener getListener() {
        return actionListener;
    }

    public void setListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onTakeAction receives the account name from the arguments and the trimmed link, which may be
     * empty. onCancel receives nothing.
     */
    public interface ActionListener{
        void onTakeAction(String accountName, String linkAddress);
        void onCancel();
    }
}
