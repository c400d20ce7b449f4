/*
 * Holds the login/register screen state as LiveData: the main login type config, the secondary
 * configs, title text, calling code and user info. Instances come from the nested factory, scoped
 * to an activity's ViewModelStore, with the LoginConfigSource chosen by the static create methods.
 * The switch methods read mainTypeConfig and secondTypeConfigs. They either promote a secondary
 * config to main or swap the order of the main config's valid types, then write back with
 * setValue, so they must run on the main thread. When a precondition fails, they log it, record a
 * trace event and return before changing any state.
 */
package app.login.info;

import android.app.Application;
import android.content.Context;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.executor.AppExecutors;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.login.config2.LoginConfigRepo;
import app.login.config2.LoginConfigSource;
import app.login.config2.RegisterConfigRepo;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;
import collection.CollectionUtils;

public class LoginRegisterViewModel extends AndroidViewModel {

    private static final String TAG = "LoginRegisterConfigViewModel";
    private static final String TAG_COMMON = "AcLoginRegisterCommonTrace";

    /**
     * May be null; then isLogin reports true and fetchTitleInfo does nothing.
     */
    public final LoginConfigSource loginHelper;
    public final MutableLiveData<LoginRegisterTitleInfo> titleInfo = new MutableLiveData<>();
    public final MutableLiveData<LoginRegisterTypeConfig> mainTypeConfig = new MutableLiveData<>();
    /**
     * removeMainLogin edits the held list in place and then sets it again, while
     * replaceMainLoginFromSecond sets a newly built list.
     */
    public final MutableLiveData<List<LoginRegisterTypeConfig>> secondTypeConfigs = new MutableLiveData<>();
    /**
     * Filled through postValue by CountryCallingCodeDelegate.
     */
    public final MutableLiveData<String> callingCode = new MutableLiveData<>();
    public final MutableLiveData<LoginUserInfoResponse> userInfo = new MutableLiveData<>();

    public final MediatorLiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>> mainAndUserInfo = new MediatorLiveData<>();

    public LoginRegisterViewModel(Application application, LoginConfigSource loginHelper) {
        super(application);
        this.loginHelper = loginHelper;
    }

    /**
     * ViewModelProvider caches one instance per activity store, so the factory and its repo are
     * used only on the first call for an activity. Later calls, including createDefault after
     * createAlternate, return that same instance with its original config source.
     */
    public static LoginRegisterViewModel create(FragmentActivity act, LoginConfigSource repo) {
        ViewModelFactory f = new ViewModelFactory(act.getApplication(), repo);
        return new ViewModelProvider(act.getViewModelStore(),f).get(LoginRegisterViewModel.class);
    }

    public static LoginRegisterViewModel createDefault(FragmentActivity act) {
        return create(act, new LoginConfigRepo());
    }

    public static LoginRegisterViewModel createAlternate(FragmentActivity act) {
        return create(act, new RegisterConfigRepo());
    }

    public List<LoginRegisterTypeConfig> getSecondTypeConfigs() {
        return secondTypeConfigs.getValue();
    }

    /**
     * Returns the first entry of the main config's valid types, e.g. [A, B] gives A. It returns an
     * empty string when there is no main config or the list is null or empty.
     */
    public String getValidLoginType() {
        LoginRegisterTypeConfig currentMainLoginRegisterType = mainTypeConfig.getValue();
        if (currentMainLoginRegisterType == null) {
            LogUtil2.logInfoTagged(TAG, "getShowLoginRegisterValidType is null");
            return "";
        }
        List<String> currentValidLoginList = currentMainLoginRegisterType.getValidTypes();
        String currentLoginRegisterValidTypeId = "";
        if (currentValidLoginList != null && !currentValidLoginList.isEmpty()) {
            currentLoginRegisterValidTypeId = currentValidLoginList.get(0);
        }
        return currentLoginRegisterValidTypeId;
    }

    public LoginRegisterTypeConfig getMainTypeConfig() {
        return mainTypeConfig.getValue();
    }

    public String getMainTypeId() {
        LoginRegisterTypeConfig mainTypeConfig = this.mainTypeConfig.getValue();
        if (mainTypeConfig != null) return mainTypeConfig.getId();
        return "";
    }

    /**
     * A missing config source counts as logged in; otherwise the source decides.
     */
    public boolean isLogin() {
        return loginHelper == null || loginHelper.isLogin();
    }
    /**
     * 获取注册/登录框文案信息
     */
    public void fetchTitleInfo(Context context) {
        // Without a config source titleInfo is never set, so its observers receive no value.
        if (loginHelper == null) return;

        LoginRegisterTitleInfo info = new LoginRegisterTitleInfo();
        // The info is filled on the caller's thread. Only handing it to titleInfo runs on the main
        // thread.
        loginHelper.fillTitleInfo(context,info);
        AppExecutors.Holder.instance.mainThreadExecutor.execute(() -> titleInfo.setValue(info));
    }

    /**
     * 将当前主配置切换为第二个配置
     */
    public void removeMainLogin(LoginRegisterSourceInfo pack) {
        // Promotes the first secondary config that supports main, removes it from the secondary
        // list and drops the old main. For example, secondary [X (no main support), Y, Z] becomes
        // main Y with secondary [X, Z].
        LoginRegisterTypeConfig currentMainLoginType = mainTypeConfig.getValue();
        AcSourceInfo sourceInfo = pack.getSourceInfo();
        if (currentMainLoginType == null) {
            AccountUtils.logInfoWithSource(TAG, pack, "removeMainLogin mainTypeConfig == null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CollectionUtils.messageMap("removeMainLogin mainTypeConfig == null"));
            return;
        }

        List<LoginRegisterTypeConfig> currentSecondLoginRegisterTypeConfigList = getSecondTypeConfigs();
        if (currentSecondLoginRegisterTypeConfigList == null
                || currentSecondLoginRegisterTypeConfigList.isEmpty()) {
            AccountUtils.logInfoWithSource(TAG, pack, "removeMainLogin currentSecondLoginRegisterTypeConfigList is empty");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CollectionUtils.messageMap("removeMainLogin currentSecondLoginRegisterTypeConfigList is empty"));
            return;
        }
        LoginRegisterTypeConfig firstSecondConfig = getSupportMainFromSecondConfig(currentSecondLoginRegisterTypeConfigList,
                pack);
        if (firstSecondConfig == null) {
            AccountUtils.logInfoWithSource(TAG, pack, "removeMainLogin firstSecondConfig == null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CollectionUtils.messageMap("removeMainLogin firstSecondConfig == null"));
            return;
        }

        mainTypeConfig.setValue(firstSecondConfig);
        // Removes the entry from the same list object the LiveData holds, so the setValue below is
        // what notifies observers of the change.
        currentSecondLoginRegisterTypeConfigList.remove(firstSecondConfig);
        secondTypeConfigs.setValue(currentSecondLoginRegisterTypeConfigList);
    }

    /**
     * Scans in order, skipping null entries and those whose isSupportMain is false, and returns
     * the first match. It returns null when nothing qualifies, after recording a "not find" event.
     */
    private LoginRegisterTypeConfig getSupportMainFromSecondConfig(List<LoginRegisterTypeConfig> currentSecondLoginRegisterTypeConfigList,
                                                                   LoginRegisterSourceInfo pack) {
        if (currentSecondLoginRegisterTypeConfigList.isEmpty()) {
            AccountUtils.logInfoWithSource(TAG, pack, "getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(pack.getSourceInfo(), null,
                    CollectionUtils.messageMap("getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty"));
            return null;
        }

        for (int i = 0; i < currentSecondLoginRegisterTypeConfigList.size(); i++) {
            LoginRegisterTypeConfig secondConfig = currentSecondLoginRegisterTypeConfigList.get(i);
            if (secondConfig == null) {
                AccountUtils.logInfoWithSource(TAG, pack, "removeMainLogin firstSecondConfig is null");
                continue;
            }
            if (secondConfig.isSupportMain()) return secondConfig;
            AccountUtils.logInfoWithSource(TAG, pack,
                    "removeMainLogin firstSecondConfig.Id:" + secondConfig.getId() + ", not support");
        }
        AccountUtils.logInfoWithSource(TAG, pack, "not find");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(pack.getSourceInfo(), null,
                CollectionUtils.messageMap("not find"));
        return null;
    }

    /**
     * 替换LoginValidTypes顺序
     */
    public void replaceValidLoginType(LoginRegisterSourceInfo sourceInfo) {
        // Acts only when the main config has exactly two valid types. It records the current first
        // type as chosen, then swaps the pair, e.g. [A, B] becomes [B, A] and the event reports A.
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        LoginRegisterTypeConfig currentMainLoginRegisterType = mainTypeConfig.getValue();
        if (currentMainLoginRegisterType == null) {
            AccountUtils.logInfoWithSource(TAG, sourceInfo, "replaceLoginValidRegisterType currentMainLoginRegisterType is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, CollectionUtils.messageMap("currentMainLoginRegisterType is null"));
            return;
        }

        List<String> currentValidLoginList = currentMainLoginRegisterType.getValidTypes();
        if (currentValidLoginList == null || currentValidLoginList.size() != 2) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, CollectionUtils.messageMap("currentValidLoginList" +" size > 2"));
            AccountUtils.logInfoWithSource(TAG, sourceInfo, "replaceLoginValidRegisterType currentValidLoginList error,"+" currentValidLoginList:" + currentValidLoginList);
            return;
        }

        String chooseValidType = currentValidLoginList.get(0);
        List<LoginRegisterTypeConfig> otherTypeConfigs = getSecondTypeConfigs();
        // Runs before the swap, so the event's verify_type and choose_type reflect the order
        // before it.
        changeLoginRegisterType(chooseValidType, currentMainLoginRegisterType, otherTypeConfigs, acSourceInfo);
        List<String> loginValidTypes = new ArrayList<>();
        loginValidTypes.add(currentValidLoginList.get(1));
        loginValidTypes.add(currentValidLoginList.get(0));
        // A fresh list is set on the same config object, and setValue passes that object again so
        // observers are notified even though the reference is unchanged.
        currentMainLoginRegisterType.setLoginValidTypes(loginValidTypes);
        mainTypeConfig.setValue(currentMainLoginRegisterType);
    }

    /**
     * Only builds and records a click trace event and changes no view model state. The map is
     * wrapped as unmodifiable before it goes to the trace manager.
     */
    private void changeLoginRegisterType(String chooseValidType,
                                         final LoginRegisterTypeConfig mainTypeConfig,
                                         final List<LoginRegisterTypeConfig> otherTypeConfigs,
                                         final AcSourceInfo sourceInfo) {

        AccountUtils.logInfo(TAG_COMMON, "changeLoginRegisterType " + ", chooseValidType:" + chooseValidType
                + ", ");
        String mainTypeId = mainTypeConfig.getId();
        String verifyType = LoginRegisterTrace.joinValidTypes(mainTypeConfig);
        String otherType = LoginRegisterTrace.joinTypeIds(otherTypeConfigs);
        HashMap<String, String> eventMap = new HashMap<>(7);
        eventMap.put("log_tag", "account_login_register");
        eventMap.put("event_id", "choose_verify_type");
        eventMap.put("type", "click");
        eventMap.put("main_type", mainTypeId);
        eventMap.put("verify_type", verifyType);
        eventMap.put("other_type", otherType);
        eventMap.put("choose_type", chooseValidType);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(eventMap));
    }



    /**
     * Looks up a secondary config by id and swaps it in as main. Nothing happens if the list is
     * unset or no id matches. typeId must be non-null because equals is called on it.
     */
    public void replaceLoginWay(LoginRegisterSourceInfo sourceInfo, String typeId) {
        List<LoginRegisterTypeConfig> configs = secondTypeConfigs.getValue();
        if (configs == null) {
            return;
        }
        for (LoginRegisterTypeConfig config : configs) {
            if (typeId.equals(config.getId())) {
                replaceMainLoginFromSecond(sourceInfo, config);
                return;
            }
        }
    }

    /**
     * Swaps the chosen secondary config with the current main, keeping every other position. For
     * example, main M with secondary [A, B, C] and B chosen gives main B and secondary [A, M, C].
     */
    public void replaceMainLoginFromSecond(LoginRegisterSourceInfo sourceInfo, LoginRegisterTypeConfig secondLoginType) {
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        if (!secondLoginType.isSupportMain()) {
            //不支持的字段，直接上报
            AccountUtils.logInfoWithSource(TAG, sourceInfo,
                    "replaceMainLoginFromSecond not support replace secondLoginType:" + secondLoginType.getId());
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, CollectionUtils.
                    messageMap("replaceMainLoginFromSecond not support replace secondLoginType:" + secondLoginType.getId()));
            return;
        }
        LoginRegisterTypeConfig currentMainLoginType = mainTypeConfig.getValue();
        if (currentMainLoginType == null) {
            AccountUtils.logInfoWithSource(TAG, sourceInfo, "replaceMainLoginFromSecond currentMainLoginType is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, CollectionUtils.messageMap("replaceMainLoginFromSecond currentMainLoginType is null"));
            return;
        }
        //兜底
        List<LoginRegisterTypeConfig> currentSecondLoginTypeConfigList = secondTypeConfigs.getValue();
        if (currentSecondLoginTypeConfigList == null) {
            AccountUtils.logInfoWithSource(TAG, sourceInfo, "replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null,
                    CollectionUtils.messageMap("replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null"));
            return;
        }
        // A new list is built rather than editing the held one, so the old list value stays intact
        // until setValue replaces it.
        List<LoginRegisterTypeConfig> updateCurrentSecondLoginTypeConfigList = new ArrayList<>();

        //将切换后的列表更新到面板
        for (LoginRegisterTypeConfig loginRegisterTypeConfig : currentSecondLoginTypeConfigList) {
            if (secondLoginType.getId().equals(loginRegisterTypeConfig.getId())) {
                updateCurrentSecondLoginTypeConfigList.add(currentMainLoginType);
                continue;
            }
            updateCurrentSecondLoginTypeConfigList.add(loginRegisterTypeConfig);
        }
        // Main is set before the list, and setValue notifies observers at once, so an observer of
        // mainTypeConfig sees the new main while secondTypeConfigs still holds the old list.
        mainTypeConfig.setValue(secondLoginType);
        secondTypeConfigs.setValue(updateCurrentSecondLoginTypeConfigList);
    }



    /**
     * Ignores modelClass and always constructs LoginRegisterViewModel, so it fits only requests
     * for that class; the unchecked cast relies on this.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory {
        public final Application application;
        public final LoginConfigSource loginHelper;

        public ViewModelFactory(Application application, LoginConfigSource loginHelper) {
            this.application = application;
            this.loginHelper = loginHelper;
        }


        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new LoginRegisterViewModel(application, loginHelper);
        }
    }
}
