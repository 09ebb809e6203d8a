/*
 * Abstract two-tab screen for blocking and unblocking contacts, with tab 0 for all contacts and
 * tab 1 for blocked ones. Selecting a tab moves the pager, records currentSelection and retitles
 * the action menu item to block or unblock. Pressing that item reads the selected contacts of the
 * current page from the adapter and hands them to the subclass's block or unblock hook. The sync
 * item is passed to the subclass as well. onCreate runs initViews, initObjects and initListener in
 * that order, and the adapter made in initObjects must exist before initListener attaches it.
 */
package com.galmebex.ui.contacts.block_unblock;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.galmebex.R;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.base.activity.Initialization;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;

import java.util.List;

public abstract class BlockListActivity extends BaseActivity implements Initialization, SelectionChangeListener {

  private static final String TAG = BlockListActivity.class.getSimpleName();
  /**
   * Tab indexes match the adapter's page positions and the order in which initViews adds the tabs.
   */
  public static final int ALL_CONTACTS = 0;
  public static final int BLOCKED = 1;

  /**
   * Changed only through onTabChanged/setCurrentSelection, and read when the action item is
   * pressed to choose block or unblock.
   */
  public int currentSelection = ALL_CONTACTS;
  MenuItem menuAction;
  MenuItem syncmenu;
  /**
   * Starts as the block text in initObjects, because the first tab shown is all contacts; it is
   * applied when the menu is inflated.
   */
  String actionTitle;

  TabLayout tabLayout;
  ViewPager viewPager;

  BlockListPagerAdapter blockListPagerAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_blocklist);
    // Order matters: initListener uses the views found here and the adapter created in
    // initObjects.
    initViews();
    initObjects();
    initListener();
  }

  public String getActionTitle() {
    return actionTitle;
  }

  public void setActionTitle(String actionTitle) {
    this.actionTitle = actionTitle;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_connections, menu);
    menuAction = menu.findItem(R.id.item_connection_action);
    menuAction.setTitle(getActionTitle());

    syncmenu = menu.findItem(R.id.item_sync);
    syncmenu.setTitle("Sync");
    return true;
  }

  public void setMenuTitle(String title) {
    // menuAction is assigned only in onCreateOptionsMenu, so this requires the menu to have been
    // created.
    menuAction.setTitle(title);

  }

  @Override
  public void initViews() {
    viewPager = (ViewPager) findViewById(R.id.container);

    tabLayout = (TabLayout) findViewById(R.id.tab_contacts);
    tabLayout.addTab(tabLayout.newTab().setText("ALL CONTACTS"));
    tabLayout.addTab(tabLayout.newTab().setText("BLOCKED"));
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
  }

  @Override
  public void initListener() {
    viewPager.setAdapter(blockListPagerAdapter);
    // Swiping the pager selects the matching tab, which runs onTabSelected below, so taps and
    // swipes both reach onTabChanged.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        onTabChanged(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    //fragment init listener
    blockListPagerAdapter.setFragmentInitListener(new BlockListPagerAdapter.FragmentInitListener() {
      @Override
      public void onFragmentAdded(SelectableContactFragment fragment) {
        // Passes each fragment the adapter creates in getItem to the subclass.
        onSelectableFragmentAdded(fragment);
      }
    });

  }

  protected abstract void onSelectableFragmentAdded(SelectableContactFragment fragment);

  /**
   * Example: position 1 sets currentSelection to BLOCKED and titles the action "unblock". Any
   * position other than 0 or 1 throws.
   */
  public void onTabChanged(int position) {
    setCurrentSelection(position);
    switch (position) {
      case ALL_CONTACTS:
        setMenuTitle(getBlockText());
        break;
      case BLOCKED:
        setMenuTitle(getUnblockText());
        break;
      default:
        throw new IllegalArgumentException(position + " is not a valid tab state");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.item_connection_action) {
      // Example: on the BLOCKED tab, the contacts selected in the blocked page go to
      // onContactSelectedToUnblock. Other selection values do nothing.
      switch (currentSelection) {
        case ALL_CONTACTS:
          onContactSelectedToBlock(blockListPagerAdapter.getContactTobBeBlocked());
          break;
        case BLOCKED:
          onContactSelectedToUnblock(blockListPagerAdapter.getContactToBeUnblocked());
          break;
      }
    } else if (item.getItemId() == R.id.item_sync) {
      performSyncBackground();
    }

    // Both handled items still fall through to the superclass, which decides the returned flag.
    return super.onOptionsItemSelected(item);
  }

  /*for subclass to fetch and show blocked and unblock contact change*/
  public abstract void performSyncBackground();

  public String getBlockText() {
    return getResources().getString(R.string.menu_action_block);
  }

  public String getUnblockText() {
    return getResources().getString(R.string.menu_action_unblock);
  }

  public abstract void onContactSelectedToBlock(List<SelectableContact> contacts);

  public abstract void onContactSelectedToUnblock(List<SelectableContact> contacts);

  @Override
  public void initObjects() {
    blockListPagerAdapter = new BlockListPagerAdapter(getSupportFragmentManager());
    setActionTitle(getBlockText());
  }

  public int getCurrentSelection() {
    return currentSelection;
  }

  public void setCurrentSelection(int currentSelection) {
    this.currentSelection = currentSelection;
  }

  /**
   * Selection counts and limits from the fragments are ignored here.
   */
  @Override
  public void onSelectionChanged(int selectedCount, int maxCount) {

  }

  @Override
  public void onSelectionLimitExceed(int limit) {

  }
}
