/*
 * Callback taking a variable list of untyped arguments through onAction.
 */
package com.garmevan.yyplayer.utils;

public interface IAction {
    void onAction(Object... params);
}
