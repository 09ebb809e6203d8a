/*
 * Binds a list of call history entries into rows of slider_item_layout. Each row shows the name or
 * number, a time-ago and duration line, a call type icon, an avatar and a SIM icon, plus call, SMS
 * and information buttons. The adapter also serves as the contract View for a
 * CallerIdDetailsPresenter that it creates itself. The information button asks that presenter
 * about the row's number, and the View callbacks handle the outcome. A caller who is a Velsalix
 * user opens a network profile built from the returned user; any other result shows the invite
 * popup with the session user's referral code.
 */
package com.velsalix.ui.basic_details.callerid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.basic_details.callerid.CallerIdDetailContract;
import com.velsalix.ui.basic_details.callerid.CallerIdDetailsPresenter;
import com.velsalix.ui.basic_details.callerid.TimeAgo;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.model.CallHistory;
import com.galmebex.core.model.user_model.CallerByPhone;
import com.galmebex.core.model.user_model.User;
import com.galmebex.core.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Displays Call History
 */
public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.MyViewHolder> implements CallerIdDetailContract.View {

    /**
     * The caller's list is stored as is, not copied. Later changes to it show up on the next count
     * or bind.
     */
    private ArrayList<CallHistory> callHistoryList;
    private CallerIdDetailContract.Presenter presenter;
    private Context context;


    /**
     * These lookup fields are shared by all rows and overwritten by each result, so they only ever
     * hold the most recent lookup.
     */
    private boolean isVelsalixUser = false;
    private String strName = "", strEmail = "";

    private boolean isHRUser;
    private BaseContactPOJO baseContact;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFullname;
        private TextView txtMobile;
        private TextView txtDateDuration;
        private CircleImageView imgAvatar;
        private ImageView imgSimCard;
        private ImageView imgCallType;
        private ImageView btnSMS;
        private ImageView btnCall;
        private ImageView btnInformation;


        public MyViewHolder(View view) {
            super(view);
            txtFullname = (TextView) view.findViewById(R.id.txtFullname);
            txtMobile = (TextView) view.findViewById(R.id.txtMobile);
            txtDateDuration = (TextView) view.findViewById(R.id.txtDateDuration);
            imgAvatar = (CircleImageView) view.findViewById(R.id.imgAvatar);
            imgSimCard = (ImageView) view.findViewById(R.id.imgSimCard);
            imgCallType = (ImageView) view.findViewById(R.id.imgCallType);
            btnSMS = (ImageView) view.findViewById(R.id.btnSMS);
            btnCall = (ImageView) view.findViewById(R.id.btnCall);
            btnInformation = (ImageView) view.findViewById(R.id.btnInformation);
        }
    }

    /**
     * The presenter is built here with this adapter as its view. setPresenter is empty, so this is
     * the only presenter the adapter uses.
     */
    public CallHistoryAdapter(Context context, ArrayList<CallHistory> callHistoryList) {
        this.context = context;
        this.callHistoryList = callHistoryList;
        presenter = new CallerIdDetailsPresenter(this);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slider_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Any exception while binding is only logged. The row keeps whatever fields were set
        // before the failure, including stale values from a recycled holder.
        try {
            if (callHistoryList.size() != 0) {
                final CallHistory history = callHistoryList.get(position);
                String number = history.getPhoneNumber();
                String name = history.getName();

                holder.txtMobile.setText(number);
                holder.txtFullname.setText(name);
                // When a contact has no name, the number moves up into the name slot and the
                // mobile line reads "Unsaved".
                if (Utils.isEmpty(name)) {
                    holder.txtFullname.setText(number);
                    holder.txtMobile.setText("Unsaved");
                }
                // The call date is parsed as a long. A null or non-numeric value, or a date with
                // no time-ago text, leaves only the duration shown and the rest of the row is
                // still bound.
                String timeAgo = null;
                try {
                    timeAgo = TimeAgo.getTimeAgo(Long.parseLong(history.getCallDate()));
                } catch (NumberFormatException e) {
                    Utils.getErrors(e);
                }
                // A time-ago text T and a duration D give "T - D"; without T the line shows D
                // alone.
                holder.txtDateDuration.setText((timeAgo != null ? timeAgo + " - " : "") + history.getDuration());
                holder.imgCallType.setImageResource(history.getCallTypeImage());
                // If Picasso throws on the image path, for example on an empty path, the avatar
                // falls back to loading the placeholder drawable directly.
                try {
                    Picasso.with(context).load(history.getImage()).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder)
                            .into(holder.imgAvatar);
                } catch (Exception e) {
                    Picasso.with(context).load(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder)
                            .into(holder.imgAvatar);
                }
                // Holders are recycled, so the listeners are set again on every bind. Each
                // listener uses the history entry captured for this position.
                holder.btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.openCallIntent(context, history.getPhoneNumber());
                    }
                });
                holder.btnSMS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.openSMSIntent(context, history.getPhoneNumber());
                    }
                });
                holder.btnInformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mobile = history.getPhoneNumber();
                        // The lookup runs only when online and the number is not empty. Offline
                        // shows a toast, and an empty number does nothing.
                        if (Utils.isOnline(context)) {
                            if (!Utils.isEmpty(mobile)) {
                                presenter.getCallerIdDetails(mobile, Constants.STATE_NO_INSERT);
                            }
                        } else {
                            Toast.makeText(context, "Oops! Looks like your internet connection dropped. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                /**
                 * 0 is for default sim,
                 * 1 and 2 are for specific sim
                 */
                if (history.getSimCard() == 0) {
                    // The visibility is set in both branches because a recycled holder may carry
                    // the previous row's state. A value of 1 shows the SIM one icon, and any other
                    // nonzero value shows SIM two.
                    holder.imgSimCard.setVisibility(View.GONE);
                } else {
                    holder.imgSimCard.setVisibility(View.VISIBLE);
                    if (history.getSimCard() == 1) {
                        holder.imgSimCard.setImageResource(R.drawable.ic_sim_one);
                    } else {
                        holder.imgSimCard.setImageResource(R.drawable.ic_sim_two);
                    }
                }
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }

    }

    @Override
    public int getItemCount() {
        return callHistoryList.size();
    }

    /**
     * Left empty because the constructor already assigns the presenter.
     */
    @Override
    public void setPresenter(CallerIdDetailContract.Presenter presenter) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(String error) {
        // The error text is only logged; the user sees the invite popup.
        Utils.sout("CallHistoryAdapter Error: " + error);
        // Lookup failures fall back to the same invite popup as a caller who is not a Velsalix
        // user.
        noVelsalixUser();
    }

    @Override
    public void onException(String exception) {
        Utils.sout("CallHistoryAdapter Exception: " + exception);
        noVelsalixUser();
    }


    @Override
    public void onCallerIdDetailsLoad(CallerByPhone callerByPhone) {

        // Both flags come from the lookup response and replace any values from an earlier lookup.
        isVelsalixUser = callerByPhone.isVelsalixUser();
        isHRUser = callerByPhone.isReruiter();

        if (isVelsalixUser) {
            // getUser() is used without a null check whenever isVelsalixUser() is true.
            User existingUser = callerByPhone.getUser();
            strName = existingUser.getFullName();
            strEmail = existingUser.getEmail();

            baseContact = new BaseContactPOJO();
            baseContact.setUserID(existingUser.getObjectId());
            baseContact.setName(strName);
            // These three setters share one try block. If getJobTitle throws, the company and
            // photo stay unset, and the profile still opens with the ID and name.
            try {
                baseContact.setJobTitle(existingUser.getJobTitle());
                baseContact.setCompany(existingUser.getCompany());
                baseContact.setPhoto(existingUser.getImageUrl());
            } catch (Exception e) {
            }

            // The installed check on the app's own package is only logged and does not change the
            // flow.
            String packageName = context.getPackageName();
            Utils.sout("Open Network Profile : isAppInstalled: " + Utils.isAppInstalled(context, packageName));
            TimeAgo.openNetworkProfileScreen(context, baseContact, isHRUser);
        } else {
            noVelsalixUser();
        }
    }

    private void noVelsalixUser() {
        Utils.sout("Show Popup because user is not Velsalix");
        // When there is no session user, the referral code is an empty string.
        String strReferral = SessionManager.getSession().getUser() != null ? SessionManager.getSession().getUser().getReferralCode() : "";
        Utils.showForNotVelsalixUser(context, strReferral);
    }

}
