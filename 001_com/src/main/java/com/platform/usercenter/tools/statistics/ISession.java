package com.platform.usercenter.tools.statistics;

/**
 * An id that tags the statistics of one session or one flow.
 */
public interface ISession {

    String unique();
}
