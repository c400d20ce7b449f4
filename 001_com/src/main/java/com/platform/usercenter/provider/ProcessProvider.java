package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import process.ProcessHelper;

@Route(path = "/account/process_static_provider", name = "")
public class ProcessProvider implements IProcessProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getProcessName() {
        return ProcessHelper.Companion.getInstance().getProcessName();
    }

    @Override
    public void configure(@NonNull BusinessTypeData.Builder builder) {
        ProcessHelper.Companion.getInstance().configure(builder);
    }
}
