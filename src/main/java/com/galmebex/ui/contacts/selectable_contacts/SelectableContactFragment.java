/*
 * Shows a paged, searchable list of selectable contacts and relays clicks, selection changes and
 * limit events to listeners that the host sets. The view is built in a fixed order: initViews,
 * then initObjects, then initListener. initObjects reads the argument bundle into the adapter and,
 * for non-blocked and non-group types, starts an AsyncTask that reads device phone contacts, so
 * these fill the list until server pages arrive. onPresenterStart schedules a handler message that
 * calls requestSearch; that resets paging and calls loadContacts, whose switch on contactType
 * picks the presenter request. Results arrive through the View callbacks, are merged into the
 * shared contacts list the adapter renders, and pre-selected entries go into the adapter's
 * selected list and into dirtyContacts.
 */
package com.galmebex.ui.contacts.selectable_contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.model.job.Group;
import com.galmebex.core.network.model.request.ContactForm;
import com.galmebex.core.util.PhoneNumberValidator;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.pagination.Pagination;
import android.support.v7.widget.DividerItemDecoration;
import com.galmebex.core.util.ui.EndlessRecyclerViewScrollListener;
import com.galmebex.ui.contacts.ContactUtil;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.SelectionChangeWatcher;
import com.galmebex.ui.contacts.base.BaseSearchableSelectableFragment;
import com.galmebex.ui.contacts.selectable_and_suggested_contacts.SelectableContactActivity;
import com.galmebex.ui.dialog.DialogTakeActionOrCancel;
import com.galmebex.ui.widget.ProgressHUD;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen to show contacts to select a contact. This can be customize based
 * on requirement by passing config in arguments. Steps to invoke
 * 1. create new SelectableContactFragment();
 * 2. get argument object by SelectableContactFragment.getArguments();
 * 3. pass config data required to customize screen
 * 4. attach FragmentTransition to view
 * <p/>
 * Step 2 is not mandatory if default configuration is fine for fragment.
 */
public class SelectableContactFragment extends BaseSearchableSelectableFragment
        implements View.OnClickListener, OnUserClickListener<SelectableContact>,
        SelectionChangeListener, SelectionChangeWatcher<SelectableContact>, SelectableContactContract.View, OnItemClickListener<SelectableContact> {

    /**
     * Used as the fragment tag when onClick shows the share confirmation dialog.
     */
    private static final String TAG = SelectableContactFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it. It is read only in initObjects, so
     * remainingNotificationLayoutVisibility must run before the view is created to affect that
     * view, and the value carries over to later instances.
     */
    public static int VISIBILITY = View.GONE;

    RecyclerView listContact;
    SelectableContactAdapter adapter;
    LinearLayoutManager llm;
    SelectableContactContract.Presenter presenter;
    //pagination params
    Pagination pagination;
    /**
     * The same list instance is handed to the adapter in initObjects, so every change here is made
     * in place (clear/addAll) and followed by notifyDataSetChanged rather than by replacing the
     * list.
     */
    List<SelectableContact> contacts = new ArrayList<>();
    List<SelectableContact> selectedContacts = new ArrayList<>();
    OnItemClickListener<SelectableContact> itemClickListener;
    OnUserClickListener onUserClickListener;
    SelectionChangeListener changeListener;
    SelectedItemReceivedListener selectedItemReceivedListener;
    SelectionChangeWatcher<SelectableContact> selectionChangeWatcher;
    LinearLayout piplineemptylayout;
    LinearLayout remainingNotificationCountLayout;
    TextView txtRemainingNotificationCount;
    /**
     * Created in initListener. requestSearch and the show-phonebook methods call resetState on it,
     * so it must exist before those run.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private Button btnShareOutside;
    /**
     * Defaults to true. In initObjects a search_enable argument replaces it, and enableSearch then
     * shows or hides searchLayout.
     */
    private Boolean searchEnable = true;
    /**
     * Stays null until setMaxLimit or initObjects sets it. initObjects reads max_limit only while
     * this is still null, so a value from setMaxLimit set before view creation wins; a missing key
     * reads as 0 through Bundle.getInt.
     */
    private Integer maxLimit;
    // with what type of contact this fragment gets invoked e.g. all contact for job, selectable
    private String contactType = ALL_CONTACT;

    LinearLayout searchLayout;
    //for any job
    long jobId;
    /**
     * Inflated view that initViews searches. It is set in onCreateView before initViews, which
     * depends on it.
     */
    View rootView;
    //contacts selected by user will keep in this list
    //in case of pagination this should be passed to keep track of old selections
    List<SelectableContact> dirtyContacts = new ArrayList<>();
    /**
     * Grows with each batch received while contactType is BLOCKED_CONTACT. Its size decides
     * whether the search bar or the empty view is shown.
     */
    List<SelectableContact> blockedContactList = new ArrayList<>();

    //contact type
    public static final String KEY_CONTACT_TYPE = "key_contact_type";
    /**
     * Values accepted under KEY_CONTACT_TYPE. Each selects one branch in loadContacts, and the two
     * job types also require job_id.
     */
    public static final String ALL_CONTACT_FOR_JOB_POST = "ALL_CONTACT_FOR_JOB_POST";
    public static final String ALL_CONTACT_FOR_JOB_REQUEST = "ALL_CONTACT_FOR_JOB_REQUEST";
    public static final String ALL_CONTACT = "ALL_CONTACT";
    public static final String BLOCKED_CONTACT = "BLOCKED_CONTACT";
    public static final String GROUP_CONTACTS = "GROUP_CONTACTS";
    public static final String GROUP_CONTACTS_AND_ALL = "GROUP_CONTACTS_AND_ALL";
    /**
     * Must hold a long greater than 0 for both job contact types; otherwise initObjects throws
     * IllegalArgumentException.
     */
    public static final String JOB_ID = "job_id";
    public static final String KEY_MAX_LIMIT = "max_limit";
    //search bar visibility
    public static final String KEY_SEARCH_ENABLE = "search_enable";
    //selection enable/disable
    public static final String KEY_SELECT_ENABLED = "select_enable";
    /**
     * When absent, this flag takes the value of select_enable, which itself defaults to true.
     */
    public static final String KEY_SELECT_ENABLED_FOR_VELSALIX_USERS = "select_enable_for_velsalix_users";

    /**
     * Expected to hold a Serializable ArrayList of SelectableContact, which initObjects passes to
     * adapter.setSelectedContacts.
     */
    public static final String KEY_SELECTED_CONTACTS = "selected_contacts";
    /**
     * A boolean argument; when true, btnShareOutside is shown and wired to onClick. When absent it
     * reads as false.
     */
    public static final String SHARE_POST = "share_post";

    //device contacts are shown until server contacts arrive
    private boolean isLocalContactLoad = false;
    /**
     * Every server batch from onContactReceived is appended here. Once it is non-empty, device
     * contacts are no longer added to the list, whether they come from HANDLER_ZERO or from the
     * group path.
     */
    private List<SelectableContact> serverContactList = new ArrayList<>();
    /**
     * Set in onAttach only when the host context implements onMyContactReceived. It gets "Yes"
     * whenever a non-empty batch is shown.
     */
    private onMyContactReceived listener;

    LinearLayout emptyContactLayout;
    /**
     * Hosts implement this to learn that at least one contact was displayed. The only message sent
     * in this class is "Yes".
     */
    public interface onMyContactReceived {
        void onmyContactReceived(String message);
    }

    /**
     * Read from the "GROUP" argument. When it is non-null and isGoogleContacts is true, group
     * members come from the device contacts provider, and scroll paging skips loading more.
     */
    private Group mineGroup = null;

    /**
     * A public no-argument constructor is what the Android framework uses to recreate fragments,
     * so configuration has to travel through the arguments bundle.
     */
    public SelectableContactFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_layout, container, false);
        // Order matters: initObjects needs listContact and searchLayout from initViews, and
        // initListener needs the adapter that initObjects creates.
        initViews();
        initObjects();
        initListener();
        return rootView;
    }


    /**
     * Initialize views
     */
    @Override
    public void initViews() {
        listContact = (RecyclerView) rootView.findViewById(R.id.list_contacts);
        editSearch = (EditText) rootView.findViewById(R.id.edit_search_box);
        remainingNotificationCountLayout = (LinearLayout) rootView.findViewById(R.id.remainingNotificationLayout);
        txtRemainingNotificationCount = (TextView) rootView.findViewById(R.id.txtRemainingNotificationCount);
        // This vertical layout manager is also passed to the endless scroll listener in
        // initListener, which uses it to detect when the end of the list is reached.
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listContact.setLayoutManager(llm);
        listContact.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Must be found here because initObjects calls enableSearch, which sets this layout's
        // visibility.
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_id);


        emptyContactLayout = (LinearLayout) rootView.findViewById(R.id.view_contact_emptyview);
        piplineemptylayout = (LinearLayout) rootView.findViewById(R.id.view_contact_pipline_emptyview);
        btnShareOutside = (Button) rootView.findViewById(R.id.btn_share_outside);

    }

    /**
     * Initialize listener
     */
    @Override
    public void initListener() {
        super.initListener();
        //set pagination scroll listener
        scrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                try {
                    if (mineGroup != null) {
                        if (!mineGroup.isGoogleContacts()) {
                            pagination.setNumber(page);
                            loadContacts(getSearchText());
                        }
                    } else {
                        pagination.setNumber(page);
                        loadContacts(getSearchText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //add scroll listener to list
        listContact.addOnScrollListener(scrollListener);

        //set item click listener
        adapter.setItemClickListener(this);
        // Checkbox changes in the adapter come back through onChange, which defers to the host's
        // SelectionChangeWatcher when one is set.
        adapter.setSelectionChangeWatcher(this);
        if (getArguments() != null) {
            // get() is checked for null first, because the key may be absent. If it is absent or
            // false, the button is left with the visibility it has in the layout.
            boolean isVisible = getArguments().get(SHARE_POST) != null ? (boolean) getArguments().get(SHARE_POST) : false;
            if (isVisible) {
                btnShareOutside.setOnClickListener(this);
                btnShareOutside.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Name and number pairs gathered by the last device group query.
     * HANDLER_CHECK_MULTIPLR_CONTACTS sends them to the presenter.
     */
    private List<ContactForm> checkGoogleContacts = new ArrayList<>();


    /**
     * Initialize framework objects
     */
    @Override
    public void initObjects() {
        super.initObjects();
        // The adapter wraps the contacts field itself, which is why the callbacks mutate that list
        // and then notify.
        adapter = new SelectableContactAdapter(contacts, this, getContext());
        adapter.setOnUserClickListener(this);
        if (getArguments() != null) {

            if (maxLimit == null) {
                maxLimit = getArguments().getInt(KEY_MAX_LIMIT);
            }

            // Bundle.get is used to detect whether the key is present, because getBoolean alone
            // would turn a missing key into false.
            searchEnable = getArguments().get(KEY_SEARCH_ENABLE) != null ?
                    getArguments().getBoolean(KEY_SEARCH_ENABLE) : searchEnable;
            enableSearch(searchEnable);
            Boolean selectEnable = getArguments().get(KEY_SELECT_ENABLED) != null ? getArguments().getBoolean(KEY_SELECT_ENABLED) : true;
            getAdapter().setSelectable(selectEnable);
            // Selectability for velsalix users defaults to the general selectable flag.
            Boolean selectEable = getArguments().get(KEY_SELECT_ENABLED_FOR_VELSALIX_USERS) != null ? getArguments().getBoolean(KEY_SELECT_ENABLED_FOR_VELSALIX_USERS) : selectEnable;
            adapter.setVelsalixContactSelectable(selectEable);
            // This local shadows the field of the same name and may be null when the key is
            // missing; it is handed to the adapter below.
            ArrayList<SelectableContact> selectedContacts = (ArrayList<SelectableContact>) getArguments().getSerializable(KEY_SELECTED_CONTACTS);
            contactType = getArguments().getString(KEY_CONTACT_TYPE);
            // A null or empty type falls back to ALL_CONTACT, so the switch in loadContacts always
            // receives a non-null value.
            contactType = contactType != null && !contactType.isEmpty() ? contactType : ALL_CONTACT;
            switch (contactType) { //check type of contact
                case ALL_CONTACT_FOR_JOB_POST:
                case ALL_CONTACT_FOR_JOB_REQUEST:
                    // For example, type ALL_CONTACT_FOR_JOB_POST with no job_id gives jobId 0, so
                    // the exception below is thrown and view creation fails.
                    jobId = getArguments().get(JOB_ID) != null ? getArguments().getLong(JOB_ID) : 0;
                    if (jobId <= 0) {
                        throw new IllegalArgumentException("Invalid job id found");
                    }
                    break;
                default:
            }

            adapter.setSelectedContacts(selectedContacts);
        }

        // Runs even without arguments, in which case the adapter gets whatever setMaxLimit stored,
        // possibly null.
        adapter.setMaxLimit(getMaxLimit());
        // Applies the search flag a second time from the field, so when there are no arguments the
        // default of true still takes effect.
        enableSearch(getSearchEnable());
        listContact.setAdapter(adapter);

        pagination = new Pagination();
        // Applies the static visibility chosen through remainingNotificationLayoutVisibility.
        remainingNotificationCountLayout.setVisibility(VISIBILITY);


        try {
            // A missing bundle or a value of the wrong type is swallowed here and leaves mineGroup
            // null, which loadContacts and onLoadMore then treat as an ordinary server group.
            mineGroup = (Group) getArguments().getSerializable("GROUP");
        } catch (Exception e) {

        }
        try {
            Utils.sout("For Google Contact Check:: " + contactType + " >> " + getArguments().toString());
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        try {
            // Device contacts are read for ALL_CONTACT, for both job types and for any
            // unrecognised type. Blocked and group types skip this step.
            if (contactType != null && !contactType.equalsIgnoreCase(BLOCKED_CONTACT) && !contactType.equalsIgnoreCase(GROUP_CONTACTS) && !contactType.equalsIgnoreCase(GROUP_CONTACTS_AND_ALL)) {
                //get all device contacts
                if (Utils.isMasterSyncOn()) {
                    // The progress HUD appears only when master sync is on. It is dismissed when
                    // the first non-empty server page arrives, or when the server reports an empty
                    // list.
                    mProgressHUD = ProgressHUD.show(getActivity(), getString(R.string.progress_loading_connection), true, true, null);
                } else {
                    // With master sync off, no progress HUD is shown, so onContactReceived and
                    // onEmptyContactList find it null and skip the dismiss.
                    Utils.showMasterSyncPermissionDialog(getActivity());
                }
                // Marks the list as holding device contacts, so the first non-empty server batch
                // clears them before appending.
                isLocalContactLoad = true;
                // The read runs off the main thread. Its result reaches the UI through
                // HANDLER_ZERO.
                callPhoneContactTask task = new callPhoneContactTask();
                task.execute();
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }


    /**
     * this will search txt
     *
     * @param text under given text
     */
    @Override
    public void requestSearch(String text) {
        try {
            // A new search starts from a fresh Pagination and an empty list, and the scroll state
            // is reset so that onLoadMore counts pages from the start again.
            scrollListener.resetState();
            pagination = new Pagination();
            contacts.clear();
            adapter.notifyDataSetChanged();
            loadContacts(text);
            //update search string in edit text
            removeTextWatcher();
            editSearch.setText(text);
            addTextWatcher();
            // Moves the cursor to the end of the trimmed text; for "ab " the selection is set to
            // 2. A null text throws here and is caught below.
            if (!text.trim().isEmpty()) {
                editSearch.setSelected(false);
                editSearch.setSelection(text.trim().length());
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * Based on type of contact
     * this will call request for contact list
     */
    public void loadContacts(String searchString) {
        try {
            if (pagination == null) {
                pagination = new Pagination();
            }
            Utils.sout("For Google Contact Check:: loadContacts " + searchString + " >>>> " + contactType);
            // Picks the presenter request from contactType, always with the current page number
            // and size. A type that matches no case sends no request.
            switch (contactType) {
                case ALL_CONTACT:
                    presenter.loadContacts(pagination.getNumber(), pagination.getSize(), searchString);
                    break;
                case ALL_CONTACT_FOR_JOB_REQUEST:
                    presenter.loadContactsForCandidateJob(jobId, pagination.getNumber(), pagination.getSize(), searchString);
                    break;
                case ALL_CONTACT_FOR_JOB_POST:
                    presenter.loadContactsFormManagerJob(jobId, pagination.getNumber(), pagination.getSize(), searchString);
                    break;
                case BLOCKED_CONTACT:
                    presenter.loadBlockedContacts(pagination.getNumber(), pagination.getSize(), searchString);
                    break;
                case GROUP_CONTACTS:
                    // Bundle.getLong gives 0 when group_id is missing.
                    long groupId = getArguments().getLong("group_id");
                    Utils.sout("For Google Contact Check:: GroupContacts ID: " + groupId);
                    if (mineGroup != null) {
                        if (mineGroup.isGoogleContacts()) {
                            // Flagged groups are read from the device in one pass, so the page
                            // number and size are not used on this path.
                            loadContactsFromGoogleGroupById(String.valueOf(groupId), searchString);
                        } else {
                            presenter.loadGroupContacts(groupId, pagination.getNumber(), pagination.getSize(), searchString);
                        }
                    } else {
                        presenter.loadGroupContacts(groupId, pagination.getNumber(), pagination.getSize(), searchString);
                    }
                    break;
                case GROUP_CONTACTS_AND_ALL:
                    groupId = getArguments().getLong("group_id");
                    presenter.loadGroupContactsAndAll(groupId, pagination.getNumber(), pagination.getSize(), searchString);
                    break;
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * Queries the Data table for GroupMembership rows whose GROUP_ROW_ID equals id and joins their
     * CONTACT_IDs with commas, for example "12,40,57". The joined string is passed on to the phone
     * query. This runs on the calling thread.
     */
    private void loadContactsFromGoogleGroupById(String id, String query) {
        ContentResolver cr = getContext().getContentResolver();
        Cursor groupCur_contactID = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ? ", new String[]{String.valueOf(id), ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE}, null);
        List<String> g_contactId = new ArrayList<>();
        while (groupCur_contactID.moveToNext()) {
            String contactId = String.valueOf(groupCur_contactID.getLong(groupCur_contactID.getColumnIndex(ContactsContract.Data.CONTACT_ID)));
            g_contactId.add(contactId);
        }
        groupCur_contactID.close();
        loadGroupGroupContacts(TextUtils.join(",", g_contactId), query);
    }

    /**
     * Reads phone rows whose contact_id is in the joined list and whose name or number matches the
     * search text, builds display contacts plus ContactForm pairs, sorts by name, and then asks
     * the handler to send the pairs to the presenter.
     */
    private void loadGroupGroupContacts(String gcis, String searchString) {
        // A HashSet collapses duplicates according to SelectableContact's equality before the list
        // is sorted.
        Set<SelectableContact> phoneBookList = new HashSet<>();
        // Replaced on every call, so the handler message sends only this query's pairs.
        checkGoogleContacts = new ArrayList<>();
        String WHERE = "contact_id IN (" + gcis + ") AND (" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? "
                + "OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?) AND " +
                "123456789" + "101314151617181920";
        // Wraps the search text for a substring LIKE match; "ra" becomes "%ra%". A null search
        // becomes "%null%" through string concatenation.
        String likeArg = "%" + searchString + "%";
        Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, WHERE, new String[]{likeArg, likeArg}, null);
        while (cursor.moveToNext()) {
            try {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String photoUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String phoneType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                // TYPE is parsed and labelled by phoneType. A non-numeric value throws and the row
                // is dropped by the empty catch.
                String phType = phoneType(Integer.parseInt(phoneType));
                SelectableContact selectableContact = new SelectableContact();

                String number = PhoneNumberValidator.extractIndianPhoneNumber(phoneNumber);
                // The label is appended for display; for example, an extracted number with TYPE 2
                // is shown with " (Mobile)" after it.
                selectableContact.setPhone(number + " (" + phType + ")");
                selectableContact.setName(name);
                if (photoUrl != null && !photoUrl.isEmpty())
                    selectableContact.setProfileThumbURL(photoUrl);

                // The presenter receives the extracted number without the type label.
                checkGoogleContacts.add(new ContactForm(name, number));
                phoneBookList.add(selectableContact);
            } catch (Exception e) {

            }
        }
        cursor.close();
        // Stored on the field before the message is posted. onGroupContactReceived later
        // overwrites phoneBookList with the presenter's result.
        this.phoneBookList = new ArrayList<>(phoneBookList);
        Collections.sort(this.phoneBookList, new SortByName());
        handler.sendEmptyMessage(HANDLER_CHECK_MULTIPLR_CONTACTS);
    }

    /**
     * Runs on the main looper after HANDLER_GOOGLE_CONTACTS has cleared the list. It resets
     * paging, shows the list, and adds the contacts only while no server batch has been received.
     */
    private void showGoogleGroupPhoneBookContacts(List<SelectableContact> selectableContacts) {
        try {
            pagination = new Pagination();
            scrollListener.resetState();
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        //hide empty view
        try {
            piplineemptylayout.setVisibility(View.GONE);
            emptyContactLayout.setVisibility(View.GONE);
            listContact.setVisibility(View.VISIBLE);

            //get local image
            ContactUtil.checkLocalImagesForContactIfExists(getContext(), selectableContacts, presenter);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        try {
            if (contactType != null && contactType.equals(BLOCKED_CONTACT)) {
                blockedContactList.addAll(selectableContacts);
                if (blockedContactList.size() != 0 && !blockedContactList.isEmpty()) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                    emptyContactLayout.setVisibility(View.VISIBLE);
                    listContact.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        //add to list
        try {
            if (serverContactList.isEmpty())
                contacts.addAll(selectableContacts);
        } catch (Exception e) {
            Utils.getErrors(e);
        }

        //notify adapter
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the list and posts HANDLER_GOOGLE_CONTACTS, so the display work runs on the main
     * looper whatever thread delivers the result.
     */
    @Override
    public void onGroupContactReceived(List<SelectableContact> selectableContacts) {
        phoneBookList = selectableContacts;
        handler.sendEmptyMessage(HANDLER_GOOGLE_CONTACTS);
    }

    /**
     * Displays the device contacts read by callPhoneContactTask. HANDLER_ZERO calls it only while
     * serverContactList is still empty.
     */
    private void showPhonebookContacts(List<SelectableContact> selectableContacts) {
        try {
            pagination = new Pagination();
            scrollListener.resetState();
        }catch (Exception e){
            Utils.getErrors(e);
        }
        //hide empty view
        try {
            piplineemptylayout.setVisibility(View.GONE);
            emptyContactLayout.setVisibility(View.GONE);
            listContact.setVisibility(View.VISIBLE);

            //get local image
            ContactUtil.checkLocalImagesForContactIfExists(getContext(), selectableContacts,presenter);

            if(selectableContacts!=null && selectableContacts.size()>0 && listener instanceof onMyContactReceived)
            {
                listener.onmyContactReceived("Yes");
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }


        try {
            // Contacts already flagged selected, or whose user id equals
            // Constants.USERIDFORPIPELINE, go into the adapter's selected list. The host is told
            // about them, they are recorded as dirty, and they are added to the suggested list of
            // the hosting activity.
            for (SelectableContact groupSelectionContact : selectableContacts) {
                if (groupSelectionContact.isSelected()) {
                    getAdapter().addToSelectedList(groupSelectionContact);
                    notifySelectedItemReceived(groupSelectionContact);
                    addToDirtyList(groupSelectionContact);
                    ((SelectableContactActivity) getActivity()).addContactToSuggestedList(groupSelectionContact);
                } else if (Constants.USERIDFORPIPELINE != null && groupSelectionContact.getUserID() == Constants.USERIDFORPIPELINE) {
                    getAdapter().addToSelectedList(groupSelectionContact);
                    notifySelectedItemReceived(groupSelectionContact);
                    addToDirtyList(groupSelectionContact);
                    if (getActivity() instanceof SelectableContactActivity)
                        ((SelectableContactActivity) getActivity()).addContactToSuggestedList(groupSelectionContact);
                }

            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        try {

            // For blocked contacts, the search bar is shown once any blocked contact has been
            // received; otherwise the empty view replaces the list.
            if (contactType != null && contactType.equals(BLOCKED_CONTACT)) {
                blockedContactList.addAll(selectableContacts);
                if (blockedContactList.size() != 0 && !blockedContactList.isEmpty()) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                    emptyContactLayout.setVisibility(View.VISIBLE);
                    listContact.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        //add to list
        try {
            // Checked again here because a server batch may have arrived between posting the
            // message and running it.
            if (serverContactList.isEmpty())
                contacts.addAll(selectableContacts);
        } catch (Exception e) {
            Utils.getErrors(e);
        }


        //notify adapter
        adapter.notifyDataSetChanged();


    }

    /**
     * Receives each server page. The first non-empty page that arrives while device contacts are
     * shown clears them and dismisses the HUD. For example, 300 device contacts and then a page of
     * 20 leave 20 in the list, and the next page of 20 makes it 40.
     */
    @Override
    public void onContactReceived(List<SelectableContact> selectableContacts) {

        try {
            // Appended before the checks, so an empty batch leaves this list as it was and device
            // contacts stay eligible for display.
            serverContactList.addAll(selectableContacts);
        } catch (Exception e) {
        }
        if (selectableContacts.size() > 0 && isLocalContactLoad) {
            isLocalContactLoad = false;
            contacts.clear();
            adapter.notifyDataSetChanged();
            try {
                if (mProgressHUD != null && mProgressHUD.isShowing())
                    mProgressHUD.dismiss();
            } catch (Exception e) {

            }
        }

        //hide empty view
        try {
            piplineemptylayout.setVisibility(View.GONE);
            emptyContactLayout.setVisibility(View.GONE);
            listContact.setVisibility(View.VISIBLE);

            //get local image
            ContactUtil.checkLocalImagesForContactIfExists(getContext(), selectableContacts, presenter);

            if(selectableContacts!=null && selectableContacts.size()>0 && listener instanceof onMyContactReceived)
            {
                listener.onmyContactReceived("Yes");
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }


        try {
            for (SelectableContact groupSelectionContact : selectableContacts) {
                if (groupSelectionContact.isSelected()) {
                    getAdapter().addToSelectedList(groupSelectionContact);
                    notifySelectedItemReceived(groupSelectionContact);
                    addToDirtyList(groupSelectionContact);
                    ((SelectableContactActivity) getActivity()).addContactToSuggestedList(groupSelectionContact);
                } else if (Constants.USERIDFORPIPELINE != null && groupSelectionContact.getUserID() == Constants.USERIDFORPIPELINE) {
                    getAdapter().addToSelectedList(groupSelectionContact);
                    notifySelectedItemReceived(groupSelectionContact);
                    addToDirtyList(groupSelectionContact);
                    if (getActivity() instanceof SelectableContactActivity)
                        ((SelectableContactActivity) getActivity()).addContactToSuggestedList(groupSelectionContact);
                }

            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        try {

            if (contactType != null && contactType.equals(BLOCKED_CONTACT)) {
                blockedContactList.addAll(selectableContacts);
                if (blockedContactList.size() != 0 && !blockedContactList.isEmpty()) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                    emptyContactLayout.setVisibility(View.VISIBLE);
                    listContact.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        //add to list
        try {
            // Unlike the device path, server pages are always appended, which is how pagination
            // accumulates.
            contacts.addAll(selectableContacts);
        } catch (Exception e) {
            Utils.getErrors(e);
        }


        //notify adapter
        adapter.notifyDataSetChanged();
    }


    /**
     * The parameter shadows the contacts field, which is why the append below uses this.contacts.
     * It does not touch serverContactList or the local-load flag.
     */
    @Override
    public void onContactReceivedForBlockedContacts(List<SelectableContact> contacts) {
        //hide empty view
        try {
            piplineemptylayout.setVisibility(View.GONE);
            emptyContactLayout.setVisibility(View.GONE);
            listContact.setVisibility(View.VISIBLE);

            //get local image
            ContactUtil.checkLocalImagesForContactIfExists(getContext(), contacts,presenter);

            if(contacts!=null && contacts.size()>0 && listener instanceof onMyContactReceived)
            {
                listener.onmyContactReceived("Yes");
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }

        try {
            for (SelectableContact groupSelectionContact : contacts) {
                if (groupSelectionContact.isSelected()) {
                    getAdapter().addToSelectedList(groupSelectionContact);
                    notifySelectedItemReceived(groupSelectionContact);
                    addToDirtyList(groupSelectionContact);
                    ((SelectableContactActivity) getActivity()).addContactToSuggestedList(groupSelectionContact);
                } else if (Constants.USERIDFORPIPELINE != null && groupSelectionContact.getUserID() == Constants.USERIDFORPIPELINE) {
                    getAdapter().addToSelectedList(groupSelectionContact);
                    notifySelectedItemReceived(groupSelectionContact);
                    addToDirtyList(groupSelectionContact);
                    if (getActivity() instanceof SelectableContactActivity)
                        ((SelectableContactActivity) getActivity()).addContactToSuggestedList(groupSelectionContact);
                }

            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        try {

            if (contactType != null && contactType.equals(BLOCKED_CONTACT)) {
                blockedContactList.addAll(contacts);
                if (blockedContactList.size() != 0 && !blockedContactList.isEmpty()) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                    emptyContactLayout.setVisibility(View.VISIBLE);
                    listContact.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
        //add to list
        try {
            this.contacts.addAll(contacts);
        } catch (Exception e) {
            Utils.getErrors(e);
        }


        //notify adapter
        adapter.notifyDataSetChanged();
    }

    /**
     * notify supscriber of selected item
     *
     * @param selectableContact
     */
    public void notifySelectedItemReceived(SelectableContact selectableContact) {
        // Does nothing when no SelectedItemReceivedListener has been set.
        if (getSelectedItemReceivedListener() != null) {
            getSelectedItemReceivedListener().onSelectedItemReceived(selectableContact);
        }
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    /**
     * Blocked and group types start 10 ms later through HANDLER_TWO. The other types use
     * HANDLER_ONE, which waits DELAY_FIVE_SECOND while Utils.isSavedContact is false and DELAY_ONE
     * otherwise.
     */
    @Override
    public void onPresenterStart() {
        try {
            if (contactType.equalsIgnoreCase(BLOCKED_CONTACT) || contactType.equalsIgnoreCase(GROUP_CONTACTS) || contactType.equalsIgnoreCase(GROUP_CONTACTS_AND_ALL)) {
                handler.sendEmptyMessageDelayed(HANDLER_TWO, 10);
            } else {
                handler.sendEmptyMessageDelayed(HANDLER_ONE, !Utils.isSavedContact(getContext()) ? DELAY_FIVE_SECOND : DELAY_ONE);
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * Dismisses the HUD. The pipeline empty view replaces the list only when nothing is shown, so
     * device contacts already displayed stay visible.
     */
    @Override
    public void onEmptyContactList() {
        try {
            if (mProgressHUD != null && mProgressHUD.isShowing())
                mProgressHUD.dismiss();
        } catch (Exception e) {
            Utils.getErrors(e);
        }

        if (contacts == null || contacts.size() == 0) {
            piplineemptylayout.setVisibility(View.VISIBLE);
            emptyContactLayout.setVisibility(View.GONE);
            listContact.setVisibility(View.GONE);
        }
    }

    /**
     * Only btnShareOutside registers this listener, in initListener, so every click is a share
     * request and goes through a confirmation dialog first.
     */
    @Override
    public void onClick(View v) {
        DialogTakeActionOrCancel dialogTakeActionOrCancel = DialogTakeActionOrCancel.showDialog(getFragmentManager(), TAG, getString(R.string.confirm_outside_velsalix), getString(R.string.share));
        dialogTakeActionOrCancel.setListener(new DialogTakeActionOrCancel.ActionListener() {
            @Override
            public void onTakeAction() {
                // Asks for the outside share message for jobId; the text arrives in
                // onOutsideShareMsgReceived.
                presenter.getOutsideNotifyMsg(jobId);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void onOutsideShareMsgReceived(String msg) {

        // Sends the message as plain text through a chooser, so the user picks the receiving app.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(shareIntent, "Share Outside Velsalix"));
    }

    @Override
    public void onException(String e) {
        showShortToast(e);
    }

    @Override
    public void setPresenter(SelectableContactContract.Presenter presenter) {
        // Must be set before onPresenterStart or loadContacts runs, because both dereference
        // presenter.
        this.presenter = presenter;
    }

    public SelectionChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(SelectionChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public SelectedItemReceivedListener getSelectedItemReceivedListener() {
        return selectedItemReceivedListener;
    }

    public void setSelectedItemReceivedListener(SelectedItemReceivedListener selectedItemReceivedListener) {
        this.selectedItemReceivedListener = selectedItemReceivedListener;
    }

    public SelectionChangeWatcher<SelectableContact> getSelectionChangeWatcher() {
        return selectionChangeWatcher;
    }

    public void setSelectionChangeWatcher(SelectionChangeWatcher<SelectableContact> selectionChangeWatcher) {
        this.selectionChangeWatcher = selectionChangeWatcher;
    }

    /**
     * Forwards the adapter's selection counts to the host listener when one is set.
     */
    @Override
    public void onSelectionChanged(int selectedCount, int maxLimitCount) {
        if (getChangeListener() != null) {
            getChangeListener().onSelectionChanged(selectedCount, maxLimitCount);
        }
    }

    @Override
    public void onSelectionLimitExceed(int limit) {
        if (getChangeListener() != null) {
            getChangeListener().onSelectionLimitExceed(limit);
        }
    }

    @Override
    public void onNoSuggestedContactFound() {

    }

    /**
     * get user selected max contact limit
     *
     * @return
     */
    public Integer getMaxLimit() {
        return maxLimit;
    }

    /**
     * set number of contact allowed to add
     *
     * @param maxLimit
     */
    public void setMaxLimit(Integer maxLimit) {
        // If the adapter already exists, the limit is pushed to it at once; otherwise initObjects
        // applies the stored value and skips the max_limit argument.
        this.maxLimit = maxLimit;
        if (adapter != null)
            adapter.setMaxLimit(maxLimit);
    }

    public Boolean getSearchEnable() {
        return searchEnable;
    }

    /**
     * set search bar visibility
     *
     * @param searchEnable
     */
    public void setSearchEnable(Boolean searchEnable) {
        // Only stores the flag. initObjects applies it, where a search_enable argument takes
        // precedence.
        this.searchEnable = searchEnable;
    }

    /**
     * show or hide search bar
     *
     * @param isEanble
     */
    public void enableSearch(Boolean isEanble) {
        // A null flag is treated as false and hides the search bar.
        if (isEanble != null && isEanble) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    public List<SelectableContact> getSelectedContacts() {
        // The adapter owns the selection, so this reflects the current state rather than the
        // selectedContacts field.
        return adapter.getSelectedContacts();
    }

    public List<Long> getSelectedUserIds() {
        return adapter.getselectedUserIds();
    }

    @Override
    public void onPaginationConfigChanged(Pagination pagination) {
        try {
            pagination.setFirst(this.pagination.getFirst());
            pagination.setLast(this.pagination.getLast());
            this.pagination = pagination;
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    public OnItemClickListener<SelectableContact> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener<SelectableContact> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(SelectableContact selectableContact) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(selectableContact);
        }
        addToDirtyList(selectableContact);
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public SelectableContactAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SelectableContactAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * get the selectable contact and add it to selected list
     * or remove it from selected list
     *
     * @param selectableContact
     */
    public void changeSelection(SelectableContact selectableContact) {
        try {
            // Uses the contact's own selected flag to add it to or remove it from the adapter's
            // selected list, then records it as dirty and redraws.
            if (selectableContact.isSelected()) { //add to selected list
                getAdapter().addToSelectedList(selectableContact);
            } else { //remove from selcted list
                getAdapter().removeFromSelectedList(selectableContact);
            }
            addToDirtyList(selectableContact);
            getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * add contact to dirty list
     *
     * @param selectableContact
     */
    public void addToDirtyList(SelectableContact selectableContact) {
        // Contacts are matched by contactID. A match is replaced by a copy that keeps the old
        // entry's presentInGroup value and is moved to the end; for example [A(inGroup), B]
        // becomes [B, A'(inGroup)] when A is touched. With no match, a copy is appended.
        try {
            for (int i = 0; i < getDirtyContacts().size(); i++) {
                SelectableContact contact = getDirtyContacts().get(i);
                if (selectableContact.getContactID().equals(contact.getContactID())) {
                    boolean isGroupContact = contact.isPresentInGroup();
                    SelectableContact selectableContact1 = SelectableContact.copy(selectableContact);
                    selectableContact1.setPresentInGroup(isGroupContact);
                    getDirtyContacts().remove(i);
                    getDirtyContacts().add(selectableContact1);
                    return;
                }
            }
            getDirtyContacts().add(SelectableContact.copy(selectableContact));
        } catch (Exception e) {
            Utils.getErrors(e);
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
     * on click of checkbox
     *
     * @param selectableContact
     * @param selected
     */
    @Override
    public boolean onChange(SelectableContact selectableContact, boolean selected) {

        // When no watcher is set, every change is accepted by returning true.
        return getSelectionChangeWatcher() != null ? getSelectionChangeWatcher().onChange(selectableContact, selected) : true;
    }

    @Override
    public void onUserClick(SelectableContact selectableContact) {
        if (getOnUserClickListener() != null) {
            getOnUserClickListener().onUserClick(selectableContact);
        }
    }

    /**
     * Call this method be passing visibility constant.
     *
     * @param state
     */
    public void remainingNotificationLayoutVisibility(int state) {
        // Writes the static field, which initObjects reads for this and later views.
        VISIBILITY = state;
    }

    /**
     * Set the count of notification remaining.
     *
     * @param number
     */
    public void setRemainingNotificationCount(String number) {
        // Does nothing until initViews has found the text view.
        if (txtRemainingNotificationCount != null) {
            txtRemainingNotificationCount.setText(number);
        }
    }

    public void removeGroupContacts() {
        if (adapter != null) {
            // Clears the shown contacts and restarts at page 0. This only happens once the adapter
            // exists.
            contacts.clear();
            pagination.setNumber(0);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //register listener
        try {
            // The host activity becomes the listener only when it implements onMyContactReceived;
            // other hosts leave it null.
            if (context instanceof onMyContactReceived) {
                listener = (onMyContactReceived)context;
            }
        } catch (ClassCastException e) {
            Utils.getErrors(e);
        }
    }

    @Override
    public void onDestroy() {
        // HANDLER_ONE reschedules itself while contacts are unsaved, so its pending message is
        // removed here.
        handler.removeMessages(HANDLER_ONE);
        super.onDestroy();
    }

    /**
     * Reads up to 5000 device phone rows in the background, builds contacts with the phone number
     * extracted and no type label, sorts them, stores them in phoneBookList, and posts
     * HANDLER_ZERO so the main looper shows them.
     */
    private class callPhoneContactTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Set<SelectableContact> phoneBookList = new HashSet<>();
                Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                // A bare column name as the selection keeps the rows whose HAS_PHONE_NUMBER value
                // is non-zero.
                String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER;

                // Appending limit and offset to the sort order caps the read at the first 5000
                // rows by display name.
                String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC limit " + 5000 + " offset " + (0);
                Cursor cursor = getContext().getContentResolver().query(phoneUri, null, selection, null, sortOrder);
                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {

                        try {
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String photoUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            SelectableContact selectableContact = new SelectableContact();
                            selectableContact.setPhone(PhoneNumberValidator.extractIndianPhoneNumber(phoneNumber));
                            selectableContact.setName(name);
                            if (photoUrl != null && !photoUrl.isEmpty())
                                selectableContact.setProfileThumbURL(photoUrl);

                            phoneBookList.add(selectableContact);
                        } catch (IllegalArgumentException e) {

                        } catch (Exception e) {

                        }

                    }

                }
                // An exception from the query, the sort or the close goes to the outer catch, so
                // no HANDLER_ZERO is posted and device contacts are not shown.
                cursor.close();
                SelectableContactFragment.this.phoneBookList = new ArrayList<>(phoneBookList);
                Collections.sort(SelectableContactFragment.this.phoneBookList, new SortByName());
                handler.sendEmptyMessage(HANDLER_ZERO);
            } catch (Exception e) {
                try {

                    Utils.getErrors(e);
                } catch (Exception e1) {
                    Utils.getErrors(e1);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    /**
     * Maps the integer from the Phone.TYPE column to a display label; for example 2 gives "Mobile"
     * and 17 gives "Work Mobile". Values outside 0 to 20 give an empty string.
     */
    private String phoneType(int phnTp) {
        String phoneType = "";
        switch (phnTp) {
            case 0:
                phoneType = "Custom";
                break;
            case 1:
                phoneType = "Home";
                break;
            case 2:
                phoneType = "Mobile";
                break;
            case 3:
                phoneType = "Work";
                break;
            case 4:
                phoneType = "Work Fax";
                break;
            case 5:
                phoneType = "Home Fax";
                break;
            case 6:
                phoneType = "Pager";
                break;
            case 7:
                phoneType = "Other";
                break;
            case 8:
                phoneType = "Callback";
                break;
            case 9:
                phoneType = "Car";
                break;
            case 10:
                phoneType = "Company Main";
                break;
            case 11:
                phoneType = "ISDN";
                break;
            case 12:
                phoneType = "Main";
                break;
            case 13:
                phoneType = "Other Fax";
                break;
            case 14:
                phoneType = "Radio";
                break;
            case 15:
                phoneType = "Telex";
                break;
            case 16:
                phoneType = "TTY TDD";
                break;
            case 17:
                phoneType = "Work Mobile";
                break;
            case 18:
                phoneType = "Work Pager";
                break;
            case 19:
                phoneType = "Assistant";
                break;
            case 20:
                phoneType = "MMS";
                break;

        }
        return phoneType;
    }


    /**
     * Written by the device read, the group query and onGroupContactReceived, and read by the
     * handler when their message runs.
     */
    private List<SelectableContact> phoneBookList;
    /**
     * Delays in milliseconds: HANDLER_ONE polls every 5000 ms while contacts are unsaved, and
     * starts after 10 ms once they are saved.
     */
    private final int DELAY_FIVE_SECOND = 5000;
    private final int DELAY_ONE = 10;
    /**
     * Message codes for the handler below; each one selects a case in handleMessage.
     */
    private final int HANDLER_ZERO = 0;
    private final int HANDLER_ONE = 101;
    private final int HANDLER_TWO = 102;
    private final int HANDLER_GOOGLE_CONTACTS = 1003;
    private final int HANDLER_CHECK_MULTIPLR_CONTACTS = 1004;

    /**
     * Shown in initObjects only when master sync is on. It is dismissed by the first non-empty
     * server page or by onEmptyContactList.
     */
    private ProgressHUD mProgressHUD = null;

    /**
     * Bound to the main looper, so each display step that the background task or the presenter
     * triggers runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ZERO:
                    //show device contacts only while no server contacts arrived
                    if (serverContactList.isEmpty())
                        showPhonebookContacts(phoneBookList);
                    break;
                // With master sync on, the search waits until Utils.isSavedContact reports true
                // and the message reschedules itself until then. With sync off, the search runs at
                // once.
                case HANDLER_ONE:
                    try {
                        Utils.sout("HANDLER_ONE::: ");
                        if (Utils.isMasterSyncOn()) {
                            if (Utils.isSavedContact(getActivity())) {
                                requestSearch(getSearchText());
                            } else {
                                Utils.sout("Delay handler_one::");
                                handler.sendEmptyMessageDelayed(HANDLER_ONE, Utils.isSavedContact(getActivity()) ? DELAY_ONE : DELAY_FIVE_SECOND);
                            }
                        } else {
                            requestSearch(getSearchText());
                        }
                    } catch (Exception e) {
                        Utils.getErrors(e);
                    }
                    break;
                case HANDLER_TWO:
                    try {
                        requestSearch(getSearchText());
                    } catch (Exception e) {
                        Utils.getErrors(e);
                    }
                    break;
                case HANDLER_GOOGLE_CONTACTS:
                    // The list is cleared first, so only the group's members are shown.
                    contacts.clear();
                    showGoogleGroupPhoneBookContacts(phoneBookList);
                    break;
                case HANDLER_CHECK_MULTIPLR_CONTACTS: {
                    // Sends the ContactForm pairs from the last device group query to the
                    // presenter.
                    presenter.loadGroupContactsForGoogle(checkGoogleContacts);
                }
                break;
            }
        }
    };


    /**
     * Orders contacts by name using case-sensitive String.compareTo, so "Zed" sorts before "bob".
     */
    public class SortByName implements Comparator<SelectableContact> {
        @Override
        public int compare(SelectableContact a, SelectableContact b) {
            return a.getName().compareTo(b.getName());
        }
    }


}
