/*
 * Shows a horizontal, paged strip of suggested contacts for one group or job and relays selection
 * events to an outer owner. In initObjects, the arguments pick the contact type, the id, an
 * optional cap and any preselected contacts. It then asks the presenter for the first page, and
 * onLoadMore asks for later ones. Pages that come back through the contract are appended to the
 * item list the adapter shows. Clicks flow from the adapter back to this fragment, which forwards
 * them to the outer listener, watcher and click listener. Each clicked contact is also copied into
 * a dirty list that holds one entry per contact ID.
 */
package com.galmebex.ui.contacts.suggested_contacts;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.SelectionChangeWatcher;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SuggestedContactFragment extends PageableBaseFragment<SelectableContact,SuggestedContactAdapter> implements
        SelectionChangeListener, SelectionChangeWatcher<SelectableContact>,SuggestedContactContract.View, OnItemClickListener<SelectableContact> {
    public static final String KEY_SUGGESTED_SELECTED_CONTACTS = "SUGGESTED_SELECTED_CONTACTS";
    public static final String KEY_CONTACT_TYPE = "KEY_CONTACT_TYPE";
    public static final String CONTACT_TYPE_MANAGER_JOB = "CONTACT_TYPE_MANAGER_JOB";
    public static final String CONTACT_TYPE_CANDIDATE_JOB = "CONTACT_TYPE_CANDIDATE_JOB";
    public static final String CONTACT_TYPE_GROUP= "CONTACT_TYPE_GROUP";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String KEY_MAX_LIMIT = "max_limit";
    public static final String JOB_ID = "JOB_ID";
    /**
     * After initObjects succeeds this holds one of the three CONTACT_TYPE values, and it chooses
     * which presenter call loads pages.
     */
    String contactType;
    long jobId;
    long groupId;
    /**
     * Cap on selections. A value set through setMaxLimit before the view is created wins over the
     * argument.
     */
    Integer maxLimit;

    View suggestedContactLayout;
    TextView txt_suggested_contacts;
    LinearLayout parentsuggestedlist;
    /**
     * Outer receivers that this fragment forwards adapter events to. Each of them may be null.
     */
    SelectionChangeListener selectionChangeListener;
    SelectionChangeWatcher<SelectableContact> selectionChangeWatcher;
    OnItemClickListener<SelectableContact> itemClickListener;
    /**
     * Holds one copy per contact ID of each clicked contact, ordered by last click.
     */
    List<SelectableContact> dirtyContacts = new ArrayList<>();
    /**
     * Must be set through setPresenter before onCreateView, because initObjects ends by loading
     * the first page through it.
     */
    SuggestedContactContract.Presenter presenter;
    TextView txtNoContacts;


    public SelectionChangeListener getSelectionChangeListener() {
        return selectionChangeListener;
    }

    public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initListener runs last because it registers this fragment on the adapter that
        // initObjects creates.
        rootView = inflater.inflate(R.layout.fragment_suggested_contact, container, false);
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        list = (RecyclerView)rootView.findViewById(R.id.list_suggested_contact);
        parentsuggestedlist= (LinearLayout) rootView.findViewById(R.id.parentsuggestedlist);
        txtNoContacts= (TextView) rootView.findViewById(R.id.txt_no_contact_suggested);
        txt_suggested_contacts = (TextView)rootView.findViewById(R.id.txt_suggested_contacts);
        suggestedContactLayout= rootView.findViewById(R.id.suggested_contact_layout);
        setListOrientation(RecyclerView.HORIZONTAL);
        super.initViews();
    }
    @Override
    public void initListener() {
        super.initListener();
        adapter.setItemClickListener(this);
        adapter.setSelectionChangeListener(this);
        adapter.setSelectionChangeWatcher(this);
    }

    /**
     * Passes the current page number and size from the pagination field to the presenter call that
     * matches the contact type.
     */
    public void loadSuggestedContacts() {
        switch (contactType) {
            case CONTACT_TYPE_CANDIDATE_JOB:
                presenter.loadSuggestedContactsForCandidateJob(jobId, pagination.getNumber(), pagination.getSize());
                break;
            case CONTACT_TYPE_MANAGER_JOB:
                presenter.loadSuggestedContactsForManagerJob(jobId, pagination.getNumber(), pagination.getSize());
                break;
            case CONTACT_TYPE_GROUP:
                presenter.loadSuggestedContactsForGroup(groupId, pagination.getNumber(), pagination.getSize());
                break;
        }
    }

    @Override
    public void initObjects() {
        // The adapter keeps a reference to itemList, so the pages appended to itemList later are
        // what it shows.
        adapter = new SuggestedContactAdapter(itemList,getContext());
        if (getArguments() != null) {
            if(maxLimit==null){
                // The key is checked with get first because getInt returns 0 for a missing key. An
                // absent cap stays null, meaning no cap.
                maxLimit = getArguments().get(KEY_MAX_LIMIT)!=null?getArguments().getInt(KEY_MAX_LIMIT):null;
            }
            try{
                // Preselected contacts are read only when the selected_contact count is positive.
                // A bad or missing list is logged and skipped, leaving nothing preselected.
                if(getArguments().containsKey("selected_contact") && getArguments().getInt("selected_contact")>0){
                    ArrayList<SelectableContact> selectedContacts =(ArrayList<SelectableContact>)getArguments().getSerializable(KEY_SUGGESTED_SELECTED_CONTACTS);
                    adapter.setSelectedContacts(selectedContacts);
                }

            }catch(Exception e){
                Utils.getErrors(e);
            }

            String arg_contactType = getArguments().getString(KEY_CONTACT_TYPE);
            // A null or empty type becomes an empty string and falls to the default branch, which
            // throws.
            contactType = arg_contactType!=null && !arg_contactType.isEmpty()?arg_contactType:"";
            switch (contactType){
                case CONTACT_TYPE_CANDIDATE_JOB:
                case CONTACT_TYPE_MANAGER_JOB:
                    // A missing id reads as 0, so a job type without a positive JOB_ID fails with
                    // a message such as "0 is not a valid job id".
                    jobId = getArguments().get(JOB_ID)!=null?getArguments().getLong(JOB_ID):0;
                    if( jobId <=0){
                        throw new IllegalArgumentException(jobId+" is not a valid job id");
                    }
                    break;
                case CONTACT_TYPE_GROUP:
                    groupId = getArguments().get(GROUP_ID)!=null?getArguments().getLong(GROUP_ID):0;
                    if (groupId<=0){
                        throw new IllegalArgumentException(groupId+" is not a valid group id");
                    }
                    break;
                default:
                    throw new IllegalArgumentException(arg_contactType+" is invalid contact type. Expected : CONTACT_TYPE_CANDIDATE_JOB, CONTACT_TYPE_MANAGER_JOB, CONTACT_TYPE_GROUP");
            }
            adapter.setMaxLimit(maxLimit);
        }
        super.initObjects();
        // Loading comes last, once the adapter, the cap and the contact type are in place.
        loadSuggestedContacts();
    }

    @Override
    public void onContactReceived(List<SelectableContact> contacts) {
        // Appends rather than replaces, so each page adds to the earlier ones. The section
        // collapses only if the whole list is still empty after the append.
        itemList.addAll(contacts);
        adapter.notifyDataSetChanged();
        if(itemList.size() == 0){
            checkAndSetNoContactsView();
        }

    }

    @Override
    public void onNoSuggestedContactFound() {
        checkAndSetNoContactsView();
    }


    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onLoadMore(Pagination pagination) {
        loadSuggestedContacts();
    }

    @Override
    public void setPresenter(SuggestedContactContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        // Errors and exceptions collapse the section just as an empty result does.
        checkAndSetNoContactsView();
    }

    @Override
    public void onException(String message) {
        checkAndSetNoContactsView();
    }

    @Override
    public void onSelectionChanged(int selectedCount, int totalCount) {
        if(getSelectionChangeListener()!=null){
            getSelectionChangeListener().onSelectionChanged(selectedCount,totalCount);
        }
    }

    /**
     * Built fresh on each call from the selected flags of the displayed items, not from the
     * adapter's preselected list.
     */
    public List<SelectableContact> getSelectedContacts(){
        List<SelectableContact> selectedItems =new ArrayList<>();
        for(SelectableContact contact:itemList){
            if(contact.isSelected()){
                selectedItems.add(contact);
            }
        }
        return  selectedItems;
    }

    @Override
    public void onSelectionLimitExceed(int maxCount) {

    }


    /**
     * Before the view exists the adapter is null, so the value is only stored, and initObjects
     * then keeps it over the argument.
     */
    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
        if(adapter!=null){
            adapter.setMaxLimit(maxLimit);
        }
    }

    public SuggestedContactAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SuggestedContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(SelectableContact item) {
        if(itemClickListener!=null){
            itemClickListener.onItemClick(item);
        }
        addToDirtyList(item);
    }
    /**
     * Keeps at most one entry per contact ID. A repeat click removes the old entry and appends a
     * fresh copy that keeps the old entry's presentInGroup flag. For example, clicking A, then B,
     * then A again leaves [B, A], with A's group flag taken from its first entry. Any exception is
     * reported with a short toast.
     */
    public void addToDirtyList(SelectableContact contact){
        try {
            for(int i=0; i<getDirtyContacts().size(); i++){
                SelectableContact dirtyContact = getDirtyContacts().get(i);
                if (contact.getContactID().equals(dirtyContact.getContactID())){
                    boolean isExistInGroup = dirtyContact.isPresentInGroup();
                    SelectableContact newContact = SelectableContact.copy(contact);
                    newContact.setPresentInGroup(isExistInGroup);
                    getDirtyContacts().remove(i);
                    getDirtyContacts().add(newContact);
                    return;
                }

            }
            getDirtyContacts().add(SelectableContact.copy(contact));
        }catch(Exception e){
            showShortToast("Oops! Looks like your internet connection dropped. Please try again.");
        }

    }
    public List<SelectableContact> getDirtyContacts() {
        return dirtyContacts;
    }

    public void setDirtyContacts(List<SelectableContact> dirtyContacts) {
        this.dirtyContacts = dirtyContacts;
    }

    /**
     * Copies an outside selection flag onto the first displayed item with the same contact ID,
     * then rebinds. An ID that is not shown changes nothing.
     */
    public void changeSelection(SelectableContact contact) {
        for(SelectableContact item:itemList){
            if(contact.getContactID().equals(item.getContactID())){
                item.setSelected(contact.isSelected());
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Hides the whole section, including the no-contacts text, instead of showing an empty
     * message. It then tells the outer listener that nothing was found.
     */
    public void checkAndSetNoContactsView(){
        suggestedContactLayout.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        txtNoContacts.setVisibility(View.GONE);
        txt_suggested_contacts.setVisibility(View.GONE);
        if (selectionChangeListener != null)
        {
            selectionChangeListener.onNoSuggestedContactFound();
        }

    }

    @Override
    public boolean onChange(SelectableContact target, boolean isSelected) {
        return getSelectionChangeWatcher()!=null?getSelectionChangeWatcher().onChange(target,isSelected):true;
    }
}
