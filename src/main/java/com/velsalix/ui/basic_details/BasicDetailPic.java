/*
 * Picture step with all behaviour inherited from the base library's BasicDetailPic.
 */
package com.velsalix.ui.basic_details;

public class BasicDetailPic extends com.galmebex.ui.basic_details.BasicDetailPic {
}
