/*
 * Shows the sign-out panel: a grid of icons for cloud-synced apps found on the device, plus two
 * buttons to sign out while keeping local data or while clearing it. In onViewCreated the fragment
 * fills mAppIconDataList through setInstallPkgIconStatus, choosing one of two app sets by
 * mIsOverseaOp, then hands the list to the grid adapter in a posted task. A button tap goes to
 * checkAccountProtectBeforeLogout, which asks ProtectViewModel for the protection status. It then
 * opens AccountProtectFragment or calls logout. logout either ends the activity with a result or
 * passes the request to LogoutObserver, which is built in onCreate from the injected mFactory.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.QuitAccountTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.apk.SelfPageTrace;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.AppIconData;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.observer.LogoutObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.adapter.AcLogoutAppIconAdapter;
import com.platform.usercenter.ui.protect.AccountProtectFragment;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.viewmodel.ProtectViewModel;
import com.platform.usercenter.widget.AppIconDecoration;
import com.platform.usercenter.widget.AppIconDecorationGridNum6;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName LogoutFragment
 * @Description 退出登录页面
 */
@VisitPage(pid = "LogoutFragment")
@IgnoreTrace
public class LogoutFragment extends BaseApkInjectPanelFragment implements View.OnClickListener {

    private static final String TAG = "LogoutFragment";
    /**
     * Package-private so LogoutFragment_MembersInjector can assign it; onCreate and
     * checkAccountProtectBeforeLogout read it, so it must be set before onCreate runs.
     */
    ViewModelProvider.Factory mFactory;

    /**
     * Injected flag that picks the app set in onViewCreated: setOpApplicationIconDisplay when
     * true, setApplicationIconDisplay when false.
     */
    boolean mIsOverseaOp;

    private COUIToolbar toolbar;

    /**
     * Icon entries in the order the display methods add them; cleared and refilled on every
     * onViewCreated, and later handed to the grid adapter.
     */
    private final List<AppIconData> mAppIconDataList = new ArrayList<>();

    /**
     * Records the choice of the last logout call: true for the clear-data button, false for the
     * keep-data button.
     */
    boolean mIsClear;

    /**
     * Created in onCreate and added as a lifecycle observer; logout uses it only on the path that
     * needs the network.
     */
    private LogoutObserver mLogoutObserver;

    private ActivityResultLauncher<LogoutBean> logoutLauncher;

    public LogoutFragment() {
        // Required empty public constructor
    }

    /**
     * Resolves the user-visible label of an installed package through the application context's
     * PackageManager; returns null when any exception is thrown, for example when the package is
     * not installed.
     */
    private String getAppName(Context context, String pkgName) {
        PackageManager pManager = context.getApplicationContext().getPackageManager();
        String appName = null;
        try {
            PackageInfo pInfo = pManager.getPackageInfo(pkgName, 0);
            appName = pInfo.applicationInfo.loadLabel(pManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
            UCLogUtil.e("getAppName---->" + e);
        }
        return appName;
    }


    /**
     * Maps a package name to the label shown under its icon, matched case-insensitively. Some
     * packages use string resources and others use the installed app's own label through
     * getAppName. When no branch matches, the result is an empty string, not null. For example,
     * the Wi-Fi package added by setOpApplicationIconDisplay has no branch here, so its entry gets
     * an empty name.
     */
    private String getAppNameByPackName(String pkgName) {
        String cloudModule = "";

        if (UCHeyTapConstantProvider.getGallery3DMultPackageName().equalsIgnoreCase(pkgName)) {
            cloudModule = getResources().getString(R.string.ac_userinfo_uc_logout_cloud_guide_gallery3d);
        } else if ("com.android.contacts".equalsIgnoreCase(pkgName)) {
            cloudModule = getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_contacts);
        } else if ("com.android.phone".equalsIgnoreCase(pkgName)) {
            cloudModule = getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_dialer);
        } else if ("com.android.mms".equalsIgnoreCase(pkgName)) {
            cloudModule = getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_smsmms);
        } else if (UCHeyTapConstantProvider.getCalendarMultPackageName().equalsIgnoreCase(pkgName)) {
            cloudModule = getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_calender);
        } else if (UCHeyTapConstantProvider.getNoteMultPackageName().equalsIgnoreCase(pkgName)) {
            cloudModule = getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_note);
        } else if (UCHeyTapConstantProvider.getBrowserMultPackageName().equalsIgnoreCase(pkgName)) {
            cloudModule =  getResources().getString(R.string.ac_diff_browser);
        } else if (XORUtils.encrypt("", 8).equalsIgnoreCase(pkgName)) {
            cloudModule = getAppName(requireContext(), pkgName);
        } else if (UCHeyTapConstantProvider.getOverSeaOpGalleryPackageName().equalsIgnoreCase(pkgName)) {
            cloudModule = getAppName(requireContext(), UCHeyTapConstantProvider.getOverSeaOpGalleryPackageName());
        } else if (UCHeyTapConstantProvider.getOverSeaOpNotePackageName().equalsIgnoreCase(pkgName)) {
            cloudModule = getAppName(requireContext(), UCHeyTapConstantProvider.getOverSeaOpNotePackageName());
        } else if (UCHeyTapConstantProvider.getOverSeaOpRecordPackageName().equalsIgnoreCase(pkgName)) {
            cloudModule = getAppName(requireContext(), UCHeyTapConstantProvider.getOverSeaOpRecordPackageName());
        }
        return cloudModule;
    }


    /**
     * 退出登录
     *
     * @param isClear 是否清除数据
     */
    private void logout(boolean isClear) {
        // Reads the KEY_NEED_PD flag from the fragment arguments, so arguments must be set before
        // a button is tapped. The "loading" traces go out first, and a later "success" or error
        // trace tells how the attempt ended.
        mIsClear = isClear;
        Bundle bundle = getArguments();
        boolean needPd = bundle.getBoolean(LogoutRemindParentFragment.KEY_NEED_PD);
        if (mIsClear) {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitClearBtn("loading"));
        } else {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn("loading"));
        }
        AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.logout(mIsClear ? "delect" : "remain", "" + needPd));
        AccountTrace.INSTANCE.upload(QuitAccountTrace.quitDialogBtn("" + needPd));
        UCLogUtil.i(TAG, "need_pd is " + needPd);
        // When the flag is false, no network call is made. The activity returns RESULT_OK with the
        // isClearData extra and closes, and the caller acts on the choice.
        if (!needPd) {
            if (mIsClear) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitClearBtn("success"));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn("success"));
            }
            Intent intent = new Intent();
            intent.putExtra("isClearData", mIsClear);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
            return;
        }
        // The network check is made only on the flagged path. Without a connection it shows a
        // toast, uploads the same message as the trace result and stops, leaving the panel open so
        // the user can retry.
        if (!NetInfoHelper.isConnectNet(requireActivity())) {
            CustomToast
                .showToast(getActivity(), R.string.ac_network_status_tips_no_connect);
            if (mIsClear) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitClearBtn(getString(R.string.ac_network_status_tips_no_connect)));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn(getString(R.string.ac_network_status_tips_no_connect)));
            }
            return;
        }
        mLogoutObserver.logout(mIsClear);
    }

    /**
     * Adds entries for the gallery, contacts, calendar, note and browser packages in that order.
     * The package built by XORUtils is added only when Version.hasR() is true. Any package that
     * yields no icon is skipped, so the grid can have fewer entries than calls.
     */
    private void setApplicationIconDisplay() {
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getGallery3DMultPackageName());
        setInstallPkgIconStatus("com.android.contacts");
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getCalendarMultPackageName());
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getNoteMultPackageName());
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getBrowserMultPackageName());
        if (Version.hasR()) {
            setInstallPkgIconStatus(XORUtils.encrypt("", 8));
        }
    }

    /**
     * Appends one entry to mAppIconDataList only when PackageUtil returns an icon; otherwise it
     * does nothing. On O and later, an AdaptiveIconDrawable is first drawn into a bitmap and
     * wrapped in a BitmapDrawable. Every icon then gets square bounds of 48 dp, so all icons
     * render at one size.
     */
    @SuppressLint("NewApi")
    private void setInstallPkgIconStatus(String appPkg) {
        Drawable appIcon = PackageUtil.getPkgPackageIcon(requireContext(), appPkg);
        if (appIcon != null) {
            if (Version.hasO() && appIcon instanceof AdaptiveIconDrawable) {
                AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) appIcon;

                // 将AdaptiveIconDrawable转换为位图
                Bitmap bitmap = BitmapHelper.drawableToBitmap(adaptiveIconDrawable);

                // 创建一个新的Drawable对象，并设置边界
                appIcon = new BitmapDrawable(requireContext().getResources(), bitmap);
            }
            int iconSize = DisplayUtil.dip2px(requireContext(), 48);
            appIcon.setBounds(0, 0, iconSize, iconSize);
            AppIconData appIconData = new AppIconData();
            appIconData.mAppName = getAppNameByPackName(appPkg);
            appIconData.mIcon = appIcon;
            mAppIconDataList.add(appIconData);
        }
    }

    /**
     * Used when mIsOverseaOp is true; it offers a different set of five packages in a fixed order
     * and has no API-level check.
     */
    private void setOpApplicationIconDisplay() {
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getOverSeaOpGalleryPackageName());
        setInstallPkgIconStatus("com.android.contacts");
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getOverSeaOpWifiPackageName());
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getOverSeaOpNotePackageName());
        setInstallPkgIconStatus(UCHeyTapConstantProvider.getOverSeaOpRecordPackageName());
    }

    /**
     * The back arrow counts as cancel: it uploads both cancel traces and finishes the activity
     * without a result. NoDoubleClickListener filters repeated taps.
     */
    private void setToolbar() {
        toolbar.setIsTitleCenterStyle(false);
        toolbar.setTitle(requireContext().getString(R.string.ac_userinfo_user_settings_user_logout_lable));
        toolbar.setTitleTextAppearance(requireContext(),
            com.support.appcompat.R.style.TextAppearance_COUI_AppCompatSupport_Toolbar_Title_Panel_Second);
        toolbar.setNavigationIcon(
            ContextCompat.getDrawable(requireContext(), com.support.appcompat.R.drawable.coui_back_arrow));
        toolbar.setNavigationOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.logoutOnClick("cancel"));
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstCancelBtn());
                requireActivity().finish();
            }
        });
    }


    /**
     * 退出登录前，判断账户保护是否开启，开启则跳转到账户保护页，关闭则直接退出登录
     */
    public void checkAccountProtectBeforeLogout(boolean isClear) {
        ViewModelProviders.of(this, mFactory)
                .get(ProtectViewModel.class)
                .requestProtectStatus()
                .observe(this, resource -> {
                    if (Resource.isSuccessed(resource.status) && resource.data != null
                            && resource.data.freeze) {
                        Bundle bundle = new Bundle();
                        if (resource.data.inApplyQuitGuardianProcess) {
                            bundle.putString("protect_apply", "protect_resend_apply");
                        } else {
                            bundle.putString("protect_apply", "protect_not_apply");
                        }
                        getChildFragmentManager()
                                .beginTransaction()
                                .add(AccountProtectFragment.newInstance(bundle),
                                        "AccountProtectFragment")
                                .commit();
                    } else if (!Resource.isLoading(resource.status)) {
                        logout(isClear);
                    }
                });
    }

    /**
     * Each lifecycle override reports the event to FragmentInjector under the same three labels
     * before calling super.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutFragment");
        super.onAttach(context);
    }

    /**
     * Both buttons go through the protection check; the only difference is the isClear value
     * passed on.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_exit) {
            checkAccountProtectBeforeLogout(false);
        } else if (id == R.id.btn_exit_selected) {
            checkAccountProtectBeforeLogout(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector is notified before super.onCreate. uploadStatistics then logs the page
        // visit, and UcNavigationUtils is given the diff page background color, which onDestroy
        // swaps back.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutFragment", getArguments());
        super.onCreate(savedInstanceState);
        uploadStatistics(SelfPageTrace.quitAccount());
        UcNavigationUtils.unScrollPage(requireActivity(), getResources().getColor(R.color.diff_color_global_bg));
        // Registered as a lifecycle observer so it follows this fragment's lifecycle; logout later
        // calls it directly.
        mLogoutObserver = new LogoutObserver(this, mFactory);
        getLifecycle().addObserver(mLogoutObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutFragment");
        // The inflated view is not attached here; Fragment attaches it to the container.
        return inflater.inflate(R.layout.fragment_logout_cloud, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutFragment");
        super.onDestroy();
        // Switches the navigation setting back to the general background color after
        // super.onDestroy. requireActivity still succeeds because the fragment is not detached
        // yet.
        UcNavigationUtils.unScrollPage(requireActivity(), getResources().getColor(R.color.ac_color_global_bg));
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutFragment");
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutFragment");
        super.onViewCreated(view, savedInstanceState);
        // The keep-data button gets only the click listener; the clear-data button also gets
        // ViewEffectHelper.apply before its listener.
        view.findViewById(R.id.btn_exit).setOnClickListener(this);
        toolbar = view.findViewById(R.id.toolbar);
        setToolbar();
        TextView btnSelected = view.findViewById(R.id.btn_exit_selected);
        ViewEffectHelper.apply(btnSelected);
        btnSelected.setOnClickListener(this);
        // The posted task runs after this method returns, so the list filled below is complete and
        // the RecyclerView has a measured width. If the fragment has been detached by then, it
        // logs and returns.
        view.post(() -> {
            if (!isAdded()) {
                // not attached to context
                UCLogUtil.e(TAG, "not attached to context");
                return;
            }
            RecyclerView mAppListView = view.findViewById(R.id.rv_app_icons);
            int iconSizes = DisplayUtil.dip2px(requireContext(), 54);
            RecyclerView.LayoutManager mLayoutManager;
            // Gap between icons = (measured width − columns × icon size) / (columns − 1), with
            // integer division. If 54 dp comes to 162 px and the width is 1080 px, four columns
            // give (1080 − 648) / 3 = 144 px, and six columns on middle or large screens give
            // (1080 − 972) / 5 = 21 px.
            if (AcScreenUtils.isMiddleAndLargeScreen(requireContext())) {
                // 计算间距Decoration
                int space = (mAppListView.getMeasuredWidth() - iconSizes * 6) / 5;
                mAppListView.addItemDecoration(new AppIconDecorationGridNum6(space));
                mLayoutManager = new GridLayoutManager(requireActivity(), 6);
            } else {
                // 计算间距Decoration
                int space = (mAppListView.getMeasuredWidth() - iconSizes * 4) / 3;
                mAppListView.addItemDecoration(new AppIconDecoration(space));
                mLayoutManager = new GridLayoutManager(requireActivity(), 4);
            }

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
            AcLogoutAppIconAdapter mLogoutAppIconAdapter = new AcLogoutAppIconAdapter(requireActivity());

            mAppListView.setAdapter(mLogoutAppIconAdapter);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Only the grid manager chosen above is set on the list; the horizontal
            // LinearLayoutManager is configured but never attached.
            mAppListView.setLayoutManager(mLayoutManager);
            // The adapter gets the fragment's own list object, filled synchronously below before
            // this task runs.
            mLogoutAppIconAdapter.updateList(mAppIconDataList);
        });
        // Clearing first keeps icons from doubling when the view is created again on the same
        // fragment instance.
        mAppIconDataList.clear();
        if (mIsOverseaOp) {
            setOpApplicationIconDisplay();
        } else {
            setApplicationIconDisplay();
        }
        // When no app in the chosen set has an icon, the exitAccountFirst trace is skipped. The
        // posted task still runs and shows an empty grid.
        if (Lists.isNullOrEmpty(mAppIconDataList)) {
            return;
        }

        //埋点
        AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirst());
    }

    @Override
    public void onDestroyView() {
        // As in the other callbacks, the injector is notified before super is called.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Same ordering as onResume: injector first, then super.
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        // Reports the start event before the base class handles it.
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        // Reports the stop event before the base class handles it.
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutFragment");
        super.onStop();
    }
}
