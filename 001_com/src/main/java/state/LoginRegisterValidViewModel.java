package state;

import android.app.Application;

import app.login.state.LoginRegisterViewModel;

/**
 * The view model that a verify screen's validate chain runs on; the screen gets it from its own
 * ViewModelProvider.
 */
public class LoginRegisterValidViewModel extends LoginRegisterViewModel {

    public LoginRegisterValidViewModel(Application application) {
        super(application);
    }
}
