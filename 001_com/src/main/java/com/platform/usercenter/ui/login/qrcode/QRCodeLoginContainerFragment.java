/*
 * Hosts the QR-code login flow in a single child container. It polls the server for the state of
 * the current qid and swaps between QRCodeLoginFragment and AuthorizeUserinfoFragment as that
 * state changes. Polling starts when the shared getQrcodeStatus emits true, or on view creation
 * while the authorize tab is current. Each result goes to loginSuccess or withError, and withError
 * either reposts the poll after 1.5s or stops it. Success goes to the activity-scoped
 * SessionViewModel, terminal errors reach the children as a fragment result, and prevData stops
 * the authorize page from being shown twice.
 */
package com.platform.usercenter.ui.login.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.QrcodeLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

@IgnoreTrace
public class QRCodeLoginContainerFragment extends BaseInjectFragment {

    /**
     * Bundle key for the qid, which onSaveInstanceState writes only on tablets.
     */
    private static final String KEY_QID = "mQid";
    public static final String KEY_RESULT_ERROR_DATA = "errorData";
    public static final String KEY_BUNDLE_AUTHORIZE_DATA = "authorizeData";
    /**
     * Delay between polls in milliseconds; every branch of withError that keeps polling posts the
     * runnable with this delay.
     */
    private static final long DELAY_TIME = 1500L;
    public static final String TAG_QRCODE_LOGIN = "tagQrcodeLogin";
    public static final String TAG_AUTHORIZE = "tagAuthorize";
    ViewModelProvider.Factory mFactory;
    /**
     * Used only to post and remove mQRCodeStatusRunnable, since its message callback is empty.
     */
    private WeakHandler<QRCodeLoginContainerFragment> mHandler;
    private LoginViewModel mLoginViewModel;
    private QRCodeSessionViewModel mQRCodeSessionViewModel;
    private SessionViewModel mSessionViewModel;
    /**
     * JSON of the authorize data last shown; a non-empty value means the authorize page is already
     * up. The terminal branches and the default branch of withError reset it to null, while the
     * first case leaves it as it is.
     */
    private String prevData;

    /**
     * Kept in one field so the same instance can be passed to removeCallbacks when polling must
     * stop.
     */
    private Runnable mQRCodeStatusRunnable = () -> getQRCodeStatus();

    /**
     * Collects environment info asynchronously, wraps it in an EnvInfo built from this fragment's
     * context, and sends its string form with the qid in the status request. Both LiveData are
     * observed with this fragment as owner. A success uploads a trace event and logs in, an error
     * goes to withError, and any other status is ignored.
     */
    private void getQRCodeStatus() {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envInfo -> {
            EnvInfo envInfo1 = new EnvInfo(getContext());
            envInfo1.setEnvParam(envInfo);
            mLoginViewModel.getQRCoderStatus(mQRCodeSessionViewModel.mQid, envInfo1.toString()).observe(this, resource -> {
                if (Resource.isSuccessed(resource.status)) {
                    AccountTrace.INSTANCE.upload(QrcodeLoginTrace.scanLoginResult( "success"));
                    loginSuccess(resource.data);
                } else if (Resource.isError(resource.status)) {
                    withError(resource);
                }
            });
        });
    }


    /**
     * Sets the bean before the completion flag, so it is already in place when observers of the
     * flag run.
     */
    private void loginSuccess(UserInfo userInfo) {
        mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("qrcode_login", userInfo);
        mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
    }

    /**
     * 通过子页面的FragmentManager发送错误结果
     *
     * @param result 错误结果的JSON
     */
    private void sendResult(String result) {
        // One string serves as both the result request key and the key inside the bundle.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RESULT_ERROR_DATA, result);
        getChildFragmentManager().setFragmentResult(KEY_RESULT_ERROR_DATA, bundle);
    }

    /**
     * Reuses the fragment with the authorize tag if there is one, otherwise creates a new one.
     * Arguments are replaced only for non-empty data, so the call from onViewCreated with an empty
     * string keeps the arguments the fragment already has. commitAllowingStateLoss lets the swap
     * go ahead even when a poll result arrives after the state has been saved.
     */
    private void showAuthorize(String data) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        AuthorizeUserinfoFragment authorizeUserinfoFragment;
        if (getChildFragmentManager().findFragmentByTag(TAG_AUTHORIZE) != null) {
            authorizeUserinfoFragment = (AuthorizeUserinfoFragment) getChildFragmentManager().findFragmentByTag(TAG_AUTHORIZE);
        } else {
            authorizeUserinfoFragment = new AuthorizeUserinfoFragment();
        }
        if (!TextUtils.isEmpty(data)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_BUNDLE_AUTHORIZE_DATA, data);
            authorizeUserinfoFragment.setArguments(bundle);
        }
        transaction.replace(R.id.account_qrcode_container, authorizeUserinfoFragment, TAG_AUTHORIZE).commitAllowingStateLoss();
    }

    /**
     * Returns early when the login fragment is already added, so repeated terminal errors do not
     * replace it with itself.
     */
    private void showQrcodeLogin() {
        QRCodeLoginFragment qrCodeLoginFragment;
        if (getChildFragmentManager().findFragmentByTag(TAG_QRCODE_LOGIN) == null) {
            qrCodeLoginFragment = new QRCodeLoginFragment();
        } else {
            qrCodeLoginFragment = (QRCodeLoginFragment) getChildFragmentManager().findFragmentByTag(TAG_QRCODE_LOGIN);
        }
        if (qrCodeLoginFragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.account_qrcode_container, qrCodeLoginFragment, TAG_QRCODE_LOGIN);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 二维码状态提示
     */
    private void withError(Resource<UserInfo> resource) {
        // Serialized before the switch so the terminal branches can forward the whole resource as
        // the fragment result.
        String json = JsonUtils.toJson(resource);
        // Dispatches on the server's result code: the first two cases and the default keep
        // polling, and the other three stop it.
        switch (resource.code) {
            case 2310501:
                // Keeps polling without changing the UI.
                mHandler.postDelayed(mQRCodeStatusRunnable, DELAY_TIME);
                break;
            case 2310502:
                // The next poll is posted before the null and duplicate checks, so polling goes on
                // even when either check returns early.
                mHandler.postDelayed(mQRCodeStatusRunnable, DELAY_TIME);
                QRCodeErrorData qrCodeErrorData = resource.data.mQRCodeErrorData;
                if (qrCodeErrorData == null) {
                    return;
                }
                //防止重复显示相同的数据
                if (!TextUtils.isEmpty(prevData)) {
                    return;
                }
                // Example: the first such response with error data shows the authorize page,
                // switches the tab and stores the JSON in prevData. Each later response with this
                // code only posts another poll and returns at the check above.
                String authorizeData = JsonUtils.toJson(qrCodeErrorData);
                showAuthorize(authorizeData);
                mQRCodeSessionViewModel.changeTab.setValue(AccountContainerFragment.TabType.INSTANCE.getTYPE_AUTHOTIZE());
                prevData = authorizeData;
                return;
            case 2310503:
                // Clearing prevData lets a later authorize response show the page again.
                prevData = null;
                mHandler.removeCallbacks(mQRCodeStatusRunnable);
                // Switches back to the login page only while the authorize tab is current; the
                // trace and the fragment result are sent either way.
                if (TextUtils.equals(mQRCodeSessionViewModel.mCurrentType, AccountContainerFragment.TabType.INSTANCE.getTYPE_AUTHOTIZE())) {
                    mQRCodeSessionViewModel.changeTab.setValue(AccountContainerFragment.TabType.INSTANCE.getTYPE_QRCODE_LOGIN());
                    showQrcodeLogin();
                }
                AccountTrace.INSTANCE.upload(QrcodeLoginTrace.scanLoginResult( resource.message));
                sendResult(json);
                break;
            case 2310509:
            // These two codes share one branch, which, unlike the case above, switches to the
            // login tab unconditionally.
            case 2310510:
                prevData = null;
                mHandler.removeCallbacks(mQRCodeStatusRunnable);
                mQRCodeSessionViewModel.changeTab.setValue(AccountContainerFragment.TabType.INSTANCE.getTYPE_QRCODE_LOGIN());
                showQrcodeLogin();
                AccountTrace.INSTANCE.upload(QrcodeLoginTrace.scanLoginResult( resource.message));
                sendResult(json);
                break;
            default:
                // Any other error code keeps polling and clears prevData, so the next authorize
                // response shows the page anew.
                mHandler.postDelayed(mQRCodeStatusRunnable, DELAY_TIME);
                prevData = null;
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "QRCodeLoginContainerFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Both session view models are activity-scoped and shared with other fragments, while
        // LoginViewModel belongs to this fragment alone.
        mQRCodeSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(QRCodeSessionViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        if (savedInstanceState != null) {
            // A restored qid overwrites the one in the shared view model; because it is saved only
            // on tablets, on other devices the view model's own value stands.
            if (savedInstanceState.containsKey(KEY_QID)) {
                mQRCodeSessionViewModel.mQid = savedInstanceState.getString(KEY_QID);
            }
        }
        // True starts a poll at once and false cancels any pending one. LiveData delivers only
        // once the fragment is started, by which time mHandler below has been set.
        mQRCodeSessionViewModel.getQrcodeStatus.observe(this, needStatus -> {
            if (needStatus) {
                getQRCodeStatus();
            } else {
                mHandler.removeCallbacks(mQRCodeStatusRunnable);
            }
        });

        // The callback is empty, so no message is ever handled; the handler serves only for
        // delayed runnables.
        mHandler = WeakHandlerHelper.getWeakHandler(this, (message, qrContainerFragment) -> {
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "QRCodeLoginContainerFragment");
        return inflater.inflate(R.layout.fragment_q_r_code_login_container, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "QRCodeLoginContainerFragment");
        // Removes any pending poll so it does not run after the view is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(mQRCodeStatusRunnable);
        }
        super.onDestroyView();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The qid is saved only on tablets and only when it is non-empty.
        if (UCDeviceTypeFactory.isPad(requireContext())) {
            if (!TextUtils.isEmpty(mQRCodeSessionViewModel.mQid)) {
                outState.putString(KEY_QID, mQRCodeSessionViewModel.mQid);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "QRCodeLoginContainerFragment");
        super.onViewCreated(view, savedInstanceState);
        // When the authorize tab is already current, for example after recreation, the authorize
        // page is shown again without new data and polling restarts at once.
        if (TextUtils.equals(AccountContainerFragment.TabType.INSTANCE.getTYPE_AUTHOTIZE(), mQRCodeSessionViewModel.mCurrentType)) {
            showAuthorize("");
            getQRCodeStatus();
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "QRCodeLoginContainerFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "QRCodeLoginContainerFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "QRCodeLoginContainerFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "QRCodeLoginContainerFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "QRCodeLoginContainerFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "QRCodeLoginContainerFragment");
        super.onStop();
    }
}
