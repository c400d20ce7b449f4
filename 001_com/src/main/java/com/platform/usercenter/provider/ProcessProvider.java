/*
 * Exposes the process manager's business data through a routed provider, handing each call to the
 * shared ProcessManager instance; init does nothing, so no setup is needed first.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.utils.ProcessManager;

@Route(path = "/account/process_static_provider", name = "")
public class ProcessProvider implements IProcessProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getBusinessData() {
        return ProcessManager.Companion.get().getBusinessData();
    }

    @Override
    public void generateBusinessType(@NonNull BusinessTypeData.Builder builder) {
        // Hands the caller's builder to ProcessManager; nothing is returned, so any result reaches
        // the caller only through that builder.
        ProcessManager.Companion.get().generateBusinessType(builder);
    }
}
