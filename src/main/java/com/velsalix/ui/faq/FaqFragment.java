/*
 * Builds the FAQ view: onCreateView inflates the layout, then runs the three init steps in order.
 * Of these, only initViews does any work here, and it looks up the expandable list.
 */
package com.velsalix.ui.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.velsalix.R;
import com.galmebex.ui.base.fragment.BaseFragment;

public class FaqFragment extends BaseFragment {

    View rootView;
    ExpandableListView faqList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        // initViews reads rootView, so the layout must be inflated and stored before this call.
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        faqList = rootView.findViewById(R.id.expandableListView);
    }

    @Override
    public void initObjects() {

    }

    @Override
    public void initListener() {

    }
}
