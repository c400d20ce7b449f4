/*
 * Shows the middle list of an account and security settings page, plus a logout button. It
 * observes a service list from the activity-scoped SettingGuildViewModel, keeps the last list as
 * JSON in shared preferences, and rebuilds the RecyclerView adapter from it; onResume redraws from
 * that cache and shows the logout button only while logged in. The login state is read from the
 * stored secondary token each time it is needed. Item taps open one of two built-in screens, a
 * link or the login page, and page and click events are sent through StatisticsLogger.
 */
package com.platform.usercenter.ui.op_set;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.data.request.UserGuideServiceListBean;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.statistics.StatisticsLogger;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.op_set.adapter.UserSettingServiceAdapter;
import com.platform.usercenter.ui.op_set.router.OpLinkInfo;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * 账号与安全，正文中部List
 */

public class OpUserSettingBodyFragment extends BaseInjectFragment {

    /**
     * Injected factory that onCreate uses to get the activity-scoped view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private NearRecyclerView recyclerView;
    private TextView logoutButton;
    private SettingGuildViewModel settingGuildViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so mLoginOut and the service list are shared with other
        // fragments in the same activity.
        settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_op_setting_guide_body, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_service_list);
        logoutButton = view.findViewById(R.id.tv_logout);
        logoutButton.setOnClickListener(v -> onLogoutClick(v));
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        settingGuildViewModel.getUserGuideServiceList().observe(getViewLifecycleOwner(), (t) -> handleServiceState(t));

    }

    private void onLogoutClick(View v) {
        trackLogoutClick();
        // Only sets mLoginOut to true on the shared view model; nothing in this fragment signs the
        // user out.
        settingGuildViewModel.mLoginOut.setValue(true);
    }

    private void handleServiceState(Resource<UserGuideServiceListBean.Result> t) {
        // Handles success and loading results that carry data; error results and results without
        // data are ignored.
        if ((Resource.isSuccess(t.status) || Resource.isLoading(t.status)) && t.data != null) {
            UserGuideServiceListBean.Result result = t.data;
            String cacheJson = JsonUtils.toJson(result);
            String sharedPreValue = SharedPrefsHelper.getServiceListCache(requireContext());
            // Compares the new list, serialized to JSON, with the cached JSON; only a changed list
            // is redrawn, saved and reported with its service names.
            if (!cacheJson.equals(sharedPreValue)) {
                updateServiceList(result);
                SharedPrefsHelper.setServiceListCache(requireContext(), JsonUtils.toJson(result));
                collectServiceNames(result);
            } else {
                // An unchanged list is reported with an empty service string, and only on success,
                // so a loading result equal to the cache logs nothing.
                if (Resource.isSuccess(t.status)) {
                    trackServiceList("");
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cache on every resume; if parsing yields null, updateServiceList shows
        // only the built-in account group, and that only when logged in.
        String json = SharedPrefsHelper.getServiceListCache(requireContext());
        UserGuideServiceListBean.Result result = UserGuideServiceListBean.parseFromJson(json);
        updateServiceList(result);
        //此处显示是否登录
        if (isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new Result for the adapter. For example, when logged in with quadrangle Q and
     * server groups A and B, the order is Q, the account group, A, B; when logged out with no
     * quadrangle, it is A, B.
     */
    private void updateServiceList(UserGuideServiceListBean.Result data) {

        UserGuideServiceListBean.Result resourceData = new UserGuideServiceListBean.Result();

        //初始化list
        resourceData.userServiceList = new ArrayList<>();
        if (isLoggedIn()) {
            resourceData.userServiceList.add(buildDefaultServiceBean());
        }

        if (data != null) {
            if (data.userServiceList != null) {
                resourceData.userServiceList.addAll(data.userServiceList);
            }
            if (data.quadrangle != null) {
                // Reads the parsed value at once with getValue, so this depends on parseQuadrangle
                // setting the value before it returns.
                UserGuideServiceListBean.ServiceBean serviceBean = settingGuildViewModel.parseQuadrangle(requireContext(), data.quadrangle).getValue();
                resourceData.quadrangle = serviceBean;
                resourceData.userServiceList.add(0, serviceBean);
            }
        }
        // A new adapter and layout manager are set on each call, which replaces the whole list.
        UserSettingServiceAdapter adapter = new UserSettingServiceAdapter(
                requireActivity(),
                resourceData, (itemData) -> onServiceItemClick(itemData));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void onServiceItemClick(UserGuideServiceListBean.ServiceList itemData) {
        // Built-in items are found by their localized titles, the same resource strings that
        // buildDefaultServiceBean uses, so the two must stay in step.
        if (getString(R.string.setting_user_guide_preference_myinfo_title).equals(itemData.serviceName)) {
            findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
            trackAccountDetailsClick();
        } else if (getString(R.string.setting_user_guide_preference_security_title).equals(itemData.serviceName)) {
            findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security);
            trackLoginSecurityClick();
        } else {
            trackServingClick(itemData);
            //未登录，点击跳转到登录界面
            if (itemData.needLogin && !isLoggedIn()) {
                WebViewLauncher.startLogin(requireContext());
            } else {
                //已登录或无需登录，直接跳转
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), itemData.linkInfo);
                // If LinkInfoHelp returns no link, the tap does nothing.
                if (linkInfo != null) {
                    new OpLinkInfo.Builder().setLinkType(linkInfo.linkType).setLinkUrl(linkInfo.linkUrl).setPackageName(linkInfo.packageName).build().open(requireActivity());
                }
            }
        }

    }


    /**
     * Builds the built-in account group with two entries, my info and security; the click handler
     * matches their names.
     */
    private UserGuideServiceListBean.ServiceBean buildDefaultServiceBean() {

        UserGuideServiceListBean.ServiceBean accountBean = new UserGuideServiceListBean.ServiceBean();
        accountBean.groupName = getString(R.string.title_account_set_new);

        UserGuideServiceListBean.ServiceList myinfo = new UserGuideServiceListBean.ServiceList();
        myinfo.serviceName = getString(R.string.setting_user_guide_preference_myinfo_title);
        myinfo.serviceDetail = getString(R.string.op_setting_user_guide_preference_myinfo_summry);

        UserGuideServiceListBean.ServiceList security = new UserGuideServiceListBean.ServiceList();
        security.serviceName = getString(R.string.setting_user_guide_preference_security_title);
        security.serviceDetail = getString(R.string.op_setting_user_guide_preference_security_summary);
        accountBean.serviceList = new ArrayList<>();
        accountBean.serviceList.add(myinfo);
        accountBean.serviceList.add(security);
        return accountBean;

    }

    /**
     * 是否登录
     */
    private boolean isLoggedIn() {
        // Logged in only if the stored entity exists and has both a non-empty account name and a
        // non-empty secondary token.
        DBSecondaryTokenEntity accountInfo = NewDBHandlerHelper.getSecondaryTokenEntity(BaseApp.mContext);
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.accountName) || TextUtils.isEmpty(accountInfo.secondaryToken)) {
            return false;
        }
        return true;
    }


    /**
     * 上报数据
     */
    private void collectServiceNames(UserGuideServiceListBean.Result mResult) {

        // Joins only the quadrangle's service names, with commas, for example "A,B,C"; names from
        // userServiceList are not included, and with no quadrangle the string is empty.
        StringBuilder serviceNames = new StringBuilder();
        if (mResult.quadrangle != null) {
            UserGuideServiceListBean.ServiceBean quadrangle = settingGuildViewModel.parseQuadrangle(requireContext(), mResult.quadrangle).getValue();
            if (quadrangle != null && quadrangle.serviceList != null) {
                for (int x = 0; x < quadrangle.serviceList.size(); x++) {
                    serviceNames.append(quadrangle.serviceList.get(x).serviceName);
                    if (x != quadrangle.serviceList.size() - 1) {
                        serviceNames.append(",");
                    }
                }
            }
        }
        trackServiceList(serviceNames.toString());
    }

    /**
     * 服务列表，账号设置列表数据
     */
    private void trackServiceList(String service) {
        // Each map is an anonymous HashMap subclass filled by its instance initializer;
        // ACCOUNT_SETTINGS lists the two built-in titles when logged in and is empty otherwise.
        StatisticsLogger.logPageEvent("self_page", "page", new HashMap<String, String>() {{
            put("scene", isLoggedIn() ? "login" : "not_login");
            put("SERVICE", service);
            put("ACCOUNT_SETTINGS", isLoggedIn() ? getString(R.string.setting_user_guide_preference_myinfo_title) + "," + getString(R.string.setting_user_guide_preference_security_title) : "");
        }});
    }



    /**
     * 上报数据-点击退出登录
     */
    private void trackLogoutClick() {

        // result_id is always sent as "success"; the scene is read before the view model acts on
        // mLoginOut.
        StatisticsLogger.logClickEvent("self_page", "login_out_btn", new HashMap<String, String>() {{
            put("scene", isLoggedIn() ? "login" : "not_login");
            put("result_id", "success");

        }});
    }


    /**
     * 上报数据-账号详情
     */
    private void trackAccountDetailsClick() {
        // Click event for the my-info item, with the current login scene.
        StatisticsLogger.logClickEvent("self_page", "Account_details", new HashMap<String, String>() {{
            put("scene", isLoggedIn() ? "login" : "not_login");
            put("result_id", "success");
        }});

    }

    /**
     * 上报数据-登录与安全
     */
    private void trackLoginSecurityClick() {
        // Click event for the login and security item, with the current login scene.
        StatisticsLogger.logClickEvent("self_page", "Login&Security", new HashMap<String, String>() {{
            put("scene", isLoggedIn() ? "login" : "not_login");
            put("result_id", "success");
        }});

    }

    /**
     * 上报数据-点击对应服务列表
     */
    private void trackServingClick(UserGuideServiceListBean.ServiceList serviceList) {

        // Click event for any server-provided service, sent before the login check, so a tap that
        // only opens the login page is also counted.
        StatisticsLogger.logClickEvent("self_page", "serving_btn", new HashMap<String, String>() {{
            put("scene", isLoggedIn() ? "login" : "not_login");
            put("SERVICE", serviceList.serviceName);
            put("result_id", "success");
        }});

    }
}
