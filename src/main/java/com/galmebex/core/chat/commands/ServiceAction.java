/*
 * Declares adding a Command under an action name and removing it by that name.
 */
package com.galmebex.core.chat.commands;

public interface ServiceAction {

    void addAction(final String name, Command command);

    void removeAction(final String name);
}
