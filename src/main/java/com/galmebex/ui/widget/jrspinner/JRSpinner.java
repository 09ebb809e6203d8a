/*
 * A text view that acts as a picker field: the constructor puts a down arrow on its right and
 * makes a tap call showItems, which lists items in an AlertDialog under title. Picking an entry
 * shows it through select and then passes its index to the listener. The shown text is the only
 * selection state, and getSelectedValue reads it back. select and showItems both read items, so
 * setItems should come first.
 */
package com.galmebex.ui.widget.jrspinner;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A field showing the chosen item, with an expand arrow. A tap opens a list under the title; the
 * picked item is shown and its position goes to the OnItemClickListener.
 */
public class JRSpinner extends AppCompatTextView {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private String title;
    /**
     * Starts empty, so a tap before setItems opens a dialog with no entries instead of failing.
     */
    private String[] items = new String[0];
    private OnItemClickListener onItemClickListener;

    public JRSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, android.R.drawable.arrow_down_float), null);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpandTint(int colorRes) {
        // Index 2 is the right-hand drawable set in the constructor. mutate keeps the tint from
        // reaching other views that use the same platform arrow.
        Drawable arrow = DrawableCompat.wrap(getCompoundDrawables()[2].mutate());
        DrawableCompat.setTint(arrow, ContextCompat.getColor(getContext(), colorRes));
        setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * Shows item position as chosen, without calling the listener.
     */
    public void select(int position) {
        // Only the text changes and no index is stored, so a position outside items throws
        // ArrayIndexOutOfBoundsException.
        setText(items[position]);
    }

    public void clear() {
        setText("");
    }

    /**
     * Returns the shown text rather than an index; it is empty after clear().
     */
    public String getSelectedValue() {
        return getText().toString();
    }

    private void showItems() {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is set before the listener runs, so getSelectedValue inside the
                        // listener already returns the new choice.
                        select(which);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(which);
                        }
                    }
                })
                .show();
    }
}
