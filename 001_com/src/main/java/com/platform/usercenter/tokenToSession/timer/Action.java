package com.platform.usercenter.tokenToSession.timer;

/**
 * The work that a timer task runs.
 */
public interface Action {
    void run() throws Exception;
}
