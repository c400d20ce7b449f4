package com.platform.usercenter.uws;

import android.content.Context;

import manager.ServiceManager;
import service.AccountService;
import service.BasicInfoService;

/**
 * The uws web bridge's config of the process: the product whose pages it serves and that product's
 * account and basic-info services. build() makes it the current config and registers those services
 * for the product with the bridge's ServiceManager, where the executors look them up.
 */
public final class UwsConfig {

    private static volatile UwsConfig sConfig;

    public final Context context;
    public final boolean debug;
    public final String product;
    public final AccountService accountService;
    public final BasicInfoService basicInfoService;

    private UwsConfig(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.product = builder.product;
        this.accountService = builder.accountService;
        this.basicInfoService = builder.basicInfoService;
    }

    public static UwsConfig getInstance() {
        return sConfig;
    }

    public static final class Builder {
        private final Context context;
        private boolean debug;
        private String product;
        private AccountService accountService;
        private BasicInfoService basicInfoService;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder product(String product) {
            this.product = product;
            return this;
        }

        public Builder accountService(AccountService accountService) {
            this.accountService = accountService;
            return this;
        }

        public Builder basicInfoService(BasicInfoService basicInfoService) {
            this.basicInfoService = basicInfoService;
            return this;
        }

        public UwsConfig build() {
            UwsConfig config = new UwsConfig(this);
            sConfig = config;
            ServiceManager.getInstance().registerAccountService(product, accountService);
            ServiceManager.getInstance().registerBasicInfoService(product, basicInfoService);
            return config;
        }
    }
}
