/*
 * Puts the standard content layout into the shared frame and looks up its three buttons. Each
 * button setter goes through setButton, which sets the label, shows the button and attaches a
 * click handler that closes the dialog before the caller's listener runs. The colour setters only
 * change text colour and can be called before or after the buttons are set.
 */
package com.galmebex.ui.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galmebex.R;

/**
 * A message with up to three buttons (positive, negative, neutral). A button shows only once it is
 * set; a press closes the dialog and then runs the button's listener.
 */
public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {

    public enum ButtonLayout {
        HORIZONTAL
    }

    private final Button positiveButton;
    private final Button negativeButton;
    private final Button neutralButton;

    /**
     * Delegates with HORIZONTAL, the only ButtonLayout value.
     */
    public LovelyStandardDialog(Context context) {
        this(context, ButtonLayout.HORIZONTAL);
    }

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        super(context, R.layout.dialog_lovely_standard);
        positiveButton = (Button) root.findViewById(R.id.ld_btn_yes);
        negativeButton = (Button) root.findViewById(R.id.ld_btn_no);
        neutralButton = (Button) root.findViewById(R.id.ld_btn_neutral);
    }

    public LovelyStandardDialog setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setNeutralButtonColor(int color) {
        neutralButton.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveButton, text, listener);
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeButton, text, listener);
    }

    public LovelyStandardDialog setNeutralButton(String text, View.OnClickListener listener) {
        return setButton(neutralButton, text, listener);
    }

    /**
     * Shared by the three button setters. The handler dismisses first, so the caller's listener
     * runs with this dialog already closed. A null listener is allowed, and the press then only
     * closes the dialog.
     */
    private LovelyStandardDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }
}
