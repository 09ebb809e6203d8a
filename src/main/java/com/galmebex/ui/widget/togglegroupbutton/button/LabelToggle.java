/*
 * A radio button restyled as a label: the constructor removes the round button, centres the text
 * and sets a background drawable and a text colour state list from resources, so those resources
 * decide how the checked and unchecked states look.
 */
package com.galmebex.ui.widget.togglegroupbutton.button;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.galmebex.R;

/**
 * A text label that toggles within a SingleSelectToggleGroup, filled when checked.
 */
public class LabelToggle extends AppCompatRadioButton {

    public LabelToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_label_toggle);
        setTextColor(ContextCompat.getColorStateList(context, R.color.label_toggle_text));
    }
}
