/*
 * Runs the login check step of the chain. Both entry points cast the generic context and state to
 * a FragmentHolder and a LoginRegisterViewModel. They then attach a LoginCheckResultObserver to
 * the view model's check result LiveData, with the fragment as lifecycle owner, and that observer
 * is what calls the chain callback. process also submits a background task built from the view
 * model, while resume only records a trace event and attaches the observer again.
 */
package app.login.check;

import androidx.appcompat.widget.l0_2;
import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

import account.nearlog.AccountUtils;
import app.executor.AppExecutors;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.state.LoginRegisterViewModel;

public class LoginCheckPresenter implements ChainStep {

    /**
     * LoginCheckResultObserver and CaptchaVerifyCallback also use this as their log tag, which is
     * why it is package-visible.
     */
    static final String TAG = "LoginCheckViewPresenter";

    @Override
    public void process(Object context, Object state, ChainCallback callback) {
        // Callers must pass a FragmentHolder and a LoginRegisterViewModel. Any other type fails
        // here with ClassCastException.
        FragmentHolder holder = (FragmentHolder) context;
        LoginRegisterViewModel vm = (LoginRegisterViewModel) state;
        AccountUtils.logDebugWithParam(TAG, vm.startParam, "doHandle start");
        Fragment fragment = holder.fragment;

        // Because it is bound to the fragment's lifecycle, the observer receives values only while
        // the fragment is at least started, and it is removed when the fragment is destroyed.
        vm.checkResultLiveData.observe(fragment, new LoginCheckResultObserver(this, fragment, vm, callback));
        AppExecutors.Holder.instance.backgroundExecutor.execute(new l0_2(vm, 8));
    }

    @Override
    public void resume(Object context, Object stateObj, ChainCallback callback) {
        FragmentHolder holder = (FragmentHolder) context;
        LoginRegisterViewModel state = (LoginRegisterViewModel) stateObj;
        Fragment fragment = holder.fragment;
        AccountUtils.logDebugWithParam(TAG, state.startParam, "doHandle resume ");

        ILoginRegisterStartParam params = state.startParam;
        String type = params.getLoginRegisterTypeId();
        String verifyType = params.validateType();
        {
            // The event carries a fixed log tag and event id plus the chain's type id and
            // validation type, so a resume can be told apart from other chain events in traces.
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("log_tag", "account_login_register");
            hashMap.put("event_id", "check_presenter_resume");
            hashMap.put("type", "background");
            hashMap.put("main_type", type);
            hashMap.put("verify_type", verifyType);
            app.login.report.LoginRegisterTrace.traceChainEvent(params, java.util.Collections.unmodifiableMap(hashMap));
        }

        // No task is submitted on resume. LiveData hands its latest value to a newly active
        // observer, so a check result that is already set is handled again with the new callback.
        state.checkResultLiveData.observe(fragment, new LoginCheckResultObserver(this, fragment, state, callback));
    }

    @Override
    public String getName() {
        return TAG;
    }

}
