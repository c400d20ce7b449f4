/*
 * Builds a row of third-party login buttons from the types the login provider supports, and starts
 * the chosen login once the user accepts the agreement. initThirdModules, called by a subclass
 * with its root view, filters the types by a config string and by whether each outside app is
 * enabled, then inflates one button per remaining type tagged with its ThirdType. A tap stores the
 * button and launches the agreement check; mPrivacyCallBack resumes only if the agreement is
 * checked, and gotoThirdPartyView then sets AuthorizeConstants and launches the login through
 * ThirdLoginObserver. Activity results go back to that observer, and its events, like the click
 * event, reach the subclass through onThirdEvent.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:底部三方登录的页面
 */
@IgnoreTrace
public abstract class BaseThirdPartyFragment extends BaseInjectFragment implements ThirdLoginObserver.IThirdEventListener {
    /**
     * Event type sent to onThirdEvent when a button is tapped, before the login is launched; the
     * clicked ThirdType travels as the payload.
     */
    public static final int THIRD_BTN_CLICK_TYPE = 0;

    private static final String TAG = "BaseThirdPartyFragment";
    /**
     * Button tapped last; the agreement check answers later through a callback, so the view is
     * held here until mPrivacyCallBack runs.
     */
    private View tempPrivacyView;
    private static final String PKG_NAME_WX = "com.tencent.mm";
    private static final String PKG_NAME_PENGUIN = "com.tencent.mobileqq";

    /**
     * Injected by BaseThirdPartyFragment_MembersInjector and required before onCreate, which hands
     * it to the session view model and the login observer.
     */
    ViewModelProvider.Factory mFactory;

    ThirdLoginViewModel mThirdLoginViewModel;

    IThirdPartyLoginProvider mThirdPartyLoginProvider;

    ThirdLoginObserver mThirdPartyLoginObserver;

    private AccountAgreementObserver mAccountAgreementObserver;

    SessionViewModel mSessionViewModel;

    IProcessProvider mProcessProvider;

    /**
     * Injected flag that getLastLoginConfigName uses to choose which config switch decides whether
     * the last-login marker is shown.
     */
    boolean mIsExp;

    /**
     * Only a checked agreement starts the login: the uploaded trace depends on which prompt was
     * shown, then the stored button is resolved. An unchecked result only logs, leaving the button
     * idle until it is tapped again.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }

            gotoThirdPartyView(tempPrivacyView);
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BaseThirdPartyFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The fragment-scoped view model must be created first, since the process provider used by
        // the subclass is taken from it.
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mProcessProvider = mThirdLoginViewModel.initProcessProvider();
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        // isHalfLogin is called here, so subclasses must answer it without depending on their own
        // onCreate state. This fragment is also passed as the event listener, which is how onEvent
        // gets called.
        mThirdPartyLoginObserver = new ThirdLoginObserver(this, mFactory, isHalfLogin(), this);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        // Registering on the lifecycle lets the observer follow this fragment's lifecycle events.
        getLifecycle().addObserver(mThirdPartyLoginObserver);
    }

    public abstract boolean isHalfLogin();


    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BaseThirdPartyFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BaseThirdPartyFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract void onThirdEvent(ThirdLoginObserver.ThirdLoginEvent event);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the one a type passed to launch in gotoThirdPartyView, and the
        // result is handed back to that same observer.
        UCLogUtil.d("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // 根据不同的行为回到第三方的登录监听中
        mThirdPartyLoginObserver.doActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        // Events reported by the observer go to the same subclass hook as the button-click event.
        onThirdEvent(event);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BaseThirdPartyFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    public View.OnClickListener thirdPartyOnClickListener() {
        return v -> {
            // Stored before launching because the agreement result arrives later through
            // mPrivacyCallBack, which reads this field.
            tempPrivacyView = v;
            if (isHalfLogin()) {
                // Half login hosts the check on the fragment tagged "AccountAgreePolicyFragment"
                // in the fragment manager; the full page hosts it on itself.
                mAccountAgreementObserver.launch(requireFragmentManager().findFragmentByTag("AccountAgreePolicyFragment"), "HALF", null);
            } else {
                mAccountAgreementObserver.launch(this, "ALL", null);
            }
        };
    }

    /**
     * 创建三方登录布局
     *
     * @param uppermost 父布局
     * @param container 三方类型
     * @param resId     在列表中的位置
     * @return 创建登录按钮
     */
    private View addLoginView(ViewGroup uppermost, ThirdType container, int resId) {
        // Inflated with a null parent, so the XML root's layout params are dropped and addView
        // applies the container's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ac_ui_half_third, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_third_icon);
        TextView tvThirdName = (TextView) view.findViewById(R.id.tv_third_name);
        imageView.setImageResource(container.getLogoId());
        tvThirdName.setText(getLoginName(container.name()));
        // Tag and listener must be set before the id is replaced, because
        // findViewById(R.id.fl_third) no longer finds the view afterwards. gotoThirdPartyView
        // reads the ThirdType back from this tag on the clicked view.
        view.findViewById(R.id.fl_third).setTag(container);
        view.findViewById(R.id.fl_third).setOnClickListener(thirdPartyOnClickListener());
        // Every inflated button starts with the same id; a generated one makes each button unique
        // within the row.
        view.findViewById(R.id.fl_third).setId(View.generateViewId());
        uppermost.addView(view);
        return view;
    }

    private List<ThirdType> excludeExpModule(List<ThirdType> types) {

        // The value is read as digits from the right: a 1 in the last digit hides FB, in the one
        // before it GG, and in the third from last LN.
        String value = UcConfigManager.getInstance().getValue("showThird", "0", String.class);
        // Padding the left with three zeros guarantees three characters after reversing. Example:
        // "101" becomes "000101", reversed "101000", first three "101", so FB and LN are removed
        // and GG stays; the default "0" gives "000" and removes nothing.
        char[] chars = new StringBuilder("000" + value).reverse().subSequence(0, 3).toString().toCharArray();
        ThirdType[] thirdTypes = new ThirdType[]{ThirdType.FB, ThirdType.GG, ThirdType.LN};
        for (int index = 0; index < thirdTypes.length; index++) {
            if ("1".equals(String.valueOf(chars[index]))) {
                // Removes from the list passed in, so that list must allow removal; removing a
                // type that is not present has no effect.
                types.remove(thirdTypes[index]);
            }
        }
        return types;
    }


    private List<ThirdType> excludeMBAModule(List<ThirdType> types) {
        //外置apk模块
        if (!OutsideApk.isEnabled(requireActivity(), PKG_NAME_WX)) {
            types.remove(ThirdType.WEI_XIN);
        }
        if (!OutsideApk.isEnabled(requireActivity(), PKG_NAME_PENGUIN)) {
            types.remove(ThirdType.KOU_KOU);
        }
        return types;
    }

    /**
     * 获取三方登录名称
     *
     * @param name 合作方名称
     * @return 全称
     */
    private String getLoginName(String name) {
        if (ThirdType.KOU_KOU.name().equals(name)) {
            return getString(R.string.third_qq_name);
        }

        if (ThirdType.WEI_XIN.name().equals(name)) {
            return getString(R.string.third_wechat_name);
        }

        if (ThirdType.FB.name().equals(name)) {
            return getString(R.string.ac_ui_facebook);
        }

        if (ThirdType.GG.name().equals(name)) {
            return getString(R.string.ac_ui_google);
        }

        if (ThirdType.LN.name().equals(name)) {
            return getString(R.string.ac_ui_line);
        }
        // Types without a mapping get an empty label.
        return "";
    }


    //单击某个第三方的地址
    private void gotoThirdPartyView(View view) {
        // 这里每个View都会带上自己的Container容器信息
        AuthorizeConstants.clear();
        // The view must carry the ThirdType tag set in addLoginView; a null tag makes the switch
        // below throw.
        ThirdType thirdType = (ThirdType) view.getTag();
        // The subclass hears of the click before any launch, even for a type the switch does not
        // handle.
        this.onThirdEvent(new ThirdLoginObserver.ThirdLoginEvent<>(THIRD_BTN_CLICK_TYPE, thirdType));
        // Each type records its authorize constant first, then launches with its own request code,
        // which onActivityResult later passes back to the observer.
        switch (thirdType) {
            case WEI_XIN:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_WX);
                mThirdPartyLoginObserver.launch(1004, ThirdType.WEI_XIN);
                break;
            case KOU_KOU:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_PENGUIN);
                mThirdPartyLoginObserver.launch(11101, ThirdType.KOU_KOU);
                break;
            case GG:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_GG);
                mThirdPartyLoginObserver.launch(1003, ThirdType.GG);
                break;
            case FB:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_FB);
                mThirdPartyLoginObserver.launch(64206, ThirdType.FB);
                break;
            case LN:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_LN);
                mThirdPartyLoginObserver.launch(1005, ThirdType.LN);
                break;
            default:
                break;
        }
    }


    //展示上次使用的登录方式
    private void showLastLoginPopup(ViewGroup uppermost, List<ThirdType> thirdTypes) {
        // Index i of the list must match child i of the row; this holds because initThirdModules
        // adds one child per type in list order.
        for (int i = 0; i < thirdTypes.size(); i++) {
            ThirdType thirdType = thirdTypes.get(i);
            String lastLoginConfigName = getLastLoginConfigName();
            // The stored name is looked up in mStaticMap, which initThirdModules fills with the
            // same drawables it sets as logo ids. An empty or unknown name yields null, turned
            // into -1, so only a type whose logo id is -1 would match. Example: a stored "WX" maps
            // to ac_component_wx, which matches WEI_XIN's logo.
            Integer drawableId = mStaticMap.get(lastLoginConfigName);
            if (thirdType.getLogoId() == (drawableId == null ? -1 : drawableId)) {
                getLoginRecordView(uppermost.getChildAt(i));
            }

        }
    }

    /**
     * Hook, empty here, for subclasses to decorate the button of the last-used login type.
     */
    protected void getLoginRecordView(View view) {
    }

    private void recycleViewTreeObserver(ViewGroup uppermost, List<ThirdType> thirdTypes) {
        // Deferred to the first global layout so the hook gets buttons that are attached and laid
        // out. The listener removes itself so it runs once rather than on every later layout pass.
        uppermost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showLastLoginPopup(uppermost, thirdTypes);
                uppermost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Maps a stored last-login name to a drawable id; filled on each initThirdModules call.
     */
    private HashMap<String, Integer> mStaticMap = new HashMap<>();

    /**
     * Half login wraps the row in a RelativeLayout that spans the width and centers the row at its
     * natural width. The full page adds the row itself at full width and centers its children by
     * gravity. Either way the row is added to the given view even if it stays empty.
     */
    LinearLayout createContainer(ViewGroup view) {
        final LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setId(R.id.account_login_oversea);
        if (isHalfLogin()) {
            RelativeLayout relativeLayout = new RelativeLayout(requireContext());
            view.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(linearLayout);
            linearLayout.setLayoutParams(layoutParams);
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            view.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER);
        }
        return linearLayout;
    }


    protected String getLastLoginConfigName() {
        // Both flags are read from config as strings and parsed; anything other than "true",
        // ignoring case, counts as false.
        boolean controlExp = Boolean.parseBoolean(UcConfigManager.getInstance().getValue("showLastLoginConfigName", "false", String.class));
        boolean supportExp = Boolean.parseBoolean(UcConfigManager.getInstance().getValue("showLastLoginConfigNameExp", "true", String.class));
        UCLogUtil.i("showLastLoginConfigName=" + controlExp + ",showLastLoginConfigNameExp=" + supportExp);
        // && binds tighter than ||, so the stored name is returned when controlExp is on outside
        // exp, or when supportExp is on in exp. With the defaults, an exp instance gets the stored
        // name and any other gets "".
        if (controlExp && !mIsExp || supportExp && mIsExp) {
            return SPreferenceCommonHelper.getString(BaseApp.mContext, "key_last_login_config_name", "");
        }
        return "";
    }

    void initThirdModules(ViewGroup uppermost) {

        final LinearLayout linearLayout = createContainer(uppermost);
        mStaticMap.put("WX", R.drawable.ac_component_wx);
        mStaticMap.put("PENGUIN", R.drawable.ac_component_qq);
        mStaticMap.put("GG", R.drawable.ac_component_gg);
        mStaticMap.put("LN", R.drawable.ac_component_line);
        mStaticMap.put("FB", R.drawable.ac_component_fb);
        // Writing logo ids onto the enum constants changes them for every user of ThirdType. They
        // must equal the mStaticMap values for showLastLoginPopup to find a match.
        ThirdType.WEI_XIN.setLogoId(R.drawable.ac_component_wx);
        ThirdType.KOU_KOU.setLogoId(R.drawable.ac_component_qq);
        ThirdType.GG.setLogoId(R.drawable.ac_component_gg);
        ThirdType.LN.setLogoId(R.drawable.ac_component_line);
        ThirdType.FB.setLogoId(R.drawable.ac_component_fb);

        // 排除外置模块FB MBA模块
        boolean isExp = UCRuntimeEnvironment.sIsExp && EUConfigurations.isEU();
        // Config-hidden types are removed first, then those whose outside app is not enabled; both
        // steps edit the list returned by supportType.
        List<ThirdType> thirdTypes = excludeExpModule(mThirdPartyLoginProvider.supportType());
        List<ThirdType> thirdTypeLists = excludeMBAModule(thirdTypes);

        if (!isExp && thirdTypeLists.size() > 0) {
            for (ThirdType thirdType : thirdTypeLists) {
                addLoginView(linearLayout, thirdType, thirdTypeLists.indexOf(thirdType));
            }
            // Registered only when buttons were added, so the last-login lookup never walks an
            // empty row.
            recycleViewTreeObserver(linearLayout, thirdTypeLists);
        }
    }

    /**
     * Each lifecycle callback from here on reports this class's name to FragmentInjector before
     * calling through to BaseInjectFragment.
     */
    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BaseThirdPartyFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BaseThirdPartyFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BaseThirdPartyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BaseThirdPartyFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BaseThirdPartyFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BaseThirdPartyFragment");
        super.onStop();
    }
}
