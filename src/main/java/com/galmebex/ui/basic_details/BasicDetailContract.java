/*
 * Pairs the basic-details view and presenter: the presenter loads, submits and uploads user
 * details, and the view receives the loaded UserBasicInfo plus notices that details or an image
 * were saved.
 */
package com.galmebex.ui.basic_details;

import android.content.Context;

import com.galmebex.core.network.model.request.UserBasicInfo;
import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public interface BasicDetailContract{
    interface View extends BaseView<Presenter> {
        void onBasicDetailsLoad(UserBasicInfo basicInfoResponse);
        void onDetailsSaved();
        void onImageSaved();
    }

    interface Presenter extends BasePresenter {

        void getUserBasicDetails();
        void submitBasicDetails(String name, String bday, String exp, String add);
        /**
         * This overload takes five strings, two tags among them, in place of the address.
         */
        void submitBasicDetails(String name, String tag1, String tag2, String exp, String bday);
        void callForImageupload(String imageToUpload, Context context);

    }
}
