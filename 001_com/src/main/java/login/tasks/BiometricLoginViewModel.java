/*
 * A biometric login ViewModel that adds nothing to LoginRegisterViewModel and only passes the
 * Application to the parent.
 */
package login.tasks;

import android.app.Application;

import androidx.annotation.NonNull;

import app.login.state.LoginRegisterViewModel;

/**
 * 生物识别登录ViewModel
 */
public class BiometricLoginViewModel extends LoginRegisterViewModel {

    public BiometricLoginViewModel(@NonNull Application application) {
        super(application);
    }
}
