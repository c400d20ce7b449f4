/*
 * Gson TypeToken that captures List<DomainEntity>; its manager argument is not used.
 */
package support;

import com.platform.account.support.data.DomainEntity;

import java.util.List;

class DomainEntityListType extends com.google.gson.reflect.TypeToken<List<DomainEntity>> {
    public DomainEntityListType(JsDomainWhiteListManager manager) {
    }
}
