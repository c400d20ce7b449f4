package com.platform.usercenter.account.bizuws.interceptor;

/**
 * Receives the log lines of the account web pages; the app prints them with its own logger.
 */
public abstract class BizUwsLogInterceptor {

    public abstract void printLog(String log);
}
