/*
 * Edits the web link for one named account in a dialog that cannot be cancelled. showDialog passes
 * the account name and any current link as arguments. onCreateView builds the prompt from the
 * name, fills in the current link and labels the action button SAVE. Saving accepts an empty field
 * or a link that Validator.isValidUrl accepts, and returns the account name and the trimmed text
 * through ActionListener.onTakeAction. Any other input keeps the dialog open with an error, and
 * Cancel calls onCancel and closes.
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

public class SocialLinkDialog extends DialogFragment {

    TextView txtMessage;
    Button btnCancel,btnTakeAction;
    EditText editSocialLink;

    ActionListener actionListener;
    public static final String TAG = SocialLinkDialog.class.getSimpleName();
    /**
     * Argument keys shared by showDialog and onCreateView.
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
                // The input is trimmed, so a field holding only spaces counts as empty.
                String url = editSocialLink.getText().toString().trim();
                // Empty input is reported without URL validation, so an empty link is an accepted
                // result. For example, "   " gives onTakeAction(account, "").
                if (url.equals("")) {
                    if (actionListener != null) {
                        actionListener.onTakeAction(account,
                                editSocialLink.getText().toString().trim());
                    }
                    dismiss();
                } else {
                    if (!Validator.isValidUrl(url)) {
                        // The dialog stays open here, and the listener is not called until the
                        // text passes validation or is cleared.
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
        // Kept in a field because the save handler runs later and passes the name back unchanged.
        this.account = bundle.getString(ACCOUNT);
        // The prompt is built from the account name: "Blog" gives "Blog web link". A missing name
        // gives "null web link" through string concatenation.
        message = account + " web link";
        this.socialLink = bundle.getString(LINK);
        TextInputLayout inputLink = (TextInputLayout) view.findViewById(R.id.input_link);
        inputLink.setHint(message);
        // The current link is filled in only when Validator.isValidString accepts it; otherwise
        // the field keeps its layout default.
        if (Validator.isValidString(socialLink)) {
            editSocialLink.setText(socialLink);
        }
        txtMessage.setText(message);
        // Replaces whatever label the layout gives the action button.
        btnTakeAction.setText("SAVE");
        return view;
    }

    /**
     * Stores the arguments under ACCOUNT and LINK and shows the dialog under the given tag. It
     * returns the instance so setListener can be called.
     */
    public static SocialLinkDialog showDialog(FragmentManager manager, String tag, String accountName,
            String accountLink) {
        SocialLinkDialog socialLinkDialog = new SocialLinkDialog();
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
