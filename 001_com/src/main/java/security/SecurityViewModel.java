/*
 * Exposes the shared account service singleton to the login record tasks as repository.
 */
package security;

import androidx.lifecycle.ViewModel;

import app.account.service2.AccountService;
import app.account.service2.AccountServiceImpl;

public class SecurityViewModel extends ViewModel {
    public final AccountService repository = AccountServiceImpl.ServiceHolder.INSTANCE;
}
