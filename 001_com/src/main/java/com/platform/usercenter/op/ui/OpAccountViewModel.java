/*
 * Builds a password verification request from the user token and the password encrypted by
 * SignHelper. It passes the request to the account repository and returns the repository's
 * LiveData unchanged. The nested factory fetches the shared repository instance once and injects
 * it into each view model it creates.
 */
package com.platform.usercenter.op.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.op.bean.OPVerifyPwdBean;
import com.platform.usercenter.op.repository.OPAccountRepository;

public class OpAccountViewModel extends ViewModel {

    private OPAccountRepository repository;

    public OpAccountViewModel(OPAccountRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<CoreResponse<OPVerifyPwdBean.Response>>> verifyPassword(String userToken, String password) {
        OPVerifyPwdBean.Request request = new OPVerifyPwdBean.Request();
        request.setUserToken(userToken);
        // Only the encrypted form of the password is placed in the request.
        request.setPassword(SignHelper.encrypt(password));
        return repository.verifyPassword(request);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final OPAccountRepository repository;

        public Factory() {
            repository = OPAccountRepository.getInstance();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts OpAccountViewModel or any of its supertypes, such as
            // ViewModel itself. Any unrelated class reaches the throw below.
            if (modelClass.isAssignableFrom(OpAccountViewModel.class)) {
                return (T) new OpAccountViewModel(repository);
            }

            // An unsupported class ends in an exception instead of a null view model.
            throw new NullPointerException("please set viewModel to Factory from thirdLoginModule");
        }
    }
}
