/*
 * Callbacks a network screen implements to show contacts: one NetworkPOJO each for the hiring,
 * referring, seeking-jobs and all groups, further BaseContactPOJO lists tagged with a load-type
 * string for each group, and a Candidate passed for a premium check.
 */
package com.velsalix.ui.profile.views;

import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.models.NetworkPOJO;
import com.galmebex.core.model.user_model.Candidate;

import java.util.ArrayList;

public interface ProfileNetworkView {

    public void isPremiumUser(Candidate user);

    public void loadHiringView(NetworkPOJO networkPOJO);

    public void loadMoreAllContacts(ArrayList<BaseContactPOJO> contacts, String loadType);

    public void loadMoreHiringContacts(ArrayList<BaseContactPOJO> contacts, String loadType);

    public void loadReferringView(NetworkPOJO contacts);

    public void loadMoreReferringContacts(ArrayList<BaseContactPOJO> contacts, String loadType);

    public void loadSeekingJobsView(NetworkPOJO contacts);

    public void loadMoreSeekingJobsContacts(ArrayList<BaseContactPOJO> contacts, String loadType);

    public void loadAllView(NetworkPOJO networkPOJO);

}
