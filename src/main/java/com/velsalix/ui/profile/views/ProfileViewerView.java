/*
 * Callbacks that receive a profile's viewers, as one ViewersPOJO or as further ViewerPOJO lists
 * tagged with a load type.
 */
package com.velsalix.ui.profile.views;

import com.velsalix.ui.profile.models.ViewerPOJO;
import com.velsalix.ui.profile.models.ViewersPOJO;

import java.util.ArrayList;

public interface ProfileViewerView {

    public void loadViewers(ViewersPOJO viewers);

    public void loadMoreViewers(ArrayList<ViewerPOJO> viewers, String loadType);
}
