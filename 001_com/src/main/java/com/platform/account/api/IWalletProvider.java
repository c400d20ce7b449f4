/*
 * ARouter provider contract with one check: whether a wallet is available for a Context.
 */
package com.platform.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWalletProvider extends IProvider {

    boolean isWalletAvailable(Context context);
}
