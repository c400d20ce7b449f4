package support;

import com.platform.account.support.data.DomainEntity;

import java.util.List;

class DomainEntityListType extends k8.a_2<List<DomainEntity>> {
    public DomainEntityListType(JsDomainWhiteListManager manager) {
    }
}
