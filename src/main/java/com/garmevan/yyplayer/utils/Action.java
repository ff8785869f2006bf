/*
 * Callback with no arguments and no result, run through onAction.
 */
package com.garmevan.yyplayer.utils;

public interface Action {
    void onAction();
}
