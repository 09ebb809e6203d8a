/*
 * Abstract activity hosting one SelectableContactFragment under a Done menu action. A subclass
 * calls addFragment and receives the fragment through onSelectableContactFragmentAdded. It gets
 * the selection through onContactSelected when Done is tapped, and it handles the sync item.
 * setMaxLimit and getSelectedContacts reach into the fragment, so addFragment must have run first.
 */
package com.galmebex.ui.contacts.selectable_contacts;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galmebex.R;
import com.galmebex.ui.base.activity.BaseActivity;

import java.util.List;

public abstract class SelectableContactActivity extends BaseActivity {
    public static final Integer SELECTABLE_CONTACT= 211;
    public MenuItem menuAction;
    public String actionButtonText;
    public SelectableContactFragment fragment;
    boolean showplus=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state carrying "disableplus" clears showplus and asks for the menu to be
        // rebuilt.
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("disableplus")){
                showplus= false;
                invalidateOptionsMenu();
            }
        }
        setContentView(R.layout.activity_selectable_contact);
        // Default Done title. onCreateOptionsMenu reads the stored text, so a title set through
        // actionMenuTitle survives menu rebuilds.
        actionButtonText=getResources().getString(R.string.menu_action_done);
    }
   public void setUpBackButton(){
       getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
   }
    public void addFragment(Bundle bundle){
        fragment=new SelectableContactFragment();

        replaceFragmentInActivity(fragment,R.id.container,bundle,false);
        onSelectableContactFragmentAdded(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.ic_action, menu);
            menuAction = menu.findItem(R.id.item_done);
            menuAction.setTitle(getActionButtonText());
            menuAction.setEnabled(true);
        return true;
    }
    public void actionMenuTitle(String title){
        setActionButtonText(title);
        // menuAction is null until onCreateOptionsMenu has run, so calling this earlier throws.
        menuAction.setTitle(getActionButtonText());
    }
    public void setMaxLimit(Integer maxLimit){
        fragment.setMaxLimit(maxLimit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Done item is disabled when the selection is non-empty and left enabled when it is
        // empty or null. onContactSelected is called in every case, with the selection as it
        // stands.
        if (item.getItemId()==R.id.item_done){
            if(getSelectedContacts()!=null) {
                if (getSelectedContacts().isEmpty()) {
                    item.setEnabled(true);
                } else {
                    item.setEnabled(false);
                }
            }else{
                item.setEnabled(true);
            }

            onContactSelected(getSelectedContacts());
        }else if (item.getItemId()==R.id.item_sync){
            onSyncButtonPressed();
        }
        // Returns the base class result so that other items are still passed to the base class.
        return super.onOptionsItemSelected(item);
    }



    public String getActionButtonText() {
        return actionButtonText;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }
    public List<SelectableContact> getSelectedContacts(){
        return fragment.getSelectedContacts();
    }
    public abstract void onSelectableContactFragmentAdded(SelectableContactFragment selectableContactFragment1);
    public abstract void onContactSelected(List<SelectableContact> selectedContacts);
    public abstract void onSyncButtonPressed();
}
