/*
 * Declares an empty class with no fields or methods.
 */
package com.galmebex.ui.cards;

public class CardUItils {
}
