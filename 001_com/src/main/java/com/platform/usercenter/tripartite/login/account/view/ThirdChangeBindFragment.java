/*
 * Shows the screen where the user chooses between keeping an existing binding and moving a
 * third-party login onto another account. The ErrorData held by the activity-scoped
 * ThirdAccountViewModel fills a highlighted hint and two name/avatar pairs. Which side each pair
 * sits on depends on LoginFlow's flow type. The cancel text ("keep bind") either finishes the
 * activity or sends a check-login request. The next button ("rebind") binds with a stored
 * secondary token, opens the rebind web page, or sends a bind-login request. Responses arrive
 * through LiveData observers that finish with a result or show error toasts, and a JSFinishEvent
 * subscription can also finish with a LoginResult parsed from JSON.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.DisplayUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.bean.entity.AccountBean;
import com.platform.usercenter.tripartite.login.account.bean.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.BindResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckLoginResponse;
import com.platform.usercenter.tripartite.login.account.stats.AccountStats;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.tripartite.login.stragety.bean.AuthorizedBean;
import com.platform.usercenter.utils.NetErrorUtil;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened by ThirdCheckPwdFragment after a bind attempt reports the account as already bound; by
 * then it has set flow type 302 and stored the ErrorData this screen reads.
 */
public class ThirdChangeBindFragment extends BaseFragment {

    public static final String TAG = ThirdChangeBindFragment.class.getSimpleName();

    private ThirdAccountViewModel viewModel;

    private TextView hintText;
    private TextView leftHeadText;
    private TextView rightHeadText;
    private TextView cancelText;
    private NearButton nextButton;

    CircleNetworkImageView leftHeadImage;
    CircleNetworkImageView rightHeadImage;
    private View headsBackground;
    private ImageView arrowImage;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_change_bind;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Records a page view of the "change_bind" page for the current source.
        AccountStats.statPage("change_bind", "page", AccountStats.getSource(), "");
        findViews();

        // Scoped to the activity, so this returns the same instance the previous step filled with
        // ErrorData, the authorized bean and the rebind URL. It must be assigned before initTitle,
        // which reads the ErrorData immediately.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity()),
                new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);

        setupClickListeners();
        initTitle();
    }

    private void findViews() {
        hintText = Views.findViewById(rootView, R.id.tv_change_bind_hint);
        leftHeadText = Views.findViewById(rootView, R.id.tv_change_bind_head_left);
        rightHeadText = Views.findViewById(rootView, R.id.tv_change_bind_head_right);
        cancelText = Views.findViewById(rootView, R.id.tv_change_bind_cancel);
        nextButton = Views.findViewById(rootView, R.id.btn_change_bind_next);
        leftHeadImage = Views.findViewById(rootView, R.id.riv_change_bind_head_left);
        rightHeadImage = Views.findViewById(rootView, R.id.riv_change_bind_head_right);
        headsBackground = Views.findViewById(rootView, R.id.bg_change_bind_heads);
        arrowImage = Views.findViewById(rootView, R.id.iv_change_bind_arrow);
    }

    private void setupClickListeners() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountStats.statClick("change_bind", "keep_bind", AccountStats.getSource(), "");
                // The ViewModel's own finish rule is checked first and wins over the flow type, so
                // no request is sent in that case.
                if (viewModel.shouldFinishOnKeepBind()) {
                    getActivity().finish();
                    return;
                }
                // Under flow type 401 keeping the binding needs no server call. Every other flow
                // logs in to the existing account through requestCheckLogin.
                if (LoginFlow.getFlowType() == 401) {
                    getActivity().finish();
                } else {
                    requestCheckLogin();
                }
            }
        }, cancelText);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountStats.statClick("change_bind", "rebind", AccountStats.getSource(), "");
                // Flow type 401 rebinds directly with the stored secondary token. Otherwise a
                // non-empty rebind URL sends the user to a web page, and only an empty one falls
                // back to the bind-login request.
                if (LoginFlow.getFlowType() == 401) {
                    bindWithSecondaryToken();
                } else {
                    if (!TextUtils.isEmpty(viewModel.getRebindUrl())) {
                        // The web page's outcome is not observed here. The only path back into
                        // this fragment from outside is a JSFinishEvent handled by
                        // onOPUpgradeVerifyEvent.
                        UcLoadingWebActivity.start(requireContext(), viewModel.getRebindUrl() + "&changeBindThirdParty=true");
                    } else {
                        requestBindLogin();
                    }
                }
            }
        }, nextButton);
    }

    private void initTitle() {
        baseActivity.setTitleText(getString(R.string.third_login_replace_binding));
        baseActivity.setNavigationIcon(R.drawable.ic_back_close);
        // The ErrorData value is read once and not observed, so a later change to it does not
        // refresh this screen.
        showThirdPartyInfo(viewModel.getErrorData().getValue());
    }

    private void showThirdPartyInfo(ErrorData errorData) {
        // With no ErrorData the layout keeps its default texts and images.
        if (errorData == null) {
            return;
        }
        // When there is neither a third-party name nor a picture, the whole heads area is hidden.
        // The code below still sets text and images on those hidden views.
        if (TextUtils.isEmpty(errorData.thirdPartyName) && TextUtils.isEmpty(errorData.thirdPartyPicUrl)) {
            leftHeadText.setVisibility(View.INVISIBLE);
            leftHeadImage.setVisibility(View.INVISIBLE);
            rightHeadText.setVisibility(View.INVISIBLE);
            rightHeadImage.setVisibility(View.INVISIBLE);
            headsBackground.setVisibility(View.INVISIBLE);
            arrowImage.setVisibility(View.INVISIBLE);
        }
        // 11dp is converted to pixels for the current density (33px at density 3.0) and passed as
        // loadImage's second argument.
        int defaultImageID = DisplayUtils.dip2px(getContext(), 11.0F);

        String phoneCode = errorData.countryCallingCode;
        String bindAccount = errorData.getAccount();

        String hintTextValue;
        String newPhoneCode = phoneCode;
        String newBindAccount = bindAccount;
        // Right-to-left is decided from the default locale, not from the view's own layout
        // direction.
        boolean isRtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
        boolean isEmail = false;
        // An account containing "@" is treated as an email; anything else is treated as a phone
        // number that may carry a calling code.
        if (bindAccount.contains("@")) {
            isEmail = true;
            if (isRtl) {
                // Bidi wrapping keeps the email's characters in their own order inside
                // right-to-left text.
                newBindAccount = BidiFormatter.getInstance().unicodeWrap(bindAccount);
            }
        } else {
            // After the swap, a code "+86" and number "13800000000" reach the template as (wrapped
            // "13800000000", wrapped "+86"). The highlighting below uses the same swapped values,
            // so both spans still find their text.
            if (isRtl && !TextUtils.isEmpty(phoneCode) && !TextUtils.isEmpty(bindAccount)) {
                // RTL 下号码与区号交换位置
                newPhoneCode = BidiFormatter.getInstance().unicodeWrap(bindAccount);
                newBindAccount = BidiFormatter.getInstance().unicodeWrap(phoneCode);
            }
        }

        // Flow type 401 puts the original account first in the hint, the third party on the left
        // and the user on the right. Other flows reverse both the argument order and the sides.
        if (LoginFlow.getFlowType() == 401) {

            if (isEmail) {
                hintTextValue = String.format(
                        getString(R.string.third_login_replace_bind_third_email), LoginFlow.getOriginalAccount(), newBindAccount);
            } else {
                hintTextValue = String.format(
                        getString(R.string.third_login_replace_bind_third_phone), LoginFlow.getOriginalAccount(), newPhoneCode, newBindAccount);
            }

            leftHeadText.setText(errorData.thirdPartyName);
            leftHeadImage.loadImage(errorData.thirdPartyPicUrl, defaultImageID);
            rightHeadText.setText(errorData.userName);
            rightHeadImage.loadImage(errorData.avatarUrl, defaultImageID);
        } else {
            if (isEmail) {
                hintTextValue = String.format(
                        getString(R.string.third_login_replace_binding_email_title), newBindAccount, LoginFlow.getOriginalAccount());
            } else {
                hintTextValue = String.format(
                        getString(R.string.third_login_replace_binding_phone_title), newPhoneCode, newBindAccount, LoginFlow.getOriginalAccount());
            }
            leftHeadText.setText(errorData.userName);
            leftHeadImage.loadImage(errorData.avatarUrl, defaultImageID);
            rightHeadText.setText(errorData.thirdPartyName);
            rightHeadImage.loadImage(errorData.thirdPartyPicUrl, defaultImageID);
        }

        // lastIndexOf takes the final occurrence, so an identical substring earlier in the
        // sentence, such as inside the original account, is not the one coloured.
        if (isEmail) {
            int code_index = hintTextValue.lastIndexOf(newBindAccount);
            int code_length = newBindAccount.length();
            SpannableString msp = new SpannableString(hintTextValue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color));
            msp.setSpan(colorSpan, code_index, code_index + code_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setText(msp);
        } else {
            // An empty calling code gives index -1 and length 0, and the check on code_length
            // skips that span.
            int code_index = TextUtils.isEmpty(newPhoneCode) ? -1 : hintTextValue.lastIndexOf(newPhoneCode);
            int code_length = TextUtils.isEmpty(newPhoneCode) ? 0 : newPhoneCode.length();
            int phone_index = hintTextValue.lastIndexOf(newBindAccount);
            int phone_length = newBindAccount.length();
            SpannableString msp = new SpannableString(hintTextValue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color));
            // Two span objects are needed: setting one span instance again on a Spannable moves
            // it, so reusing colorSpan would leave only the number coloured.
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color));
            if (code_length > 0) {
                msp.setSpan(colorSpan, code_index, code_index + code_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            msp.setSpan(colorSpan2, phone_index, phone_index + phone_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setText(msp);
        }
    }

    /**
     * The bind-login request includes the bind process token only in flow type 302. In that flow
     * ThirdCheckPwdFragment has already stored the ErrorData, so getValue() is expected to be
     * non-null there.
     */
    private void requestBindLogin() {
        BindLoginParam param = new BindLoginParam(true);
        if (LoginFlow.getFlowType() == 302) {
            param.processToken = viewModel.getErrorData().getValue().toBindProcessToken;
        }
        // The fragment is the lifecycle owner, so results stop arriving once it is destroyed.
        viewModel.bindLogin(param).observe(this, bindLoginObserver);
    }

    /**
     * Like requestBindLogin, but it carries the login process token from the same ErrorData and
     * logs in to the account that already holds the binding.
     */
    private void requestCheckLogin() {
        CheckLoginParam param = new CheckLoginParam();
        if (LoginFlow.getFlowType() == 302) {
            param.processToken = viewModel.getErrorData().getValue().toLoginProcessToken;
        }
        viewModel.checkLogin(param).observe(this, checkLoginObserver);
    }

    /**
     * Emissions without data are ignored. With data, a successful status and a successful body
     * finish the activity with the bind-login data. A successful status with a failed body shows
     * the server's code and message. Any other status shows the network error view.
     */
    Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>> bindLoginObserver =
            new Observer<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>>() {
                @Override
                public void onChanged(
                        Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>> listResource) {
                    if (listResource.data == null) {
                        return;
                    }
                    if (Resource.isSuccess(listResource.status)) {
                        if (listResource.data.success) {
                            viewModel.finishWithResult(baseActivity, listResource.data.data);
                        } else {
                            NetErrorUtil.showErrorToast(BaseApp.mContext,
                                    listResource.data.error.code, listResource.data.error.message);
                        }
                    } else {
                        baseActivity.showNetworkError();
                    }
                }
            };

    /**
     * Same three-way handling as bindLoginObserver, but it finishes with the check-login data and
     * reads CheckLoginResponse's error type.
     */
    Observer<Resource<CoreResponseAndError<CheckLoginResponse.Data, CheckLoginResponse.ErrorData>>> checkLoginObserver =
            new Observer<Resource<CoreResponseAndError<CheckLoginResponse.Data, CheckLoginResponse.ErrorData>>>() {
                @Override
                public void onChanged(
                        Resource<CoreResponseAndError<CheckLoginResponse.Data, CheckLoginResponse.ErrorData>> listResource) {
                    if (listResource.data == null) {
                        return;
                    }
                    if (Resource.isSuccess(listResource.status)) {
                        if (listResource.data.success) {
                            viewModel.finishWithResult(baseActivity, listResource.data.data);
                        } else {
                            NetErrorUtil.showErrorToast(BaseApp.mContext,
                                    listResource.data.error.code, listResource.data.error.message);
                        }
                    } else {
                        baseActivity.showNetworkError();
                    }
                }
            };

    /**
     * The secondary token stays an empty string unless a stored entity exists with a non-empty
     * accountName. The request also needs the authorized bean's access token and id, the static
     * third-party type and the ErrorData's notifyThirdPartyOperation. It passes the flag as the
     * string "true".
     */
    private void bindWithSecondaryToken() {
        DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this.baseActivity);
        String secondaryToken = "";
        if (dbSecondaryTokenEntity != null) {
            if (!TextUtils.isEmpty(dbSecondaryTokenEntity.accountName)) {
                secondaryToken = dbSecondaryTokenEntity.secondaryToken;
            }
        }
        if (viewModel.getAuthorizedBean() != null) {
            AuthorizedBean authorizedBean = viewModel.getAuthorizedBean();
            BindParam bindParam = new BindParam(secondaryToken, authorizedBean.accessToken, LoginStrategy.thirdPartyType,
                    authorizedBean.id, "true", viewModel.getErrorData().getValue().notifyThirdPartyOperation);
            viewModel.bindAccount(bindParam).observe(this, bindWithSecondaryObserver);
        } else {
            // Without an authorized bean no request is sent; only a generic error toast appears.
            CustomToast.showToast(BaseApp.mContext, getString(R.string.error_tips_usual));
        }
    }

    private Observer<Resource<CoreResponseAndError<AccountBean, BindResponse.ErrorData>>> bindWithSecondaryObserver = listResource -> onBindResult(listResource);

    /**
     * Only a successful status is acted on. A success body toasts and closes the activity, and a
     * failure body shows the server error. Other statuses, and emissions without data, do nothing.
     */
    private void onBindResult(Resource<CoreResponseAndError<AccountBean, BindResponse.ErrorData>> listResource) {
        ResourceStatus status = listResource.status;
        if (listResource.data == null) {
            return;
        }
        if (Resource.isSuccess(status)) {
            if (listResource.data.success) {
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                getActivity().finish();
            } else {
                NetErrorUtil.showErrorToast(BaseApp.mContext,
                        listResource.data.error.code, listResource.data.error.message);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with unregistering in onDestroyView, so each created view
        // registers exactly once. This matters because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. It acts only when the operate type matches this string, the
     * operation succeeded and operateResult is non-empty. Gson then parses that JSON into a
     * LoginResult, and the activity finishes with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOPUpgradeVerifyEvent(JSFinishEvent event) {
        if (event != null && event.operate != null) {
            UCLogUtil.d(TAG, "onOPUpgradeVerifyEvent");
            if ("oneplusUpgradeVerify".equals(event.operate.operateType)) {
                if (event.operate.operateSuccess) {
                    if (!TextUtils.isEmpty(event.operate.operateResult)) {
                        UCLogUtil.d(TAG, "JSFinishEvent # UpgradeVerify");
                        Gson gson = new Gson();
                        LoginResult mLoginBean = gson.fromJson(event.operate.operateResult, LoginResult.class);
                        viewModel.finishWithResult(baseActivity, mLoginBean);
                    }
                }
            }
        }
    }
}
