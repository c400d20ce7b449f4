/*
 * Holds the token-invalid screen's state: the application context through ContextHolder, the
 * invalid-token mode read from the launching intent, and token-status responses. The responses are
 * exposed as LiveData through getTokenStatusLiveData.
 */
package ui.dialog;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

public class TokenInvalidViewModel extends ViewModel {
    public final ContextHolder contextHolder = new ContextHolder();
    public int mode;
    /**
     * The field itself is mutable. Callers of getTokenStatusLiveData see only the LiveData type.
     */
    public final MutableLiveData<AcNetResponse<TokenStatusBean.Response, Object>> tokenStatusLiveData = new MutableLiveData<>();

    /** Keeps the invalid-token type that the token-expired broadcast carries. */
    public void initIntent(Intent intent) {
        // If the intent has no such extra, mode becomes 0.
        mode = intent.getIntExtra("key_token_invalid_type", 0);
    }

    public LiveData<AcNetResponse<TokenStatusBean.Response, Object>> getTokenStatusLiveData() {
        return tokenStatusLiveData;
    }
}
