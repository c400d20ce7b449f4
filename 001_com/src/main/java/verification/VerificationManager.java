package verification;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.token.manager.AcTokenManager;

import app.executor.AppExecutors;

/**
 * Gives the safe-verification screens the signed-in account's token, which their status and
 * result requests carry.
 */
public class VerificationManager {
    private static final VerificationManager INSTANCE = new VerificationManager();

    public static VerificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the access token off the main thread and hands it to observer while owner is active;
     * with no signed-in account the observer gets null.
     */
    public void observe(LifecycleOwner owner, Observer<? super String> observer) {
        MutableLiveData<String> token = new MutableLiveData<>();
        token.observe(owner, observer);
        AppExecutors.Holder.instance.backgroundExecutor().execute(() -> {
            AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
            token.postValue(accountToken == null ? null : accountToken.getAccessToken());
        });
    }
}
