/*
 * Declares the network requests behind the profile screen: premium status, first pages of the all,
 * hiring, referring and seeking-jobs lists for the user or a contact, and later pages keyed by a
 * page id, all answering through the ProfileNetworkView set by init.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.ui.profile.utils.BaseFragmentPresenter;
import com.velsalix.ui.profile.views.ProfileNetworkView;

public interface ProfileNetworkPresenter extends BaseFragmentPresenter<ProfileNetworkView> {
    void isPremium(String userID);

    void getAllDetails(Context context, String userID);

    void getHiringDetails(Context context, String userID);

    void getReferringDetails(Context context, String userID);

    void getSeekingJobsDetails(Context context, String userID);

    void getContactReferringDetails(Context context, long candidateID, long userID);

    void getContactSeekingJobsDetails(Context context, long candidateID, long userID);

    void getMoreAllContacts(Context context, String userID, String pageID);

    void getMoreHiringContacts(Context context, String userID, String pageID);

    void getMoreReferringContacts(Context context, String userID, String pageID);

    void getMoreSeekingJobsContacts(Context context, String userID, String pageID);
}
