/*
 * A chain step that attaches a CompletionResultObserver to the session's completeResultLiveData,
 * tied to the held fragment's lifecycle. process then runs a DispatchTask on the IO executor to
 * produce the result. resume records a trace event and attaches a new observer without dispatching
 * another task. The observer decides whether the chain ends at once or goes through the H5
 * completion page. deps must be a FragmentHolder and state0 a LoginRegisterViewModel, or the casts
 * throw.
 */
package app.login.complete;

import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.state.LoginRegisterViewModel;
import app.executor.AppExecutors;
import app.account.ui.DispatchTask;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

import account.nearlog.AccountUtils;

/**
 * 显示H5页面，处理登录并获取结果
 *
 */
public class CompletionPresenter implements ChainStep {

    @Override
    public void process(Object deps, Object state0, ChainCallback navigator) {
        FragmentHolder context = (FragmentHolder) deps;
        LoginRegisterViewModel session = (LoginRegisterViewModel) state0;
        final ILoginRegisterStartParam s = session.startParam;
        AccountUtils.logInfoWithParam("CompleteProcessViewPresenter", s, "doHandle start");
        Fragment host = context.fragment;
        CompletionResultObserver observer = new CompletionResultObserver(this, session, host, navigator);
        session.completeResultLiveData.observe(host,observer);
        // 开始观察结果，然后异步执行任务

        AppExecutors instance = AppExecutors.Holder.instance;
        DispatchTask command = new DispatchTask(session, 5);
        instance.ioExecutor.execute(command);
    }

    @Override
    public void resume(Object deps, Object state0, ChainCallback navigator) {
        FragmentHolder fragmentHolder = (FragmentHolder) deps;
        LoginRegisterViewModel session = (LoginRegisterViewModel) state0;
        final ILoginRegisterStartParam s = session.startParam;
        AccountUtils.logInfoWithParam("CompleteProcessViewPresenter", s, "resume");
        String typeId = s.getLoginRegisterTypeId();
        String validateType = s.validateType();
        String pageTag = "account_login_register";
        String event = "completion_presenter_resume";
        String type = "background";
        // The trace map holds log_tag, event_id, type, main_type and verify_type, and it is
        // wrapped as unmodifiable before it is handed to the tracer.
        HashMap eventMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", pageTag, "event_id", event);
        eventMap.put("type", type);
        eventMap.put("main_type", typeId);
        eventMap.put("verify_type", validateType);
        app.login.report.LoginRegisterTrace.traceChainEvent(s, java.util.Collections.unmodifiableMap(eventMap));

        Fragment t = fragmentHolder.fragment;
        CompletionResultObserver observer = new CompletionResultObserver(this, session, t, navigator);
        // Because no task is dispatched here, this observer receives the value already held by the
        // LiveData, or a later one, once the fragment is active.
        session.completeResultLiveData.observe(t,observer);
    }

    @Override
    public String getName() {
        // The same string serves as the log tag throughout this step and its helpers.
        return "CompleteProcessViewPresenter";
    }
}
