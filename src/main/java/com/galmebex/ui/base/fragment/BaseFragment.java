/*
 * Abstract support-library Fragment base that gives screens four kinds of help: toast helpers, one
 * lazily built non-cancelable progress dialog shared by showProgress and hideProgress, keyboard
 * hiding, and date-header flags for lists of ListOrder items. Subclasses supply initViews,
 * initListener and initObjects. The dialog is built from getActivity(), so showProgress only works
 * once the fragment is attached.
 */
package com.galmebex.ui.base.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.galmebex.R;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.ui.ActivityUtils;
import com.galmebex.ui.widget.listitem.ListOrder;

import java.util.Date;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Created on the first showProgress call and then reused; it stays null if construction threw,
     * and showProgress checks for that before using it.
     */
    ProgressDialog progress;

    public BaseFragment() {

    }

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initObjects();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showShortToast(String message) {
        try {
            // Any exception from building or showing the toast is caught and logged, so callers
            // need no guard.
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.e("BaseFragment", "Sam unable to show toast");
        }

    }

    public void showLongToast(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Utils.getErrors(e);
        }

    }

    private void initProgressDialog() {
        try {
            progress = new ProgressDialog(getActivity());
            progress.setCancelable(false);
        } catch (Exception e) {
        }
    }

    public void showProgress() {
        showProgress(null);
    }

    /**
     * Synchronized with hideProgress so both work on the one dialog; a call while the dialog is
     * already showing returns without changing it.
     */
    public synchronized void showProgress(String message) {
        if (progress == null) {
            initProgressDialog();
        }
        if (progress == null || progress.isShowing()) {
            return;
        }
        try {
            if (message != null && !message.isEmpty()) {
                progress.setMessage(message);
            }
            progress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progress.show();
            // Set after show because the dialog builds its default layout when first shown, which
            // would replace a layout set earlier.
            progress.setContentView(R.layout.dialog_progress);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    public synchronized void hideProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(getActivity().getCurrentFocus());
    }

    /**
     * Appends each item of newList to orderList. An item is flagged to show its date when
     * orderList is empty, or when DateUtils.isTwoDatesAreEequal reports its date unequal to the
     * last item already in orderList, including items appended earlier in this loop. Example:
     * orderList ends on day A and newList holds A, A, B; the flags become false, false, true. Both
     * lists must hold ListOrder items.
     */
    public <T> T processDateOrder(List<T> orderList, List<T> newList){
        for(int i=0;i<newList.size();i++){
            ListOrder order =  (ListOrder)newList.get(i);
            order.showDate(false);
            if(orderList.size()>0){
                ListOrder orderOld =  (ListOrder)orderList.get(orderList.size()-1);
                Date dateOld = new Date(orderOld.getDate());
                Date dateNew = new Date(order.getDate());
                if(!DateUtils.isTwoDatesAreEequal(dateOld, dateNew)){
                    order.showDate(true);
                }
            }else {
                order.showDate(true);
            }
            orderList.add((T)order);
        }
        return (T)orderList;
    }

    /**
     * Applies the same flagging within one list: item 0 always shows its date, and each later item
     * shows it only when its date differs from the item just before it. The list is changed in
     * place and returned.
     */
    public <T> T processList(List<T> newList){
        for(int i=0;i<newList.size();i++){
            ListOrder order =  (ListOrder)newList.get(i);
            order.showDate(false);
            if(newList.size()>0 && i>0){
                Date dateOld = new Date(((ListOrder)newList.get(i-1)).getDate());
                Date dateNew = new Date(order.getDate());
                if(!DateUtils.isTwoDatesAreEequal(dateOld, dateNew)){
                    order.showDate(true);
                }
            }else {
                order.showDate(true);
            }
        }
        return (T)newList;
    }
}
