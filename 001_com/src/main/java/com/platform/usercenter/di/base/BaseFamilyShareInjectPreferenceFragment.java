/*
 * Base for BasePreferenceFragment screens that need family-share dependencies: it injects them
 * through FamilyShareInject on attach and forwards statistics maps to AccountTrace.
 */
package com.platform.usercenter.di.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.di.FamilyShareInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BasePreferenceFragment;

import java.util.Map;

public abstract class BaseFamilyShareInjectPreferenceFragment extends BasePreferenceFragment {

    /**
     * The fragment is injected first, so its members exist before BasePreferenceFragment's attach
     * logic runs.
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
