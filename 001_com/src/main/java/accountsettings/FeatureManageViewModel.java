/*
 * Android view model owning the AccountFeatureRepository that FeatureManageTask uses for login
 * state, service calls and support checks.
 */
package accountsettings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import account.feature.AccountFeatureRepository;

public class FeatureManageViewModel extends AndroidViewModel {

    public final AccountFeatureRepository repository;

    public FeatureManageViewModel(Application application) {
        super(application);
        this.repository = new AccountFeatureRepository();
    }
}
