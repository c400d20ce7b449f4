/*
 * Builds a settings screen of switches that turn parts of the "mine" page on and off, and stores
 * each choice in shared preferences. In non-debug builds there are three fixed master switches.
 * Tab switches are added when the observed app-config list loads, in onCreate. Per-service
 * switches are created from a JSON map that is read in onCreate and consumed in
 * onCreateFragmentViewForActivity. Changing a tab switch sets configChanged, which makes onDestroy
 * push the current secondary token into the view model. Changing a service switch rewrites the
 * whole JSON map and sends a local broadcast.
 */
package com.platform.usercenter.vip.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.uikit.widget.preference.NearPreferenceCategory;
import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.proxy.entity.ServiceInfo;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.account.support.ui.UCBasePreferenceToolbarActivity;
import com.platform.usercenter.newcommon.widget.GlideIconSwitchPreference;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.storage.SharedPrefsHelper;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.db.entity.AppConfigEntity;
import com.platform.usercenter.vip.repository.AppConfigViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 我的服务开关设置界面：总开关、Tab开关以及服务项开关
 */
public class MineServicesControlActivity extends UCBasePreferenceToolbarActivity {

    /**
     * 配置修改
     */
    private boolean configChanged;
    /**
     * 三个总开关的状态
     */
    private boolean[] switchStates;

    /**
     * 服务布局容器
     */
    private NearPreferenceCategory servicesCategory;
    /**
     * Keyed by whatever keys the stored JSON map uses. observeConfig replaces this field with the
     * Gson result, which is null when nothing was stored, so the initial Hashtable does not
     * survive.
     */
    private Map<String, ServiceInfo> serviceInfos = new Hashtable<>();
    /**
     * app配置表相关
     */
    private AppConfigViewModel appConfigViewModel;
    /**
     * Last known state of each tab switch, keyed by its shared-preference key. onTabSwitchChanged
     * flips these values rather than reading newValue.
     */
    private Map<String,Boolean> tabSwitchStates = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_mine_services_control, R.id.content_layout);
        appConfigViewModel =
                ViewModelProviders.of(this, new AppConfigViewModel.Factory(getApplication()))
                        .get(AppConfigViewModel.class);
        observeConfig();
    }

    /**
     * 总开关初始化
     */
    private void initControlSwitch(String key, int position, String spKey) {
        // The cast assumes the preference XML declares this key as a NearSwitchPreference; a
        // missing key would make setChecked fail.
        NearSwitchPreference controlSwitch = (NearSwitchPreference) findPreference(key);
        // With nothing stored, the default is true, so every master switch starts on.
        switchStates[position] = SharedPrefsHelper.getBoolean(this, spKey, true);
        controlSwitch.setChecked(switchStates[position]);
        controlSwitch.setOnPreferenceChangeListener(
                (preference, newValue) -> toggleControlSwitch(position, spKey, preference, newValue));
    }

    /**
     * 总开关切换
     */
    private boolean toggleControlSwitch(int position, String spKey, Preference preference, Object newValue) {
        // The new state is the stored flag inverted, not the newValue argument, so switchStates
        // must stay in step with the widget. Returning true lets the widget change as well.
        switchStates[position] = !switchStates[position];
        SharedPrefsHelper.setBoolean(this, spKey, switchStates[position]);
        return true;
    }

    /*********************************************************************************************
     * 下方为Tab配置相关
     ********************************************************************************************/

    private void addTabPreference(AppConfigEntity appConfigEntity) {
        NearSwitchPreference tabPreference = new NearSwitchPreference(this);
        tabPreference.setTitle(appConfigEntity.getTabName());
        // Each new tab gets minus the current child count as its order, so later tabs sort
        // earlier. Example: with k children, the reversed list [C,B,A] gets -k, -(k+1), -(k+2),
        // which displays A, B, C again, all ahead of children with higher order values.
        tabPreference.setOrder(-servicesCategory.getPreferenceCount());
        String spKey = "";
        // This initial icon is never used: every switch branch passes its own icon.
        int resourceIc = R.drawable.vip_vn_mall_checked;
        switch (appConfigEntity.getTabType()) {
            case "HOME_PAGE":
                spKey = "key_home_tab_control";
                resourceIc = R.drawable.vip_control_function_home;
                addSwitchPreference(tabPreference,appConfigEntity,spKey,resourceIc);
                break;
            case "HEYTAP_MEMBER":
                spKey = "key_heytap_vip_tab_control";
                resourceIc = R.drawable.vip_control_function_heytap_vip;
                addSwitchPreference(tabPreference,appConfigEntity,spKey,resourceIc);
                break;
            case "REWARDS":
                spKey = "key_credit_points_tab_control";
                resourceIc = R.drawable.vip_control_function_credit_gift;
                addSwitchPreference(tabPreference,appConfigEntity,spKey,resourceIc);
                break;
            case "MALL":
                resourceIc = R.drawable.vip_vn_mall_checked;
                addSwitchPreference(tabPreference,appConfigEntity,null,resourceIc);
                break;
            default:
                addSwitchPreference(tabPreference,appConfigEntity,null,R.drawable.vip_vn_service_checked);
                break;
        }
    }

    /**
     * MALL and unknown tab types pass a null key. They fall back to "key_vip_main_tabs_control"
     * plus the tab type, so MALL becomes "key_vip_main_tabs_controlMALL".
     */
    private void addSwitchPreference(NearSwitchPreference tabPreference,AppConfigEntity appConfigEntity,String spKey,int resourceIc){
        tabPreference.setIcon(resourceIc);
        spKey = TextUtils.isEmpty(spKey)?"key_vip_main_tabs_control"+appConfigEntity.getTabType():spKey;
        boolean switchState = SharedPrefsHelper.getBoolean(this, spKey, true);
        tabSwitchStates.put(spKey,switchState);
        tabPreference.setChecked(switchState);
        // The local drawable set above is a placeholder. It is replaced once the remote function
        // icon bitmap is delivered to the callback.
        ImageLoader.getInstance().loadBitmap(this, appConfigEntity.getFunctionIcon(), (bitmap) -> setPreferenceIconBitmap(tabPreference, bitmap));
        // A separate variable is needed because spKey is reassigned above, and the lambda can only
        // capture an effectively final value.
        String finalSpKey = spKey;
        tabPreference.setOnPreferenceChangeListener((preference, newValue) -> onTabSwitchChanged(finalSpKey, preference, newValue));
        servicesCategory.addPreference(tabPreference);
    }

    private boolean setPreferenceIconBitmap(NearSwitchPreference preference, Bitmap bitmap) {
        preference.setIcon(new BitmapDrawable(getResources(), bitmap));
        return true;
    }

    /**
     * - 首页tab开关变化
     */
    private boolean onTabSwitchChanged(String spKey, Preference preference, Object newValue) {
        // The change is only saved and flagged if this key was registered by addSwitchPreference.
        // Otherwise the widget still toggles, because true is returned, but nothing is stored.
        Boolean switchState = tabSwitchStates.get(spKey);
        if (switchState != null) {
            tabSwitchStates.put(spKey,!switchState);
            SharedPrefsHelper.setBoolean(this, spKey, !switchState);
            configChanged = true;
        }
        return true;
    }

    private void observeConfig() {
        // Passing true to getAppConfigs is part of that call's contract. Each emitted result goes
        // to handleTabResult, which appends tab switches to servicesCategory, so servicesCategory
        // must already be assigned when a result arrives.
        appConfigViewModel.getAppConfigs(true).observe(this, this::handleTabResult);
        String vipMineString =
                SharedPrefsHelper.getString(this, "services_in_control_mine");
        // Gson returns null for a null or empty stored string. onCreateFragmentViewForActivity
        // checks for that null before building service switches.
        serviceInfos = new Gson().fromJson(vipMineString, new TypeToken<Map<String, ServiceInfo>>() {
        }.getType());
    }

    private void handleTabResult(Resource<List<AppConfigEntity>> result) {
        if (Resource.isSuccess(result.status)) {
            List<AppConfigEntity> data = result.data;
            if (data != null && data.size() != 0) {
                // Reverses the observed list in place. Combined with the negative orders in
                // addTabPreference, this restores the original order on screen.
                Collections.reverse(data);
                for (AppConfigEntity i : data){
                    String tabType = i.getTabType();
                    // An entry with an empty tab type stops the whole loop. Entries after it are
                    // not added at all.
                    if (TextUtils.isEmpty(tabType)) {
                        return;
                    }
                    // PROFILE tabs never get a switch.
                    if ("PROFILE".equals(tabType)) {
                        continue;
                    }
                    addTabPreference(i);
                }
            }
        }
    }

    /**
     * Tolerates a null list view. With clipToPadding off, rows can draw into the padding area
     * while scrolling.
     */
    private void configureListView(RecyclerView lv) {
        if (lv == null) {
            return;
        }

        lv.setFitsSystemWindows(true);
        lv.setClipToPadding(false);
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        super.onCreateFragmentViewForActivity();

        // This category receives the tab switches from handleTabResult as well as the service
        // switches built below.
        servicesCategory = (NearPreferenceCategory) findPreference("servicesItem");
        // 不是debug模式，则显示第一行三个，否则，移除这一块显示。
        if (!AppConfig.debugMode) {
            // 总开关初始化
            switchStates = new boolean[3];
            // The positions 0, 1 and 2 must stay within the three-element array created just
            // above.
            initControlSwitch("rapidService", 0, "services_in_control_rapid");
            initControlSwitch("mineFortune", 1, "key_mine_fortune_in_control");
            initControlSwitch("mineOrder", 2, "key_mine_order_in_control");
        } else {
            // In debug mode the category is cleared before any service switches are added. Tab
            // switches that arrive later are still appended to it.
            servicesCategory.removeAll();
        }

        // Nothing was stored, or the stored JSON was empty, so no service switches are built.
        if (serviceInfos == null) {
            return;
        }
        configureListView(getListView());
        // 构造对应的开关显示、
        for (String key : serviceInfos.keySet()) {
            // Null map values are skipped so that the fields read below are never dereferenced on
            // null.
            final ServiceInfo serviceInfo = serviceInfos.get(key);
            if (serviceInfo == null) {
                continue;
            }
            GlideIconSwitchPreference glideIconSwitchPreference =
                    new GlideIconSwitchPreference(MineServicesControlActivity.this);
            glideIconSwitchPreference.setIcon(R.drawable.transparent_holder_30dp);
            // The switch starts from the saved isUserEnable flag. Its key is the service mark, and
            // the transparent placeholder icon stays until setIconUrl loads the real one.
            glideIconSwitchPreference.setChecked(serviceInfo.isUserEnable);
            glideIconSwitchPreference.setKey(serviceInfo.serviceMark);
            glideIconSwitchPreference.setTitle(serviceInfo.serviceName);
            glideIconSwitchPreference.setIconUrl(serviceInfo.imgUrl);
            glideIconSwitchPreference.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // Flips the shared ServiceInfo object, which is also a value in
                            // serviceInfos, so serializing the whole map below persists this
                            // change together with all other switches.
                            serviceInfo.isUserEnable = !serviceInfo.isUserEnable;
                            // The entire map is rewritten under the same key that observeConfig
                            // reads, so the next screen open shows the new states.
                            SharedPrefsHelper.setString(
                                    MineServicesControlActivity.this,
                                    "services_in_control_mine",
                                    new Gson().toJson(serviceInfos));
                            // Any component registered for this action with LocalBroadcastManager
                            // is told that a user's service choices changed.
                            Intent intent = new Intent("action_user_control_changed");
                            LocalBroadcastManager.getInstance(MineServicesControlActivity.this).sendBroadcast(intent);
                            return true;
                        }
                    });
            if (servicesCategory != null) {
                servicesCategory.addPreference(glideIconSwitchPreference);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only tab switch changes set configChanged. Master and service switches never trigger
        // this refresh.
        if (configChanged) {
            refreshSecondaryToken();
        }
        super.onDestroy();
    }

    private void refreshSecondaryToken() {
        DBSecondaryTokenEntity dBSecondaryTokenEntity =
                NewDBHandlerHelper.getSecondaryTokenEntity(this);
        // A missing entity or an empty token both lead to an empty source key.
        if (dBSecondaryTokenEntity != null
                && !TextUtils.isEmpty(dBSecondaryTokenEntity.secondaryToken)) {
            appConfigViewModel.setSourceKey(dBSecondaryTokenEntity.secondaryToken);
        } else {
            appConfigViewModel.setSourceKey("");
        }
    }
}
