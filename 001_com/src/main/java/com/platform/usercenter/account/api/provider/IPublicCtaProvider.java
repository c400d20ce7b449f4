package com.platform.usercenter.account.api.provider;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 *
 * CTA声明
 *      提供处理CTA完整流程，从展示CTA，到CTA通过，再到CTA撤销。
 */
public interface IPublicCtaProvider extends IProvider {

    /**
     * 初始化监听
     * @param context context
     */
    default void initListener(Context context){

    }

    /**
     * 展示CTA声明页面
     * @param fragmentManager 引用 FragmentManager
     * @return livedata
     */
    LiveData<Boolean> showCtaView(FragmentManager fragmentManager);

    /**
     * 展示CTA撤销生效页面
     *
     * @param fragmentManager 引用 FragmentManager
     * @return livedata
     */
    LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager);

    /**
     * 是否通过CTA
     *
     * @return true CTA 已经被通过，false 未通过
     */
    boolean isPassCta();

    /**
     * 强制CTA通过
     */
    void forcePassCta();

    /**
     * 撤销CTA声明
     *
     * @return livedata
     */
    LiveData<Boolean> revokeCta();

}
