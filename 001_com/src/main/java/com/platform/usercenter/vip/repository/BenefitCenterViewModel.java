/*
 * A thin ViewModel that passes a BenefitParam to BenefitRepository and returns the benefit-center
 * result as LiveData. Its Factory builds the repository from the Application.
 */
package com.platform.usercenter.vip.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.params.BenefitParam;

public class BenefitCenterViewModel extends ViewModel {
    private static final String TAG = BenefitCenterViewModel.class.getSimpleName();

    private final BenefitRepository repository;

    public BenefitCenterViewModel(BenefitRepository repository) {
        this.repository = repository;
    }

    /**
     * Nothing is cached here; each call returns the LiveData the repository builds for that param.
     */
    public LiveData<Resource<CoreResponse<HomeServiceResult>>> getBenefitCenter(BenefitParam param) {
        return repository.loadBenefitCenter(param);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final BenefitRepository configRepository;

        /**
         * The repository is created once per factory and shared by every view model that factory
         * creates.
         */
        public Factory(Application application) {
            this.configRepository = new
                    BenefitRepository(application);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new BenefitCenterViewModel(configRepository);
        }
    }
}
