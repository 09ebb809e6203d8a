/*
 * Hosts the shared selectable-contact screen through its base activity and attaches a
 * SelectableContactPresenter to the contact fragment once the base class reports that fragment
 * added. Selection events are only logged, and the options menu comes from R.menu.ic_action.
 */
package com.velsalix.ui.selectable_contacts;

import android.os.Bundle;
import android.view.Menu;

import com.velsalix.R;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;

import java.util.List;

public class SelectableContactActivity extends com.galmebex.ui.contacts.selectable_contacts.SelectableContactActivity {

    private static final String TAG = SelectableContactActivity.class.getSimpleName();
    /**
     * Stays null until onSelectableContactFragmentAdded runs; each later call replaces it with a
     * fresh presenter bound to the new fragment.
     */
    SelectableContactPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onContactSelected(List<SelectableContact> selectedContacts) {
        Logger.d(TAG, "contact selected");
    }

    @Override
    public void onSelectableContactFragmentAdded(SelectableContactFragment contactFragment) {
        presenter = new SelectableContactPresenter(contactFragment);
    }

    @Override
    public void onSyncButtonPressed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ic_action, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
}
