/*
 * Adds a passkey authentication result LiveData to the shared login/register view model.
 */
package app.login.passkey;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;

import app.login.state.LoginRegisterViewModel;

public class PasskeyViewModel extends LoginRegisterViewModel {
    public MutableLiveData<AcPasskeyAuthResult> resultLiveData = new MutableLiveData<>();

    public PasskeyViewModel(Application application) {
        super(application);
    }

    @Override
    public void reset() {
        super.reset();
        // Reset swaps in a new LiveData object, so observers of the old one get no later results
        // and must subscribe again.
        this.resultLiveData = new MutableLiveData<>();
    }
}
