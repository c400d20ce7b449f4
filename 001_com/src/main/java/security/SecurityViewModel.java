package security;

import androidx.lifecycle.p0_2;

import app.account.service2.AccountService;
import app.account.service2.AccountServiceImpl;

/**
 * repository is the shared AccountServiceImpl instance, the same one BiometricViewModel uses.
 */
public class SecurityViewModel extends p0_2 {
    public final AccountService repository = AccountServiceImpl.ServiceHolder.INSTANCE;
}
