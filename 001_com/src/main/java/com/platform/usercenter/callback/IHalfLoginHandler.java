package com.platform.usercenter.callback;

/**
 * One step of the half-screen sign-in chain: process() lets the step try to handle the sign-in,
 * or pass it on to the step after it.
 */
public interface IHalfLoginHandler {

    void process();
}
