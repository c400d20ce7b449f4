package com.platform.account.sign.chain.component;

/**
 * What a chain of sign-in steps is started with.
 */
public interface IChainStartParam {
}
