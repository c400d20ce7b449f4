/*
 * Shows a full-screen sign-in guide that either starts account login for a calling app or lets the
 * user skip, then reports the outcome. onCreate builds the screen: theme and window flags, the
 * button groups, a skip link whose margin depends on screen width in dp, agreement text with two
 * tappable phrases, and a feature list chosen by overseas and region checks. It also reads the
 * caller's package and action extras and registers the login launcher. A login tap may start a
 * background config query and then launches sign-in; a successful result makes the view model
 * fetch info for the calling package. onDestroy unhooks and releases the button helpers created in
 * onCreate.
 */
package com.platform.account.sign.boot;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.biometric.e_2;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.sign.boot.bean.AcVelneVexListBean;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.account.ui.ButtonGroupStateController;
import app.account.ui.ButtonStateHelper;

import app.boot.BootViewModel;
import app.velnevex.VelneVexCallback;
import app.velnevex.NonScrollingLayoutManager;
import app.velnevex.TrustedDeviceAllowedCallback;
import app.velnevex.TrustedDeviceNotAllowedCallback;
import app.common.io.DeviceInfo2;
import app.common.io.SdkVersionUtil;
import app.common.ui.DeviceUtils;
import app.config7.EncodedStrings;
import app.env.PackageUtils;
import app.privacy.PrivacyManager;

import account.lifecycle.ClickableSpanItem;
import account.lifecycle.WindowInsetsUtils;
import account.nearlog.LogUtil2;

import bravozo.VelneVexUtils;
import bravozo.BravoZoLifecycleCallback;

import sign.ui.adapter.VelneVexAdapter;

import ui.click.VelneVexConfigQuery;
import ui.click.VelneVexConfigHolder;

import app.account.util.AccountUtils;

import cloudutil.ExecutorManager;

import app.text.FrictionMovementMethod;

import com.platform.account.net.utils.DeviceInfoUtil;

import blockstore.StoreSuccessLogger;

import screen.ScreenUtils;

import app.view.ViewUtils2;

import color.ColorResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class AcVelneVexActivity extends AcBaseBizActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Groups the back and login buttons; it stays null when onCreate returns early for the JP
     * region mark, which is why onDestroy checks it.
     */
    public ButtonGroupStateController buttonLayoutManager;
    /**
     * Wraps the stand-alone login button, which is made visible only when the return button row is
     * hidden.
     */
    public ButtonStateHelper expButtonHelper;
    public BootViewModel velneVexViewModel;
    /**
     * Package and action of the calling app, read from the launch intent; either is null when its
     * extra is absent.
     */
    public String extraPackageName;
    public String extraAction;
    public ActivityResultLauncher<String> loginResultLauncher;

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    /**
     * There are two delivery modes. With no caller action, the result goes back as a string extra
     * through setResult and the activity finishes. With an action, an explicit intent addressed to
     * the caller's package is started instead, carrying extraFrom and a resultCode. Only a result
     * code of 50001001 maps to RESULT_OK and finishes here; any other code sends 10001 and leaves
     * this activity open.
     */
    public final void finishWithResult(BootNotifyResult result) {
        if (TextUtils.isEmpty(extraAction)) {
            LogUtil2.logInfoTagged("AcVelneVexActivity","notifyResult-----TextUtils.isEmpty(extraAction)");
            Intent intent = new Intent();
            intent.putExtra("notifyResult", result.toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setPackage(extraPackageName);
            intent.setAction(extraAction);
            intent.putExtra("extraFrom", "account");
            if (result.getResult() == 50001001) {
                LogUtil2.logInfoTagged("AcVelneVexActivity","notifyResult-------RESULT_OK");
                intent.putExtra("resultCode", RESULT_OK);
                startActivity(intent);
                finish();
            } else {
                LogUtil2.logInfoTagged("AcVelneVexActivity","notifyResult-----RESULT_CODE_FAILURE");
                intent.putExtra("resultCode", 10001);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_login || id == R.id.btn_login_exp) {
            // Both login buttons, the grouped one and the stand-alone one, take this path, and the
            // privacy service is initialised before any query or login starts.
            PrivacyManager.getInstance().initService(this);
            // The cloud config query runs in the background while login starts. The task is stored
            // in provider.configTask before it is submitted, so it can be reached there while it
            // runs.
            if (!velneVexViewModel.shouldSkipInit()) {
                //异步查询开机引导云端配置
                AccountUtils.logCloudDebug("CloudBootGuideProvider", "queryVelneVexConfig call");
                // The query runs on the shared executor, so the login launch below does not wait
                // for it.
                VelneVexConfigHolder provider = VelneVexConfigHolder.InstanceHolder.INSTANCE;
                FutureTask task = provider.configTask = new FutureTask<>(new VelneVexConfigQuery(provider));
                ExecutorManager.SingletonHolder.instance.executor.submit(task);
            }
            // createIntent never reads its String input and builds the intent from
            // extraPackageName alone, so an empty string is enough here.
            loginResultLauncher.launch("", null);
        } else if (id == R.id.tv_right) {
            LogUtil2.logInfoTagged("AcVelneVexActivity", "skip boot guide login.");
            finishWithResult(BootNotifyResult.skip());
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each grouped button helper receives the new configuration, and so does the stand-alone
        // helper, which is not part of the group.
        for (ButtonStateHelper itemButtonWrapper : buttonLayoutManager.buttonWraps) {
            itemButtonWrapper.onConfigurationChanged(newConfig);
        }
        expButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the layout inflated
        // below picks it up; only systems below API 30 get it.
        if (SdkVersionUtil.getSystemSdkVersion() < 30) {
            setTheme(R.style.AcAppBaseTheme_os13);
        }

        // On these devices the immersive flags are applied and a lifecycle callback is registered
        // on the application. Elsewhere the flags are applied only when the navigation bar must be
        // hidden.
        if (DeviceUtils.shouldApplyImmersiveOnLifecycle(this)) {
            VelneVexUtils.setImmersiveFlags(getWindow());
            if (getWindow() != null) {
                Application application = getApplication();
                if (application != null) {
                    application.registerActivityLifecycleCallbacks(
                            new BravoZoLifecycleCallback(this, application));
                }
            }
        } else {
            if (VelneVexUtils.needHideNavigationBar(this)) {
                VelneVexUtils.setImmersiveFlags(getWindow());
            }
        }

        // This value decides two things below: JP ends the screen at once, and IN can enable the
        // membership row.
        String regionMark = DeviceInfo2.getOsVersionName();
        LogUtil2.logInfoTagged("AcVelneVexActivity", "current region mark = " + regionMark);
        // This returns before the extras are read, so extraAction is still null and
        // finishWithResult takes the setResult path with the fail result.
        if ("JP".equalsIgnoreCase(regionMark)) {
            //如果是日本地区，直接返回失败
            finishWithResult(BootNotifyResult.fail("JP not support"));
            return;
        }

        setContentView(R.layout.ac_layout_activity_boot_guide);
        COUINestedScrollView scrollView = findViewById(R.id.scrollView);
        View dividerLine = findViewById(R.id.divider_line);
        COUIPercentWidthLinearLayout bodyLayout = findViewById(R.id.body_layout);
        bodyLayout.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(this));

        // Back and login are registered with the group controller, while the stand-alone login
        // button gets its own helper.
        buttonLayoutManager = new ButtonGroupStateController();
        View rlBottomControl = findViewById(R.id.rl_bottom_control);
        COUIButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        buttonLayoutManager.addButton(btnBack);
        COUIButton btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        buttonLayoutManager.addButton(btnLogin);

        COUIButton btnLoginExp = findViewById(R.id.btn_login_exp);
        btnLoginExp.setOnClickListener(this);
        expButtonHelper = new ButtonStateHelper(btnLoginExp, 0);

        TextView tvRight = findViewById(R.id.tv_right);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvRight.getLayoutParams();
        // Converts the real screen width from pixels to dp (px * 160 / densityDpi) and adds 0.5
        // before rounding. For example, 1440 px at 480 dpi is 480 dp, and adding 0.5 rounds it to
        // 481.
        int screenRealWidth =
                Math.round(ScreenUtils.getRealScreenWidth(this) * 160 /
                        getResources().getDisplayMetrics().densityDpi + 0.5f);
        android.support.v4.media.LogOutlines.logInfoWithValue("screenRealWidth = ", screenRealWidth, "AcVelneVexActivity");
        // Sets the skip link's right margin by width in dp: 840 and up gets 28 dp, 600 to 839 gets
        // 12 dp, and anything below 600 gets 4 dp, so the example width of 481 gets 4 dp.
        layoutParams.rightMargin = screenRealWidth >= 840 ? getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_28_dp) :
                screenRealWidth < 840 && screenRealWidth >= 600 ? getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp) :
                        getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_4_dp);
        tvRight.setOnClickListener(this);

        TextView aTitle = findViewById(R.id.tv_large_title);
        aTitle.setText(String.format(getString(R.string.ac_string_boot_title_desc),
                DeviceInfo2.getProductName(this)));

        // When the return button must be hidden, the whole bottom row, with back and the grouped
        // login, goes away and the stand-alone login button takes its place.
        if (VelneVexUtils.needHideReturnButton(this)) {
            rlBottomControl.setVisibility(View.GONE);
            btnLoginExp.setVisibility(View.VISIBLE);
        }
        ViewUtils2.applyTextStyle(tvRight, false);
        getWindow().setNavigationBarColor(
                getResources().getColor(R.color.ac_color_panel_global_bg));
        getWindow().setBackgroundDrawable(
                ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));

        TextView agreementContent = findViewById(R.id.agreement_content);
        String themeName = getString(R.string.ac_string_boot_title_desc,
                DeviceInfo2.getProductName(this));
        String providerText = getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title);
        String policyText = getString(R.string.ac_diff_cta_activity_registration_title);
        // Overseas and domestic builds use different agreement messages, each formatted with the
        // product title, the privacy policy title and the registration title.
        String uiText = getString(DeviceInfo2.isOverseas() ?
                R.string.ac_diff_cta_privacy_agreement_message_os_v12 :
                R.string.ac_diff_cta_privacy_agreement_message_cn_v12, themeName, providerText, policyText);
        // Each span later receives the whole callback list together with its phrase's position i,
        // so this list and callbackList must keep the same order.
        List<String> clickableTextList = new ArrayList<>();
        clickableTextList.add(providerText);
        clickableTextList.add(policyText);
        TrustedDeviceNotAllowedCallback callback1 = new TrustedDeviceNotAllowedCallback(this);
        TrustedDeviceAllowedCallback callback2 = new TrustedDeviceAllowedCallback(this);
        List callbackList = new ArrayList<>();
        callbackList.add(callback1);
        callbackList.add(callback2);
        int color = ColorResolver.getAttrColor(this, R.attr.couiColorLabelTheme);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(uiText);
        for (int i = 0; i < clickableTextList.size(); i++) {
            String textData = clickableTextList.get(i);
            // Only the first occurrence of each phrase is styled. If a phrase is absent, indexOf
            // gives -1, which is clamped to 0, and the span then covers the phrase's length from
            // the start of the text.
            int index = uiText.indexOf(textData);
            int startIndex = Math.max(index, 0);
            int endIndex = startIndex + textData.length();
            spannableString.setSpan(new ForegroundColorSpan(color),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpanItem(this, callbackList, i),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        agreementContent.setText(spannableString);
        // Without a movement method that handles links, the clickable spans would not receive
        // taps.
        agreementContent.setMovementMethod(FrictionMovementMethod.INSTANCE);

        RecyclerView rvBootList = findViewById(R.id.rv_app_icons);
        rvBootList.setLayoutManager(new NonScrollingLayoutManager(this, this));
        rvBootList.setForceDarkAllowed(false);
        rvBootList.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(this));
        rvBootList.setLayoutManager(new COUILinearLayoutManager(this));
        ArrayList<AcVelneVexListBean> recyclerViewItemList = new ArrayList<>();

        if (DeviceInfo2.isOverseas()) {
            // The membership row appears only when all four checks pass: the IN region mark, a
            // specific member package being installed, a product name matching the encoded key,
            // and an OS version code of 34 or higher. Otherwise the list is hidden.
            if ("IN".equalsIgnoreCase(regionMark) &&
                    PackageUtils.isPackageInstalled(this, "com.oplus.member") &&
                    EncodedStrings.getKeyAlpha().equalsIgnoreCase(DeviceInfo2.getProductName(AcVelneVexActivity.this))
                    && DeviceInfoUtil.getOsVersionCode() >= 34) {
                recyclerViewItemList.add(new AcVelneVexListBean(
                        R.string.ac_string_boot_membership_service,
                        R.string.ac_string_boot_membership_service_desc,
                        R.drawable.ac_boot_guide_oppo_icon));
                rvBootList.setAdapter(new VelneVexAdapter(this, recyclerViewItemList));
            } else {
                rvBootList.setVisibility(View.GONE);
            }
            ((ImageView) findViewById(R.id.boot_big_icon)).setImageResource(R.drawable.ac_boot_big_icon_foreign);
        } else {
            // Domestic builds always show two rows, digital assets and smart services.
            recyclerViewItemList.add(new AcVelneVexListBean(
                    R.string.ac_string_boot_digital_assets_title,
                    R.string.ac_string_boot_digital_assets_content,
                    R.drawable.ac_boot_digital_assets));
            recyclerViewItemList.add(new AcVelneVexListBean(
                    R.string.ac_string_boot_smart_services_title,
                    R.string.ac_string_boot_smart_services_content,
                    R.drawable.ac_boot_smart_services));

            rvBootList.setAdapter(new VelneVexAdapter(this, recyclerViewItemList));
        }
        // Scroll changes are handed to a callback that is also given the divider line view.
        scrollView.setOnScrollChangeListener(new VelneVexCallback(this, dividerLine, 0));

        //账号开机引导
        velneVexViewModel = new ViewModelProvider(this).get(BootViewModel.class);
        velneVexViewModel.getAccountLiveData().observe(this, new e_2(this, 2));

        Intent intent = getIntent();
        // The extras are read only here, after the views are built, so they are still null in any
        // earlier call such as the JP early exit.
        extraPackageName = intent.getStringExtra("extra_package_name");
        extraAction = intent.getStringExtra("extra_action");

        loginResultLauncher = registerForActivityResult(
                new ActivityResultContract<String, Object>() {
                    @Override
                    public Intent createIntent(Context context, String input) {
                        // The sign-in provider is looked up by route path and builds the source
                        // login intent from the caller's package and its version code; the other
                        // three fields are empty.
                        return ((IAcSignInProvider) android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider"))
                                .getSourceLoginIntent(new AcLoginExtra.SourceExtra(
                                        extraPackageName,
                                        String.valueOf(PackageUtils.getVersionCode(AcVelneVexActivity.this,
                                                extraPackageName)),
                                        "",
                                        "",
                                        ""
                                ));
                    }

                    @Override
                    public Object parseResult(int resultCode, Intent intent) {
                        // Only RESULT_OK starts the info fetch for the calling package. Any other
                        // code is ignored, and the parsed value is always null.
                        if (resultCode == RESULT_OK) {
                            velneVexViewModel.startFetchInfo(extraPackageName);
                        }
                        return null;
                    }
                },
                StoreSuccessLogger.ignorer);
        // The caller's package and version code are also recorded as this screen's source info.
        setSourceInfo(new AcSourceInfo(new BizAppInfo(
                extraPackageName,
                String.valueOf(PackageUtils.getVersionCode(this, extraPackageName)),
                "",
                "",
                ""
        )));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null when onCreate returned early for JP, in which case there are no helpers to
        // release.
        if (this.buttonLayoutManager == null) {
            return;
        }
        //解除按钮的布局监听并释放
        ButtonGroupStateController buttonLayoutManager = this.buttonLayoutManager;
        for (ButtonStateHelper itemButtonWrapper : buttonLayoutManager.buttonWraps) {
            // The controller itself was registered as the layout-change listener on each grouped
            // button, so it is removed before each helper is released.
            itemButtonWrapper.button.removeOnLayoutChangeListener(buttonLayoutManager);
            itemButtonWrapper.release();
        }
        // Clearing the list and dropping the controller's button reference leaves the controller
        // holding no views after destroy.
        buttonLayoutManager.buttonWraps.clear();
        buttonLayoutManager.button = null;
        // The stand-alone helper is released separately because it is not part of the group.
        if (expButtonHelper != null) {
            expButtonHelper.release();
        }
    }
}
