/*
 * Chain step that waits for the view model's ticket result. process subscribes an
 * InviteResultObserver, which carries the chain callback, to ticketResultLiveData and then submits
 * work on the view model to the background executor. resume logs and traces a resume event, then
 * subscribes again with the new callback, without submitting the background work again. Both
 * methods expect a FragmentHolder and a LoginRegisterViewModel, and any other types throw
 * ClassCastException.
 */
package login.ticket;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import account.nearlog.AccountUtils;
import app.executor.AppExecutors;
import app.family.ui.InviteResultObserver;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.state.LoginRegisterViewModel;

import java.util.HashMap;

public class LoginTicketTokenProcessor implements ChainStep {


    private static final String TAG = "LoginTicketTokenProcessViewPresenter";

    @Override
    public void process(Object holder, Object stateObj, final ChainCallback callback) {
        FragmentHolder h = (FragmentHolder) holder;
        LoginRegisterViewModel state = (LoginRegisterViewModel) stateObj;
        AccountUtils.logDebugWithParam(TAG, state.startParam, "start doHandle");
        Fragment lifecycleOwner = h.fragment;
        // Observation is bound to the fragment's lifecycle, so LiveData drops this observer once
        // the fragment is destroyed.
        state.ticketResultLiveData.observe(lifecycleOwner, new InviteResultObserver(state, callback, 1));
        AppExecutors.Holder.instance.backgroundExecutor.execute(new androidx.activity.i_2(state, 8));
    }

    @Override
    public void resume(Object holder, Object stateObj, final ChainCallback callback) {
        FragmentHolder h = (FragmentHolder) holder;
        LoginRegisterViewModel state = (LoginRegisterViewModel) stateObj;
        ILoginRegisterStartParam startParam=state.startParam;
       AccountUtils.logDebugWithParam(TAG, startParam, "resume");
        String mainRegisterId = startParam.getLoginRegisterTypeId();
        String verifyType = startParam.validateType();
        // Trace fields: the background type plus the start parameter's main type and verify type.
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id",
                "ticket2token_presenter_resume");
        map.put("type", "background");
        map.put("main_type", mainRegisterId);
        map.put("verify_type", verifyType);
        app.login.report.LoginRegisterTrace.traceChainEvent(startParam, java.util.Collections.unmodifiableMap(map));
        Fragment lifecycleOwner = h.fragment;
        // Only the observer is rebuilt here; the background work started in process is not run
        // again.
        state.ticketResultLiveData.observe(lifecycleOwner, new InviteResultObserver(state, callback, 1));
    }

    @Override
    public String getName() {
        return TAG;
    }


}
