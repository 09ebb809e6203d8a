/*
 * Wraps support-library fragment transactions and keyboard hiding for activities. Both fragment
 * helpers reject a null manager or fragment and build one transaction. They optionally push that
 * transaction on the back stack under the fragment's simple class name and then commit it. They
 * differ in add versus replace and in how they commit.
 */
package com.galmebex.core.util.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.common.base.Preconditions;

/**
 * This provides methods to help Activities load their UI.
 */
public class ActivityUtils {

    /**
     * The {@code fragment} is added to the container view with id {@code contentId} in a new
     * transaction, which is added to the back stack if {@code isAddedToBackStack} is set.
     */
    public static void addFragmentToActivity(FragmentManager fragmentActivity,
                                             Fragment fragment, int contentId, boolean isAddedToBackStack) {
        // Throws NullPointerException before any transaction is begun.
        Preconditions.checkNotNull(fragmentActivity);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentActivity.beginTransaction();
        transaction.add(contentId, fragment);
        if (isAddedToBackStack) {
            // The back-stack entry takes the fragment's simple class name, so two fragments of the
            // same class share a name.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // A plain commit throws IllegalStateException if it is called after the activity has saved
        // its state.
        transaction.commit();
    }


    public static void replaceFragmentInActivity(FragmentManager fragmentActivity,
                                                 Fragment fragment, int contentId, boolean isAddedToBackStack) {
        Preconditions.checkNotNull(fragmentActivity);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentActivity.beginTransaction();
        transaction.replace(contentId, fragment);
        if (isAddedToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // Unlike the add helper, this commits even after state is saved, so the change can be lost
        // if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public static void hideKeyboard(View myView) {

        // A null view is ignored without error.
        if (myView != null) {
            InputMethodManager imm = null;
            try {
                // Any failure here, including a null service, is caught and printed rather than
                // thrown.
                imm = (InputMethodManager) myView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
