/*
 * Per-flow state for one sign-in or registration chain: a repository session, an accumulated
 * process result, the start parameters, a current step index, and one live data for each chain
 * stage (check, validation, completion, ticket login). isLoginOrRegistered decides whether the
 * account counts as existing, preferring the validation result and falling back on the start
 * parameter. reset clears the step and swaps in new live data objects, so observers of the old
 * instances stop receiving values and must subscribe again.
 */
package app.login.state;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import account.login.repo.LoginRegisterRepository;

import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

public class LoginRegisterViewModel extends AndroidViewModel {

    /**
     * Created with the view model; subclasses hand this same session to their helpers.
     */
    public final LoginRegisterRepository chainSession = new LoginRegisterRepository();

    public final LoginRegisterProcessResult processResult = new LoginRegisterProcessResult();

    public ILoginRegisterStartParam startParam;

    /**
     * -1 means no step is set; both the constructor and reset use that value.
     */
    public int currentStep;

    public MutableLiveData<LoginRegisterCheckResult> checkResultLiveData;

    public MutableLiveData<LoginRegisterValidResult> validResultLiveData;

    public MutableLiveData<LoginRegisterCompleteResult> completeResultLiveData;

    public MutableLiveData<TicketLoginResult> ticketResultLiveData;

    public LoginRegisterViewModel(Application application) {
        super(application);
        currentStep = -1;
        checkResultLiveData = new MutableLiveData<>();
        validResultLiveData = new MutableLiveData<>();
        completeResultLiveData = new MutableLiveData<>();
        ticketResultLiveData = new MutableLiveData<>();
    }

    /**
     * Trace: a successful validation with secondary allocation and re-register both true gives
     * false; any other successful validation gives isRegistered(); a missing or failed validation
     * gives startParam.isLogin(), so startParam must be set before this call.
     */
    public boolean isLoginOrRegistered() {
        if (processResult.getValidProcessData().getLoginRegisterValidResult() != null
                && processResult.getValidProcessData().getLoginRegisterValidResult().isSuccess()) {
            if (processResult.getValidProcessData().getLoginRegisterValidResult()
                            .isSecondaryAllocation()
                    && processResult.getValidProcessData().isReRegister()) {
                return false;
            }
            return processResult.getValidProcessData().getLoginRegisterValidResult().isRegistered();
        } else {
            return startParam.isLogin();
        }
    }

    public boolean hasCurrentStep() {
        return currentStep != -1;
    }

    /**
     * Same test as hasCurrentStep.
     */
    public boolean isCurrentStepSet() {
        return currentStep != -1;
    }

    /**
     * processResult, startParam and chainSession are left as they are; only the step and the four
     * live data objects are renewed.
     */
    public void reset() {
        currentStep = -1;
        checkResultLiveData = new MutableLiveData<>();
        validResultLiveData = new MutableLiveData<>();
        completeResultLiveData = new MutableLiveData<>();
        ticketResultLiveData = new MutableLiveData<>();
    }
}
