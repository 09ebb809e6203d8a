/*
 * Holds the setup for a multi-value input row: an AutoCompleteTextView, an add button, a parent
 * LinearLayout, a backing list, a tag and a maximum count. Callers assemble it through the nested
 * Builder, whose build() copies each builder field into a new instance, starts the counter at 0
 * and then calls init() to attach a click listener to the add button. Because init() runs inside
 * build(), the add button must be given to the Builder before build() is called. The
 * ChangeListener callbacks are attached only through setChangeListener after building.
 */
package com.galmebex.core.util.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.List;

public class MultiValueHelper {

    /**
     * Running count kept next to maxCount; build() always starts it at 0, whatever the Builder
     * held.
     */
    private int counter;
    private int maxCount;
    /**
     * Cap the Builder uses when setMaxCount is not called; it is unboxed into the int maxCount
     * field.
     */
    public static final Integer MAX_DEFAULT = 5;
    /**
     * Raw, untyped List kept by reference from the Builder, so the helper and the caller share the
     * same list object.
     */
    private List list;
    private AutoCompleteTextView editInput;
    private LinearLayout parentLayout;
    private ImageButton btnAdd;
    private String tag;
    private ChangeListener changeListener;
    /**
     * When built through the Builder this is never null: the Builder keeps an int that defaults to
     * 0 and is autoboxed here.
     */
    private Integer inputIdentifier;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public AutoCompleteTextView getEditInput() {
        return editInput;
    }

    public void setEditInput(AutoCompleteTextView editInput) {
        this.editInput = editInput;
    }

    public LinearLayout getParentLayout() {
        return parentLayout;
    }

    public void setParentLayout(LinearLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ImageButton getBtnAdd() {
        return btnAdd;
    }

    public void setBtnAdd(ImageButton btnAdd) {
        this.btnAdd = btnAdd;
    }

    public ChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public Integer getInputIdentifier() {
        return inputIdentifier;
    }

    public void setInputIdentifier(Integer inputIdentifier) {
        this.inputIdentifier = inputIdentifier;
    }

    /**
     * Reads btnAdd directly, so it throws NullPointerException if no add button was set before
     * this runs.
     */
    public void init() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Callbacks a host implements for removal of an item (with the helper's tag), duplicate
     * entries, empty input and reaching the maximum count.
     */
    public interface ChangeListener {
        void onItemRemoved(Object item, String tag);

        void onItemAlreadyExists(String msg);

        void onEmptyInputFound();

        void onMaxCountReach();
    }

    public enum type {
        SKILL, CITY
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and fields left unset stay null for
     * views, list and tag, 0 for inputIdentifier, and MAX_DEFAULT for maxCount.
     */
    public static class Builder {
        private int counter, maxCount = MAX_DEFAULT;
        private List list;
        private AutoCompleteTextView editInput;
        private LinearLayout parentLayout;
        private ImageButton btnAdd;
        private String tag;
        private int inputIdentifier;


        /**
         * Takes a boxed Integer and unboxes it into the int field, so passing null throws
         * NullPointerException.
         */
        public Builder setMaxCount(Integer maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setList(List list) {
            this.list = list;
            return this;
        }

        public Builder setInputView(AutoCompleteTextView editInput) {
            this.editInput = editInput;
            return this;
        }

        public Builder setParentLayout(LinearLayout parentLayout) {
            this.parentLayout = parentLayout;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setAddButton(ImageButton btnAdd) {
            this.btnAdd = btnAdd;
            return this;
        }

        /**
         * A null argument is ignored and the previous value is kept, which is 0 if never set.
         */
        public Builder setInputIdentifier(Integer inputIdentifier) {
            if (inputIdentifier != null) {
                this.inputIdentifier = inputIdentifier;
            }
            return this;
        }
        /**
         * Copies the fields into a new helper and calls init() last, after btnAdd is assigned, so
         * the listener goes onto the button supplied here; every call returns a separate instance.
         */
        public MultiValueHelper build() {
            MultiValueHelper obj = new MultiValueHelper();
            obj.setCounter(0);
            obj.setMaxCount(maxCount);
            obj.setEditInput(editInput);
            obj.setList(list);
            obj.setTag(tag);
            obj.setParentLayout(parentLayout);
            obj.setBtnAdd(btnAdd);
            obj.setInputIdentifier(inputIdentifier);
            obj.init();
            return obj;

        }
    }


}
