/*
 * Shows the text input dialog under Robolectric and drives it through its views. Its filter
 * accepts only text containing @, and the confirm listener stores the text it receives in
 * confirmed. A rejected value must leave confirmed null, keep the dialog showing and make the
 * error view visible. An accepted value must reach the listener and close the dialog.
 */
package com.galmebex.ui.customdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.galmebex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Confirm passes the text on only when the input filter accepts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LovelyTextInputDialogTest {

    /**
     * Set only by the confirm listener, so null means that confirm has passed no text on.
     */
    private String confirmed;

    @Test
    public void rejectedTextShowsTheErrorAndKeepsTheDialogOpen() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the built activity before setup creates it, so the dialog's views
        // inflate under the app theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        new LovelyTextInputDialog(activity)
                .setInputFilter(R.string.base_close, new LovelyTextInputDialog.TextFilter() {
                    @Override
                    public boolean check(String text) {
                        return text.contains("@");
                    }
                })
                .setConfirmButton(R.string.base_select, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                    @Override
                    public void onTextInputConfirmed(String text) {
                        confirmed = text;
                    }
                })
                .show();
        // The dialog is taken from Robolectric's record of the latest dialog shown, because the
        // result of show() is not kept.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.ld_text_input);

        input.setText("no-at-sign");
        dialog.findViewById(R.id.ld_btn_yes).performClick();
        // Idling runs anything the click posted before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(confirmed);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ld_text_input_error).getVisibility());

        // The same input view is reused; text containing @ now passes the filter, so the second
        // click confirms.
        input.setText("a@b.example");
        dialog.findViewById(R.id.ld_btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a@b.example", confirmed);
        assertFalse(dialog.isShowing());
    }
}
