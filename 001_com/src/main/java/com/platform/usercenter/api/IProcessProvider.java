/*
 * Provider contract, with route path AC_PROCESS_PROVIDER, that fills a caller-supplied non-null
 * BusinessTypeData.Builder in place and returns a business data string.
 */
package com.platform.usercenter.api;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.data.BusinessTypeData;

/**
 * 进程内的SessionToken及useragent
 */
public interface IProcessProvider extends IProvider {

    public final String AC_PROCESS_PROVIDER = "/account/process_static_provider";

    /**
     * 生成BusinessTypeData
     *
     * @param businessTypeBuilder data
     */
    void generateBusinessType(@NonNull BusinessTypeData.Builder businessTypeBuilder);

    /***
     *
     * 生成 user-agent
     * @return UserAgent
     */
    String getBusinessData();

}
