/*
 * Subclass of the base library's BasicDetailCurrentWork that adds nothing; all behaviour is
 * inherited.
 */
package com.velsalix.ui.basic_details;

public class BasicDetailCurrentDetail extends com.galmebex.ui.basic_details.BasicDetailCurrentWork {
}
