/*
 * Holds the SDK's immutable settings: a test-environment flag and five host-supplied agents for
 * logging, web page jumps, device info, statistics and account verification. Instances come only
 * from Builder.create, because the constructor is private. The builder collects agents through
 * chainable setters and fills in DefaultLogger when no logger was set. Every other agent passes
 * through unchanged, so an unset one stays null. CloudSdkManager.init stores the result
 * statically, and getConfig serves it to the rest of the SDK.
 */
package com.heytap.cloudsdk;

import com.heytap.cloudsdk.apis.DefaultLogger;
import com.heytap.cloudsdk.apis.IAccountVerifyAgent;
import com.heytap.cloudsdk.apis.IDeviceInfoProvider;
import com.heytap.cloudsdk.apis.ILogger;
import com.heytap.cloudsdk.apis.IStatisticsAgent;
import com.heytap.cloudsdk.apis.IWebPageJumpAgent;

public class CloudSdkConfig {

    /**
     * CloudSdkManager.init reads this flag to pick the request environment: true selects 0 and
     * false selects 1.
     */
    private final boolean mIsTest;
    private final ILogger mLogger;
    private final IWebPageJumpAgent mWebPageJumpAgent;
    private final IDeviceInfoProvider mDeviceInfoProvider;
    private final IStatisticsAgent mStatisticsAgent;
    private final IAccountVerifyAgent mAccountVerifyAgent;


    /**
     * Every field is final and assigned only here, so a built config never changes.
     */
    private CloudSdkConfig(boolean isTest, ILogger logger, IWebPageJumpAgent webPageJumpAgent,
                           IDeviceInfoProvider deviceInfoProvider,
                           IStatisticsAgent statisticsAgent,
                           IAccountVerifyAgent accountVerifyAgent){
        mIsTest = isTest;
        mLogger = logger;
        mWebPageJumpAgent = webPageJumpAgent;
        mDeviceInfoProvider = deviceInfoProvider;
        mStatisticsAgent = statisticsAgent;
        mAccountVerifyAgent = accountVerifyAgent;
    }

    public IAccountVerifyAgent getAccountVerifyAgent() {
        return mAccountVerifyAgent;
    }

    public IDeviceInfoProvider getDeviceInfoProvider() {
        return mDeviceInfoProvider;
    }

    public ILogger getLogger(){
        return mLogger;
    }

    public IStatisticsAgent getStatisticsAgent() {
        return mStatisticsAgent;
    }

    public IWebPageJumpAgent getWebPageJumpAgent(){
        return mWebPageJumpAgent;
    }

    public boolean isTest(){
        return mIsTest;
    }

    public static class Builder {

        /**
         * This value is fixed when the builder is constructed, because no setter exists for it.
         */
        private final boolean isTest;
        private ILogger logger;
        private IWebPageJumpAgent webPageJumpAgent;
        private IDeviceInfoProvider deviceInfoProvider;
        private IStatisticsAgent statisticsAgent;
        private IAccountVerifyAgent accountVerifyAgent;

        /**
         * @param isTest 是否是测试环境
         */
        public Builder(Boolean isTest) {
            // Auto-unboxing means a null Boolean here throws NullPointerException before any
            // setter can run.
            this.isTest = isTest;
        }

        /**
         * log实现。非空。内部默认实现
         */
        public Builder setILogger(ILogger logger) {
            // Each setter overwrites its previous value and returns this same builder, so calls
            // chain and the last call for a field wins.
            this.logger = logger;
            return this;
        }

        /**
         * 统计实现。可空
         */
        public Builder setIStatisticsAgent(IStatisticsAgent statisticsAgent) {
            this.statisticsAgent = statisticsAgent;
            return this;
        }

        /**
         * 外部网页跳转实现。可空
         */
        public Builder setIWebPageJumpAgent(IWebPageJumpAgent webPageJumpAgent) {
            this.webPageJumpAgent = webPageJumpAgent;
            return this;
        }

        /**
         * 宿主 DeviceInfo 实现。非空
         */
        public Builder setIDeviceInfoProvider(IDeviceInfoProvider deviceInfoProvider) {
            this.deviceInfoProvider = deviceInfoProvider;
            return this;
        }

        /**
         * 校验用户账号参数是否正确 实现。可空
         */
        public Builder setIAccountVerifyAgent(IAccountVerifyAgent accountVerifyAgent) {
            this.accountVerifyAgent = accountVerifyAgent;
            return this;
        }

        /**
         * Only the logger is defaulted, and the builder's own field is updated too, so a second
         * create reuses the same DefaultLogger. The device info provider and the other agents are
         * not checked, so a null reaches their getters' callers.
         */
        public CloudSdkConfig create() {
            if (logger == null) {
                logger = new DefaultLogger();
            }
            return new CloudSdkConfig(isTest, logger,
                    webPageJumpAgent,
                    deviceInfoProvider,
                    statisticsAgent,
                    accountVerifyAgent);
        }
    }

}
