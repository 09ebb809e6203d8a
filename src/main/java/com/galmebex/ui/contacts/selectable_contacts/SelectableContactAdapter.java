/*
 * Binds contacts to rows that show name and phone, an onVelsalix badge, an avatar and a checkbox.
 * The adapter keeps the selection in its own list, matched by contact ID. Each bind resets the
 * contact's selected flag from that list, so the list, not the flag, decides what appears checked.
 * Taps go through processClick, which enforces an optional limit, lets a watcher veto the change,
 * then updates the list and count and notifies listeners. When selection is off, or for onVelsalix
 * contacts when those may not be selected, taps are only reported as item clicks.
 */
package com.galmebex.ui.contacts.selectable_contacts;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galmebex.R;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.SelectionChangeWatcher;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SelectableContactAdapter extends RecyclerView.Adapter<SelectableContactAdapter.ContactViewHolder> {
    private  static final String TAG=SelectableContactAdapter.class.getSimpleName();
    private List<SelectableContact> contacts;
    SelectionChangeListener selectionChangeListener;
    Context mContext;
    OnItemClickListener<SelectableContact> itemClickListener;
    SelectionChangeWatcher<SelectableContact> selectionChangeWatcher;
    /**
     * A null or non-positive value means no limit.
     */
    private Integer maxLimit;
    private List<SelectableContact> selectedContacts=new ArrayList<>();
    /**
     * Counted separately from the list size. setSelectedContacts sets it to the list size, and
     * each accepted toggle moves it by one, never below zero.
     */
    private int selectedCount =0;
    boolean selectable=true;
    boolean isVelsalixContactSelectable=true;
    OnUserClickListener onUserClickListener;


    /**
     * The list is kept by reference and must not be null, because getItemCount reads its size.
     */
    public SelectableContactAdapter(List<SelectableContact> data, SelectionChangeListener selectionChangeListener, Context mContext) {
        this.contacts = data;
        this.selectionChangeListener = selectionChangeListener;
        this.mContext = mContext;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isVelsalixContactSelectable() {
        return isVelsalixContactSelectable;
    }

    public void setVelsalixContactSelectable(boolean velsalixContactSelectable) {
        isVelsalixContactSelectable = velsalixContactSelectable;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtName;
        protected CircleImageView imgAvatar;
        protected ImageView imgOnVelsalix;
        protected AppCompatCheckBox chkSelect;

        public ContactViewHolder(View v) {
            super(v);
            txtName = (TextView) v.findViewById(R.id.txt_user_name);
            imgAvatar = (CircleImageView) v.findViewById(R.id.img_avatar);
            imgOnVelsalix=(ImageView)v.findViewById(R.id.img_on_velsalix);
            chkSelect=(AppCompatCheckBox)v.findViewById(R.id.check_select);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adap_contact_select, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    @Override
   public void onBindViewHolder( final ContactViewHolder viewHolder, final int position) {
        final SelectableContact contact = contacts.get(position);
        // Name and phone share the label on two lines.
        viewHolder.txtName.setText(contact.getName()+"\n"+contact.getPhone());
        if (contact.isOnVelsalix()){
            viewHolder.imgOnVelsalix.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imgOnVelsalix.setVisibility(View.GONE);
        }
        // Recycled rows read the selected list, so a selected flag changed elsewhere is
        // overwritten here.
        contact.setSelected(existInSelectedList(contact));
        if (isSelectable()) {
            // Velsalix contacts that may not be selected get no visible checkbox. A row tap still
            // calls performClick on it, which routes to notifyItemClick.
            if (!isVelsalixContactSelectable() && contact.isOnVelsalix()) {
                viewHolder.chkSelect.setVisibility(View.GONE);
            }  else {
                viewHolder.chkSelect.setChecked(contact.isSelected());
                viewHolder.chkSelect.setTag(position);
                viewHolder.chkSelect.setVisibility(View.VISIBLE);
            }
        }else{viewHolder.chkSelect.setVisibility(View.GONE);}
        // Applied even when the checkbox is hidden. A disabled contact also ignores row taps.
        viewHolder.chkSelect.setEnabled(contact.isEnabled());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contact.isEnabled()) {
                    viewHolder.chkSelect.performClick();
                }
            }
        });
        if (contact.isOnVelsalix()){
            viewHolder.imgOnVelsalix.setVisibility(View.VISIBLE);
        }

        // The placeholder shows while loading and on failure. Without a URL it is set directly,
        // which also clears an image left over from a recycled row.
        if (contact.getProfileThumbURL()!=null && !contact.getProfileThumbURL().isEmpty()) {

        Picasso.with(mContext).load(contact.getProfileThumbURL()).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder).into(viewHolder.imgAvatar);
        }else{
            viewHolder.imgAvatar.setImageResource(R.drawable.ic_user_placeholder);

        }
        // The checkbox toggles itself before this runs. When processClick rejects the change, the
        // full refresh rebinds the row and resets the checkbox from the selected list. position is
        // the value captured at bind time.
        viewHolder.chkSelect.     setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectable()) {
                    if (!isVelsalixContactSelectable() && contact.isOnVelsalix()) {
                        notifyItemClick(contact);
                    }else {
                        boolean updated = processClick(position);
                        if (!updated) {
                            view.setSelected(false);
                            notifyDataSetChanged();
                        }
                    }
                }else{
                    notifyItemClick(contact);
                }
            }
        });
        viewHolder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and avatar taps act only for Velsalix contacts.
                if (contact.isOnVelsalix()){
                    notifyUserClick(contact);
                }
            }
        });
        viewHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contact.isOnVelsalix()) {
                    notifyUserClick(contact);

                }
            }
        });
    }
    private void notifyUserClick(SelectableContact contact){
        if(getOnUserClickListener()!=null){
            getOnUserClickListener().onUserClick(contact);
        }

    }

    public SelectionChangeListener getListener() {
        return selectionChangeListener;
    }

    public void setListener(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }
    public OnItemClickListener<SelectableContact> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener<SelectableContact> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SelectionChangeWatcher<SelectableContact> getSelectionChangeWatcher() {
        return selectionChangeWatcher;
    }
    public void setSelectionChangeWatcher(SelectionChangeWatcher<SelectableContact> selectionChangeWatcher) {
        this.selectionChangeWatcher = selectionChangeWatcher;
    }
    public void notifyItemClick(SelectableContact contact){
        if (getItemClickListener()!=null){
            getItemClickListener().onItemClick(contact);
        }

    }
    /**
     * The listener must be set. Example: with maxLimit 5 and 2 selected it receives (2, 5); with
     * no limit and 30 rows it receives (2, 30).
     */
    public void notifySelectionChange(){
        if (maxLimit !=null && maxLimit >0){
            selectionChangeListener.onSelectionChanged(selectedCount,maxLimit);
        }else {
            selectionChangeListener.onSelectionChanged(selectedCount, getItemCount());
        }
    }
    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /**
     * The limit blocks only adding; deselecting always passes that check. Example: with maxLimit 3
     * and 3 selected, tapping an unselected row calls onSelectionLimitExceed(3) and returns false.
     * The watcher receives the proposed new state and can veto it by returning false, which also
     * makes this return false. On success the order is flip, count, list, selection callback, item
     * click, full refresh.
     */
    public boolean processClick(int position){
        boolean updated=false;
        if(!contacts.get(position).isSelected() && maxLimit !=null && maxLimit >0 && selectedCount >= maxLimit){
            selectionChangeListener.onSelectionLimitExceed(maxLimit);
        }
        else {
            SelectableContact contact = contacts.get(position);
            if (getSelectionChangeWatcher()==null ||getSelectionChangeWatcher().onChange(contact,!contact.isSelected())) {
                contact.setSelected(!contact.isSelected());
                if (contact.isSelected()) {
                    selectedCount++;
                    addToSelectedList(contact);

                } else {
                    selectedCount= (selectedCount > 0) ? selectedCount - 1 : 0;
                    removeFromSelectedList(contact);

                }
                notifySelectionChange();
                notifyItemClick(contact);
                notifyDataSetChanged();
                updated=true;
            }
        }
        return updated;
    }

    /**
     * Skips a contact whose ID is already listed. Both contact IDs must be non-null, or equals
     * throws.
     */
    public void addToSelectedList(SelectableContact contact) {
        for(SelectableContact selectedContact:selectedContacts){
            if (contact.getContactID().equals(selectedContact.getContactID())){
                Logger.d(TAG,contact.getPhone()+"-"+contact.getName()+" already selected");
                return;
            }
        }
        selectedContacts.add(contact);

    }
    /**
     * Removes every entry with the same contact ID, so all duplicates go.
     */
    public void removeFromSelectedList(SelectableContact contact){
        ListIterator<SelectableContact> iterator=selectedContacts.listIterator();
        while(iterator.hasNext()) {
            SelectableContact selectedContact=iterator.next();
            if (selectedContact.getContactID().equals(contact.getContactID())){
                iterator.remove();
                Logger.d(TAG,contact.getPhone()+"-"+contact.getName()+" removed from selection");
            }
        }
    }
    /**
     * Any exception while comparing, such as a null contact ID, is passed to Utils.getErrors and
     * the result is false.
     */
    public boolean existInSelectedList(SelectableContact contact){
        boolean exist;
        try {
            if (selectedContacts.size() > 0) {
                for (SelectableContact selectedContact : selectedContacts) {
                    if (contact.getContactID().equals(selectedContact.getContactID())) {
                        exist = true;
                        return exist;
                    }
                }
            }
        }catch (Exception ex){
            Utils.getErrors(ex);
        }
        return false;
    }
    /**
     * Returns the adapter's own list, so changes to it change the selection.
     */
    public List<SelectableContact> getSelectedContacts(){
        return selectedContacts;
    }
    /**
     * User IDs in selection order; entries without a user ID add null.
     */
    public List<Long> getselectedUserIds(){
        List<Long> userIds=new ArrayList<>();
        for(int i = 0; i< this.selectedContacts.size(); i++){
            userIds.add(this.selectedContacts.get(i).getUserID());
        }
        return userIds;
    }
    public Integer getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
    }

    /**
     * The given list becomes the adapter's own, so later toggles change it; null becomes a new
     * empty list. Rows are not refreshed here, so the new selection shows on the next bind.
     */
    public void setSelectedContacts(List<SelectableContact> selectedContacts) {
        this.selectedContacts = selectedContacts;
        if (selectedContacts!=null) {
            selectedCount=selectedContacts.size();
        }else{
            this.selectedContacts=new ArrayList<>();
            selectedCount=0;
        }
    }
}
