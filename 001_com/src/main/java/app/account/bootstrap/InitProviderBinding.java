/*
 * Binds the trace module to the application's AccountInitProvider by holding the instance passed
 * to the constructor.
 */
package app.account.bootstrap;

import com.platform.account.init.AccountInitProvider;

import trace.ProviderAware;

/**
 * 描述：应用层的InitProvider上下文实现类
 */
public class InitProviderBinding implements ProviderAware {
    public final AccountInitProvider provider;

    public InitProviderBinding(AccountInitProvider provider) {
        this.provider = provider;
    }

}
