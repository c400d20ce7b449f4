package com.platform.usercenter.statistic.monitor.chain;

/**
 * One link of the statistics upload chain: converts the body it was given and sends it.
 */
public interface IHandler {

    ChainResult handle();
}
