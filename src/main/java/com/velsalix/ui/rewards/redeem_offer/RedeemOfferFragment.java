/*
 * Shows one offer against the user's points and runs the redemption flow on the view side. Offer
 * and points come from the fragment arguments, and one of two buttons is shown depending on
 * whether the offer is unlocked and affordable. Redeeming checks the balance, then either redeems
 * at once or first asks for an email. The presenter calls back here with each result, and a
 * successful redemption finishes the host activity with an OK result.
 */
package com.velsalix.ui.rewards.redeem_offer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.rewards.model.Offers;
import com.velsalix.ui.rewards.model.Points;
import com.galmebex.core.model.user_model.User;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.dialog.SimpleOkDialog;

/**
 * Redeem offer fragment
 */

public class RedeemOfferFragment extends BaseFragment implements RedeemOfferContract.View {

    RedeemOfferContract.Presenter presenter;
    View rootview;
    Button btnRedeem, btnRedeemOffer;
    TextView txtOffer, txtOfferRequirement, txtOfferDescription;
    Points points;
    Offers offer;
    ImageView imgOffer;
    Dialog emailDialog;
    /**
     * Copied from the offer's object id in initObjects; it is sent with every redeem call and
     * returned in the result intent.
     */
    long offerId;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initObjects writes into the views that initViews looks up, so swapping
        // them would dereference null views.
        rootview = inflater.inflate(R.layout.fragment_redeem_offer, container, false);
        initViews();
        initObjects();
        initListener();
        return rootview;
    }

    @Override
    public void initViews() {
        txtOffer = (TextView) rootview.findViewById(R.id.txt_offer);

        txtOfferRequirement = (TextView) rootview.findViewById(R.id.txt_offer_requirement);
        txtOfferDescription = (TextView) rootview.findViewById(R.id.txt_offer_description);
        imgOffer = (ImageView) rootview.findViewById(R.id.imgOffer);
        btnRedeem = (Button) rootview.findViewById(R.id.btn_redeem);
        btnRedeemOffer = (Button) rootview.findViewById(R.id.btn_redeem_offer);

    }

    @Override
    public void initListener() {
        btnRedeem.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // This button is shown when the offer is locked or unaffordable, so a click only
                // shows the balance message and never reaches the presenter.
                String message = getContext().getResources().getString(R.string.validate_point_balance);
                SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), getTag(), message);
            }
        });

        btnRedeemOffer.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (validate()) {
                    // If the session user has an email, the redemption goes straight to the
                    // presenter; without one, askEmail collects it and onEmailUpdated resumes the
                    // redemption.
                    boolean isEmailPresent = Validator.isValidString(SessionManager.getSession().getUser().getEmail());
                    if (isEmailPresent)
                        presenter.redeemOffer(offerId);
                    else
                        askEmail();

                }
            }
        });
    }

    private void askEmail() {
        emailDialog = new Dialog(getActivity());
        emailDialog.setContentView(R.layout.email_layout);
        final EditText email = (EditText) emailDialog.findViewById(R.id.user_email);
        final Button submit = (Button) emailDialog.findViewById(R.id.submit_email);
        // Submit stays disabled until the field holds at least one character; the watcher below
        // toggles it on every text change.
        submit.setEnabled(false);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                String mail = email.getText().toString();
                // Only a well-formed address closes the dialog and is sent; otherwise the dialog
                // stays open with a toast so the user can correct it.
                if (Validator.isValidEmailAddress(mail)) {
                    emailDialog.dismiss();
                    presenter.updateEmail(mail);
                } else
                    Toast.makeText(getActivity(), "Invalid email id", Toast.LENGTH_LONG).show();
            }
        });
        emailDialog.show();
    }

    private boolean validate() {
        boolean isValid = true;
        String message = "";
        // Example: 500 required against a balance of 300 fails and shows the dialog; a balance of
        // exactly 500 passes, since only a strictly greater requirement blocks.
        if (offer.getRequiredPoints() > points.getPoints()) {
            message = getContext().getResources().getString(R.string.validate_point_balance);
            isValid = false;
        }
        if (!isValid)
            SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), getTag(), message);

        return isValid;
    }

    @Override
    public void initObjects() {
        // Both keys are required, because a missing one leaves a null that the calls below
        // dereference.
        offer = (Offers) getArguments().getSerializable("offer");
        points = (Points) getArguments().getSerializable("points");
        setButtonView();
        txtOffer.setText(offer.getTitle());
        String requirement = offer.getRequiredPoints() + " Points";
        if (!offer.isUnlocked()) {
            // Example: a locked offer needing 500 points and 3 MX gives "500 Points -  Unlock at 3
            // MX", with two spaces after the dash from the joined pieces.
            requirement += " - " + " Unlock at " + offer.getRequiredMx() + " MX";
        }
        txtOfferRequirement.setText(requirement);
        txtOfferDescription.setText(offer.getDescription());
        // The image is loaded only when a URL exists; otherwise the view is left as inflated.
        if (offer.getImageUrl() != null)
            ImageLoader.loadImage(getActivity(), imgOffer, offer.getImageUrl());
        offerId = offer.getObjectId();
    }

    private void setButtonView() {

        // Exactly one button is made visible here, and the other keeps its layout visibility. The
        // real redeem button needs both an unlocked offer and enough points.
        if (offer.isUnlocked() && offer.getRequiredPoints() <= points.getPoints()) {
            btnRedeemOffer.setVisibility(android.view.View.VISIBLE);
        } else {
            btnRedeem.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onEmailUpdated(User user) {
        // The session copy is updated first so a later click finds the email and skips the dialog;
        // then the interrupted redemption continues.
        SessionManager.getSession().getUser().setEmail(user.getEmail());
        presenter.redeemOffer(offerId);
    }

    @Override
    public void setPresenter(RedeemOfferContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }

    @Override
    public void onRedeemSuccess() {

        final SimpleOkDialog dialog = SimpleOkDialog.showDialog(getFragmentManager(), SimpleOkDialog.TAG, getResources().getString(R.string.redeem_offer));
        dialog.setListener(new SimpleOkDialog.OKListener() {
            @Override
            public void onOKClick() {
                dialog.dismiss();
                // The result carries the redeemed offer id under "offerId" and the action
                // "REWARDS_ACTION_TAKEN" back to the activity that started this screen for a
                // result.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("offerId", offerId);
                returnIntent.setAction("REWARDS_ACTION_TAKEN");
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onOfferViewed() {
        // View tracking has no visible effect; success is only logged.
        Log.d("Offer viewd","true");
    }
}
