/*
 * Base for BaseFragment screens that need family-share dependencies: it injects them through the
 * FamilyShareInject singleton on attach and forwards statistics maps to AccountTrace.
 */
package com.platform.usercenter.di.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.di.FamilyShareInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BaseFragment;

import java.util.Map;

/**
 * @Description 可以注入的Fragment 基类
 */
public abstract class BaseFamilyShareInjectFragment extends BaseFragment {
  
    /**
     * Injection comes before super.onAttach, so the injected members are already set when the base
     * class runs its own attach work.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        // 本地注入
        FamilyShareInject.get().inject(this);
        // 基本注入
        super.onAttach(context);
    }

    /**
     * upload statistics
     *
     * @param bundle bundle
     */
    protected void uploadStatistics(Map<String, String> bundle) {
        AccountTrace.INSTANCE.upload(bundle);
    }
}
