/*
 * Lets a list item toggle date display and report its date as a Long.
 */
package com.galmebex.ui.widget.listitem;

public interface ListOrder {

    void showDate(boolean showDate);

    boolean isShowDate();

    Long getDate();
}
