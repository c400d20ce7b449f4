/*
 * Shows the page that follows a QR scan: a loading, success or error panel, the scanned account's
 * name and avatar, and cancel and return buttons. onCreate records a page-view trace, builds the
 * view models and the login chain, and copies the qid from the arguments into this fragment's own
 * ScanViewModel. onViewCreated binds the views, wires the listeners and observers, and shows
 * loading until a check result exists. onStart and onStop pair up to resume or pause visible
 * animations and to start or cancel status polling.
 */
package signin.scan;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

import app.account.ui.ButtonStateHelper;
import app.base.ui.BaseTraceFragment;
import app.base.ui.OtherLoginMethodsFragment;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import app.login.state.LoginRegisterGlobalViewModel;
import app.login.state.LoginRegisterViewModel;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;
import account.observer.ResultObserver;
import app.account.ui3.DispatchObserver;
import observers.ObservedValueHandler;
import feedback.FeedbackHelper;
import qrlogin.ScanViewModel;
import theme.ThemeUtils;

import java.util.Collections;
import java.util.HashMap;

public class ScanConfirmFragment extends BaseTraceFragment {
    /**
     * Repeat count for the one-shot success animation; 0 means it plays once and does not loop.
     */
    public static final int DEFAULT_VALUE = 0;
    public COUIToolbar toolbar;

    // 品牌标识
    public TextView brandLogoDefaultText;
    public ImageView brandLogo;
    public TextView accountDescText;

    // 加载中
    public Group loadingGroup;
    public EffectiveAnimationView loadingAnim;

    // 成功
    public Group successGroup;
    public ImageView avatarImage;
    public TextView phoneText;
    public EffectiveAnimationView statusAnim;
    public TextView statusText;

    // 失败
    public Group errorGroup;
    public EffectiveAnimationView errorAnim;

    // 一键登录的取消Button
    public COUIButton cancelButton;
    /**
     * Created in onViewCreated and released in onDestroyView; onConfigurationChanged also forwards
     * to this helper and to returnButtonHelper.
     */
    public ButtonStateHelper cancelButtonHelper;
    // 返回登录Button
    public COUIButton returnButton;
    public ButtonStateHelper returnButtonHelper;
    public MenuItem helpMenuItem;

    /**
     * Built from the activity in onCreate; it supplies titleInfo and the main type id and valid
     * login type that the login chain needs.
     */
    public app.login.info.LoginRegisterViewModel qrHelper;
    /**
     * Its sourceInfo feeds polling and the cancel action, and its stateLiveData is observed on
     * this page.
     */
    public LoginRegisterGlobalViewModel scanConfirmViewModel;
    public LoginRegisterProcessChain qrCodeManager;
    // 管理扫码登录二维码业务的数据模型
    public ScanViewModel scanLoginViewModel;
    public LoginRegisterViewModel scanLoginStateViewModel;

    // 是否是一键登录
    public boolean isOneKeyLogin;
    /**
     * Read by FeedbackClickListener and passed unchanged to FeedbackHelper.openFeedback.
     */
    public AcFeedbackResponse feedbackResponse;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cancelButtonHelper.onConfigurationChanged(newConfig);
        returnButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "scan_confirm_page");
        map.put("type", "view");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));

        qrHelper = app.login.info.LoginRegisterViewModel.createDefault(requireActivity());
        scanConfirmViewModel = android.support.v4.media.ViewModelLogOutlines.getViewModel(requireActivity(), LoginRegisterGlobalViewModel.class);
        // Scoped to this fragment, so it shares no state with the QR page's ScanViewModel; that is
        // why the qid arrives through the arguments below.
        scanLoginViewModel = new ViewModelProvider(this).get(ScanViewModel.class);


        scanLoginStateViewModel = new ViewModelProvider(this).get(LoginRegisterViewModel.class);
        // The chain is built with this fragment's own state view model and qrHelper's type ids.
        qrCodeManager = ChainRegistry.Holder.INSTANCE.createLoginChain(this, scanLoginStateViewModel, qrHelper.getMainTypeId(), qrHelper.getValidLoginType());


        Bundle bundle = getArguments();
        // Without arguments, the qid keeps the view model's existing value. If arguments exist but
        // lack extra_qid, getString returns null and the qid is set to null.
        if (bundle != null) {
            String qid = bundle.getString("extra_qid");
            scanLoginViewModel.qid = qid;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_confirm, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelButtonHelper.release();
        returnButtonHelper.release();
    }

    /**
     * The status animation is resumed only when it loops forever, which is the one-key-login case
     * set in showSuccessState. A one-shot success animation stays where it ended. Polling restarts
     * on every start.
     */
    @Override
    public void onStart() {
        super.onStart();

        // 恢复动画
        if (statusAnim.getVisibility() == View.VISIBLE && statusAnim.getRepeatCount() == ValueAnimator.INFINITE) {
            statusAnim.resumeAnimation();
        }
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.resumeAnimation();
        }
        // 开始轮询状态
        scanLoginViewModel.startCheckTimer(getSourceInfo(), scanConfirmViewModel.sourceInfo);
    }

    /**
     * Mirrors onStart, so animations and polling stop while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

        // 暂停动画
        if (statusAnim.getVisibility() == View.VISIBLE && statusAnim.getRepeatCount() == ValueAnimator.INFINITE) {
            statusAnim.pauseAnimation();
        }
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.pauseAnimation();
        }
        // 停止轮询状态
        scanLoginViewModel.cancelSendTimer();
    }

    /**
     * Views are bound before the listeners, the showLoadingState call and the observers below,
     * because those use these fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout toolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        toolbar = toolbarContentLayout.getToolBar();

        // 品牌标识
        brandLogoDefaultText = view.findViewById(R.id.tv_brand_logo_default);
        brandLogo = view.findViewById(R.id.iv_brand_logo);
        accountDescText = view.findViewById(R.id.tv_account_desc);

        // 加载中
        loadingGroup = view.findViewById(R.id.group_page_loading_state);
        loadingAnim = view.findViewById(R.id.page_loading_anim);
        TextView loadingText = view.findViewById(R.id.tv_loading);
        // 成功
        successGroup = view.findViewById(R.id.group_page_success_state);
        avatarImage = view.findViewById(R.id.iv_avatar);
        phoneText = view.findViewById(R.id.tv_phone);
        statusAnim = view.findViewById(R.id.status_anim);
        statusText = view.findViewById(R.id.tv_status_desc);

        // 成功的Button
        cancelButton = view.findViewById(R.id.btn_cancel_login);
        cancelButtonHelper = new ButtonStateHelper(cancelButton, 0);
        // 失败
        errorGroup = view.findViewById(R.id.group_page_error_state);
        errorAnim = view.findViewById(R.id.page_error_anim);
        TextView timeoutText = view.findViewById(R.id.tv_timeout);
        TextView returnTipsText = view.findViewById(R.id.tv_return_tips);

        // 返回登录Button
        returnButton = view.findViewById(R.id.btn_return);
        returnButtonHelper = new ButtonStateHelper(returnButton, 0);

        // 标题栏
        toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        // The close icon finishes the whole host activity, not only this fragment.
        toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        toolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        helpMenuItem = toolbar.getMenu().findItem(R.id.login_help);
        FeedbackClickListener feedbackClickListener = new FeedbackClickListener(this);
        // Any menu item click is routed to the feedback listener with a null view; returning false
        // reports the click as not consumed.
        toolbar.setOnMenuItemClickListener((item) -> {
            feedbackClickListener.onViewClick(null);
            return false;
        });

        // 一键登录的取消Button
        cancelButton.setOnClickListener(new ConfirmCancelListener(this));
        // 返回登录Button
        returnButton.setOnClickListener(new ConfirmReturnListener(this));

        // 尚无检查结果时显示加载状态
        if (scanLoginViewModel.checkResult.getValue() == null) {
            showLoadingState(true);
        }

        // 标题信息UI展示
        qrHelper.titleInfo.observe(getViewLifecycleOwner(), new ResultObserver(this, 7));

        scanConfirmViewModel.stateLiveData.observe(getViewLifecycleOwner(), new com.platform.account.acwebview.executor.ResultObserver(this, 11));
        // Observed with the view lifecycle owner, like the two observers above.
        scanLoginViewModel.checkResult.observe(getViewLifecycleOwner(), new DispatchObserver(this, 8));
        // The fetch starts only after titleInfo is observed, and its result reaches the page
        // through that observer.
        qrHelper.fetchTitleInfo(getContext());
        // Fetches the feedback config with the argument "other" and observes the returned LiveData
        // for the lifetime of the view.
        FeedbackHelper.Holder.INSTANCE.fetchConfig(requireActivity(), "other").observe(getViewLifecycleOwner(), new ObservedValueHandler(this, 8));
    }

    /**
     * Logs the step, then asks the host activity to add OtherLoginMethodsFragment with no
     * arguments. The cast requires the host to be an AccountSignInBaseActivity.
     */
    public final void returnToScanLogin() {
        LogUtil2.logInfoTagged("AccountScanConfirmFragment", "returnToScanLoginPage");
        ((AccountSignInBaseActivity) requireActivity()).addFragment(OtherLoginMethodsFragment.class, false, null);
    }

    /**
     * Showing first hides the loading and success panels, then plays the fail animation. Hiding
     * cancels the animation so it does not run behind a gone group. The hide branches of all three
     * show methods call nothing else, so these mutual calls cannot recurse.
     */
    public final void showErrorState(boolean showOrHide) {
        if (showOrHide) {
            showLoadingState(false);
            showSuccessState(false);
            errorGroup.setVisibility(View.VISIBLE);
            if (errorAnim.getAnimation() == null) {
                errorAnim.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
            }
            errorAnim.playAnimation();
        } else {
            errorGroup.setVisibility(View.GONE);
            errorAnim.cancelAnimation();
        }
    }

    /**
     * Follows the same pattern as the error panel. When the loading asset is chosen, it picks the
     * night or day version from the current theme.
     */
    public final void showLoadingState(boolean showOrHide) {
        if (showOrHide) {
            showErrorState(false);
            showSuccessState(false);
            loadingGroup.setVisibility(View.VISIBLE);
            if (loadingAnim.getAnimation() == null) {
                if (ThemeUtils.isNightMode(requireContext())) {
                    loadingAnim.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    loadingAnim.setAnimation(R.raw.ac_raw_common_loading);
                }
            }
            loadingAnim.playAnimation();
        } else {
            loadingGroup.setVisibility(View.GONE);
            loadingAnim.cancelAnimation();
        }
    }

    /**
     * Cancels any running status animation before swapping its asset. In one-key-login mode, the
     * loading asset loops forever with the in-progress text. Otherwise the success asset plays
     * once with repeat count 0, and onStart and onStop leave that case alone.
     */
    public final void showSuccessState(boolean showOrHide) {
        if (showOrHide) {
            showLoadingState(false);
            showErrorState(false);
            successGroup.setVisibility(View.VISIBLE);
            statusAnim.cancelAnimation();
            if (isOneKeyLogin) {
                statusText.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                statusAnim.setRepeatCount(ValueAnimator.INFINITE);
                if (ThemeUtils.isNightMode(requireContext())) {
                    statusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    statusAnim.setAnimation(R.raw.ac_raw_common_loading);
                }
            } else {
                statusText.setText(R.string.ac_string_account_qrcode_scan_success_tips);
                statusAnim.setRepeatCount(DEFAULT_VALUE);
                statusAnim.setAnimation(R.raw.ac_raw_signin_complete_page_success_anim);
            }
            statusAnim.playAnimation();
        } else {
            successGroup.setVisibility(View.GONE);
            statusAnim.cancelAnimation();
        }
    }

    /**
     * Inserts the user name into the ac_string_user_name format. An empty or null avatar URL sets
     * the default round avatar directly. Otherwise Glide loads the URL into avatarImage, showing
     * that same default while loading and on error.
     */
    public final void showUserInfo(String userName, @Nullable String avatarUrl) {
        phoneText.setText(getResources().getString(R.string.ac_string_user_name, userName));
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            com.bumptech.glide.Glide.with(this)
                .load(avatarUrl)
                .error(R.drawable.uc_default_avatar_circle)
                .placeholder(R.drawable.uc_default_avatar_circle)
                .into(avatarImage);
        }
    }

    @Override
    public boolean isBackPressEnabled() {
        return true;
    }
}
