package com.platform.usercenter.api.iprovider;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The privacy-statement (CTA) service inside the app: start it, pass or revoke the statement.
 */
public interface IInnerCtaProvider extends IProvider {

    void forcePassCta();

    void initListener(Context context);

    LiveData<Boolean> revokeCta();

    LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager);
}
