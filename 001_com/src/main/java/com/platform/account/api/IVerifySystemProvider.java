package com.platform.account.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IVerifySystemProvider<V> extends IProvider {

    void verifySystemAccount(FragmentActivity activity, JSONObject json, Callback2<V> callback);


    /**
     * The answer of one verification: the result JSON, or a failure. T carries the provider's V
     * type to callers.
     */
    interface Callback2<T> {
        void invokeSuccess(JSONObject result);

        void invokeFailed();
    }
}
