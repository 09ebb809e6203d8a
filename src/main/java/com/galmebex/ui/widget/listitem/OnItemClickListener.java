/*
 * Callback that receives the clicked item, typed by T.
 */
package com.galmebex.ui.widget.listitem;

public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
