/*
 * Shows the details of one login record passed in the intent and lets the user start a
 * set-password or change-password web flow from it. Views and preferences are bound in
 * onCreateFragmentViewForActivity before the record is loaded, because loading writes into them. A
 * button click first uses the stored secondary token to check whether a screen password is bound.
 * If it is, the screen asks for screen verification and saves the choice, and onActivityResult
 * resumes the flow afterwards. The processToken, passkey and pendingFindPassword fields carry
 * state from that check to the later result.
 */
package com.platform.usercenter.user.security.LoginStatus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.platform.usercenter.UserCenterApplication;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.domain.interactor.screenpass.CheckBindScreenPassProtocol;
import com.platform.usercenter.domain.interactor.screenpass.ScreenPassCallback;
import com.platform.usercenter.newcommon.preference.UCBasePreferenceActivity;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.tools.WebLauncher;
import com.platform.usercenter.support.ui.ResultCallback;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.utils.ColorDateUtils;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.utils.NetErrorUtil;

import java.util.Date;
import java.util.Locale;

/**
 * 账户安全详情 显示登陆方式、地区、、
 */
public class LoginInfoDetailActivity extends UCBasePreferenceActivity implements View.OnClickListener {

    protected NearToolbar toolbar;
    private ImageView appIconView;
    private TextView appNameView;
    private Button findPasswordButton;
    private NearPreference loginTimePref;
    private NearPreference loginModePref;
    private NearPreference loginAreaPref;
    private NearPreference loginDevicePref;
    private NearSpannablePreference warningPref;
    /**
     * Copied from a successful bind-check response; they stay null if the check fails or returns
     * no data.
     */
    private String processToken, passkey;
    /**
     * The isNeedSetPsw choice saved before the bind check, so it can be passed on when
     * verification returns through onActivityResult.
     */
    private boolean pendingFindPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that addPreferencesFromResource can place the preferences
        // into R.id.content_layout.
        setContentView(R.layout.activity_login_info_detail);
        addPreferencesFromResource(R.xml.preference_activity_login_info_detail, R.id.content_layout);
    }

    private void loadLoginRecord() {
        // getExtras() is assumed non-null; a missing record finishes the screen, but the tip and
        // button text are already set by then.
        final LoginRecordEntity entity = (LoginRecordEntity) getIntent().getExtras().getParcelable(ManageLoginInfoActivity.loginInfoEntityKey);
        final boolean isNeedSetPsw = getIntent().getBooleanExtra("EXTRA_IS_NEED_SET_PSW", false);
        showFindPasswordTip(isNeedSetPsw);
        if (entity == null) {
            finish();
        } else {
            showLoginRecord(entity);
        }
    }

    private void showLoginRecord(LoginRecordEntity entity) {
        ColorDateUtils colorDateUtils = new ColorDateUtils(this);
        Date time = new Date(entity.loginTime);
        String date = colorDateUtils.getYMDDate(time, true);
        String dateTime = colorDateUtils.getTimeToSeconds(time);
        // A date string D and a time string T give the summary "D T".
        loginTimePref.setSummary(String.format(Locale.US, "%s %s", date, dateTime));

        // The IP is wrapped in parentheses after the area, so area "A" and ip "B" become "A (B)".
        String area = String.format(Locale.US, "%s %s", entity.area, "(" + entity.ip + ")");
        loginAreaPref.setSummary(area);

        loginModePref.setSummary(entity.loginMode);

        loginDevicePref.setSummary(entity.deviceName);

        showAppInfo(entity);
    }

    private void showAppInfo(LoginRecordEntity recordEntity) {
        // The package, device type and login source select the icon and name shown in the header.
        AuthenticationContract.AuthenticationPresenter authentication = AuthenticationContract.getAppInfo(recordEntity.loginPackage, recordEntity.deviceType, recordEntity.loginSource, true);
        appIconView.setBackgroundDrawable(authentication.appIcon);
        appNameView.setText(authentication.appName);
    }

    private void showFindPasswordTip(boolean isNeedSetPsw) {
        final String tip;
        if (isNeedSetPsw) {
            // Both branches fill the same tip template, with the set-password label when one is
            // needed and the change-password label otherwise.
            tip = String.format(getString(R.string.user_login_status_detail_tip), getString(R.string.user_settings_user_psw_setting_lable));
            findPasswordButton.setText(R.string.user_settings_user_psw_setting_lable);
        } else {
            tip = String.format(getString(R.string.user_login_status_detail_tip), getString(R.string.activity_manage_password_modify_login_pwd));
            findPasswordButton.setText(R.string.activity_manage_password_modify_login_pwd);
        }

        // The tag carries isNeedSetPsw to onClick, which casts it to Boolean, so it has to be set
        // here before the button is clicked.
        findPasswordButton.setTag(isNeedSetPsw);
        warningPref.setSummary(tip);
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        super.onCreateFragmentViewForActivity();
        // bindViews has to run before loadLoginRecord, which writes into the button and
        // preferences that bindViews looks up.
        bindViews();
        loadLoginRecord();
        toolbar = (NearToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(getWindowTitle());
    }

    private void bindViews() {
        // Returning true consumes every touch on the list, so the preference rows do not react to
        // taps or scrolling.
        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        appIconView = (ImageView) findViewById(R.id.activity_login_info_detail_app_icon);
        appNameView = (TextView) findViewById(R.id.activity_login_info_detail_app_name);
        findPasswordButton = Views.findViewById(this, R.id.activity_login_info_detail_find_psw_btn);
        findPasswordButton.setOnClickListener(this);
        loginTimePref = (NearPreference) findPreference(getString(R.string.preference_login_info_detail_login_time));
        loginAreaPref = (NearPreference) findPreference(getString(R.string.preference_login_info_detail_login_area));
        loginModePref = (NearPreference) findPreference(getString(R.string.preference_login_info_detail_login_mode));
        loginDevicePref = (NearPreference) findPreference(getString(R.string.preference_login_info_detail_login_device));
        warningPref = (NearSpannablePreference) findPreference("preference_login_info_detail_login_warning");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_login_info_detail_find_psw_btn) {
            // Reads the boolean that showFindPasswordTip stored on the button.
            checkScreenPassAndFindPassword(((Boolean) v.getTag()).booleanValue());
        }
    }

    /**
     * Does nothing without a stored secondary token. Launches the find-password web flow for
     * either value of isSetOldPsw.
     */
    private void startFindPassword(boolean isSetOldPsw) {
        DBSecondaryTokenEntity dbTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        if (dbTokenEntity == null) {
            return;
        }
        // The callback is built with isSetPassword false, so its branch for error code 12433 is
        // not taken from here.
        WebLauncher.launch(this, createFindPasswordCallback(false, dbTokenEntity.accountName),
                dbTokenEntity.secondaryToken, "findPassword");
    }


    private void checkScreenPassAndFindPassword(final boolean isSetOldPsw) {
        DBSecondaryTokenEntity dbTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        // With no token entity, or an empty token, the bind check is skipped and the flow starts
        // directly; startFindPassword then returns at once if there is no entity.
        if (dbTokenEntity == null || TextUtils.isEmpty(dbTokenEntity.secondaryToken)) {
            startFindPassword(isSetOldPsw);
            return;
        }
        pendingFindPassword = isSetOldPsw;
        ResultCallback getCouponsListener = new ResultCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {
            @Override
            public void onResult(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> o) {
                handleCheckBindResult(o);
            }

            public void handleCheckBindResult(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> result) {
                if (result != null) {
                    if (result.isSuccess() && result.data != null) {
                        processToken = result.data.processToken;
                        passkey = result.data.passkey;
                        if ("binded".equals(result.data.binded)) {
                            String verifyScreenPassTips = getString(R.string.uc_verify_screen_pass_tips2);
                            // A false result from verifyScreenPass starts the flow now; a true
                            // result leaves it to onActivityResult after verification.
                            boolean isScreenLocked = KeyguardUtils.verifyScreenPass(LoginInfoDetailActivity.this, verifyScreenPassTips);
                            if (!isScreenLocked) {
                                startFindPassword(isSetOldPsw);
                            }
                        } else {
                            startFindPassword(isSetOldPsw);
                        }
                    } else {
                        // A failed check is logged with its error code when one is present, and
                        // the flow still starts; each branch of this callback either starts the
                        // flow or waits for screen verification.
                        if (result.error != null) {
                            new StatHelper.Builder()
                                    .behaviorId("102")
                                    .eventId("102107")
                                    .put(StatHelper.PARAM_KEY_PAGE_ID, "RESET_PASSWORD_LOGIN")
                                    .put(StatHelper.PARAM_KEY_ALL, result.error.code + "")
                                    .commit();
                        }
                        startFindPassword(isSetOldPsw);
                    }
                } else {
                    startFindPassword(isSetOldPsw);
                }
            }
        };
        ScreenPassCallback.checkBind(dbTokenEntity.secondaryToken, "RESET_PASSWD", getCouponsListener);
    }


    private void reportStatistics() {
        // Nothing is reported when there is no default account.
        if (NewDBHandlerHelper.getDefaultAccount() == null) {
            return;
        }

        StatHelper.onEvent("42202");
        StatHelper.onEvent("43101");
    }

    /**
     * The returned callback shows a loading dialog while the web flow starts and hides it when it
     * finishes; isSetPassword affects only the 12433 branch.
     */
    private WebLauncher.Callback createFindPasswordCallback(final boolean isSetPassword, final String accountName) {
        WebLauncher.Callback listener = new WebLauncher.Callback() {
            @Override
            public void onStart() {
                showLoadingDialog(false, 0);
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
            }


            @Override
            public void onClientFail(int resultCode) {
                clientFailStatus(resultCode);
            }

            @Override
            public void onServerFail(String errorCode, String msg) {
                // errorCode is parsed as an int, so a non-numeric code throws
                // NumberFormatException here; an invalid token leads to re-login for this account
                // name.
                if (NetErrorUtil.isTokenInvalidate(Integer.parseInt(errorCode))) {
                    WebViewLauncher.startReLogin(LoginInfoDetailActivity.this, accountName);
                } else if (12433 == Integer.parseInt(errorCode) && isSetPassword) {
                    CustomToast.showToast(UserCenterApplication.mContext, msg);
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        CustomToast.showToast(UserCenterApplication.mContext, msg);
                    } else {
                        clientFailStatus(3);
                    }
                }
            }
        };
        return listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful web flow switches the tip and button to the change-password text and
        // returns RESULT_OK to the caller.
        if (WebLauncher.isLaunchResultOk(requestCode, resultCode)) {
            showFindPasswordTip(false);
            setResult(RESULT_OK);
        } else if (requestCode == 6000) {
            StatHelper.Builder statBuilder = new StatHelper.Builder()
                    .behaviorId("102")
                    .eventId("102107");
            if (resultCode == RESULT_OK) {
                statBuilder.put(StatHelper.PARAM_KEY_PAGE_ID, "RESET_PASSWORD_LOGIN")
                        .put(StatHelper.PARAM_KEY_CLICK_ID, StatHelper.CLICK_ID_DONE)
                        .commit();
                // When both screen-pass values are present, statistics are reported as well.
                // The pending find-password flow is resumed in either case.
                if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(passkey)) {
                    reportStatistics();
                }
                startFindPassword(pendingFindPassword);
            } else {
                statBuilder.put(StatHelper.PARAM_KEY_PAGE_ID, "RESET_PASSWORD_LOGIN")
                        .put(StatHelper.PARAM_KEY_CLICK_ID, StatHelper.CLICK_ID_CANCEL)
                        .commit();
            }
        }
    }
}
