package com.platform.usercenter.observer;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.garberex.appcompat.list.COUIListView;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.adapter.VerifyCodeListAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

@IgnoreTrace
public class NotReceiveVerifyObserver implements DefaultLifecycleObserver {


    private Fragment mTargetFragment;
    private SessionViewModel mSessionViewModel;
    private GetOtpTypeViewModel mGetOtpTypeViewModel;
    private Callback<String> mCallback;
    private GetUrlViewModel mGetUrlViewModel;
    private String scene;
    private final String businessType;
    private String mStaticUrl;

    public NotReceiveVerifyObserver(Fragment targetFragment,
                                    SessionViewModel sessionViewModel,
                                    String staticUrl,
                                    GetOtpTypeViewModel getOtpTypeViewModel,
                                    String bussinessType,
                                    GetUrlViewModel getUrlViewModel) {
        mTargetFragment = targetFragment;
        mSessionViewModel = sessionViewModel;
        mStaticUrl = staticUrl;
        mGetOtpTypeViewModel = getOtpTypeViewModel;
        mGetUrlViewModel = getUrlViewModel;
        businessType = bussinessType;
        mTargetFragment.getLifecycle().addObserver(this);
        if (targetFragment instanceof ThirdInputCodeFragment) {
            scene = "BIND";
        } else if (targetFragment instanceof AccountVerifyCodeLoginFragment) {
            scene = "login";
        } else {
            scene = "register";
        }
    }

    Observer<Resource<GetOtpTypeBean.Result>> mObserver = new Observer<Resource<GetOtpTypeBean.Result>>() {
        @Override
        public void onChanged(Resource<GetOtpTypeBean.Result> it) {
            if (Resource.isSuccessed(it.status)) {
                if (it.data != null && it.data.getOtpTypes() != null && it.data.getOtpTypes().size() > 0) {
                    VerifyCodeListAdapter verifyCodeBaseAdapter = new VerifyCodeListAdapter(mTargetFragment.requireContext(), R.layout.item_reset_verify_code, it.data.getOtpTypes(), (dialogInterface, which) -> {
                        if (mCallback != null) {
                            mCallback.callback(it.data.getOtpTypes().get(which));
                        }
                    });
                    COUIBottomSheetDialog sheetDialog = new COUIBottomSheetDialog(mTargetFragment.requireContext(), R.style.DefaultBottomSheetDialog);
                    sheetDialog.setContentView(R.layout.dialog_not_receive_verify);
                    sheetDialog.setPanelBackgroundTintColor(ContextCompat.getColor(mTargetFragment.requireContext(), R.color.ac_panel_global_bg));
                    ImageView moreOperateBack = sheetDialog.findViewById(R.id.ivBackView);
                    if (moreOperateBack != null) {
                        moreOperateBack.setOnClickListener(v -> sheetDialog.dismiss());
                    }
                    COUIListView lvVerifyView = sheetDialog.findViewById(R.id.listView);
                    if (lvVerifyView != null) {
                        lvVerifyView.setAdapter(verifyCodeBaseAdapter);
                    }
                    int whiteColor = ContextCompat.getColor(mTargetFragment.requireContext(), R.color.account_color_privacy_help);
                    int color = ContextCompat.getColor(mTargetFragment.requireContext(), R.color.color_preference_jump_status_color);
                    String feedback = mTargetFragment.getString(R.string.ac_account_appeal_title2);
                    String text = mTargetFragment.getString(R.string.ac_account_appeal_title, feedback);
                    int index = text.indexOf(feedback);
                    int endIndex = index + feedback.length();
                    TouchableSpan touchableSpan = new TouchableSpan(whiteColor, color) {
                        @Override
                        public void onNoDoubleClick(View view) {
                            AccountTrace.INSTANCE.upload(LoginFullTrace.notReceiveCodePageBtn("appeal",scene));
                            openH5();
                        }
                    };
                    TextView tvHelp = sheetDialog.findViewById(R.id.helpView);
                    SpannableString spannableString = new SpannableString(text);

                    spannableString.setSpan(touchableSpan, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (tvHelp != null) {
                        tvHelp.setHighlightColor(ContextCompat.getColor(mTargetFragment.requireContext(), R.color.transparent));
                        tvHelp.setText(spannableString);
                        tvHelp.setMovementMethod(new LinkTouchMovementMethod());
                    }
                    sheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);
                    sheetDialog.setDraggable(false);
                    sheetDialog.show();
                } else {
                    openH5();
                }
            } else if (Resource.isError(it.status)) {
                openH5();
            }
        }
    };


    private void defaultHandle() {
        Intent intent = new Intent(mTargetFragment.requireActivity(), UcLoadingWebActivity.class);
        String extra;
        if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            extra = "&isbigfont=true";
        } else {
            extra = "";
        }
        if (PatternUtils.matchEmailSimple(mSessionViewModel.mUserName)) {
            String guideEmailUrl =
                    UcConfigManager.getInstance().getValue("guideEmailUrl",
                            "https://muc.usercenter.example/html/guideEmail.html?isTranslucentBar=false",
                            String.class);
            if (!TextUtils.isEmpty(guideEmailUrl)) {
                if (guideEmailUrl.contains("?")) {
                    guideEmailUrl += extra;
                } else {
                    guideEmailUrl = guideEmailUrl + "?1=1" + extra;
                }
                intent.putExtra("extra_url", guideEmailUrl);
            } else {
                intent.putExtra("extra_url", mStaticUrl +
                        "html/guideEmail.html?isTranslucentBar=false" + extra);
            }
            intent.putExtra("extra_head_view_title", mTargetFragment.getString(R.string.ac_ui_safe_verification_send_verification_email_code_error_title));
        } else {
            String guideMobileUrl =
                    UcConfigManager.getInstance().getValue("guidePhoneUrl",
                            "https://muc.usercenter.example/html/guidePhone.html?isTranslucentBar=false",
                            String.class);
            if (!TextUtils.isEmpty(guideMobileUrl)) {
                if (guideMobileUrl.contains("?")) {
                    guideMobileUrl += extra;
                } else {
                    guideMobileUrl = guideMobileUrl + "?1=1" + extra;
                }
                intent.putExtra("extra_url", guideMobileUrl);
            } else {
                intent.putExtra("extra_url", mStaticUrl +
                        "html/guidePhone.html?isTranslucentBar=false" + extra);
            }
            intent.putExtra("extra_head_view_title", mTargetFragment.getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title));
        }
        intent.putExtra("is_panel", true);
        IPCInjector.injectStartActivity(mTargetFragment,intent,"Account","Login",
                "NotReceiveVerifyObserver","startActivity",false);
    }

    public void launch(Callback<String> callback) {
        mCallback = callback;
        LiveData<Resource<GetOtpTypeBean.Result>> otpTypeResult = mGetOtpTypeViewModel.getOtpType(null, null, mSessionViewModel.mCountryCode, businessType);
        otpTypeResult.observe(mTargetFragment, mObserver);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mObserver = null;
        mTargetFragment = null;
        mSessionViewModel = null;
        mGetOtpTypeViewModel = null;
    }

    public void openH5() {
        if (!UCRuntimeEnvironment.sIsExp) {
            mGetUrlViewModel.mBusinessType.setValue("appeal");
        } else {
            defaultHandle();
        }
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
