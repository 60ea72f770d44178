package com.ui.monyapp.command;

/**
 * A single runnable action. Implementations report failure by throwing or by returning false.
 */
public interface ICommand {

    /**
     * @throws Exception - if there is problem or error when execute
     */
    public abstract boolean execute() throws Exception;

}
