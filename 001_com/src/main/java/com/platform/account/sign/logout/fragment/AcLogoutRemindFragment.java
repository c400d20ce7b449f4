/*
 * Shows the logout reminder page. The outer fragment holds the toolbar, a loading status view and
 * the logout button, while the nested preference fragment fills the list of reminder items from a
 * cache or a network request. Both fragments get the same TextViewModel from the activity: the
 * nested one posts "showLoadingView" or "showLogoutView", and the outer one swaps the status view
 * and logout layout on each value. A tap on the button disables it, starts the dot animation,
 * records a trace event and forwards a request code to the listener. The button is enabled again
 * whenever the activity-scoped AcLogoutViewModel publishes a step result.
 */
package com.platform.account.sign.logout.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUILoadingButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.logout.api.AcApiManager;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.settings.BaseFragment;
import app.settings.PercentRecyclerPreferenceFragment;
import account.logout2.LogoutRemindCache;
import app.common.ui.ViewClickCallback;
import app.executor.AppExecutors;
import app.account.callback2.AccountFlowHandler;
import account.lifecycle.WindowInsetsPaddingListener;
import interpolator.LoadingInterpolator;
import app.account.ui.ButtonStateHelper;
import app.account.ui.ButtonTextWatcher;
import loading.FirstDotAlphaListener;
import app.account.ui.LoopRestartListener;
import loading.SecondDotAlphaListener;
import loading.ThirdDotAlphaListener;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;
import account.logout.ui.AcLogoutViewModel;
import account.logout.ui.TextViewModel;

/**
 * 注销提示页面，包含多条提示文案，连同一个注销按钮
 */
public class AcLogoutRemindFragment extends BaseFragment {

    private static final String TAG = "AcLogoutRemindFragment";

    /**
     * Scoped to the activity: its phoneNumber becomes the trace from_id, and its stepResult
     * re-enables the button.
     */
    public AcLogoutViewModel logoutViewModel;

    /**
     * Shared with the nested preference fragment. It is set in onCreate, which runs before
     * onViewCreated observes it.
     */
    public TextViewModel remindViewModel;

    /**
     * Must be an AccountFlowHandler, because notifyListener casts it. While it is null, taps are
     * not forwarded.
     */
    public LogoutListener listener;

    public AcPageStatusView pageStatusView;

    public COUILoadingButton logoutButton;

    /**
     * Holds the logout button. It is hidden while the reminders load and gets the insets listener,
     * which onDestroyView removes.
     */
    public COUIPercentWidthLinearLayout logoutLayout;

    /**
     * Created for each view in onViewCreated, then fed configuration changes and released in
     * onDestroyView.
     */
    public ButtonStateHelper loadingButtonHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.ac_layout_fragment_signin_logout_remind, container,
                false);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout acToolbarContentLayout = view.findViewById(R.id.list_container);
        logoutLayout = view.findViewById(R.id.ll_logout);
        pageStatusView = view.findViewById(R.id.psv_logout);
        //设置toolbar
        COUIToolbar toolbar = acToolbarContentLayout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_user_settings_user_logout_lable);
        toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        // The cancel icon finishes the whole host activity rather than popping just this fragment.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        //设置初始化按钮
        logoutButton = view.findViewById(R.id.btn_logout);
        loadingButtonHelper = new ButtonStateHelper(logoutButton, 0);
        //系统导航条适配
        Context context = requireContext();
        View rootView = logoutLayout;
        // If the layout has no ll_logout, no insets listener is installed and only a warning is
        // logged.
        if (rootView == null) {
            LogUtil2.logWarningTagged("BottomViewHeightUtil", "BottomViewHeightUtil rootView == null");
        } else {
            rootView.setOnApplyWindowInsetsListener(new WindowInsetsPaddingListener(context));
        }
        logoutButton.setOnClickListener(new ViewClickCallback(1000) {
            @Override
            public void onViewClick(View v) {
                LogUtil2.logInfoTagged(TAG, "callLogoutButton");
                // Disabling first starts the loading dots and blocks repeat taps until a
                // stepResult value re-enables the button.
                setViewClickable(false);
                boolean isNewCloud = CommonUtils.isCloudVersionSupported(getContext());
                AcSourceInfo sourceInfo = getSourceInfo();
                String fromId = logoutViewModel.phoneNumber;
                // 点击埋点
                HashMap<String, String> map = new HashMap<>(7);
                map.put("log_tag", "account_exist");
                map.put("event_id", "exit_account_remind_btn");
                map.put("event_result", "page");
                map.put("type", "click");
                map.put("from_id", fromId);
                // Recorded as the string "true" or "false".
                map.put("isNewCloud", isNewCloud + "");
                map.put("page_mode", "native_page");
                // The trace manager receives a read-only view of the event map.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                //调用监听，继续跳转
                notifyListener(-322040);
            }
        });

        // The activity is captured here on the main thread, before the background task runs.
        final FragmentActivity hostActivity = requireActivity();
        // The token request runs on the background executor so view setup on the main thread does
        // not wait for it; its result is not used here.
        AppExecutors.Holder.instance.backgroundExecutor.execute(
                () -> CommonUtils.requestMsaStoken(hostActivity)
        );

        // Puts a newly created button into its idle, clickable state. Because the loading flag is
        // not set yet, this only calls setClickable.
        setViewClickable(true);

        // Bound to the view lifecycle, so updates stop once the view is destroyed. Any string
        // other than the two checked leaves visibility unchanged.
        remindViewModel.textLiveData.observe(getViewLifecycleOwner(), text -> {
            if ("showLogoutView".equals(text)) {
                //提醒列表已获取，显示注销页面
                pageStatusView.setVisibility(View.GONE);
                logoutLayout.setVisibility(View.VISIBLE);
            } else if ("showLoadingView".equals(text)) {
                //提醒列表未获取，显示加载中
                pageStatusView.setVisibility(View.VISIBLE);
                logoutLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Getting the models from the activity's provider gives this fragment and the nested
        // preference fragment the same instances.
        logoutViewModel = new ViewModelProvider(requireActivity()).get(AcLogoutViewModel.class);
        remindViewModel = new ViewModelProvider(requireActivity()).get(TextViewModel.class);

        // 流程结果返回后恢复按钮可点击
        logoutViewModel.stepResult.observe(this, result -> setViewClickable(true));
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadingButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放监听器
        loadingButtonHelper.release();
        //设置空监听器，防止监听器调用继续处理
        if (logoutLayout != null) {
            logoutLayout.setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * 设置按钮是否可点击，不可点击时显示加载动画
     *
     * @param clickable 按钮状态
     */
    public void setViewClickable(boolean clickable) {
        // F0 is set to 1 when loading starts and back to 0 when it stops, so each branch acts only
        // on a real change of state.
        LogUtil2.logVerboseTagged(TAG, "setViewClickable clickable=" + clickable);
        if (logoutButton == null) {
            LogUtil2.logInfoTagged(TAG, "mBtnLogout == null");
            return;
        }
        logoutButton.setClickable(clickable);
        if (clickable) {
            // 停止加载动画并恢复按钮文字
            COUILoadingButton button = logoutButton;
            // Runs only while loading, so repeated calls with true just set clickable again.
            if (button.F0 == 1) {
                button.F0 = 0;
                button.setText(button.G0);
                button.R0.cancel();
                // Resets O0, P0 and Q0 to 51, the value every dot's first animator starts from.
                button.O0 = 51;
                button.P0 = 51;
                button.Q0 = 51;
                // S0, when set, is told the new state 0.
                COUILoadingButton.a_2 stateListener = button.S0;
                if (stateListener != null) {
                    stateListener.a(button.F0);
                }
            }
        } else {
            COUILoadingButton button = logoutButton;
            // R0 is built on the first loading request and then reused, so the twelve animators
            // and listeners are created only once per button.
            if (button.R0 == null) {
                // 首次加载时创建三个圆点的透明度动画
                button.addTextChangedListener(new ButtonTextWatcher(button));
                // Each dot goes through four steps, 51→127.5→255→127.5→51. The third argument
                // alternates 133, 67, 67, 133, and the fourth is 0, 133, 467, 533 for the first
                // dot.
                FirstDotAlphaListener firstDot = new FirstDotAlphaListener(button);
                ValueAnimator firstUp = button.e(51.0F, 127.5F, 133L, 0L, firstDot);
                ValueAnimator firstPeak = button.e(127.5F, 255.0F, 67L, 133L, firstDot);
                ValueAnimator firstDown = button.e(255.0F, 127.5F, 67L, 467L, firstDot);
                ValueAnimator firstRest = button.e(127.5F, 51.0F, 133L, 533L, firstDot);
                SecondDotAlphaListener secondDot = new SecondDotAlphaListener(button);
                // The second dot repeats the first dot's values with the fourth argument shifted
                // by 333, giving 333, 466, 800, 866.
                ValueAnimator secondUp = button.e(51.0F, 127.5F, 133L, 333L, secondDot);
                ValueAnimator secondPeak = button.e(127.5F, 255.0F, 67L, 466L, secondDot);
                ValueAnimator secondDown = button.e(255.0F, 127.5F, 67L, 800L, secondDot);
                ValueAnimator secondRest = button.e(127.5F, 51.0F, 133L, 866L, secondDot);
                ThirdDotAlphaListener thirdDot = new ThirdDotAlphaListener(button);
                // The third dot shifts the fourth argument by 666 from the first dot, giving 666,
                // 799, 1133, 1199.
                ValueAnimator thirdUp = button.e(51.0F, 127.5F, 133L, 666L, thirdDot);
                ValueAnimator thirdPeak = button.e(127.5F, 255.0F, 67L, 799L, thirdDot);
                ValueAnimator thirdDown = button.e(255.0F, 127.5F, 67L, 1133L, thirdDot);
                ValueAnimator thirdRest = button.e(127.5F, 51.0F, 133L, 1199L, thirdDot);
                // playTogether starts all twelve animators at once rather than one after another.
                button.R0 = new AnimatorSet();
                button.R0.playTogether(firstUp, firstPeak, firstDown, firstRest, secondUp, secondPeak,
                        secondDown, secondRest, thirdUp, thirdPeak, thirdDown, thirdRest);
                // An interpolator set on an AnimatorSet is applied to every child animation.
                button.R0.setInterpolator(new LoadingInterpolator());
                button.R0.addListener(new LoopRestartListener(button));
            }
            // Starts only from idle, so a second call with false does not restart the animation or
            // clear the text again.
            if (button.F0 == 0) {
                button.F0 = 1;
                button.setText("");
                button.R0.start();
                COUILoadingButton.a_2 stateListener = button.S0;
                if (stateListener != null) {
                    stateListener.a(button.F0);
                }
            }
        }
    }


    /**
     * LogoutListener declares no methods, so the request code reaches handleRemindResult only
     * through the cast. A null listener drops the code.
     */
    public final void notifyListener(int requestCode) {
        if (listener != null) {
            ((AccountFlowHandler) listener).handleRemindResult(requestCode);
        }
    }

    public static final int DEFAULT_VALUE_FRAGMENT = 0;

    public interface LogoutListener {

    }


    /**
     * Fills the reminder list and reports through the shared TextViewModel whether the outer page
     * should show loading or the logout view.
     */
    public static class AcLogoutRemindPreferenceFragment extends PercentRecyclerPreferenceFragment {

        public TextViewModel remindViewModel;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate because onCreatePreferences posts to it, and a
            // preference-fragment base can call that method during its own onCreate.
            remindViewModel = new ViewModelProvider(requireActivity()).get(TextViewModel.class);
            super.onCreate(savedInstanceState);
        }

        public static final int DEFAULT_VALUE_PREFERENCE = 0;

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            //AppBarLayout隐藏
            View id = view.findViewById(R.id.appbar_layout);
            if (id != null) {
                id.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // 有提醒列表信息，直接显示
            if (LogoutRemindCache.hasRemindInfo()) {
                List<AcRemindInfoListResponse.RemindInfoItem> cache = LogoutRemindCache.getRemindInfo().remindInfoList;
                showRemindItems(cache);
                // postValue is safe from any thread, and the value is delivered later on the main
                // thread.
                remindViewModel.textLiveData.postValue("showLogoutView");
                return;
            }
            // 通知外部视图展示加载框
            remindViewModel.textLiveData.postValue("showLoadingView");

            // 通过callback获取提醒列表信息
            final FragmentActivity hostActivity = requireActivity();
            // The request runs on the network executor, and RemindInfoCallback renders the result.
            // If no successful response arrives, nothing is posted and the loading view stays. The
            // fetched list is not written to LogoutRemindCache here.
            AppExecutors.Holder.instance.networkExecutor.execute(() -> {
                AcApiManager.getInstance()
                        .getAcRemindInfoListRequest(hostActivity, new RemindInfoCallback(this))
                        .startRequest();
            });
        }

        @Override
        public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
            // The list does not take part in nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            return recyclerView;
        }

        /**
         * Builds a new screen on every call, replacing the previous list; it must run on the main
         * thread. An empty list gives an empty category, and the list must not be null.
         */
        public final void showRemindItems(List<AcRemindInfoListResponse.RemindInfoItem> remindInfoItems) {
            // 创建屏幕
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());

            // 创建 PreferenceCategory 用于组织 RemindInfoPreference
            COUIPreferenceCategory preferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            screen.addPreference(preferenceCategory);
            // The 36dp dimension becomes the width and height of every item icon.
            int iconSize = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);
            // 遍历数据并填充 RemindInfoPreference
            int itemCount = remindInfoItems.size();
            for (int i = 0; i < itemCount; i++) {

                AcRemindInfoListResponse.RemindInfoItem item = remindInfoItems.get(i);
                // For three items, i = 0 and 1 get a divider, and the last item (i = 2) does not.
                boolean showDivider = i != itemCount - 1;
                RemindInfoPreference preference = new RemindInfoPreference(this, requireContext(), iconSize, item, showDivider);
                preference.S(false);
                preference.setTitle(item.title);
                // 将html转换为Spanned
                preference.setSummary(Html.fromHtml(item.content));

                // 添加到 preferenceCategory
                preferenceCategory.addPreference(preference);
            }
            // Replaces whatever screen was shown before.
            setPreferenceScreen(screen);
        }
    }

}
