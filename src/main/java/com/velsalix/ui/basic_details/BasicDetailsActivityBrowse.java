/*
 * Hosts the shared BasicDetailsFragment and ties it to a BasicDetailsPresenter, forwarding camera,
 * picture and activity results to the fragment. onCreate adds the fragment; onFragmentAdded then
 * stores the attached fragment and builds the presenter, which registers itself on the fragment
 * through setPresenter. When details change, the extras this activity was started with go on to
 * the city screen.
 */
package com.velsalix.ui.basic_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galmebex.ui.basic_details.BasicDetailsFragment;

public class BasicDetailsActivityBrowse extends com.galmebex.ui.basic_details.BasicDetailsActivityBrowse {
    BasicDetailsFragment fragment;

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initObjects() {

    }

    /**
     * Extras are copied only when present; NEW_TASK allows a non-Activity context, and CLEAR_TOP
     * closes any activities above an existing instance of this screen.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, BasicDetailsActivityBrowse.class);
        if (extras != null)
            intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same folder path is passed again with every picture change below.
        setPictureFilePath("/ExampleApp");
        fragment = new BasicDetailsFragment();
        addFragment(fragment);
    }

    @Override
    public void onFragmentAdded(Fragment fragment) {
        // The presenter is not stored here; the fragment keeps it through the setPresenter call in
        // the presenter's constructor.
        this.fragment = (BasicDetailsFragment) fragment;
        new BasicDetailsPresenter((BasicDetailsFragment) fragment);
    }

    @Override
    public void onCameraPictureCapture(String path) {
        fragment.onPictureChanged(path,"/ExampleApp");
    }

    @Override
    public void onPictureChanged(String extraValue) {
        fragment.onPictureChanged(extraValue,"/ExampleApp");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this forward checks for a null fragment; the picture callbacks above call it
        // directly.
        if(fragment !=null)
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetailsChanged() {
        Bundle bundle = getIntent().getExtras();
        VelsalixProCityActivity.start(this,bundle);

    }

}
