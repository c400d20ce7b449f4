/*
 * Shows the member splash screen after a chain of consent and permission steps, then forwards to
 * the main screen or to a link passed in the launch intent. onCreate starts the rename guide. Its
 * grant shows the privacy agreement dialog, and that dialog's grant stores a flag and requests the
 * phone-state permission; a denial in the rename or privacy step finishes the activity. Only after
 * the permission is granted does initData set up the views, register cached or bundled layout
 * configs with RapidManager, observe the remote layout config and, when due, refresh app config
 * keyed by a stored secondary token. A two-second timer or the skip button then calls
 * navigateToMain.
 */
package com.platform.usercenter.vip.ui.configs;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.newcommon.dialog.AccountEventListener;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionCancelCallback;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.utils.CTALogicControl;
import com.platform.usercenter.utils.ColorDateUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.db.VipPreferences;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIConfigResult;
import com.platform.usercenter.vip.repository.AppConfigViewModel;
import com.platform.usercenter.vip.repository.SplashRefreshHelper;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class VipSplashActivity extends BaseCommonActivity {

    private TextView appNameView;
    private TextView descView;
    private NearButton btnSkip;

    /**
     * Seconds shown on the skip button; setupViews sets it to 2 and each timer tick decrements it
     * after displaying it.
     */
    private int skipCounter;
    /**
     * Second step of the startup chain, handed to the rename guide: a grant shows the privacy
     * agreement dialog with startupTipListener as the next step, and a denial closes the splash.
     */
    private PermissionCallback privacyListener = new PermissionCallback() {
        @Override
        public void onGranted() {
            CTALogicControl.showPrivacyAgreementDialogIfNeed(VipSplashActivity.this, startupTipListener);
        }

        @Override
        public void onDenied(String message) {
            finish();
        }
    };
    /**
     * Third step: a grant stores true under the startup tip preference key and requests the
     * phone-state permission, whose grant runs initData; a denial closes the splash.
     */
    private PermissionCallback startupTipListener = new PermissionCallback() {
        @Override
        public void onGranted() {
            SharedPrefsHelper.setBoolean(VipSplashActivity.this, "privacy_startup_tip_nomore2", true);
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE});
        }

        @Override
        public void onDenied(String message) {
            finish();
        }
    };
    private PermissionCallback permissionDeniedListener = new PermissionCallback() {
        @Override
        public void onGranted() {
            UCLogUtil.e("===", "All permissions granted.");
        }

        @Override
        public void onDenied(String message) {
            UCLogUtil.e("===", "onDenied = " + message);
            if (AppConfig.debugMode) {
                AccountEventListener.showPermissionDeniedDialog(
                        VipSplashActivity.this, new PermissionCancelCallback() {
                            @Override
                            public void onCancle() {
                                finish();
                            }
                        }, message);
            } else {
                finish();
            }
        }
    };

    /**
     * 倒计时
     */
    private CountDownTimer skipTimer = new CountDownTimer(2000L, 1000) {
        // Each tick shows the current counter and then decrements it, so with skipCounter at 2 the
        // first tick reads 2 and the next reads 1; the button only becomes visible on the first
        // tick.
        @Override
        public void onTick(long millisUntilFinished) {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(getSkipText(skipCounter--));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button shows 1 and navigation proceeds without waiting
            // for a click.
            btnSkip.setText(getSkipText(1));
            skipTimer.cancel();
            navigateToMain();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views and data are not set up here; they wait until the permission chain reaches
        // initData.
        showRenameGuideIfNeeded();
    }

    /**
     * Runs only from the phone-state permission grant. The views come first, and in debug mode
     * they already navigate away. The cached or bundled config is registered before the remote
     * config is observed, so a successful remote result is registered after it.
     */
    private void initData() {
        // 1. 设置静态页面
        setupViews();
        // ViewModelProviders returns one instance per activity and class, so
        // requestWithSecondaryToken gets this same ViewModel.
        final AppConfigViewModel viewModel = ViewModelProviders
                .of(this, new AppConfigViewModel.Factory(getApplication()))
                .get(AppConfigViewModel.class);
        loadCachedConfig();
        // 2. splash 展示2s -> main , 异步加载首页 RapidUI 配置
        observeConfig(viewModel);
        // The refresh runs only when SplashRefreshHelper reports it due; onSecondaryDataLoaded
        // stores the new refresh time after a non-empty success.
        if (SplashRefreshHelper.shouldRefresh(this)) {
            requestWithSecondaryToken();
        }

    }

    private void loadCachedConfig() {
        String rapidUIConfig = VipPreferences.getDynamicUIConfig(this);
        // The cached string is parsed on the calling thread; the bundled-file fallback does file
        // I/O, so it goes to the work handler.
        if (!TextUtils.isEmpty(rapidUIConfig)) {
            // 2. 首先加载缓存中的布局配置
            registerNativeViews(rapidUIConfig);
        } else {
            // 3. 如果没有读到缓存，读 assets 中的布局配置
            BackgroundExecutor.runOnWorkHandler(() -> loadConfigFromAssets());
        }
    }


    private void loadConfigFromAssets() {
        try {
            // An IOException from reading the bundled file is only printed, so nothing is
            // registered in that case.
            String content = FileUtils.readStringFromAssert(this,
                    "config_dynamicui.json");
            registerNativeViews(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void observeConfig(AppConfigViewModel viewModel) {
        if (viewModel == null) {
            return;
        }

        LiveData<Resource<CoreResponse<DynamicUIConfigResult>>> dataLiveData =
                viewModel.getDynamicUIConfig();
        if (dataLiveData != null) {
            dataLiveData.observe(this, res -> {
                onConfigChanged(res);
            });
        }
    }

    private void onConfigChanged(Resource<CoreResponse<DynamicUIConfigResult>> resource) {
        // Only successful results are saved; other statuses are ignored.
        if (Resource.isSuccess(resource.status)) {
            saveStyleList(resource);

        }
    }

    private void registerNativeViews(String content) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
        // string-to-string ArrayMap from a JSON object before it is added to the shared
        // RapidManager.
        Type type = new TypeToken<ArrayMap<String, String>>() {
        }.getType();
        ArrayMap<String, String> nativeViews = new Gson().fromJson(content, type);
        RapidManager.getInstance().addNativeViewsMap(nativeViews);
    }

    private void saveStyleList(Resource<CoreResponse<DynamicUIConfigResult>> resource) {

        // Both the response wrapper and its payload must be present, and a null or empty style
        // list leaves the stored config untouched.
        if (resource.data == null || resource.data.data == null) {
            return;
        }

        DynamicUIConfigResult configResult = resource.data.data;
        Map<String, String> styleList = configResult.getStyleList();
        if (styleList == null || styleList.isEmpty()) {
            return;
        }

        String dynamicUIConfig = new Gson().toJson(styleList);
        if (!TextUtils.isEmpty(dynamicUIConfig)) {
            // Stored through the application context, so the next launch's loadCachedConfig reads
            // this result before any network reply arrives.
            VipPreferences.setDynamicUIConfig(BaseApp.mContext, dynamicUIConfig);
            registerNativeViews(dynamicUIConfig);
        }
    }

    /**
     * 如有需要，展示改名引导
     */
    private void showRenameGuideIfNeeded() {
        SoftReference<PermissionCallback> softActivity = new SoftReference<PermissionCallback>(privacyListener);
        // A grant from the rename guide continues the chain through privacyListener.
        CTALogicControl.showRenameGuideIfNeed(this, softActivity.get());
    }


    private void setupViews() {

        // 1. 透明状态栏
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Content is laid out behind the status and navigation bars with the status bar hidden,
        // and both bars are made transparent.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);

        // 2. 内容
        if (AppConfig.debugMode) {
            // In debug mode no layout is set and navigation happens at once, so the skip button
            // and the timer are never started.
            navigateToMain();
        } else {
            setContentView(R.layout.vip_fragment_splash);

            skipCounter = 2;
            btnSkip = findViewById(R.id.btn_skip);
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling first keeps onFinish from navigating a second time after the
                    // click.
                    skipTimer.cancel();
                    navigateToMain();
                }
            });
            // Cancelling before start restarts the countdown from the full 2000 ms if it was
            // already running.
            skipTimer.cancel();
            skipTimer.start();

            descView = findViewById(R.id.tv_desc);
            appNameView = findViewById(R.id.tv_app_name);

            // Text gets 0.1 em extra letter spacing only when ColorDateUtils reports a Chinese
            // locale.
            if (new ColorDateUtils(this).isChinese()) {
                descView.setLetterSpacing(0.1f);
                appNameView.setLetterSpacing(0.1f);
            }
        }
    }

    private void requestWithSecondaryToken() {
        AppConfigViewModel viewModel = ViewModelProviders
                .of(this, new AppConfigViewModel.Factory(getApplication()))
                .get(AppConfigViewModel.class);

        // Observation is attached before the source key is set, so the result produced for that
        // key reaches onSecondaryDataLoaded.
        viewModel.getAppConfigLiveData().observe(this, resource -> {
            onSecondaryDataLoaded(resource);
        });

        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        // The key is the stored secondary token, or an empty string when no entity or no token is
        // stored.
        if (secondaryTokenEntity != null && !TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            viewModel.setSourceKey(secondaryTokenEntity.secondaryToken);
        } else {
            viewModel.setSourceKey("");
        }
    }

    private void onSecondaryDataLoaded(Resource res) {
        if (Resource.isSuccess(res.status)) {
            // The raw Resource's data is read as a list; the refresh time is recorded only for a
            // success with at least one item, so an empty success leaves the refresh due.
            List<?> appConfigVOList = (List<?>) res.data;
            if (appConfigVOList != null && appConfigVOList.size() > 0) {
                recordRefreshTime();
            }

        }
    }

    private void recordRefreshTime() {
        UCLogUtil.d("splash refresh data success");
        SplashRefreshHelper.saveRefreshTime(this, System.currentTimeMillis());
    }

    private String getSkipText(int counter) {
        // A positive counter gives the formatted countdown label, for example 2 for the first
        // tick; zero or less gives the plain skip label.
        if (counter > 0) {
            return getString(R.string.vip_splash_skip_counter, counter);
        } else {
            return getString(R.string.vip_splash_skip);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancelling here stops a pending onFinish from starting the main screen after this
        // activity is destroyed.
        skipTimer.cancel();
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, VipMainActivity.class);
        // A notification tapped with no screen open comes here with its link; the link's screen opens the main page when it closes.
        String target = getIntent().getStringExtra("targetIntent");
        // A target parsed with URI_INTENT_SCHEME replaces the main intent; one that fails to parse
        // is logged and the main screen opens instead.
        try {
            if (!TextUtils.isEmpty(target)) {
                intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
            }
        } catch (java.net.URISyntaxException e) {
            UCLogUtil.e("VipSplashActivity", e.getMessage());
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

    private void requestPermissions(String[] permissions) {
        // A grant continues to initData; a denial shows the permission dialog, whose cancel closes
        // the splash.
        PermissionManager.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                UCLogUtil.i("VipSplashActivity", "allPermissionsGranted=====");
                initData();
            }

            @Override
            public void onDenied(String message) {
                AccountEventListener.showPermissionDeniedDialog(
                        getSelfContext(), new PermissionCancelCallback() {
                            @Override
                            public void onCancle() {
                                finish();
                            }
                        }, message);
            }
        });
    }
}
