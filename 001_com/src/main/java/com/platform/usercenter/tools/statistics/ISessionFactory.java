package com.platform.usercenter.tools.statistics;

/**
 * Gives the session to use next, from the previous one.
 */
public interface ISessionFactory {

    ISession build(ISession previous);
}
