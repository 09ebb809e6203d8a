/*
 * Builds a horizontal row in code: a TextView takes the android:text attribute and all spare width
 * through weight 1, and an AppCompatCheckBox sits to its right. A click on the label is forwarded
 * with performClick, so the box toggles and its own listeners run as on a direct tap. The
 * checked-state accessors all read or write the box.
 */
package com.galmebex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A label (android:text) with its check box on the right. Tapping the label toggles the box too.
 */
public class RightCheckBox extends LinearLayout {

    private final AppCompatCheckBox checkBox;

    public RightCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        // Only android:text is read here, so other text attributes in the XML do not reach the
        // label.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new AppCompatCheckBox(context);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                checkBox.performClick();
            }
        });
    }

    public AppCompatCheckBox getChecked() {
        return checkBox;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isCheked() {
        return checkBox.isChecked();
    }
}
