package com.galmebex.ui.customdialog;

import android.content.Context;
import android.view.View;

/**
 * A dialog showing the caller's own layout under the top area; the caller wires its views through
 * configureView and setListener.
 */
public class LovelyCustomDialog extends AbsLovelyDialog<LovelyCustomDialog> {

    private View customView;

    public LovelyCustomDialog(Context context) {
        super(context, 0);
    }

    public LovelyCustomDialog setView(int layoutRes) {
        customView = setContent(layoutRes);
        return this;
    }

    public LovelyCustomDialog configureView(ViewConfigurator<View> configurator) {
        configurator.configureView(customView);
        return this;
    }

    public LovelyCustomDialog setListener(int viewId, View.OnClickListener listener) {
        return setListener(viewId, false, listener);
    }

    /**
     * With dismissOnClick the dialog closes before the listener runs.
     */
    public LovelyCustomDialog setListener(int viewId, final boolean dismissOnClick, final View.OnClickListener listener) {
        customView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnClick) {
                    dismiss();
                }
                listener.onClick(v);
            }
        });
        return this;
    }
}
