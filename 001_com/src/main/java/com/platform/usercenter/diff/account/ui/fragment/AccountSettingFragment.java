/*
 * Shows the account settings home screen as a vertical list and acts on taps by settings id.
 * onViewCreated first injects mFactory and mIsOverseaOp and builds the view model, then sets up
 * the toolbar, then runs initView and then initData. initView must run first because it creates
 * mAdapter, which initData fills. The adapter first gets the default entries, and then each
 * successful config emission appends its groups. A tap goes to one of several routes: the function
 * sub-screen, the external browser, the in-app web route, an upgrade check, or a LinkInfo opener.
 */
package com.platform.usercenter.diff.account.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ui.ViewStyleUtil;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.diff.account.AccountSettingTrace;
import com.platform.usercenter.diff.account.DiffAccountInject;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.diff.account.entity.AccountSettingInfoEntity;
import com.platform.usercenter.diff.account.ui.adapter.AccountSettingAdapter;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModel;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BaseFragment;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.FoldScreenUtils;

import java.util.List;

/**
 * 账号管理首页
 */
public class AccountSettingFragment extends BaseFragment {
    private final static String TAG = "AccountSettingFragment";
    private View parent;
    private AccountSettingAdapter mAdapter;
    private COUIPercentWidthRecyclerView rvSettings;
    /**
     * Package-private so the members injector in this package can assign it; it must be set before
     * ViewModelProviders.of uses it.
     */
    ViewModelProvider.Factory mFactory;
    DiffAccountViewModel mAccountViewModel;
    /**
     * Injected flag that is passed to getDefaultSettingConfig to choose the default entries.
     */
    boolean mIsOverseaOp;


    private void initData() {
        // Default entries are added at once, so the list is filled before the remote config
        // arrives; later emissions append after them rather than replace them.
        mAdapter.addData(mAccountViewModel.getDefaultSettingConfig(requireContext(), mIsOverseaOp));
        mAccountViewModel.getSettingConfig().observe(getViewLifecycleOwner(), resource -> {
            // Every successful, non-empty emission appends each inner list in order, one adapter
            // call per group.
            if (resource != null && resource.isSuccess()) {
                List<List<AccountSettingInfoEntity>> data = resource.data;
                // Null or empty data only logs a warning, and the default entries stay as the
                // whole list.
                if (data == null || data.isEmpty()) {
                    UCLogUtil.w(TAG, "list is null");
                    return;
                }
                for (List<AccountSettingInfoEntity> list : data) {
                    mAdapter.addData(list);
                }
                return;
            }

            // The failure path builds a log text only: code 500 with error message "timeout" gives
            // "getSettingConfig failed, code is 500 msg is  timeout".
            String msg = "";
            if (resource != null) {
                msg = "getSettingConfig failed, code is " + resource.getCode();
                if (resource.error != null) {
                    msg = msg + " msg is  " + resource.error.message;
                }
            } else {
                msg = "resource is null";
            }
            UCLogUtil.i(TAG, msg);
        });
    }

    private void initView(View parent) {
        rvSettings = parent.findViewById(R.id.rv_settings);
        // Tells the list whether the activity is shown embedded, using the fold-screen utility.
        rvSettings.setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));
        ViewStyleUtil.setStyleEnabled(rvSettings, false);

        rvSettings.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(requireContext()));
        rvSettings.setLayoutManager(new COUILinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new AccountSettingAdapter(getContext());
        mAdapter.setAccountSettingsClickListener(entity -> {
            // The network check runs before any trace or action, so an offline tap, even on
            // software update, does nothing but show the toast.
            if (!NoNetworkUtil.isConnectNet(requireContext())) {
                CustomToast.showToast(requireContext(), R.string.ac_network_status_tips_no_connect);
                return;
            }
            // Id 4 is left out of the generic click trace because case 4 uploads its own
            // upgrade-button trace.
            if (entity.getSettingsId() != 4) {
                //埋点：账号管理点击功能
                String settingsId = String.valueOf(entity.getSettingsId());
                AccountTrace.INSTANCE.upload(AccountSettingTrace.settingFunctionClick(settingsId));
            }
            switch (entity.getSettingsId()) {
                case 1:
                    //功能配置
                    findNavController()
                            .navigate(R.id.action_fragment_account_setting_to_fragment_account_setting_function);
                    break;
                case 2:
                    //隐私
                    openBrowser(entity.getUrl());
                    break;
                case 3:
                    //用户协议
                    ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", entity.getUrl())
                            .navigation(requireContext());
                    break;
                case 4:
                    //软件更新
                    AccountManager.IAcUpgrade iAcUpgrade = AccountInitApi.getUpgradeImpl();
                    if (iAcUpgrade != null) {
                        iAcUpgrade.checkUpgrade(requireContext(), 0);
                    }
                    //埋点：点击软件版本号
                    java.util.Map<String, String> downladbtn = AccountSettingTrace.upgradeBtnClick();
                    AccountTrace.INSTANCE.upload(downladbtn);
                    break;
                default:
                    // 其它都是外链
                    LinkDataAccount linkInfo = entity.getLinkInfo();
                    // Any id not matched above is treated as an external link; a null LinkInfo
                    // makes the tap do nothing.
                    LinkInfo account = LinkInfoHelp.getLinkInfoFromAccount(requireContext(), linkInfo);
                    if (account != null) {
                        if (account.linkUrl.contains("%s")) {
                            // Every "%s" in the link is replaced with the device language tag, so
                            // "/%s/faq" becomes "/en-US/faq" when the tag is en-US.
                            account.linkUrl = account.linkUrl.replace("%s",
                                UCDeviceInfoUtil.getLanguageTag());
                        }
                        account.open(requireContext());
                    }
            }
        });
        rvSettings.setAdapter(mAdapter);
        //埋点：账号管理首页展示
        String hasUpgrade = mAdapter.isHasUpgrade() ? "2" : "1";
        java.util.Map<String, String> showTrace = AccountSettingTrace.settingFunctionShow(hasUpgrade);
        AccountTrace.INSTANCE.upload(showTrace);
    }

    private void openBrowser(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only then.
            if (!(requireContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            requireContext().startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_account_setting, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The component is set up before super.onViewCreated, and inject(this) runs before the
        // view model is built; otherwise mFactory would still be null.
        DiffAccountInject.getInstance().getDiffAccountComponent().injectComponent(DiffAccountInject.getInstance());
        super.onViewCreated(view, savedInstanceState);
        DiffAccountInject.getInstance().inject(this);
        mAccountViewModel = ViewModelProviders.of(this, mFactory).get(DiffAccountViewModel.class);
        Toolbar toolbar = parent.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_mba_setting);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Back finishes the whole activity instead of popping a fragment, since this is the first
        // screen.
        toolbar.setNavigationOnClickListener(v -> requireActivity().finish());
        initView(parent);
        initData();

    }
}
