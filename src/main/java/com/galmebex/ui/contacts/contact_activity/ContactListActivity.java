/*
 * Hosts a single SelectableContactFragment in the container. It copies the launch intent's extras,
 * forces selection off and search on, and then hands the fragment to the subclass.
 */
package com.galmebex.ui.contacts.contact_activity;

import android.os.Bundle;

import com.galmebex.R;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;

public abstract class ContactListActivity extends BaseActivity {

  SelectableContactFragment selectableContactFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_container);
    addFragment(getIntent().getExtras());

  }

  public void addFragment(Bundle bundle) {
    selectableContactFragment = new SelectableContactFragment();
    // With no extras a fresh bundle is used, so the two flags are still set. Caller keys are kept,
    // except these two flags, which are overwritten.
    if (bundle == null) {
      bundle = new Bundle();
    }
    bundle.putBoolean("select_enable", false);
    bundle.putBoolean("search_enable", true);
    selectableContactFragment.setArguments(bundle);
    replaceFragmentInActivity(selectableContactFragment, R.id.container, bundle);

    // The subclass receives the same instance that was just placed in the container.
    onContactFragmentAdded(selectableContactFragment);
  }

  public abstract void onContactFragmentAdded(SelectableContactFragment fragment);
}
