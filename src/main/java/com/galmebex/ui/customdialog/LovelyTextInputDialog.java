/*
 * Puts the text-input content layout into the shared frame and finds the field, the error line and
 * both buttons. The confirm handler reads the field at click time, tests it against the filter
 * from setInputFilter, and either shows filterErrorRes and returns with the dialog still open, or
 * dismisses and passes the text on. Because the filter is read on each click, setInputFilter works
 * whether it is called before or after setConfirmButton.
 */
package com.galmebex.ui.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.R;

/**
 * A message with a text field. Confirm runs the input filter first: rejected text shows the filter's
 * error and keeps the dialog open; accepted text closes it and goes to the confirm listener.
 */
public class LovelyTextInputDialog extends AbsLovelyDialog<LovelyTextInputDialog> {

    public interface TextFilter {
        boolean check(String text);
    }

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }

    private final EditText inputView;
    private final TextView errorView;
    private final Button confirmButton;
    private final Button negativeButton;
    /**
     * Null until setInputFilter is called, and with no filter any text is accepted, including an
     * empty field.
     */
    private TextFilter filter;
    /**
     * String resource id shown in errorView when the filter rejects the text; it stays 0 until
     * setInputFilter is called.
     */
    private int filterErrorRes;

    public LovelyTextInputDialog(Context context) {
        super(context, R.layout.dialog_lovely_text_input);
        inputView = (EditText) root.findViewById(R.id.ld_text_input);
        errorView = (TextView) root.findViewById(R.id.ld_text_input_error);
        confirmButton = (Button) root.findViewById(R.id.ld_btn_yes);
        negativeButton = (Button) root.findViewById(R.id.ld_btn_no);
    }

    public LovelyTextInputDialog setHint(int hintRes) {
        inputView.setHint(hintRes);
        return this;
    }

    public LovelyTextInputDialog setConfirmButtonColor(int color) {
        confirmButton.setTextColor(color);
        return this;
    }

    public LovelyTextInputDialog setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
        return this;
    }

    public LovelyTextInputDialog setInputFilter(int errorRes, TextFilter filter) {
        this.filterErrorRes = errorRes;
        this.filter = filter;
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int textRes, final OnTextInputConfirmListener listener) {
        // Unlike setNegativeButton, this leaves visibility alone, so the confirm button shows as
        // the layout defines it.
        confirmButton.setText(textRes);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                // With a filter accepting length >= 3, "ab" shows the error and keeps the dialog
                // open for another try, while "abc" closes it and the listener receives "abc".
                if (filter != null && !filter.check(text)) {
                    errorView.setText(filterErrorRes);
                    errorView.setVisibility(View.VISIBLE);
                    return;
                }
                dismiss();
                // The listener is called without a null check, so setConfirmButton needs a
                // non-null listener.
                listener.onTextInputConfirmed(text);
            }
        });
        return this;
    }

    public LovelyTextInputDialog setNegativeButton(int textRes, final View.OnClickListener listener) {
        negativeButton.setText(textRes);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with confirm, the dialog closes before the listener runs, and the listener
                // must be non-null.
                dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }
}
