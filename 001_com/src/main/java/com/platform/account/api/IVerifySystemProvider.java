package com.platform.account.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IVerifySystemProvider<V> extends IProvider {

    void verifySystemAccount(FragmentActivity activity, JSONObject json, VerifyCallback<V> callback);


    /**
     * Declares no methods; T only carries the provider's V type to callers.
     */
    interface VerifyCallback<T> {
    }
}
