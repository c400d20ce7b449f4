/*
 * Shows a login QR code and keeps it in step with a shared scan session. The code is fetched
 * through LoginViewModel, its qid and URL are kept in the activity-scoped QRCodeSessionViewModel,
 * and the image is loaded with Glide. An observer on getQrcodeUrl fetches only when no qid is
 * held, and readiness is reported back through getQrcodeStatus. Results posted under "errorData"
 * can clear the session and show the error layout, and tapping that layout fetches again. mFactory
 * must be injected before onCreate, because all three view models are built from it there.
 */
package com.platform.usercenter.ui.login.qrcode;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.QrcodeLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;

import java.lang.reflect.Type;

/**
 * [扫码登录]
 */
@IgnoreTrace
public class QRCodeLoginFragment extends BaseInjectFragment implements View.OnClickListener {

    private static final String TAG = "QRCodeLoginFragment";

    /**
     * Bundle key for the QR code URL, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_QRCODE_URL = "mQRCodeUrl";

    /** 扫码成功 */
    public static final int ERROR_CODE_SCAN_SUCCESS = 2310502;
    /** 二维码失效 */
    public static final int ERROR_CODE_INVALID = 2310503;
    /** 授权已取消 */
    public static final int ERROR_CODE_CANCEL_AUTHORIZE = 2310509;
    /** 登录已取消 */
    public static final int ERROR_CODE_CANCEL_LOGIN = 2310510;
    public static final int ERROR_CODE_WAIT = 2310501;

    public static final String LOGIN_TYPE_SCAN = "SCAN";

    /**
     * Package-private so QRCodeLoginFragment_MembersInjector can assign it; it must be set before
     * onCreate runs or the view models cannot be created.
     */
    ViewModelProvider.Factory mFactory;
    private ImageView mQrcode;
    private RelativeLayout mErrorLayout;
    private LinearLayout mErrorTipsLayout;
    private TextView mTips;
    private RelativeLayout mQrcodeLayout;
    private QRCodeSessionViewModel mQRCodeSessionViewModel;
    private EffectiveAnimationView mLoadingView;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private LoginViewModel mLoginViewModel;

    /**
     * Trace label made of "SCAN/" plus the current orders string; it relies on
     * mComponentConfigViewModel, so it is usable only after onCreate.
     */
    private String allLoginType() {
        return LOGIN_TYPE_SCAN + "/" + mComponentConfigViewModel.getCurrentOrders();
    }

    private void initView(View view) {
        mErrorLayout = view.findViewById(R.id.rl_error_layout);
        mQrcode = view.findViewById(R.id.iv_qrcode);
        mLoadingView = view.findViewById(R.id.loading_view);
        mQrcodeLayout = view.findViewById(R.id.rl_qrcode_layout);
        mTips = view.findViewById(R.id.tv_tips);
        mErrorTipsLayout = view.findViewById(R.id.ll_error_tips_layout);
        // The tips string's format placeholder is filled with the device brand.
        String tips = String.format(getResources().getString(R.string.ac_account_qrcode_tips), UCDeviceInfoUtil.getBrand());
        mTips.setText(tips);
        // The outline is a round rect with a 14dp radius, sized from the view's current width and
        // height each time the outline is queried.
        mQrcodeLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(requireContext(), 14));
                //调用setClipToOutline是为了让布局沿着背景形状进行切割，如果超出的布局的部分将不会被显示
                view.setClipToOutline(true);
            }
        });
        // A URL already held, restored from saved state or left in the shared session, is shown
        // again without a new request.
        if (!TextUtils.isEmpty(mQRCodeSessionViewModel.mQRCodeUrl)) {
            setQrcode(mQRCodeSessionViewModel.mQRCodeUrl);
        }
        mErrorLayout.setOnClickListener(this);
    }

    private void setQrcode(String qrcodeUrl) {
        GlideManager.getInstance().loadView(requireActivity(), qrcodeUrl, mQrcode);
    }

    public void getQrCodeUrl() {
        // Readiness is set to false and the session is cleared before the request, so observers
        // see "not ready" for the whole fetch.
        mQRCodeSessionViewModel.getQrcodeStatus.setValue(false);
        cleanQrcodeSession();

        // Each emission of the gathered environment data builds a new EnvInfo and starts its own
        // QR code request.
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, s -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(s);
            // Only success and error statuses are handled; any other status leaves the loading and
            // error views as they are.
            mLoginViewModel.getQRCoderUrl("usercenter-PAD", envInfo.toString()).observe(this, qrCodeUrlBeanResource -> {
                if (Resource.isSuccessed(qrCodeUrlBeanResource.status)) {
                    // The success trace and the error trace differ only in their second argument.
                    AccountTrace.INSTANCE.upload(QrcodeLoginTrace.loginPage("0", "1", allLoginType()));
                    mQRCodeSessionViewModel.mQid = qrCodeUrlBeanResource.data.getQid();
                    mQRCodeSessionViewModel.mQRCodeUrl = qrCodeUrlBeanResource.data.getQrcodeUrl();
                    hideError();
                    hideLoading();
                    setQrcode(qrCodeUrlBeanResource.data.getQrcodeUrl());
                    // Readiness is reported only after the qid, the URL and the image are all
                    // updated.
                    mQRCodeSessionViewModel.getQrcodeStatus.setValue(true);

                } else if (Resource.isError(qrCodeUrlBeanResource.status)) {
                    AccountTrace.INSTANCE.upload(QrcodeLoginTrace.loginPage("0", "0", allLoginType()));
                    showError();
                    hideLoading();
                }
            });
        });
    }

    /**
     * With mQid null, the next true value on getQrcodeUrl triggers a fresh fetch instead of
     * reusing the session.
     */
    private void cleanQrcodeSession() {
        mQRCodeSessionViewModel.mQid = null;
        mQRCodeSessionViewModel.mQRCodeUrl = null;
    }

    /**
     * The loading animation and the error tips swap visibility; the GONE check keeps repeated
     * calls from changing the tips.
     */
    private void showLoading() {
        if (mLoadingView.getVisibility() == View.GONE) {
            mLoadingView.setVisibility(View.VISIBLE);
            mErrorTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showLoading, and only when the loading view is actually visible.
     */
    private void hideLoading() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
            mErrorTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showError() {
        if (mErrorLayout.getVisibility() == View.GONE) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideError() {
        if (mErrorLayout.getVisibility() == View.VISIBLE) {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each lifecycle callback reports to FragmentInjector with "Account", "Login" and this class
     * name before calling super.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "QRCodeLoginFragment");
        return inflater.inflate(R.layout.fragment_q_r_code_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "QRCodeLoginFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URL is saved only on pads and the qid is never saved, so after restore with no qid a
        // true value on getQrcodeUrl still fetches a new code.
        if (UCDeviceTypeFactory.isPad(requireContext())) {
            if (!TextUtils.isEmpty(mQRCodeSessionViewModel.mQRCodeUrl)) {
                outState.putString(KEY_QRCODE_URL, mQRCodeSessionViewModel.mQRCodeUrl);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "QRCodeLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "QRCodeLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The session and config view models are scoped to the activity and shared with its other
        // fragments; LoginViewModel belongs to this fragment alone.
        mQRCodeSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(QRCodeSessionViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        // The URL is restored here, before onViewCreated calls initView, so initView can display
        // it.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(KEY_QRCODE_URL)) {
                mQRCodeSessionViewModel.mQRCodeUrl = savedInstanceState.getString(KEY_QRCODE_URL);
            }
        }
        mQRCodeSessionViewModel.getQrcodeUrl.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                UCLogUtil.i(TAG, "getQrcodeUrl  aBoolean = " + aBoolean);
                // True with a qid already held only re-reports readiness; true with no qid
                // fetches; false reports not ready.
                if (aBoolean) {
                    if (TextUtils.isEmpty(mQRCodeSessionViewModel.mQid)) {
                        getQrCodeUrl();
                    } else {
                        // 重置不需要刷新
                        mQRCodeSessionViewModel.getQrcodeStatus.setValue(true);
                    }
                } else {
                    mQRCodeSessionViewModel.getQrcodeStatus.setValue(false);
                }
            }
        });
        // 接收错误信息，刷新UI
        getParentFragmentManager().setFragmentResultListener("errorData", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (null != result) {
                    String errorData = result.getString("errorData");
                    Type type = new TypeToken<Resource<UserInfo>>() {
                    }.getType();
                    // The payload is JSON for a Resource<UserInfo>; only three codes act on it
                    // (invalid code, authorization cancelled, login cancelled), and every other
                    // code is ignored.
                    Resource<UserInfo> userInfoResource = new Gson().fromJson(errorData, type);
                    if (userInfoResource.code == QRCodeLoginFragment.ERROR_CODE_INVALID || userInfoResource.code == QRCodeLoginFragment.ERROR_CODE_CANCEL_AUTHORIZE || userInfoResource.code == QRCodeLoginFragment.ERROR_CODE_CANCEL_LOGIN) {
                        // Clearing the session forces a new code on the next request, because the
                        // old qid can no longer be used.
                        cleanQrcodeSession();
                        showError();
                        CustomToast.showToast(requireContext(), userInfoResource.message);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "QRCodeLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "QRCodeLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "QRCodeLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "QRCodeLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "QRCodeLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "QRCodeLoginFragment");
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_error_layout) {
            // When offline, a network error toast is shown and no request is made.
            if (!NoNetworkUtil.isConnectNet(requireContext())) {
                CustomToast.showToast(requireContext(), R.string.ac_ui_dialog_net_error_title);
                return;
            }
            // A refresh starts only while the error layout is visible and loading is hidden, so
            // repeated taps during a fetch start no duplicate requests.
            if (mLoadingView.getVisibility() == View.GONE && mErrorLayout.getVisibility() == View.VISIBLE) {
                AccountTrace.INSTANCE.upload(QrcodeLoginTrace.refreshCode("0", allLoginType()));
                showLoading();
                getQrCodeUrl();
            }
        }
    }
}
