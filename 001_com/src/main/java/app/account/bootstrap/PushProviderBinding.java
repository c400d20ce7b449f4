/*
 * Gives the push module the application's AccountInitProvider, kept as the instance passed to the
 * constructor.
 */
package app.account.bootstrap;

import com.platform.account.init.AccountInitProvider;

import push.PushCallback;

/**
 * 描述： push上下文
 */
public class PushProviderBinding implements PushCallback {
    public final AccountInitProvider provider;

    public PushProviderBinding(AccountInitProvider provider) {
        this.provider = provider;
    }

}
