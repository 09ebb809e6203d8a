/*
 * Declares ProfileContract, an interface with no members.
 */
package com.velsalix.ui.own_profile;

public interface ProfileContract {
}
