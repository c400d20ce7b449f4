/*
 * Shows the account name and avatar of the user whose scan is waiting for authorization, and lets
 * them cancel the pending QR login. The data comes from JSON in the arguments set by
 * QRCodeLoginContainerFragment, or from values saved in the instance state when the arguments
 * carry none. onCreate resolves the view models and the data, and onViewCreated binds the views
 * and calls showInfo. The cancel button uploads a trace event, then asks LoginViewModel to cancel
 * using the qid held in the activity-scoped QRCodeSessionViewModel. mFactory must be set before
 * onCreate runs.
 */
package com.platform.usercenter.ui.login.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.platform.usercenter.account.QrcodeLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;

/**
 * 二维码用户授权
 */
@IgnoreTrace
public class AuthorizeUserinfoFragment extends BaseInjectFragment {

    /**
     * Bundle keys under which onSaveInstanceState stores the name and avatar URL, so a recreated
     * fragment can show them without arguments.
     */
    public static final String KEY_AVATAR_URL = "mAvatarUrl";
    public static final String KEY_ACCOUNT_NAME = "mAccountName";
    /**
     * Assigned from outside through the members injector, which is why it is package-private;
     * onCreate uses it for both view model lookups.
     */
    ViewModelProvider.Factory mFactory;

    private LoginViewModel mLoginViewModel;
    /**
     * Scoped to the activity, so it holds the same qid the container fragment polls with.
     */
    private QRCodeSessionViewModel mQRCodeSessionViewModel;
    private TextView tvAccountName;
    private COUIRoundImageView mAvatar;
    private COUIButton mCancelLogin;
    private String mAccountName;
    private String mAvatarUrl;


    /**
     * Sends the cancel request for the current qid and observes the returned LiveData with this
     * fragment as owner, so the observer is removed when the fragment is destroyed. Only an error
     * result gives visible feedback, a toast with the server message.
     */
    private void cancelLogin() {
        mLoginViewModel.cancelQRCoderLogin(mQRCodeSessionViewModel.mQid).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status)) {
            } else if (Resource.isError(resource.status)) {
                CustomToast.showToast(requireContext(), resource.message);
            }
        });
    }

    /**
     * Passes the account name through AccountUtil.rtlString, then formats it into the localized
     * template. The avatar is loaded as a circle 50dp wide converted to pixels, for example 150px
     * at density 3. An empty or null URL falls back to the default circular avatar drawable, which
     * is also the placeholder passed to Glide.
     */
    private void showInfo() {
        String accountName = String.format(getResources().getString(R.string.ac_userinfo_home_area_tv_account_name), AccountUtil.rtlString(mAccountName));
        tvAccountName.setText(accountName);
        int size = DisplayUtil.dip2px(requireContext(), 50);
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            GlideManager.getInstance().setCircularImage(mAvatar, mAvatarUrl, true, size, R.drawable.uc_default_avatar_circle, false);
        } else {
            mAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AuthorizeUserinfoFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The login view model is scoped to this fragment, while the session view model comes from
        // the activity so it is the instance the container uses.
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mQRCodeSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(QRCodeSessionViewModel.class);
        AccountTrace.INSTANCE.upload(QrcodeLoginTrace.scanSuccessPage("0"));
        // Saved state is read first, so JSON in the arguments, handled afterwards, overrides any
        // restored values.
        if (savedInstanceState != null) {
            // The avatar URL is read only when the name key exists, matching onSaveInstanceState,
            // which writes both keys only for a non-empty name.
            if (savedInstanceState.containsKey(KEY_ACCOUNT_NAME)) {
                mAccountName = savedInstanceState.getString(KEY_ACCOUNT_NAME);
                mAvatarUrl = savedInstanceState.getString(KEY_AVATAR_URL);
            }
        }
        if (getArguments() != null && getArguments().containsKey(QRCodeLoginContainerFragment.KEY_BUNDLE_AUTHORIZE_DATA)) {
            String data = getArguments().getString(QRCodeLoginContainerFragment.KEY_BUNDLE_AUTHORIZE_DATA);
            // The arguments hold QRCodeErrorData serialized as JSON by the container's withError;
            // it is parsed back here to take the name and avatar URL.
            QRCodeErrorData qrCodeErrorData = JsonUtils.stringToClass(data, QRCodeErrorData.class);
            mAccountName = qrCodeErrorData.getAccountName();
            mAvatarUrl = qrCodeErrorData.getAvatarUrl();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AuthorizeUserinfoFragment");
        return inflater.inflate(R.layout.fragment_authorize_userinfo, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for an empty name, so a restore without arguments leaves both fields
        // null and showInfo shows the default avatar.
        if (!TextUtils.isEmpty(mAccountName)) {
            outState.putString(KEY_ACCOUNT_NAME, mAccountName);
            outState.putString(KEY_AVATAR_URL, mAvatarUrl);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AuthorizeUserinfoFragment");
        super.onViewCreated(view, savedInstanceState);
        tvAccountName = view.findViewById(R.id.tv_user_full_name);
        mAvatar = view.findViewById(R.id.iv_user_avatar_img);
        mCancelLogin = view.findViewById(R.id.btn_cancel_login);
        // showInfo needs the views found above, so it must stay after the findViewById calls.
        showInfo();
        mCancelLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trace event is uploaded before the request is sent, so it is recorded even
                // when cancelling fails.
                AccountTrace.INSTANCE.upload(QrcodeLoginTrace.cancelBtn("0"));
                cancelLogin();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AuthorizeUserinfoFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AuthorizeUserinfoFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AuthorizeUserinfoFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AuthorizeUserinfoFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AuthorizeUserinfoFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AuthorizeUserinfoFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AuthorizeUserinfoFragment");
        super.onStop();
    }
}
