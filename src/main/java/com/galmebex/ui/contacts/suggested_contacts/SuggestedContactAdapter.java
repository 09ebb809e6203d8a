/*
 * Binds selectable contacts to list rows, each with a name, a round avatar loaded by Picasso and a
 * selected mark. A click on a row goes to processClick, which checks the optional cap and asks the
 * watcher whether to allow the toggle. It then flips the contact's flag and updates the selected
 * count. Next it notifies the click listener and the selection listener, then rebinds every row. A
 * preselected list, when supplied, sets each row's selected state during binding. The displayed
 * list is held by reference, so the owner can append to it and then call notifyDataSetChanged.
 */
package com.galmebex.ui.contacts.suggested_contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galmebex.R;
import com.galmebex.core.util.StringUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.SelectionChangeWatcher;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SuggestedContactAdapter extends RecyclerView.Adapter<SuggestedContactAdapter.ContactViewHolder>{

    public static final int DEFAULT_MAX_LIMIT = 3;
    private final static String TAG = SuggestedContactAdapter.class.getSimpleName();
    Context mContext;
    /**
     * Number of contacts currently marked selected. It starts from the size of any preselected
     * list and moves by one per accepted click, never going below zero.
     */
    private int selectedCount = 0;
    /**
     * A null or non-positive value means there is no cap on selections.
     */
    private Integer maxLimit;
    /**
     * Size of the list given to setSelectedContacts. While it is positive, binding takes each
     * row's selected flag from membership in that list.
     */
    private int mineSelectCount = 0;
    OnItemClickListener<SelectableContact> itemClickListener;
    SelectionChangeListener selectionChangeListener;
    SelectionChangeWatcher<SelectableContact> selectionChangeWatcher;


    private List<SelectableContact> contacts;
    private List<SelectableContact> selectedContacts = new ArrayList<>();


    public SuggestedContactAdapter(List<SelectableContact> contacts ,Context mContext) {
        this.contacts = contacts;
        this.mContext = mContext;
    }

    public List<SelectableContact> getSelectedContacts() {
        return selectedContacts;
    }



    /**
     * A null list is replaced by an empty one, so later size checks and loops never see null. Both
     * counters start at the list's size.
     */
    public void setSelectedContacts(List<SelectableContact> selectedContacts) {
        this.selectedContacts = selectedContacts;
        if (selectedContacts != null) {
            selectedCount = selectedContacts.size();
        } else {
            this.selectedContacts = new ArrayList<>();
            selectedCount = 0;
        }
        mineSelectCount = selectedCount;

    }
    public OnItemClickListener<SelectableContact> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener<SelectableContact> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SelectionChangeListener getSelectionChangeListener() {
        return selectionChangeListener;
    }

    public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    public SelectionChangeWatcher<SelectableContact> getSelectionChangeWatcher() {
        return selectionChangeWatcher;
    }

    public void setSelectionChangeWatcher(SelectionChangeWatcher<SelectableContact> selectionChangeWatcher) {
        this.selectionChangeWatcher = selectionChangeWatcher;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Matches on contact ID using equals, so different objects for the same contact count as
     * present. An empty list gives false. Any exception, such as a null ID on the given contact,
     * is logged and also gives false.
     */
    public boolean existInSelectedList(SelectableContact contact) {
        try {
            if (selectedContacts.size() > 0) {
                for (SelectableContact selectedContact : selectedContacts) {
                    if (contact.getContactID().equals(selectedContact.getContactID())) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        return false;

    }
    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        SelectableContact contact = contacts.get(position);
        // Shows the local contact name when it is valid, otherwise a first name derived from the
        // contact.
        holder.txtName.setText(Validator.isValidString(contact.getLocalContactName())?contact.getLocalContactName(): StringUtils.getFirstName(contact));
        if (mineSelectCount > 0) {
            contact.setSelected(existInSelectedList(contact));
        }
        if (contact.isSelected()) {
            holder.imgSelected.setVisibility(View.VISIBLE);
            holder.imgAvatar.setBorderColor(mContext.getResources().getColor(R.color.avatar_border_selected));
        } else {
            holder.imgSelected.setVisibility(View.INVISIBLE);
            holder.imgAvatar.setBorderColor(mContext.getResources().getColor(R.color.avatar_border_color));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so a click toggles whichever
                // contact sat at that index at bind time.
                processClick(position);
            }
        });

        // Picasso shows the placeholder while loading and on failure. With no thumbnail URL the
        // placeholder is set directly.
        if (contact.getProfileThumbURL() != null && !contact.getProfileThumbURL().isEmpty()) {
            Picasso.with(mContext).load(contact.getProfileThumbURL()).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder)
                    .into(holder.imgAvatar);
        } else {
            holder.imgAvatar.setImageResource(R.drawable.ic_user_placeholder);
        }

    }

    public void notifyItemClick(SelectableContact item) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(item);
        }
    }

    /**
     * Reports the count against the cap when one is set, otherwise against the whole list. With a
     * cap of 3 and two selected, the listener gets (2, 3); with no cap and ten rows, it gets (2,
     * 10).
     */
    public void notifySelectionChange() {
        if (getSelectionChangeListener() != null) {
            if (maxLimit != null && maxLimit > 0) {
                selectionChangeListener.onSelectionChanged(selectedCount, maxLimit);
            } else {
                selectionChangeListener.onSelectionChanged(selectedCount, getItemCount());
            }

        }
    }

    /**
     * A click is accepted when it deselects, when there is no cap, or when the count is still
     * under the cap. With a cap of 3 and three already selected, tapping an unselected row only
     * reports the limit. The watcher may veto the toggle, in which case nothing changes and false
     * is returned.
     */
    public boolean processClick(int position) {
        boolean success = false;
        if (contacts.get(position).isSelected() || maxLimit == null || maxLimit <= 0 || selectedCount < maxLimit) {
            SelectableContact contact = contacts.get(position);
            if (getSelectionChangeWatcher() == null || getSelectionChangeWatcher().onChange(contact, !contact.isSelected())) {
                contact.setSelected(!contact.isSelected());
                success = true;
                if (contact.isSelected()) {
                    selectedCount++;
                } else {
                    selectedCount = selectedCount > 0 ? selectedCount - 1 : 0;
                }
                // Listeners run only after the flag and the count are updated, and then every row
                // is rebound to show the change.
                this.notifyItemClick(contact);
                this.notifySelectionChange();
                this.notifyDataSetChanged();
            }
        } else {
            // This branch can only be reached with a positive cap, so maxLimit is non-null here.
            selectionChangeListener.onSelectionLimitExceed(maxLimit);
        }

        return success;
    }

    public Integer getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        View itemView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.adap_suggested_contact, parentView, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(itemView);
        return contactViewHolder;
    }

    /**
     * Holds the name, avatar and selection-mark views, looked up once per inflated row.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView txtName;
        protected CircleImageView imgAvatar;
        protected ImageView imgSelected;

        public ContactViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView)itemView.findViewById(R.id.txt_user_name);
            imgAvatar = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            imgSelected = (ImageView) itemView.findViewById(R.id.img_selected);
        }
    }

}
