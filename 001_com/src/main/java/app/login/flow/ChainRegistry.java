/*
 * Maps a sign-in type, a validation type and an optional special scene to an ordered array of
 * chain step classes, and builds runnable chains from those arrays. The private constructor fills
 * the tables once, and the holder class exposes the single instance. Each create method builds a
 * key with buildSceneKey, looks up the array, instantiates every class through its no-argument
 * constructor, and wraps the steps, the fragment and a view model in a LoginRegisterProcessChain
 * with a listener. Listeners log, trace and publish state objects into an activity-scoped view
 * model; the send-code listener also drives a countdown and posts a SendCodeResult.
 */
package app.login.flow;

import app.login.handler.ChainListener;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.handler.LoginRegisterProcessChain;

import app.login.state.LoginRegisterGlobalViewModel;
import app.login.state.LoginRegisterViewModel;
import app.login.state.SendValidCodeViewModel;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.login.check.LoginCheckPresenter;
import app.login.check.PhoneEmailInputCheckPresenter;

import app.login.complete.CompletionPresenter;


import app.login.report.LoginRegisterTrace;

import app.account.sendcode.LoginSendValidCodeHandler;

import app.agreement.AgreementPresenter;

import app.trace.AcTraceManager;


import account.nearlog.LogUtil2;
import account.nearlog.AccountUtils;

import collection.CollectionUtils;

import account.register.RegisterValidProcessPresenter;

import account.verify.ui.ValidIdentityPresenter;

import biometric.BiometricValidatePresenter;

import pelretro.LoginValidProcessPresenter;

import sms.chain.ReceiveSmsCodeStep;

import login.ticket.LoginTicketTokenProcessor;

import mivaria.MivaRiaPresenter;
import mivaria.ThirdBindCheckPresenter;

import traffic.TrafficLoginPresenter;

import account.passkey.PasskeyPresenter;

import account.guidance.BiometricGuidePresenter;
import account.guidance.CloudAppGuidePresenter;
import account.guidance.CommonGuidePresenter;
import account.guidance.InformationPresenter;
import account.guidance.OverseaOnPlusGuidePresenter;
import account.guidance.PasskeyRegisterPresenter;
import account.guidance.QuickRegisterGuidePresenter;

import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginGuidanceTypeId;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.support.ui.BaseCommonActivity;

import com.ixlalor.account.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of step sequences keyed by strings. Lookups must build keys the same way the
 * constructor does, through buildKey or buildSceneKey, or they will find nothing.
 */
public class ChainRegistry {

    /**
     * Login sequences keyed by buildKey or buildSceneKey output. The array order is the order in
     * which steps are added to the chain.
     */
    public final Map<String, Class<? extends ChainStep>[]> loginChains = new HashMap<>();
    /**
     * Register sequences keyed the same way as loginChains. Read by createRegisterChain.
     */
    public final Map<String, Class<? extends ChainStep>[]> registerChains = new HashMap<>();
    /**
     * Guidance sequences keyed by the raw guidance type id alone, not by buildKey, so readers must
     * look them up with the bare type string.
     */
    public final Map<String, Class<? extends ChainStep>[]> guidanceChains = new HashMap<>();
    /**
     * Third-party sign-in sequences keyed by the raw type id alone. Every entry here has the same
     * eight steps, with MivaRiaPresenter and ThirdBindCheckPresenter placed between the agreement
     * step and the login check.
     */
    public final Map<String, Class<? extends ChainStep>[]> thirdPartyChains = new HashMap<>();

    /**
     * The nested holder class delays building the registry until the holder is first touched,
     * because Java initialises a class on first use. Both fields point at the same object.
     */
    public static class Holder {
        public static final ChainRegistry instance = new ChainRegistry();
        public static final ChainRegistry INSTANCE = instance;
    }

    /**
     * Fills all four tables once. The arrays are raw Class arrays, so the unchecked warning is
     * suppressed. Each put reuses one key shape per map; a second put with the same key would
     * replace the first array.
     */
    @SuppressWarnings("unchecked")
    private ChainRegistry() {
        // ===== login chains =====
        loginChains.put(buildKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.PASSWORD.getType()), new Class[]{
                AgreementPresenter.class,
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Phone with verification code uses the same seven steps as phone with password. The valid
        // type only changes the key, so callers must pass the matching valid type string.
        loginChains.put(buildKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{
                AgreementPresenter.class,
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Email entries mirror the phone entries step for step; only the type id part of the key
        // differs.
        loginChains.put(buildKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.PASSWORD.getType()), new Class[]{
                AgreementPresenter.class,
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        loginChains.put(buildKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{
                AgreementPresenter.class,
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Passkey, traffic and the other single-mode types are keyed with an empty valid type. A
        // caller must pass an empty string, not null, because string concatenation turns null into
        // the text "null" and the key would then match nothing.
        loginChains.put(buildKey(LoginRegisterTypeId.PASSKEY.getType(), ""), new Class[]{
                AgreementPresenter.class,
                PasskeyPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // TrafficLoginPresenter takes the place of the input check that the phone and email chains
        // run before LoginCheckPresenter.
        loginChains.put(buildKey(LoginRegisterTypeId.TRAFFIC.getType(), ""), new Class[]{
                AgreementPresenter.class,
                TrafficLoginPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // No input or credential step runs before LoginCheckPresenter here. The chain goes
        // straight from the agreement step to the login check.
        loginChains.put(buildKey(LoginRegisterTypeId.FIND_PHONE.getType(), ""), new Class[]{
                AgreementPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // This chain starts at LoginCheckPresenter with no AgreementPresenter step, so nothing in
        // it asks for agreement before checking.
        loginChains.put(buildKey(LoginRegisterTypeId.SMS_UP.getType(), ""), new Class[]{
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // BiometricValidatePresenter runs before LoginCheckPresenter, in the slot the phone and
        // email chains give to the input check.
        loginChains.put(buildKey(LoginRegisterTypeId.BIOMETRIC.getType(), ""), new Class[]{
                AgreementPresenter.class,
                BiometricValidatePresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // This is the only login chain that sends and receives a code inside the chain.
        // LoginSendValidCodeHandler and ReceiveSmsCodeStep sit between the login check and
        // LoginValidProcessPresenter, so validation runs only after the code step is done.
        loginChains.put(buildKey(LoginRegisterTypeId.SMS_DOWN.getType(), ""), new Class[]{
                AgreementPresenter.class,
                LoginCheckPresenter.class,
                LoginSendValidCodeHandler.class,
                ReceiveSmsCodeStep.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Three-part key, reached only when a caller passes the SMS_DOWN_TIMEOUT scene, for
        // example through createLoginChainWithScene. Without the scene the plain phone and
        // verification-code entry is used instead. This variant has no AgreementPresenter step.
        loginChains.put(buildSceneKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT), new Class[]{
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Scan login also starts at LoginCheckPresenter, with no agreement step.
        loginChains.put(buildKey(LoginRegisterTypeId.SCAN.getType(), ""), new Class[]{
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // The SSOID and TOKEN_CLONE entries have the same six steps: agreement, then the shared
        // login tail from LoginCheckPresenter onward.
        loginChains.put(buildKey(LoginRegisterTypeId.SSOID.getType(), ""), new Class[]{
                AgreementPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        loginChains.put(buildKey(LoginRegisterTypeId.TOKEN_CLONE.getType(), ""), new Class[]{
                AgreementPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });

        // ===== register chains =====
        registerChains.put(buildKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{
                AgreementPresenter.class,
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class, // 注册检查复用Login分支Agent
                RegisterValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Register chains swap LoginValidProcessPresenter for RegisterValidProcessPresenter but
        // keep LoginCheckPresenter as the check step. There is no password entry in this table, so
        // a register lookup with the password valid type finds no array.
        registerChains.put(buildKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{
                AgreementPresenter.class,
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // SMS-up registration has no agreement step, matching the SMS-up login entry.
        registerChains.put(buildKey(LoginRegisterTypeId.SMS_UP.getType(), ""), new Class[]{
                LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Reached only through createRegisterChain with the THIRD_BIND scene. Unlike the plain
        // phone registration it skips AgreementPresenter and begins at the input check.
        registerChains.put(buildSceneKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.THIRD_BIND), new Class[]{
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Email counterpart of the third-bind register chain, with the same six steps.
        registerChains.put(buildSceneKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.THIRD_BIND), new Class[]{
                PhoneEmailInputCheckPresenter.class,
                LoginCheckPresenter.class,
                RegisterValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });

        // ===== guidance chains =====
        guidanceChains.put(LoginGuidanceTypeId.BOOT.getType(), new Class[]{
                CommonGuidePresenter.class,
                InformationPresenter.class,
        });
        // Adds QuickRegisterGuidePresenter after the two steps shared with the boot guidance.
        guidanceChains.put(LoginGuidanceTypeId.QUICK_REGISTER.getType(), new Class[]{
                CommonGuidePresenter.class,
                InformationPresenter.class,
                QuickRegisterGuidePresenter.class,
        });

        // 登录后引导
        guidanceChains.put(LoginGuidanceTypeId.LOGIN_SUCCESS.getType(), new Class[]{
                CloudAppGuidePresenter.class,
                CommonGuidePresenter.class,
                InformationPresenter.class,
                BiometricGuidePresenter.class,
                OverseaOnPlusGuidePresenter.class,
                PasskeyRegisterPresenter.class
        });

        // ===== third party chains =====
        thirdPartyChains.put(LoginRegisterTypeId.WECHAT.getType(), new Class[]{
                AgreementPresenter.class,
                MivaRiaPresenter.class,
                ThirdBindCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });

        // Keyed by the bare type id, like every third-party entry. The step list is identical to
        // the other third-party chains.
        thirdPartyChains.put(LoginRegisterTypeId.KOUKOU.getType(), new Class[]{
                AgreementPresenter.class,
                MivaRiaPresenter.class,
                ThirdBindCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Same eight steps as the other third-party entries, under this type id.
        thirdPartyChains.put(LoginRegisterTypeId.FACKBOOK.getType(), new Class[]{
                AgreementPresenter.class,
                MivaRiaPresenter.class,
                ThirdBindCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Same eight steps as the other third-party entries, under this type id.
        thirdPartyChains.put(LoginRegisterTypeId.GOOGLE.getType(), new Class[]{
                AgreementPresenter.class,
                MivaRiaPresenter.class,
                ThirdBindCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Same eight steps as the other third-party entries, under this type id.
        thirdPartyChains.put(LoginRegisterTypeId.LINE.getType(), new Class[]{
                AgreementPresenter.class,
                MivaRiaPresenter.class,
                ThirdBindCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
        // Same eight steps as the other third-party entries, under this type id.
        thirdPartyChains.put(LoginRegisterTypeId.W_AUTH.getType(), new Class[]{
                AgreementPresenter.class,
                MivaRiaPresenter.class,
                ThirdBindCheckPresenter.class,
                LoginCheckPresenter.class,
                LoginValidProcessPresenter.class,
                ValidIdentityPresenter.class,
                CompletionPresenter.class,
                LoginTicketTokenProcessor.class,
        });
    }

    /**
     * Builds the listener shared by the login and register chains; the tag only marks log lines.
     * The global view model comes from the activity's ViewModelProvider, so every fragment of that
     * activity sees the same instance. requireActivity throws IllegalStateException if the
     * fragment is not attached, so this must be called while it is.
     */
    public static ChainListener createChainListener(String tag, Fragment fragment) {
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel =
                new ViewModelProvider(fragment.requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Captured once as text so later log lines name the activity even though the callbacks run
        // later.
        String activityName = fragment.requireActivity().toString();
        // 登录注册流程监听器
        return new ChainListener() {
            // Per-listener start time. It is set only in onStart, so the cost logged in onFailed
            // is measured from this instance's own onStart.
            private long startTime;

            @Override
            public void onStart(ILoginRegisterStartParam startParam, LoginRegisterViewModel loginRegisterViewModel) {
                // Marks the start so onFailed can log elapsed milliseconds as endTime minus
                // startTime.
                startTime = System.currentTimeMillis();
                // The login flag picks between the default and alternate config builders. Only
                // their second type configs are used, and they are joined into the other_type
                // trace field.
                final List<LoginRegisterTypeConfig> typeConfigs = (startParam.isLogin()
                        ? app.login.info.LoginRegisterViewModel.createDefault(fragment.requireActivity())
                        : app.login.info.LoginRegisterViewModel.createAlternate(fragment.requireActivity())).getSecondTypeConfigs();
                final String mainTyp = startParam.getLoginRegisterTypeId();
                final String otherType = LoginRegisterTrace.joinTypeIds(typeConfigs);
                // A null scene or an empty calling code becomes an empty string, so no value put
                // into the trace map is null from these two sources.
                final String specialScene = startParam.getLoginRegisterSpecialScene() != null
                        ? startParam.getLoginRegisterSpecialScene().getScene() : "";
                final String countryCallingCode = !TextUtils.isEmpty(startParam.getCountryCallingCode())
                        ? startParam.getCountryCallingCode() : "";

                String validateType = startParam.validateType();
                // Double-brace initialisation creates an anonymous HashMap subclass filled in its
                // initialiser. Wrapping it as unmodifiable stops the trace code from changing the
                // map it is given.
                final Map<String, String> params = Collections.unmodifiableMap(new HashMap<String, String>() {
                    {
                        put("log_tag", "account_login_register");
                        put("event_id", "login_register_btn");
                        put("type", "click");
                        put("main_type", mainTyp);
                        put("verify_type", validateType);
                        put("other_type", otherType);
                        put("special_scene", specialScene);
                        put("phoneRegion", countryCallingCode);
                    }
                });
                // Sends the click trace first, then logs the start, and only then publishes the
                // state.
                LoginRegisterTrace.traceChainEvent(startParam, params);
                AccountUtils.logDebugWithParam("LoginRegisterProcessChainMgr", startParam,
                        tag + " onStart Activity:" + activityName);
                // Publishes a state object built with code 1 to the shared live data; onResume
                // publishes the same code.
                loginRegisterGlobalViewModel.stateLiveData.setValue(new AccountLoginRegisterState(1));
            }

            @Override
            public void onResume(LoginRegisterViewModel loginRegisterViewModel) {
                AccountUtils.logDebugWithParam("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam,
                        tag + " onResume Activity:" + activityName);
                loginRegisterGlobalViewModel.stateLiveData.setValue(new AccountLoginRegisterState(1));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onFailed(LoginRegisterViewModel loginRegisterViewModel, LoginRegisterChainError loginRegisterChainError, String failureMode) {
                long endTime = System.currentTimeMillis();
                AccountUtils.logDebugWithParam("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam,
                        failureMode + " onFinish LoginRegister" +
                                " cost:" + (endTime - startTime) + ", " +
                                "Activity:" + activityName + ", " + loginRegisterChainError
                );
                // Both flags read isLoginOrRegistered. The first goes into the result, the second
                // chooses the message text.
                final boolean isLoginFinish = loginRegisterViewModel.isLoginOrRegistered();
                final boolean isLogin = loginRegisterViewModel.isLoginOrRegistered();
                String message;
                // Message choice in order: on success, the login-success or register-success
                // string by isLogin. Otherwise the server message if a server code exists and its
                // text is non-empty, then the sub-error message under the same rule. Last comes a
                // fallback by isLogin. Example: failure with a server code but empty server text
                // and no sub code, with isLogin false, gives the register default-failed string.
                message = loginRegisterChainError.isSuccess() ? (isLogin ?
                        loginRegisterViewModel.getApplication().getString(R.string.ac_string_login_success) : loginRegisterViewModel.getApplication().getString(R.string.ac_string_register_success))
                        : loginRegisterChainError.hasServerErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg()) ? loginRegisterChainError.getServerErrorMsg()
                        : loginRegisterChainError.hasSubErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getSubErrorMsg()) ? loginRegisterChainError.getSubErrorMsg()
                        : !isLogin ? loginRegisterViewModel.getApplication().getString(R.string.ac_string_register_default_failed) :
                        loginRegisterViewModel.getApplication().getString(R.string.ac_string_ui_activity_register_reg_success_signin_failed);

                // Bundles the error, the finish flag, the chosen message, the start parameters and
                // the failure mode.
                AccountLoginRegisterResult result = new AccountLoginRegisterResult(loginRegisterChainError,
                        isLoginFinish,
                        message,
                        loginRegisterViewModel.startParam,
                        failureMode);
                // Publishes a state with code 2 that carries the result, after the code-1 state
                // set by onStart or onResume.
                loginRegisterGlobalViewModel.stateLiveData.setValue(new AccountLoginRegisterState(2, result));
            }
        };
    }

    /**
     * Convenience entry that passes a null scene, so the lookup key has only the type and
     * valid-type parts.
     */
    public LoginRegisterProcessChain createLoginChain(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel,
                                                      String loginRegisterTypeConfigId, String validType) {
        return createLoginChainWithScene(fragment, loginRegisterViewModel, loginRegisterTypeConfigId, validType, null);
    }

    /**
     * Assembles a login chain from loginChains. A missing key still returns a chain, but with an
     * empty step list. A class whose no-argument constructor throws is logged and left out, so the
     * chain can be shorter than its table entry.
     */
    @SuppressWarnings("unchecked")
    public LoginRegisterProcessChain createLoginChainWithScene(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel,
                                                      String loginRegisterTypeConfigId, String validType,
                                                              LoginRegisterSpecialScene scene) {
        List<ChainStep<FragmentHolder, LoginRegisterViewModel>> chainSteps = new ArrayList<>();

        // Scene null gives typeId_validType; otherwise the scene text is appended after a third
        // underscore.
        String key = buildSceneKey(loginRegisterTypeConfigId, validType, scene);
        Class<? extends ChainStep>[] chainProcessViewPresenters = loginChains.get(key);
        if (chainProcessViewPresenters != null) {
            for (Class<? extends ChainStep> chainProcessViewPresenter : chainProcessViewPresenters) {
                try {
                    // Class.newInstance needs an accessible no-argument constructor; each step
                    // class in the tables is created this way, fresh for every chain.
                    chainSteps.add(chainProcessViewPresenter.newInstance());
                } catch (Exception e) {
                    LogUtil2.logWarningTagged("LoginRegisterProcessChainMgr",
                            "createLoginChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType" + key
                                    + ",chainProcessViewPresenter:" + chainProcessViewPresenter + ",exeption " + e);
                }
            }
        } else {
            // No array for the key: log it, and also record a failure event when the host activity
            // is a BaseCommonActivity so the miss shows up in tracing.
            LogUtil2.logAsync("LoginRegisterProcessChainMgr", "createLoginChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:" + key);
            if (fragment.requireActivity() instanceof BaseCommonActivity) {
                AcTraceManager.InstanceHolder.INSTANCE
                        .recordEvent(((BaseCommonActivity) fragment.requireActivity()).getSourceInfo(),
                                null, CollectionUtils.failEvent(loginRegisterTypeConfigId, validType, "",
                                        "chainProcessViewPresenters is null and loginRegisterTypeConfigId_validType " + key, "-318076"));
            }
        }

        // Each chain gets its own listener instance, so startTime is not shared between chains.
        final ChainListener chainListener = createChainListener("LoginChain", fragment);
        LoginRegisterProcessChain loginRegisterProcessChain =
                new LoginRegisterProcessChain(new FragmentHolder(fragment),
                        loginRegisterViewModel, chainSteps, chainListener);
        // When the view model already holds a current step, the new chain is told to run that step
        // at once. The view model can outlive a recreated fragment, and this is how the rebuilt
        // chain picks up from it.
        if (loginRegisterViewModel.hasCurrentStep()) {
            LogUtil2.logVerboseTagged("LoginRegisterProcessChainMgr", "createLoginChain resume " + loginRegisterViewModel.currentStep);
            loginRegisterProcessChain.runStep(loginRegisterViewModel.currentStep);
        }
        return loginRegisterProcessChain;
    }

    @SuppressWarnings("unchecked")
    public LoginRegisterProcessChain createRegisterChain(Fragment fragment,
                                                         LoginRegisterViewModel loginRegisterViewModel,
                                                         String loginRegisterTypeConfigId,
                                                         String validType,
                                                         LoginRegisterSpecialScene scene) {
        List<ChainStep<FragmentHolder, LoginRegisterViewModel>> chainSteps = new ArrayList<>();
        // The scene is part of the key here, so the THIRD_BIND entries are reached only when that
        // scene is passed.
        String key = buildSceneKey(loginRegisterTypeConfigId, validType, scene);
        Class<? extends ChainStep>[] chainProcessViewPresenters = registerChains.get(key);
        if (chainProcessViewPresenters != null) {
            for (Class<? extends ChainStep> chainProcessViewPresenter : chainProcessViewPresenters) {
                try {
                    chainSteps.add(chainProcessViewPresenter.newInstance());
                } catch (Exception e) {
                    LogUtil2.logWarningTagged("LoginRegisterProcessChainMgr",
                            "createRegisterChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType" + key
                                    + ",chainProcessViewPresenter:" + chainProcessViewPresenter + ",exeption " + e);
                }
            }
        } else {
            LogUtil2.logAsync("LoginRegisterProcessChainMgr", "createRegisterChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:" + key);
        }
        // Uses the shared listener with the RegisterChain tag, so register runs publish to the
        // same global state live data as login runs.
        final ChainListener chainListener = createChainListener("RegisterChain", fragment);
        LoginRegisterProcessChain loginRegisterProcessChain =
                new LoginRegisterProcessChain(new FragmentHolder(fragment), loginRegisterViewModel,
                        chainSteps, chainListener);
        // Continues from the stored step, as in createLoginChainWithScene.
        if (loginRegisterViewModel.hasCurrentStep()) {
            LogUtil2.logVerboseTagged("LoginRegisterProcessChainMgr", "createRegisterChain resume " + loginRegisterViewModel.currentStep);
            loginRegisterProcessChain.runStep(loginRegisterViewModel.currentStep);
        }
        return loginRegisterProcessChain;
    }

    /**
     * Builds a two-step chain that runs the login check and then sends a code. Its listener
     * controls the view model's countdown and reports the outcome through sendCodeResultLiveData
     * instead of the global state.
     */
    @SuppressWarnings("unchecked")
    public LoginRegisterProcessChain createSendValidCodeChain(Fragment fragment, SendValidCodeViewModel viewModel) {
        // 发送验证码流程监听器
        ChainListener chainListener = new ChainListener() {
            @Override
            public void onStart(ILoginRegisterStartParam startParam, LoginRegisterViewModel loginRegisterViewModel) {
                AccountUtils.logDebugWithParam("LoginRegisterProcessChainMgr",
                        startParam, "SendValidCodeChain onStart");
                // The countdown is paused while a send is in progress, both on a fresh start and
                // on resume.
                viewModel.sendValidCodeDelegate.pauseCountDown();
            }

            @Override
            public void onResume(LoginRegisterViewModel viewModel1) {
                AccountUtils.logDebugWithParam("LoginRegisterProcessChainMgr",
                        viewModel1.startParam, "SendValidCodeChain onResume");
                viewModel.sendValidCodeDelegate.pauseCountDown();
            }

            @Override
            public void onFailed(LoginRegisterViewModel viewModel1, LoginRegisterChainError loginRegisterChainError, String innerFailedFlow) {
                AccountUtils.logDebugWithParam("LoginRegisterProcessChainMgr",
                        viewModel1.startParam, "SendValidCodeChain onFinish " + loginRegisterChainError);
                // The countdown is reset only on a non-success ending; on success it stays paused.
                if (!loginRegisterChainError.isSuccess()) {
                    // 发送失败才重置Count
                    viewModel.sendValidCodeDelegate.resetCountDown();
                }
                Context context = viewModel.getApplication();
                SendCodeResult result;
                // Three outcomes: success stores the account id and calling code from the start
                // parameters and reports the code length; isFail reports the server message or a
                // default string when that message is empty. Anything else posts null.
                if (loginRegisterChainError.isSuccess()) {
                    ILoginRegisterStartParam startParam = viewModel.startParam;
                    String accountId = startParam.getAccountId();
                    String countryCallingCode = startParam.getCountryCallingCode();
                    viewModel.targetAccount = accountId;
                    viewModel.targetCode = countryCallingCode;
                    result = new SendCodeResult(true, "");
                    result.setCodeLength(loginRegisterChainError.getCodeLength());
                } else if (loginRegisterChainError.isFail()) {
                    if (TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg())) {
                        result = new SendCodeResult(false, context.getString(R.string.ac_string_sendcode_default_failed));
                    } else {
                        result = new SendCodeResult(false, loginRegisterChainError.getServerErrorMsg());
                    }
                } else {
                    result = null;
                }
                // postValue, unlike setValue, may be called from any thread and delivers the value
                // on the main thread.
                viewModel.sendCodeResultLiveData.postValue(result);
            }
        };

        // Fixed steps that do not come from the tables: the check runs before the code is sent.
        ArrayList<ChainStep<FragmentHolder, LoginRegisterViewModel>> loginChainProcessStep = new ArrayList<>();
        loginChainProcessStep.add(new LoginCheckPresenter());
        loginChainProcessStep.add(new LoginSendValidCodeHandler());

        LoginRegisterProcessChain loginRegisterProcessChain =
                new LoginRegisterProcessChain(new FragmentHolder(fragment),
                        viewModel, loginChainProcessStep, chainListener);
        // Resumes from the view model's stored step, as the table-driven chains do.
        if (viewModel.hasCurrentStep()) {
            LogUtil2.logVerboseTagged("LoginRegisterProcessChainMgr", "createCommSendValidCodeChain resume " + viewModel.currentStep);
            loginRegisterProcessChain.runStep(viewModel.currentStep);
        }
        return loginRegisterProcessChain;
    }

    /**
     * Two-part key for entries that have no scene.
     */
    public final String buildKey(String typeId, String validType) {
        return buildSceneKey(typeId, validType, null);
    }

    /**
     * Joins the parts with underscores. For a type id p and valid type v this gives p_v, and with
     * a scene s it gives p_v_ plus the text returned by s.getScene(). The constructor and the
     * lookups must both build keys through this method.
     */
    public final String buildSceneKey(String typeId, String validType, LoginRegisterSpecialScene scene) {
        if (scene == null) {
            return typeId + "_" + validType;
        }
        return typeId + "_" + validType + "_" + scene.getScene();
    }
}
