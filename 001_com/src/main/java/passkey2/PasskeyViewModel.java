/*
 * Holds the Retrofit-created PasskeyApi service, built once per view-model instance and used by
 * PasskeyAuthTask.
 */
package passkey2;

import androidx.lifecycle.ViewModel;

import account.net.RetrofitCallHelper;

import passkey.PasskeyApi;

public class PasskeyViewModel extends ViewModel {
    public final PasskeyApi repository;

    public PasskeyViewModel() {
        this.repository = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(PasskeyApi.class);
    }
}
