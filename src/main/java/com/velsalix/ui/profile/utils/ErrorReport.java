package com.velsalix.ui.profile.utils;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the errors of a form's checks; checkError() is true when every check passed.
 */
public class ErrorReport {
    private final Context context;
    private final List<String> errors = new ArrayList<>();

    public ErrorReport(Context context) {
        this.context = context;
    }

    /** The trimmed text; a required empty field records the error, shown on the layout (or the field). */
    public String checkText(EditText editText, TextInputLayout layout, boolean required, String error) {
        String text = editText.getText().toString().trim();
        if (required && text.isEmpty()) {
            addError(error);
            if (layout != null) {
                layout.setError(error);
            } else {
                editText.setError(error);
            }
        } else if (layout != null) {
            layout.setError(null);
        }
        return text;
    }

    /** The field as a number; a required field that holds none records the error and gives 0. */
    public int checkInt(EditText editText, TextInputLayout layout, boolean required, String error) {
        String text = checkText(editText, layout, required, error);
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            if (required && !text.isEmpty()) {
                addError(error);
                editText.setError(error);
            }
            return 0;
        }
    }

    public void addError(String error) {
        errors.add(error);
    }

    public boolean checkError() {
        return errors.isEmpty();
    }
}
