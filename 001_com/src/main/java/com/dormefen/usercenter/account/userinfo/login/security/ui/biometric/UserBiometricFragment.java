/*
 * Runs a login-security screen with two switches bound to the signed-in ssoid: a lock-screen
 * credential row, and a biometric row that appears only when fingerprint hardware is detected. The
 * rows are fetched through LoginSecurityViewModel and fetched again after each binding result.
 * Turning a switch on runs a chain of asynchronous callbacks: verification config, access token,
 * the verify SDK's ticket, binding data fetched with that ticket, a system prompt through one of
 * two BiometricFragmentActivityObservers, local encryption, and finally an OPEN update whose
 * success saves the binding locally. Turning a switch off sends a CLOSE update and, on success,
 * deletes the stored binding and the observer's key. Fields carry values between these steps, so
 * each step relies on the earlier ones having filled them.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData;
import com.platform.usercenter.ac.biometric.data.BiometricVerification;
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed;
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess;
import com.platform.usercenter.ac.biometric.data.PromptInfo;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.userinfo.FaceFingerprintPageTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.AcAesUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.request.BiometricBean;
import com.platform.usercenter.data.request.BiometricBindingBean;
import com.platform.usercenter.data.request.BiometricUpdateBean;
import com.platform.usercenter.data.request.BiometricVerifySDKBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Requires API 26 or higher. The numbers 0 and 1 used throughout are adapter row indices, with the
 * lock screen first and the biometric row second, and the same numbers are passed on as the
 * binding type.
 */
@IgnoreTrace
@RequiresApi(api = Build.VERSION_CODES.O)
public class UserBiometricFragment extends BaseLoginSecurityInjectFragment {
    private AcNetStatusErrorView errorLoadingView;
    /**
     * Account id read in onViewCreated. It is the key name for the biometric binding as is, and
     * for the lock-screen binding with a LOCKSCREEN_ prefix. An empty value ends the screen before
     * anything else is set up.
     */
    private String ssoid = "";
    private LoginSecurityViewModel viewModel;
    private UserBiometricInfoAdapter adapter;

    /**
     * Factory handed to ViewModelProviders.of when the view model is scoped to the activity.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Observer keyed by the bare ssoid. It runs the biometric prompt, the enrolled-fingerprint
     * check, change detection and removal of the biometric key.
     */
    private BiometricFragmentActivityObserver biometricObserver;
    private COUIRecyclerView recyclerView;
    /**
     * Set true just before leaving for the verify SDK or system settings, so onResume reloads the
     * list once on return. It is cleared when a prompt or binding request starts, so coming back
     * from those does not reload.
     */
    private boolean needsRefresh;

    /**
     * Verification config copied from the OPERATE-BIOMETRIC entry in onVerifyInfoLoaded and read
     * in executeVerifySdk. These fields are reset to empty strings on detach.
     */
    private String appId;
    private String bizKey;
    private String bizSecret;
    private String businessId;
    private String bizExtra;
    /**
     * Device id read once in onViewCreated for the SDK config. The extra params read it again
     * through deviceId() instead.
     */
    private String cachedDeviceId;

    /**
     * Row type (0 or 1) of the prompt in progress, saved by startBiometricVerify.
     * onBiometricVerification only receives the prompt type (32768 or 15), but getAuthTypeName
     * needs 0 or 1.
     */
    private int authType;
    /**
     * Set by checkBiometricChange and forwarded to every getBiometricInfo call.
     * requestBiometricBinding resets it to false.
     */
    private boolean biometricCleared;

    /**
     * Last result of observer.encryptData. Its initialization vector becomes the key sent with the
     * binding.
     */
    private BiometricEncryptData encryptData;
    /**
     * Second observer, keyed by LOCKSCREEN_ plus ssoid, used for the lock-screen credential prompt
     * and for removing that key.
     */
    private BiometricFragmentActivityObserver lockScreenObserver;

    /**
     * The bundle set here is later reported to FragmentInjector in onCreate.
     */
    public static UserBiometricFragment newInstance(Bundle bundle) {
        UserBiometricFragment fragment = new UserBiometricFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "UserBiometricFragment");
        super.onAttach(context);
        // The callback is tied to this fragment's lifecycle and enabled from the start, so the
        // back key finishes the whole activity instead of popping the fragment.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "UserBiometricFragment");
        return inflater.inflate(R.layout.fragment_user_biometric, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the verification config, so the flow has to fetch it again after a later attach
        // before the SDK can start.
        clearSessionFields();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "UserBiometricFragment");
        super.onResume();
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "onResume refreshPage:" + needsRefresh);
        // This flag is only set after leaving for the SDK or settings, so ordinary resumes do not
        // refetch. Passing false skips the local key cleanup pass.
        if (needsRefresh) {
            loadBiometricList(false);
            needsRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "UserBiometricFragment");
        super.onViewCreated(view, savedInstanceState);
        // ssoid and device id both come from the same provider, and each call is reported to
        // ARouterProviderInjector.
        IAccountCoreProvider accountCoreProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        ssoid = accountCoreProvider.getSSOID();
        ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Security", "UserBiometricFragment",
                "IAccountCoreProvider", "getSSOID", false);
        cachedDeviceId = accountCoreProvider.getDeviceId();
        ARouterProviderInjector.injectApiInvoke(cachedDeviceId, "Account", "Security", "UserBiometricFragment",
                "IAccountCoreProvider", "getDeviceId", false);
        // Without an account id no key name can be built, so the activity is finished. isAdded
        // guards requireActivity, and the early return leaves the observers, view model and list
        // unset.
        if (TextUtils.isEmpty(ssoid)) {
            UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), "ssoid is null");
            if (isAdded()) {
                requireActivity().finish();
            }
            return;
        }
        // Both observers wrap the activity. Their key names (ssoid and LOCKSCREEN_ + ssoid) must
        // match the ones used in saveBiometricBind and removeBiometricKey.
        biometricObserver = new BiometricFragmentActivityObserver(requireActivity(), ssoid);
        lockScreenObserver = new BiometricFragmentActivityObserver(requireActivity(), "LOCKSCREEN_" + ssoid);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView tvDes = view.findViewById(R.id.uc_title_des);
        // Pads and other devices get different title and description strings.
        if (UCDeviceTypeFactory.isPad(requireContext())){
            toolbar.setTitle(getString(R.string.ac_userinfo_user_screen_verify));
            tvDes.setText(getString(R.string.ac_userinfo_user_screen_verify_des));
        }else {
            toolbar.setTitle(getString(R.string.ac_userinfo_user_finger_screen_verify));
            tvDes.setText(getString(R.string.ac_userinfo_user_finger_screen_verify_des));
        }
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(we -> close());

        recyclerView = view.findViewById(R.id.recycle_user_biometric);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollEnable(false);
        recyclerView.setLayoutManager(new COUILinearLayoutManager(requireActivity()));

        errorLoadingView = view.findViewById(R.id.error_loading_view);
        // The spinner stays until updateLoadingState or the empty state ends it. On failure,
        // clicking this view retries the full load.
        errorLoadingView.startLoading();

        // Bind ViewModels
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
        // Runs before the first load so that biometricCleared is already decided when it is passed
        // to getBiometricInfo.
        checkBiometricChange();

        // The adapter is only created below. LiveData delivers to a view-lifecycle observer only
        // once the view is started, so the fetched rows arrive after the adapter exists. The null
        // check in loadBiometricList covers this first call.
        loadBiometricList(true);
        errorLoadingView.setOnClickListener(v -> loadBiometricList(true));

        // Starts empty. onBiometricListLoaded fills it with one or two rows.
        adapter = new UserBiometricInfoAdapter(requireContext(), R.layout.item_biometric, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.page("1"));
    }


    /**
     * Registered again after each successful list load.
     */
    private void bindJumpListener() {
        adapter.setOnJumpListener(this::onBiometricJump);
    }

    /**
     * Row 0 always goes to verify or unbind. Row 1 does so only when fingerprints are enrolled;
     * otherwise it goes through the settings dialog. The traces are uploaded whichever branch ran,
     * with "1" for on and "0" for off.
     */
    private void onBiometricJump(boolean isChecked, int position) {
        switch (position) {
            case 0 -> {
                startVerifyOrUnbind(isChecked, position);
                String open = isChecked ? "1" : "0";
                AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.lockPasswordCertifyBtn(open));
            }
            case 1 -> {
                if (biometricObserver.hasEnrolledFingerprints()) {
                    startVerifyOrUnbind(isChecked, position);
                } else {
                    showSelectBiometricDialog(isChecked);
                }
                AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.openDialogFingerprintPage());
                String openSwitch = isChecked ? "1" : "0";
                AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.faceFingerprintCertifyBtn(openSwitch));
            }
            default -> {
                // no-op
            }
        }
    }

    /**
     * Enabling starts the full verification chain. Disabling skips it and sends a CLOSE update
     * with an empty token, a null key and empty encrypted fields.
     */
    private void startVerifyOrUnbind(boolean isChecked, int type) {
        if (isChecked) {
            observeVerifyInfo(type);
        } else {
            requestBiometricBinding(false, type, "", null, "", "", "");
        }
    }

    /**
     * The result goes to onVerifyInfoLoaded with the row type captured.
     */
    private void observeVerifyInfo(int type) {
        viewModel.getVerifyInfo().observe(
                getViewLifecycleOwner(),
                resource -> onVerifyInfoLoaded(type, resource)
        );
    }

    /**
     * Only a success with data goes on. The first config entry named OPERATE-BIOMETRIC fills the
     * four fields. If none matches, the fields keep what they held before (null at first, empty
     * after detach), so the emptiness check stops the flow. Non-success statuses only reach the
     * status log.
     */
    private void onVerifyInfoLoaded(int type, Resource<BiometricVerifySDKBean.Response> resource) {
        if (Resource.isSuccessed(resource.status)) {
            if (resource.data != null) {
                List<BiometricVerifySDKBean.ValidateInfo> configurations = resource.data.getValidateSystemConfigList();
                for (BiometricVerifySDKBean.ValidateInfo configuration : configurations) {
                    if (!"OPERATE-BIOMETRIC".equals(configuration.getBusinessName())) {
                        continue;
                    }
                    appId = configuration.getAppId();
                    businessId = configuration.getBusinessId();
                    bizKey = configuration.getMspBizK();
                    bizSecret = configuration.getMspBizSec();
                    break;
                }
                // All four values go into the SDK config. A single empty value aborts with only a
                // log, and the early return also skips the status log.
                if (TextUtils.isEmpty(appId)
                        || TextUtils.isEmpty(businessId)
                        || TextUtils.isEmpty(bizSecret)
                        || TextUtils.isEmpty(bizKey)) {
                    UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "startVerifySDKParams is Empty");
                    return;
                }
                fetchAccessToken(type);
            } else {
                UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "mspData is not config");
            }
        }
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "getVerifyInfo =  " + resource.status);
    }

    /**
     * Marks needsRefresh first, so the list reloads when the user returns from the verify SDK. If
     * the provider lookup throws or yields null, the chain stops here.
     */
    private void fetchAccessToken(int type) {
        needsRefresh = true;
        IAccountProvider accountProvider = null;
        try {
            accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), e);
        }
        if (accountProvider == null) {
            return;
        }
        // Each emitted token starts the SDK with the row type captured.
        accountProvider.getAccessToken().observe(getViewLifecycleOwner(), token -> executeVerifySdk(type, token));
    }

    /**
     * The config carries the device id cached in onViewCreated, while the extra params fetch it
     * again. Only a non-empty ticket number goes on to verifyWithTicket; any other SDK result ends
     * the flow here.
     */
    private void executeVerifySdk(int type, String token) {
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "execute()");
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                .addUserToken(token)
                .appId(appId)
                .bizk(bizKey)
                .bizs(bizSecret)
                .businessId(businessId)
                .deviceId(cachedDeviceId)
                .operateType("VERIFY_TYPE")
                .create();
        VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
        params.deviceId = deviceId();
        new VerifySDKObserver(this, verityEvent -> {
            String ticketNo = verityEvent.ticketNo;
            if (!TextUtils.isEmpty(ticketNo)) {
                verifyWithTicket(ticketNo, type);
            }
        }).startVerifySdk(token, config, params, false, false);
    }

    /**
     * Returns an empty string when the provider lookup throws.
     */
    private String deviceId() {
        try {
            return HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), "deviceId is error");
            return "";
        }
    }

    /**
     * On success, a switch turned on saves the binding under the row's key name and bind type, and
     * a switch turned off deletes the binding and the local key. An error with a message shows a
     * toast and uploads that message as the trace status. The list is reloaded after every status
     * so the switches match the fetched state.
     */
    private void onBindResult(boolean isChecked, int type, byte[] srcEncrypt, String bindData, Resource<BiometricUpdateBean.Response> result) {
        if (Resource.isSuccessed(result.status)) {
            if (isChecked) {
                if (type == 0) {
                    // Row 0 maps to LOCKSCREEN_ + ssoid with BIND_DEVICE_CREDENTIAL, and row 1 to
                    // ssoid with BIND_BIOMETRIC. removeBiometricKey and onBiometricListLoaded use
                    // the same pairs.
                    viewModel.saveBiometricBind("LOCKSCREEN_" + ssoid, srcEncrypt, bindData, "BIND_DEVICE_CREDENTIAL");
                    AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "lock_password"));
                } else {
                    viewModel.saveBiometricBind(ssoid, srcEncrypt, bindData, "BIND_BIOMETRIC");
                    AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "face_fingerprint"));
                }
            } else {
                if (type == 0) {
                    removeBiometricKey("LOCKSCREEN_" + ssoid, "BIND_DEVICE_CREDENTIAL");
                    AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "lock_password"));
                } else {
                    removeBiometricKey(ssoid, "BIND_BIOMETRIC");
                    AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus("success", "face_fingerprint"));
                }
            }
        } else if (Resource.isError(result.status)) {
            // An error with no message shows nothing, but the list is still reloaded.
            if (result.message == null) {
                loadBiometricList(false);
                return;
            }
            CustomToast.showToast(requireContext(), result.message);
            if (type == 0) {
                AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus(result.message, "lock_password"));
            } else {
                AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.switchStatus(result.message, "face_fingerprint"));
            }
        }
        // Reached by success, by an error with a message, and by any other status.
        loadBiometricList(false);
    }

    /**
     * Handles the prompt outcome. On success, the binding fetched with the ticket is encrypted and
     * sent as an OPEN update under the row type stored in authType, not the prompt type. For
     * example, row 0 prompts with 32768, but the update is sent as authType 0, which becomes
     * "LOCK_SCREEN".
     */
    private void onBiometricVerification(Resource<BiometricBindingBean.Response> verifyInfo, int type, BiometricFragmentActivityObserver observer, BiometricVerification verification) {
        String nextProcessToken = "";
        String binding = "";
        if (verification instanceof BiometricVerificationSuccess) {
            UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "-----> BiometricVerificationSuccess");
            if (verifyInfo.data != null) {
                nextProcessToken = verifyInfo.data.getNextProcessToken();
                binding = verifyInfo.data.getEncryptBinding();
            }

            // Lock-screen prompts below API 30 skip observer encryption. A random 16-byte key is
            // made here, createEncryptInfo encrypts the binding with it, and AcAesUtils.encrypt
            // produces the bindData saved on success. Any exception in this step is only logged,
            // so no update is sent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && type == 32768) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                String[] encryptData = viewModel.createEncryptInfo(key, binding);
                try {
                    String lockScreenEncryptResult = AcAesUtils.encrypt(binding);
                    requestBiometricBinding(true, authType, nextProcessToken, key, encryptData[0], encryptData[1],
                            lockScreenEncryptResult);
                } catch (Exception e) {
                    UCLogUtil.e(UserBiometricFragment.class.getSimpleName(),
                            "lock screen encrypt error:" + e.toString());
                }
            } else {
                // In other cases the observer encrypts the binding for the prompt type, and its
                // initialization vector is reused as the key for createEncryptInfo. A null result
                // from either step stops before any update is sent.
                try {
                    encryptData = observer.encryptData(binding, type);
                    if (encryptData == null) {
                        UCLogUtil.e(UserBiometricFragment.class.getSimpleName(),
                                "startBiometricVerify biometricEncryptData is null");
                        return;
                    }
                    byte[] key = encryptData.getInitializationVector();
                    String[] srcEncrypt = viewModel.createEncryptInfo(key, binding);
                    if (srcEncrypt == null) {
                        UCLogUtil.e(UserBiometricFragment.class.getSimpleName(),
                                "startBiometricVerify srcEncrypt is null");
                        return;
                    }
                    // srcEncrypt[0] and srcEncrypt[1] become the encryptions and savedIvEncrypt
                    // fields. The observer's ciphertext becomes bindData, which is saved locally
                    // on success.
                    requestBiometricBinding(true, authType, nextProcessToken, key, srcEncrypt[0], srcEncrypt[1],
                            encryptData.getEncryptData());
                } catch (Exception e) {
                    UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), e);
                }
            }
        } else if (verification instanceof BiometricVerificationFailed) {
            // Biometric prompt failures show a dialog unless the code is -1005, 13 or 10, or the
            // message is empty. Lock-screen failures stay silent except for code -1004, which
            // shows a toast.
            BiometricVerificationFailed biometricVerificationFailed = (BiometricVerificationFailed) verification;
            int errCode = biometricVerificationFailed.getErrCode();
            String errorMessage = String.valueOf(biometricVerificationFailed.getErrString());
            if (type == 15) {
                if (errCode != -1005 && errCode != 13 && errCode != 10 && !errorMessage.isEmpty()) {
                    showVerifyFailedDialog(errorMessage);
                    UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "-----> BiometricVerificationFailed:" + errorMessage);
                }
            }
            if (type == 32768) {
                if (errCode != -1004) {
                    return;
                }
                CustomToast.showToast(requireContext(), getString(R.string.ac_userinfo_no_surpport_lock_screen));
                UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "-----> BiometricLockScreenVerificationFailed:" + errorMessage);
            }
        }
    }

    /**
     * Saves the row type in authType before prompting, because the prompt callback receives only
     * the prompt type.
     */
    private void startBiometricVerify(Resource<BiometricBindingBean.Response> verifyInfo, int type) {
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "startBiometricVerify PromptInfo");
        String title = "";
        authType = type;
        // type 0 prompts with the lock screen credential (32768), otherwise with biometrics (15)
        if (type == 0) {
            // The lock-screen prompt gets an empty title argument. The biometric prompt gets the
            // cancel string instead.
            showBiometricPrompt(lockScreenObserver, verifyInfo, 32768, title);
        } else {
            title = getString(R.string.ac_ui_cancel);
            showBiometricPrompt(biometricObserver, verifyInfo, 15, title);
        }
    }

    /**
     * Clears needsRefresh so returning from the system prompt does not reload the list in the
     * middle of the flow. The result is observed with the activity as owner, not the view
     * lifecycle.
     */
    private void showBiometricPrompt(BiometricFragmentActivityObserver observer, Resource<BiometricBindingBean.Response> verifyInfo, int type, String title) {
        needsRefresh = false;
        LiveData<BiometricVerification> response = observer.create(
                new PromptInfo(getString(R.string.ac_userinfo_user_verify_id),
                        "", "", title, false, type), null, type);
        response.observe(requireActivity(), verification -> onBiometricVerification(verifyInfo, type, observer, verification)
        );
    }

    /**
     * Sends OPEN or CLOSE for the row's auth type name, with the key Base64-encoded, or an empty
     * string when there is no key, as on close. Resets biometricCleared so later loads no longer
     * pass the cleared flag.
     */
    private void requestBiometricBinding(boolean isChecked, int type, String nextProcessToken, byte[] srcEncrypt,
                                         String encryptions, String savedIvEncrypt, String bindData) {
        needsRefresh = false;
        biometricCleared = false;
        String authType = getAuthTypeName(type);
        String bindStatus = isChecked ? "OPEN" : "CLOSE";
        String initializationVector = srcEncrypt != null ? Base64.encodeToString(srcEncrypt, Base64.DEFAULT) : "";
        viewModel.updateBiometric(authType, bindStatus, initializationVector, encryptions, savedIvEncrypt, nextProcessToken)
                .observe(
                        getViewLifecycleOwner(),
                        bindingResult -> onBindResult(isChecked, type, srcEncrypt, bindData, bindingResult)
                );
    }

    /**
     * Any type other than 0 or 1 yields an empty name.
     */
    private String getAuthTypeName(int type) {
        return switch (type) {
            case 0 -> "LOCK_SCREEN";
            case 1 -> "BIOMETRIC";
            default -> "";
        };
    }

    /**
     * 加载用户验证列表
     */
    private void loadBiometricList(boolean includeUnboundState) {
        // With true, the result handler also deletes local keys for rows the server reports as
        // disabled; with false it only redraws. biometricCleared comes from the last change check
        // or binding request.
        viewModel.getBiometricInfo(biometricCleared,false).observe(
                getViewLifecycleOwner(),
                resource -> onBiometricListLoaded(includeUnboundState, resource)
        );
        // Redraws the current rows right away; the fetched rows arrive later in
        // onBiometricListLoaded. The adapter is null only during the first call from
        // onViewCreated.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row order is fixed: the lock screen first, then fingerprint only when hardware is detected,
     * which matches positions 0 and 1 in onBiometricJump.
     */
    private void onBiometricListLoaded(boolean includeUnboundState, Resource<BiometricBean.Response> biometricInfo) {
        if (Resource.isSuccessed(biometricInfo.status)) {
            if (biometricInfo.data != null) {
                BiometricBean.Response biometricInfoData = biometricInfo.data;
                UserBiometricListData passwordVerify =
                        new UserBiometricListData(getString(R.string.ac_userinfo_user_pwd_verify),
                                biometricInfoData.isLockScreenEnable());
                UserBiometricListData fingerprintVerify =
                        new UserBiometricListData(getString(R.string.ac_userinfo_user_finger_verify),
                                biometricInfoData.isBiometricEnable());
                List<UserBiometricListData> data = new ArrayList<>();
                data.add(passwordVerify);
                if (FingerprintManagerCompat.from(requireContext()).isHardwareDetected()) {
                    data.add(fingerprintVerify);
                } else {
                    UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "fingerprint hardware is not support");
                }
                adapter.setDateResult(data);
                // The fingerprint flag is checked even when that row was left out for missing
                // hardware, so its key is still removed when the server reports it disabled.
                if (includeUnboundState) {
                    if (!passwordVerify.biometricSupport) {
                        removeBiometricKey("LOCKSCREEN_" + ssoid, "BIND_DEVICE_CREDENTIAL");
                    }
                    if (!fingerprintVerify.biometricSupport) {
                        removeBiometricKey(ssoid, "BIND_BIOMETRIC");
                    }
                }
                bindJumpListener();
                updateLoadingState(true, -1);
            } else {
                // A success without data shows the empty message instead of rows.
                errorLoadingView.endLoadingWithShowEmpty(getString(R.string.ac_userinfo_user_no_comments));
            }
            UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), ":getBiometricList data is" + biometricInfo.message);
        } else if (Resource.isError(biometricInfo.status)) {
            // An error hides the list and passes the result code to the error view, which then
            // serves as the retry button.
            updateLoadingState(false, biometricInfo.code);
            UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), ":getBiometricList data is error");
        }
    }

    /**
     * errorCode is only read on failure; the success caller passes -1.
     */
    private void updateLoadingState(boolean success, int errorCode) {
        if (success) {
            errorLoadingView.endLoading();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            errorLoadingView.endLoading(false, errorCode);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the observer by bind type: BIND_BIOMETRIC uses biometricObserver, and anything else
     * uses lockScreenObserver. The stored bind record is removed before the key. Exceptions are
     * logged and swallowed, so a failed removal does not stop the list load or result handling
     * that called it.
     */
    private void removeBiometricKey(String key, String biometricType) {
        try {
            if ("BIND_BIOMETRIC".equals(biometricType)) {
                viewModel.removeBiometricBind(key, biometricType);
                //移除本地密钥
                biometricObserver.removeKey(key);
                UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "removeKey == BIOMETRIC");
            } else {
                viewModel.removeBiometricBind(key, biometricType);
                lockScreenObserver.removeKey(key);
                UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "removeKey == LOCKSCREEN");
            }
        } catch (Exception e) {
            UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), e);
        }
    }

    /**
     * Status -1007 leaves biometricCleared false. Any other status sets it true and deletes the
     * biometric binding and key. Only the biometric type (15) is checked, and the lock-screen
     * binding is left alone. Returns early if either dependency is still unset.
     */
    private void checkBiometricChange() {
        if (biometricObserver == null || viewModel == null) {
            return;
        }
        int changeStatus = biometricObserver.checkBiometricChange(ssoid, 15);
        if (changeStatus == -1007) {
            biometricCleared = false;
        } else {
            biometricCleared = true;
            removeBiometricKey(ssoid, "BIND_BIOMETRIC");
        }
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "checkBiometricClear ==" + biometricCleared);
    }

    /**
     * Sets empty strings, not null. TextUtils.isEmpty treats both alike in onVerifyInfoLoaded.
     */
    private void clearSessionFields() {
        appId = "";
        bizKey = "";
        bizSecret = "";
        businessId = "";
        bizExtra = "";
    }

    /**
     * Exchanges the SDK ticket for the binding data the prompt needs.
     */
    private void verifyWithTicket(String ticketNo, int type) {
        viewModel.getBiometricBinding(ticketNo).observe(
                getViewLifecycleOwner(),
                result -> onVerifyResult(type, result)
        );
    }

    /**
     * Success starts the prompt for the row. An error shows that row's failure toast and reloads
     * with key cleanup; other statuses do nothing.
     */
    private void onVerifyResult(int type, Resource<BiometricBindingBean.Response> result) {
        if (Resource.isSuccessed(result.status)) {
            try {
                startBiometricVerify(result, type);
            } catch (Exception e) {
                UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), e);
            }
        } else if (Resource.isError(result.status)) {
            showVerifyFailToast(type, R.string.ac_userinfo_user_no_lock_screen_failed, R.string.ac_ui_no_biometric_fail);
            loadBiometricList(true);
        }
    }

    /**
     * Row 0 gets the lock-screen string, and any other row gets the biometric string.
     */
    private void showVerifyFailToast(int type, int resourceIdLock, int resourceIdBio) {
        if (type == 0) {
            CustomToast.showToast(requireContext(), resourceIdLock);
        } else {
            CustomToast.showToast(requireContext(), resourceIdBio);
        }
    }

    /**
     * The only button just dismisses the dialog; nothing is reloaded.
     */
    private void showVerifyFailedDialog(String errorMessage) {
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "-----> createBiometricErrorDialog");
        DialogInterface.OnClickListener onBackClickListener = UserBiometricFragment::dismissDialog;
        Dialog alertDialog = new COUIAlertDialogBuilder(requireContext())
                .setTitle(R.string.ac_userinfo_user_dialog_verify_failed)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ac_ui_know, onBackClickListener)
                .create();
        if (alertDialog.isShowing()) {
            return;
        }
        alertDialog.show();
    }

    /**
     * Used for row 1 when no fingerprints are enrolled. Switching off bypasses the dialog and
     * unbinds as type 1. Switching on offers settings or cancel.
     */
    private void showSelectBiometricDialog(boolean isChecked) {
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "-----> createSelectBiometricDialog");
        if (!isChecked) {
            startVerifyOrUnbind(false, 1);
            return;
        }
        DialogInterface.OnClickListener onCancelClickListener = UserBiometricFragment::onFingerprintCancelClick;
        DialogInterface.OnClickListener settingsClickListener = this::onOpenSettingsClick;
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext())
                .setTitle(R.string.ac_userinfo_user_finger_setting_des)
                .setMessage(R.string.ac_userinfo_user_finger_setting_title)
                .setPositiveButton(R.string.ac_userinfo_mba_setting, settingsClickListener)
                .setNeutralButton(R.string.ac_ui_cancel, onCancelClickListener);
        // Reloading on dismissal rebuilds the switches from fetched data, since nothing was bound
        // through this dialog.
        builder.setOnDismissListener(this::onSelectDialogDismissed);
        builder.show();
        AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.openDialogPage());
    }

    private void onOpenSettingsClick(DialogInterface dialog, int which) {
        openBiometricSettings();
    }

    private void onSelectDialogDismissed(DialogInterface dialog) {
        //dialog 消失重新获取
        loadBiometricList(true);
    }

    /**
     * Static because it needs no fragment state.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Records the cancel trace before closing the dialog.
     */
    private static void onFingerprintCancelClick(DialogInterface dialog, int which) {
        AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.openDialogFingerprintCancel());
        dialog.dismiss();
    }

    /**
     * Sets needsRefresh so onResume reloads after returning from settings. The first action string
     * is tried; only if starting it throws is the second tried, and a second failure is only
     * logged.
     */
    private void openBiometricSettings() {
        boolean settingsOpened = false;
        needsRefresh = true;
        AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.openDialogFingerprintSet());
        try {
            Intent intent = new Intent(
                    UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&NAFOMZWDGKC"));
            IPCInjector.injectStartActivity(this, intent, "Account", "Security", "UserBiometricFragment", "startActivity",
                    false);
            settingsOpened = true;
        } catch (Exception e) {
            UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), e);
        }
        if (!settingsOpened) {
            try {
                Intent intent = new Intent(
                        UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxd}{&af|mf|&ik|agf&{m||afo{&NAFOMZXZAF\\"));
                IPCInjector.injectStartActivity(this, intent, "Account", "Security", "UserBiometricFragment", "startActivity",
                        false);
            } catch (Exception e) {
                UCLogUtil.e(UserBiometricFragment.class.getSimpleName(), e);
            }
        }
    }

    /**
     * Shared by the toolbar navigation and the back callback.
     */
    private void close() {
        UCLogUtil.i(UserBiometricFragment.class.getSimpleName(), "-----> close");
        requireActivity().finish();
    }

    /**
     * Like the other lifecycle overrides, this reports the event to FragmentInjector with the
     * Account and Security tags before calling super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "UserBiometricFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    /**
     * Only reports and calls super; the session fields are cleared in onDetach, not here.
     */
    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "UserBiometricFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "UserBiometricFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "UserBiometricFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "UserBiometricFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "UserBiometricFragment");
        super.onStop();
    }
}
