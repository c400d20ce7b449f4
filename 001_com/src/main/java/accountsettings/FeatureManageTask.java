/*
 * Builds the list of account feature toggles shown for management. compute() calls the service
 * only when the core provider reports a logged-in user. It then asks the service list endpoint for
 * the USER_CENTER groups, logs the response, and turns each server entry into an
 * AccountFeatureEntity whose checked state comes from the repository's support check. Logout, a
 * failed response or missing data leaves the returned list empty, never null.
 */
package accountsettings;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.account.util.AccountUtils;
import account.feature.AccountFeatureRepository;
import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;
import app.account.service2.AccountServiceImpl;
import app.util4.JsonUtils;

public class FeatureManageTask extends ComputeLiveData<List<AccountFeatureEntity>> {

    public final FeatureManageViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public FeatureManageTask(FeatureManageViewModel viewModel, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public List<AccountFeatureEntity> compute() {
        AccountFeatureRepository featureRepository = viewModel.repository;
        AcSourceInfo sourceInfo = this.sourceInfo;
        // Fails fast with a NullPointerException if the view model has no repository, before any
        // login check is made.
        Objects.requireNonNull(featureRepository);
        List<AccountFeatureEntity> featureEntities = new ArrayList<>();
        if (featureRepository.coreProvider.isLogin()) {
            AcNetResponse<AcServiceListResponse, Object> response = ((AccountServiceImpl) featureRepository.featureRepository).getServiceList("USER_CENTER", sourceInfo);
            LogUtil2.logInfoTagged("AccountFeatureManageRepository", "getRemoteFeatures " + JsonUtils.toJson(response));
            if (response.isSuccess() && response.getData() != null) {
                List<AcServiceListResponse.ServiceGroup> featureGroups = response.getData().getServiceGroups();
                // The first two groups are skipped. With five groups only indices 2, 3 and 4 are
                // read, and with exactly two the sublist is empty; with fewer than two the loop is
                // skipped, so subList cannot throw.
                if (!AccountUtils.isListEmpty(featureGroups) && featureGroups.size() >= 2) {
                    for (AcServiceListResponse.ServiceGroup group : featureGroups.subList(2, featureGroups.size())) {
                        List<AcServiceListResponse.Server> servers = group.getServiceList();
                        // Groups with a null or empty service list add nothing.
                        if (AccountUtils.isListEmpty(servers)) {
                            continue;
                        }
                        for (AcServiceListResponse.Server serviceItem : servers) {
                            AccountFeatureEntity featureEntity = new AccountFeatureEntity();
                            featureEntity.setKey(serviceItem.getServiceMark());
                            featureEntity.setTitle(serviceItem.getServiceName());
                            featureEntity.setChecked(featureRepository.isFeatureSupport(serviceItem.getServiceMark()));
                            featureEntities.add(featureEntity);
                        }
                    }
                }
            }
        }
        return featureEntities;
    }
}
