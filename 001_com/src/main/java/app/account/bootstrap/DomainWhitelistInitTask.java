/*
 * Loads the URL whitelist stored in ConfigRepository under "key_url_whitelist", wraps each URL in
 * a DomainEntity, serializes the list to JSON with Gson and hands it, with the application, to
 * JsDomainWhiteListManager.
 */
package app.account.bootstrap;

import com.google.gson.Gson;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.support.data.DomainEntity;

import java.util.ArrayList;
import java.util.HashSet;

import account.nearlog.LogUtil2;
import app.config.ConfigRepository;
import init.InitTask;
import support.JsDomainWhiteListManager;

public final class DomainWhitelistInitTask implements InitTask {
    public final AccountInitProvider provider;

    @Override
    public final void execute() {
        AccountInitProvider analog = provider;
        ConfigRepository configReader = ConfigRepository.SingletonHolder.instance;

        // The null default means an absent key yields null, which skips the conversion and only
        // logs a warning.
        HashSet<String> domainWhiteListSet = configReader.readStringSet(
                "key_url_whitelist",
                /*strDefaultValue*/null
        );

        if (domainWhiteListSet != null) {
            try {
                // Each set entry becomes one entity in the set's iteration order, so a set of
                // three URLs gives a JSON array of three objects; an empty set still yields an
                // empty array, which is passed on.
                ArrayList domainWhiteList = new ArrayList<>();
                for (String url : domainWhiteListSet) {
                    DomainEntity domainEntity = new DomainEntity();
                    domainEntity.setUrl(url);
                    domainWhiteList.add(domainEntity);
                }

                String domainWhiteListJson = new Gson()
                        .toJson(domainWhiteList);

                JsDomainWhiteListManager.SingletonHolder.instance
                        .setDomainWhiteList(analog.getApplication(), domainWhiteListJson);
            } catch (Exception e) {
                // Failures while building or storing the list are logged and do not stop
                // initialization.
                LogUtil2.logWarningTagged("com.platform.account.init.AccountInitProvider", "loadDomainList, exception = " + e.getMessage());
            }
        } else LogUtil2.logWarningTagged("com.platform.account.init.AccountInitProvider", "loadDomainList, domainWhiteListJson is null or empty");
    }
    public DomainWhitelistInitTask(AccountInitProvider provider) {
        this.provider = provider;
    }
}
