/*
 * Fragment whose layout holds the search box and the slot for the suggested-contact list. It
 * passes search text to an optional listener and can collapse the suggested slot on request.
 */
package com.galmebex.ui.contacts.selectable_and_suggested_contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmebex.R;
import com.galmebex.ui.contacts.RequestSearchListener;
import com.galmebex.ui.contacts.base.BaseSearchableSelectableFragment;

public class SelectableContactContainerFragment extends BaseSearchableSelectableFragment {
    View rootView;
    RequestSearchListener requestSearchListener;
    View suggestedContactLayout;
    public SelectableContactContainerFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_selectable_contact, container, false);
        // Kept so that hideSuggestedContact can collapse the whole suggested slot, not just the
        // fragment placed inside it.
        suggestedContactLayout=rootView.findViewById(R.id.suggested_contact_container);
        // initViews runs before the base-class setup calls, so the inherited editSearch field is
        // already assigned when those calls run.
        initViews();
        initObjects();
        initListener();
        return rootView;
    }



    @Override
    public void initViews() {
        editSearch=(EditText)rootView.findViewById(R.id.edit_search_box);

    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initObjects() {
        super.initObjects();
    }

    @Override
    public void requestSearch(String searchText) {
        // With no listener set, the search text is dropped.
        if (getRequestSearchListener()!=null){
            getRequestSearchListener().requestSearch(searchText);
        }
    }

    public RequestSearchListener getRequestSearchListener() {
        return requestSearchListener;
    }
    public void setRequestSearchListener(RequestSearchListener requestSearchListener) {
        this.requestSearchListener = requestSearchListener;
    }
    public void hideSuggestedContact(){
        // The field stays null until onCreateView has run, so an earlier call does nothing.
        if (suggestedContactLayout!=null) {
            suggestedContactLayout.setVisibility(View.GONE);
        }
    }
}
