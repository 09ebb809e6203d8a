/*
 * Hosts a container fragment that holds a search box and two lists: a selectable contact list, and
 * a suggested contact list for the group passed in the launching intent under "GROUP". onCreate
 * reads that group before calling addFragment, because the suggested list's arguments need the
 * group's object ID. addFragment places all three fragments, then hands each one to a subclass
 * hook in the order container, selectable, suggested. A callback from the suggested list can
 * collapse the suggested pane. addContactToSuggestedList toggles a contact in the suggested list
 * after a one-second delay.
 */
package com.galmebex.ui.contacts.selectable_and_suggested_contacts;

import android.os.Bundle;
import android.os.Handler;

import com.galmebex.R;
import com.galmebex.core.model.job.Group;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.contacts.RequestSearchListener;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;
import com.galmebex.ui.contacts.suggested_contacts.SuggestedContactFragment;

public abstract class SelectableContactActivity extends BaseActivity  implements RequestSearchListener,SelectionChangeListener {
    SelectableContactContainerFragment fragmentContainer;
    SelectableContactFragment fragmentSelectableContact;
    SuggestedContactFragment fragmentSuggestedContact;
    Group group;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectable_contact);
        // The intent must carry extras with a Group under "GROUP". If there are no extras this
        // line throws, and if the group is missing addFragment throws when it reads the ID.
        group=(Group)getIntent().getExtras().getSerializable("GROUP");
        addFragment(getIntent().getExtras());
    }
    public  void addFragment(Bundle bundle){
        fragmentContainer=new SelectableContactContainerFragment();
        fragmentSelectableContact=new SelectableContactFragment();
        fragmentSuggestedContact=new SuggestedContactFragment();
        replaceFragmentInActivity(fragmentContainer, R.id.container, null,false);
        // A null bundle is replaced so that the search_enable flag can still be passed. Otherwise
        // the caller's arguments go to the selectable list with searching forced off.
        if (bundle==null)
        {
            bundle=new Bundle();
        }
        bundle.putBoolean("search_enable",false);

        // The suggested list gets its own arguments, which ask for contacts of type group scoped
        // to this group's ID.
        Bundle suggestedBundle=new Bundle();
        suggestedBundle.putString("KEY_CONTACT_TYPE","CONTACT_TYPE_GROUP");
        suggestedBundle.putLong("GROUP_ID",group.getObjectId());
        replaceFragmentInActivity(fragmentSelectableContact,R.id.selectable_contact_container,bundle,false);
        replaceFragmentInActivity(fragmentSuggestedContact,R.id.suggested_contact_container,suggestedBundle,false);
        onSelectableContactContainerFragmentAdded(fragmentContainer);
        onSelectableContactFragmentAdded(fragmentSelectableContact);
        onSuggetsedContactFragmentAdded(fragmentSuggestedContact);

    }

    @Override
    public void onNoSuggestedContactFound() {
        // Collapses the suggested pane when the suggested list reports that it has nothing to
        // show.
        fragmentContainer.hideSuggestedContact();
    }

    public void addContactToSuggestedList(SelectableContact selectableContact){
        final SelectableContact selectableContact1=selectableContact;
        // A Handler created without a Looper posts to the calling thread's looper. After 1000 ms,
        // the suggested fragment held in the field at that moment toggles the contact's selection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentSuggestedContact.changeSelection(selectableContact1);

            }
        },1000);

    }
    protected abstract void onSelectableContactFragmentAdded(SelectableContactFragment fragment);
    protected abstract void onSuggetsedContactFragmentAdded(SuggestedContactFragment fragment);
    protected abstract void onSelectableContactContainerFragmentAdded(SelectableContactContainerFragment fragment);
}
