/*
 * Carries one message string, fixed at construction, which toString prints inside
 * FirstEvent{mMsg='...'}.
 */
package com.elvorio.find.entity;

public class FirstEvent {

    @Override
    public String toString() {
        return "FirstEvent{" +
                "mMsg='" + mMsg + '\'' +
                '}';
    }

    private final String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
