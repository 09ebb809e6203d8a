package com.velsalix.ui.block_unblock;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.galmebex.ui.contacts.block_unblock.BlockListActivity;
import com.galmebex.ui.contacts.block_unblock.ContactBlockContract;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;
import com.velsalix.ui.selectable_contacts.SelectableContactPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs, all contacts and blocked contacts: the selected ones are blocked or unblocked, and
 * both lists are loaded again.
 */
public class BlockUnblockActivity extends BlockListActivity implements ContactBlockContract.View {
    private ContactBlockContract.Presenter presenter;
    private final List<SelectableContactFragment> fragments = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BlockUnblockActivity.class));
    }

    @Override
    public void initObjects() {
        super.initObjects();
        new ContactBlockPresenter(this);
    }

    @Override
    protected void onSelectableFragmentAdded(SelectableContactFragment fragment) {
        fragments.add(fragment);
        new SelectableContactPresenter(fragment);
    }

    @Override
    public void performSyncBackground() {
        reload();
    }

    @Override
    public void onContactSelectedToBlock(List<SelectableContact> contacts) {
        if (contacts != null && !contacts.isEmpty()) {
            presenter.blockContact(SelectableContact.getContactIds(contacts));
        }
    }

    @Override
    public void onContactSelectedToUnblock(List<SelectableContact> contacts) {
        if (contacts != null && !contacts.isEmpty()) {
            presenter.unBlockContact(SelectableContact.getContactIds(contacts));
        }
    }

    @Override
    public void onContactBlocked(List<Long> contactIds) {
        reload();
    }

    @Override
    public void onContactUnblocked(List<Long> contactIds) {
        reload();
    }

    private void reload() {
        for (SelectableContactFragment fragment : fragments) {
            fragment.requestSearch("");
        }
    }

    @Override
    public void onNoSuggestedContactFound() {
    }

    @Override
    public void setPresenter(ContactBlockContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onException(String message) {
        onError(message);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
