/*
 * Handles a tap on a secondary login row. It clears any selected other account, finds the tapped
 * config by the holder's current position, and records a choose_other trace event. It then starts
 * the flow that matches the config: third-party types are handed to b0_2, passkey types start the
 * fragment's passkey launcher, and any other type replaces the fragment's main login. All of these
 * steps go through the SecondLoginFragment wrapped by the adapter's item listener.
 */
package login.second;

import android.view.View;

import androidx.lifecycle.b0_2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import app.account.ui2.ListenerAdapter;
import app.base.ui.SecondLoginFragment;
import app.common.ui.ViewClickCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterGlobalViewModel;
import app.trace.AcTraceManager;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import collection.CollectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SecondLoginClickListener extends ViewClickCallback {
    public final SecondLoginAdapter adapter;
    public final SecondLoginAdapter.SecondLoginViewHolder holder;

    public SecondLoginClickListener(SecondLoginAdapter adapter, SecondLoginAdapter.SecondLoginViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // app.common.ui.ViewClickCallback
    public void onViewClick(View view) {
        SecondLoginAdapter.OnItemClickListener onItemClickListener = adapter.itemClickListener;
        // Without a registered item listener the tap is ignored.
        if (onItemClickListener != null) {
            View itemView = holder.itemView;
            final int bindingAdapterPosition = holder.getBindingAdapterPosition();
            // The listener must be a ListenerAdapter whose target is a SecondLoginFragment;
            // anything else throws ClassCastException.
            SecondLoginFragment secondLoginFragment = (SecondLoginFragment) ((ListenerAdapter) onItemClickListener).getTarget();

            secondLoginFragment.accountViewModel.selectOtherAccount(AcSelectOtherBean.getClearBean(""));
            // The fragment's own componentAdapter shadows this listener's adapter field, so the
            // position is resolved against the fragment's list.
            SecondLoginAdapter adapter = secondLoginFragment.componentAdapter;
            List<LoginRegisterTypeConfig> configs = adapter.configs;
            LoginRegisterTypeConfig config;
            // getBindingAdapterPosition returns NO_POSITION (-1) while the row is being removed or
            // rebound. The range check turns that, or an index past the end of the list, into a
            // null config.
            if (configs != null && configs.size() > bindingAdapterPosition && bindingAdapterPosition >= 0) {
                config = adapter.configs.get(bindingAdapterPosition);
            } else {
                config = null;
            }
            // A missing config is logged and traced, then the tap ends without starting any flow.
            if (config == null) {
                LogUtil2.logInfoTagged("AccountSecondLoginFragment", "clickSecondLoginMethod config == null");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(secondLoginFragment.getSourceInfo(), null, CollectionUtils.messageMap("selected secondLogin config== null"));
                return;
            }
            LoginRegisterSourceInfo loginRegisterSourceInfo = android.support.v4.media.ViewModelLogOutlines.getViewModel(secondLoginFragment.requireActivity(), LoginRegisterGlobalViewModel.class).sourceInfo;
            String thirdTypeId = config.getThirdTypeId();
            LoginRegisterTypeConfig loginRegisterMainTypeConfig = secondLoginFragment.presenter.getMainTypeConfig();
            List<LoginRegisterTypeConfig> otherRegisterTypeConfigs = secondLoginFragment.presenter.getSecondTypeConfigs();

            // The trace event needs the main config; without it only a log line is written, but
            // the chosen flow below still starts.
            if (loginRegisterMainTypeConfig == null) {
                LogUtil2.logInfoTagged("AcLoginRegisterCommonTrace", "chooseLoginRegisterType mainConfig == null");
            } else {
                String logMsg = "changeLoginRegisterType , chooseLoginRegisterType:" + thirdTypeId;
                AccountUtils.logDebugWithSource("AcLoginRegisterCommonTrace", loginRegisterSourceInfo, logMsg);
                String id = loginRegisterMainTypeConfig.getId();
                String joinValidTypes = LoginRegisterTrace.joinValidTypes(loginRegisterMainTypeConfig);
                String joinTypeIds = LoginRegisterTrace.joinTypeIds(otherRegisterTypeConfigs);
                AcTraceManager instance = AcTraceManager.InstanceHolder.INSTANCE;
                AcSourceInfo acSourceInfo = loginRegisterSourceInfo.getSourceInfo();
                // The map starts with log_tag and event_id; the fields added next record the main
                // type, its verify types, the other types on offer and the chosen type.
                HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(7, "log_tag", "account_login_register", "event_id",
                        "choose_other");
                map.put("type", "click");
                map.put("main_type", id);
                map.put("verify_type", joinValidTypes);
                map.put("other_type", joinTypeIds);
                map.put("choose_type", thirdTypeId);
                instance.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
            }
            if (config.isThirdLoginType()) {
                // A third-party config missing its OAuth type, its type id or its app id is
                // skipped without any message.
                if (!(config.getThirdOauthType() == null || config.getThirdTypeId().isEmpty() || config.getThirdAppId(secondLoginFragment.requireActivity()).isEmpty())) {
                    new b0_2(4).a(secondLoginFragment, config);
                }
            } else if (config.isPasskeyType()) {
                // The passkey start parameter carries the activity-wide source info and the
                // PASSKEY type id.
                LoginRegisterStartParam build = new LoginRegisterStartParam(true, android.support.v4.media.ViewModelLogOutlines.getViewModel(secondLoginFragment.requireActivity(), LoginRegisterGlobalViewModel.class).sourceInfo, LoginRegisterTypeId.PASSKEY.getType());
                secondLoginFragment.passkeyLauncher.start(build);
            } else {
                // Any other type becomes the main login method, using the shared view model's
                // source info.
                secondLoginFragment.presenter.replaceMainLoginFromSecond(secondLoginFragment.sharedViewModel.sourceInfo, config);
            }
        }
    }
}
