/*
 * Pager adapter with two pages, each a SelectableContactFragment, told apart by a
 * "key_contact_type" argument. The default argument bundle for a page is built the first time it
 * is needed and reused later. References to both pages' current fragments are kept up to date in
 * getItem and instantiateItem, so the activity can read their selections. Each fragment built in
 * getItem is reported to an optional listener.
 */
package com.galmebex.ui.contacts.block_unblock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;

import java.util.List;

public class BlockListPagerAdapter extends FragmentStatePagerAdapter {

  public static final int ALL_CONTACT_FRAGMENT = 0;
  public static final int BLOCKED_CONTACT_FRAGMENT = 1;
  /**
   * Null until a caller supplies arguments or getItem builds the default.
   */
  Bundle allContactsArgs = null;
  Bundle blockContactsArgs = null;
  final int NUM_PAGES = 2;

  /**
   * Reassigned both when getItem builds a fragment and when instantiateItem returns one, so each
   * field tracks the live instance.
   */
  SelectableContactFragment allContactsFragment;
  SelectableContactFragment blockedContactsFragment;

  public BlockListPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public Bundle getAllContactsArgs() {
    return allContactsArgs;
  }

  public void setAllContactsArgs(Bundle allContactsArgs) {
    this.allContactsArgs = allContactsArgs;
  }

  public Bundle getBlockContactsArgs() {
    return blockContactsArgs;
  }

  public void setBlockContactsArgs(Bundle blockContactsArgs) {
    this.blockContactsArgs = blockContactsArgs;
  }

  @Override
  public Fragment getItem(int position) {
    SelectableContactFragment fragment;
    switch (position) {
      case ALL_CONTACT_FRAGMENT:
        allContactsFragment = new SelectableContactFragment();
        // The default bundle is built only when none is set, and later re-creations of this page
        // reuse the same bundle object.
        if (getAllContactsArgs() == null) {
          Bundle bundle = new Bundle();
          bundle.putString("key_contact_type", "ALL_CONTACT");
          setAllContactsArgs(bundle);
        }

        allContactsFragment.setArguments(getAllContactsArgs());


        // The listener is called only from getItem, so a fragment the base adapter returns without
        // calling getItem is not reported.
        onFragmentAdded(allContactsFragment);

        fragment = allContactsFragment;
        break;
      case BLOCKED_CONTACT_FRAGMENT:
        blockedContactsFragment = new SelectableContactFragment();
        if (getBlockContactsArgs() == null) {
          Bundle bundle = new Bundle();
          bundle.putString("key_contact_type", "BLOCKED_CONTACT");
          setBlockContactsArgs(bundle);
        }
        blockedContactsFragment.setArguments(getBlockContactsArgs());

        onFragmentAdded(blockedContactsFragment);

        fragment = blockedContactsFragment;
        break;
      default:
        throw new IllegalArgumentException(position + " invalid fragment requested");
    }
    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The base adapter may return a fragment it already holds without calling getItem; capturing
    // the result here keeps the fields on the live instance.
    Object item = super.instantiateItem(container, position);
    if (position == ALL_CONTACT_FRAGMENT) {
      allContactsFragment = (SelectableContactFragment) item;
    } else if (position == BLOCKED_CONTACT_FRAGMENT) {
      blockedContactsFragment = (SelectableContactFragment) item;
    }
    return item;
  }

  public void onFragmentAdded(SelectableContactFragment fragment) {
    // Without a listener the notice is skipped.
    if (fragmentInitListener != null) {
      fragmentInitListener.onFragmentAdded(fragment);
    }
  }

  @Override
  public int getCount() {
    return NUM_PAGES;
  }

  FragmentInitListener fragmentInitListener;

  public void setFragmentInitListener(FragmentInitListener fragmentInitListener) {
    this.fragmentInitListener = fragmentInitListener;
  }

  /**
   * Null until the pager has instantiated the all-contacts page.
   */
  public List<SelectableContact> getContactTobBeBlocked() {

    return allContactsFragment.getSelectedContacts();
  }

  /**
   * Like the method above, but for the blocked page. blockedContactsFragment is set only once the
   * pager has instantiated position 1.
   */
  public List<SelectableContact> getContactToBeUnblocked() {
    return blockedContactsFragment.getSelectedContacts();
  }

  public interface FragmentInitListener {
    void onFragmentAdded(SelectableContactFragment fragment);
  }
}
