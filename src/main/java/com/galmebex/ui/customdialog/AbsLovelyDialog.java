/*
 * Builds every dialog from one frame layout: the constructor inflates the frame, finds the top
 * area with its icon and title, inflates an optional content layout into the content slot and
 * takes its message view, then wraps the frame in an AlertDialog. Subclasses pass their own
 * content layout and look up their extra views through root. Each setter changes a view in place
 * and returns self(), so a caller can chain setters and end with show().
 */
package com.galmebex.ui.customdialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.R;

/**
 * What the three dialogs share: a coloured top area with icon and title, a content view below it,
 * and the dialog itself. Setters return the dialog's own type so calls chain.
 */
public abstract class AbsLovelyDialog<T extends AbsLovelyDialog> {

    protected final Context context;
    protected final View root;
    protected final AlertDialog dialog;
    private final View topView;
    private final ImageView iconView;
    private final TextView titleView;
    protected TextView messageView;

    protected AbsLovelyDialog(Context context, int contentLayout) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.dialog_lovely_frame, null);
        topView = root.findViewById(R.id.ld_color_area);
        iconView = (ImageView) root.findViewById(R.id.ld_icon);
        titleView = (TextView) root.findViewById(R.id.ld_title);
        // A content layout of 0 leaves the content slot empty and messageView null, so setMessage
        // needs a non-zero layout; LovelyCustomDialog passes 0 and fills the slot later through
        // setContent.
        if (contentLayout != 0) {
            setContent(contentLayout);
            messageView = (TextView) root.findViewById(R.id.ld_message);
        }
        dialog = new AlertDialog.Builder(context).setView(root).create();
    }

    /**
     * Clearing the slot first means a second call replaces the earlier content instead of adding
     * to it. Inflating with attachToRoot true returns the parent, so the result is the content
     * slot itself, which callers then search for their views.
     */
    protected View setContent(int layout) {
        ViewGroup content = (ViewGroup) root.findViewById(R.id.ld_content);
        content.removeAllViews();
        return LayoutInflater.from(context).inflate(layout, content, true);
    }

    /**
     * The cast holds only while each subclass names itself as T, as the three dialogs here do.
     */
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    /**
     * An empty title hides the title line.
     */
    public T setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or "" hides the title line, and any other text shows it, so a title can be cleared
        // again later.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public T setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setMessage(int messageRes) {
        // getText keeps any styling in the string resource, where the title overload uses
        // getString and gets plain text.
        return setMessage(context.getText(messageRes));
    }

    public T setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
        return self();
    }

    public T setTopColorRes(int colorRes) {
        topView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return self();
    }

    /**
     * View.VISIBLE, INVISIBLE or GONE for the top area (icon and title).
     */
    public T setTopViewShowHide(int visibility) {
        topView.setVisibility(visibility);
        return self();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
