/*
 * Declares one method that returns a card's message text.
 */
package com.galmebex.ui.cards;

public interface CardMessage {
    public String getMessage();
}
