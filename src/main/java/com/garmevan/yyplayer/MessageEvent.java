package com.garmevan.yyplayer;

/**
 * Pay result posted on EventBus by the WeChat pay callback. The order screen waits for
 * EVENT_PAY_FINISH, the recharge screen for SUCCESS, FAILED and CANCEL.
 */
public class MessageEvent {

    public enum EVENT_CODE {
        EVENT_PAY_SUCCESS,
        EVENT_PAY_FAILED,
        EVENT_PAY_CANCEL,
        EVENT_PAY_FINISH
    }

    public EVENT_CODE eventCode;

    public MessageEvent(EVENT_CODE eventCode) {
        this.eventCode = eventCode;
    }
}
