/*
 * Callback for a long press on an item and for a tap on its delete icon.
 */
package com.galmebex.ui.widget.listitem;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(T item);

    void onDeleteIconClick(T item);
}
