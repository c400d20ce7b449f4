/*
 * Entry screen that moves an external app into an account session. It parses the caller's app info
 * from the intent and stores it in the AppInfoManager singleton, which the later steps read back.
 * If a stored account with a name exists, CloudServiceHelper is loaded and its callback builds an
 * AuthenticationContract; once that contract completes, a web view is launched for the account.
 * Without such an account it hands off to AccountLoginActivity. Messages through
 * handlerServerMessage start the contract or close the screen, and pressing Home also closes it.
 */
package com.platform.usercenter.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.platform.usercenter.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.AppInfoManager;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.user.settings.CloudServiceHelper;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;

public class GameCenterSwitchActivity extends BaseCommonActivity {

    /**
     * Kept in a field so the CloudServiceHelper and contract callbacks, which run later, use the
     * account found in checkAccount.
     */
    private String accountName;

    /**
     * Null until CloudServiceHelper reports back in checkAccount, which is why
     * handlerServerMessage and onDestroy check it before use.
     */
    private AuthenticationContract contract;

    @Override
    protected void handlerServerMessage(Message msg) {
        // Message 30001001 starts the contract only once it exists, and 30001004 closes the
        // screen; other codes are ignored.
        if (msg.what == 30001001) {
            if (contract != null) {
                contract.start();
            }
        } else if (msg.what == 30001004) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ColorTranslucentHasActionBarStyle);
        mStatusBarBkgColor = android.R.color.transparent;
        mIsNeedRedrawTranslucentBar = true;
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initAppInfo();
    }

    private void initAppInfo() {

        String reqAppInfo = getIntent().getStringExtra(
            "extra_action_appinfo_key");
        AppInfo appInfo = null;
        // An empty extra, or a parse that yields null, ends the activity before any account check
        // takes place.
        if (!TextUtils.isEmpty(reqAppInfo)) {
            appInfo = AppInfo.fromJson(reqAppInfo);
        }
        if (appInfo == null) {
            finish();
            return;
        } else {
            AppInfoManager.getInstance().setAppInfo(appInfo);
        }

        UCLogUtil.e("", "GameCenterSwitchActivity  mReqAppInfo= " + reqAppInfo);
        checkAccount();
    }

    @Override
    protected void onResume() {
        // The Home key listener is registered only between onResume and onPause, so a Home press
        // finishes the screen only while it is in the foreground.
        registerHomeKeyPress();
        super.onResume();
    }

    @Override
    protected void onPause() {
        unRegisterHomeKeyPress();
        super.onPause();
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        UCLogUtil.e("", "onHomePress onHomePress onHomePress");
        finish();
    }

    @Override
    protected String currentPageId() {
        return StatHelper.PAGE_ID;
    }

    private void checkAccount() {
        // The stat event is committed on every check, before the account lookup, whether or not an
        // account is found.
        new StatHelper.Builder().setModuleId("100")
            .setEventId("100000")
            .setPage(StatHelper.KEY_PAGE, StatHelper.PAGE_ID)
            .commit();
        final DBAccountEntity accountEntity = queryFirstAccount();
        if (accountEntity != null
            && !TextUtils.isEmpty(accountEntity.accountName)) {
            accountName = accountEntity.accountName;

            // The isOperatorCloud flag reported by the helper is passed into the contract. A
            // cancel finishes the screen unless it is already finishing.
            new CloudServiceHelper(GameCenterSwitchActivity.this,
                new IAccountProvider.AccountCallback() {
                    @Override
                    public void onResult(boolean isOperatorCloud) {
                        contract = new AuthenticationContract(
                            getSelfContext(),
                            accountName,
                            AppInfoManager.getInstance().getAppInfo(),
                            null,
                            isOperatorCloud, new AuthenticationContract.AuthenticationPresenter() {
                                @Override
                                public void onCompleted() {
                                    // The contract is refreshed first, then the web view is
                                    // launched for the same account with this activity's mHandler.
                                    contract.refresh();
                                    WebViewLauncher.launch(GameCenterSwitchActivity.this,
                                        accountName, mHandler);
                                }
                            }
                        );
                    }

                    @Override
                    public void onCancel() {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }).load();
        } else {
            startLogin();
        }
    }

    private void startLogin() {
        StatHelper.recordEvent("13000");
        Intent intent = new Intent();
        intent.setClass(this, AccountLoginActivity.class);
        intent.putExtra("extra_activity_from_outapp_key", true);
        // The app info is serialized back from AppInfoManager so AccountLoginActivity receives the
        // same request under the same key. CLEAR_TOP brings an existing login screen forward and
        // removes those above it, and this screen finishes right after.
        String strAppInfo = JsonUtils.toJson(AppInfoManager.getInstance()
            .getAppInfo());
        intent.putExtra("extra_action_appinfo_key", strAppInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private DBAccountEntity queryFirstAccount() {
        // Walks the stored accounts in list order and returns the first non-null entry with a
        // non-empty name. A null or empty list, or one holding only unnamed entries, gives null,
        // which sends checkAccount to the login screen.
        List<NewDBAccountEntity> list = NewDBHandlerHelper.queryAllAccount();
        if (!Utilities.isNullOrEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                DBAccountEntity entity = list.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.accountName)) {
                    return entity;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 950 is the one LoginDialogView uses to launch CountryActivity; only an OK
        // result forwards the picked country to the contract.
        if (requestCode == 950 &&
            resultCode == Activity.RESULT_OK) {
            SupportCountriesProtocol.Country country = (SupportCountriesProtocol.Country) data
                .getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            UCLogUtil.d("country = " + country.toString());
            contract.selectCountry(country);
        }
    }

    @Override
    public void onDestroy() {
        // The contract is created only after an account is found, so when the screen went straight
        // to login there is nothing to release.
        if (contract != null) {
            contract.release();
        }
        super.onDestroy();
    }

    @Override
    protected BaseCommonActivity getSelfContext() {
        return this;
    }
}
