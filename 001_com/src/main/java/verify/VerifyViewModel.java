/*
 * Android view model that creates its own logout verify callback when constructed and exposes it
 * through a public field.
 */
package verify;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import account.verify.error.LogoutVerifyCallback;

public class VerifyViewModel extends AndroidViewModel {
    public LogoutVerifyCallback repository;

    public VerifyViewModel(Application application) {
        super(application);
        this.repository = new LogoutVerifyCallback();
    }
}
