/*
 * Holds the state shared by the auth tasks in this package, which receive it in their constructors
 * and read its fields inside compute().
 */
package auth.task;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;

import token.CoreProviderHolder;
import token.TeltaTraRepository;
import token.TokenRepository;

public class AuthTaskViewModel extends ViewModel {

    /**
     * SsoUserInfoTask casts two fields of this helper to its account service and its token
     * provider.
     */
    public NativeMethodInjectHelper jsBridge=new NativeMethodInjectHelper(3);

    /**
     * Declared as TokenRepository, but every task casts it to TeltaTraRepository.
     */
    public final TokenRepository repository;

    public AuthTaskViewModel() {
        new CoreProviderHolder();
        repository = new TeltaTraRepository();
    }
}
