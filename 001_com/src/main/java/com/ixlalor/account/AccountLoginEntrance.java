/*
 * Runs the login entry screen, where the user types a phone number or email, optionally picks a
 * country, and has the account checked through countryManager.checkAccount before being routed on.
 * onCreate first looks for an existing account of type "com.ixlalor.account" with a cached token;
 * if one is found it returns that account and token as the result and finishes before any UI is
 * built. Otherwise it builds a region-specific layout, restores a saved account name and loads the
 * country list on a background task. Server replies land in onResponse or onError, which send the
 * user to verify-code or password screens or show input errors. Third-party sign-in is created by
 * reflection per click, and in China builds the SIM numbers can fill the input once phone
 * permission is granted.
 */
package com.ixlalor.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.data.local.config.AccountCacheCleaner;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.login.AccountLoginFactory;
import com.ixlalor.account.login.AccountLoginHandler;
import com.ixlalor.account.data.entity.GetCountryResult;
import com.ixlalor.account.data.entity.LoginAccountResult;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.debug.DebugModeChecker;
import com.ixlalor.account.push.FcmManager;
import com.ixlalor.account.ui.AccountCountryList;
import com.ixlalor.account.ui.EnterPasswordActivity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.BindHelper;
import com.ixlalor.account.util.AccountStatistics;
import com.ixlalor.account.util.AccountTracker;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.CountryCodeHelper;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.InputUtils;
import com.ixlalor.account.util.KeyboardHelper;
import com.ixlalor.account.util.LoginCallback;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.NetworkUtils;
import com.ixlalor.account.util.PermissionUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ServerConfigUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.verifycode.VerifyCodeRequest;
import com.ixlalor.account.view.AreaCodeEditText;
import com.ixlalor.account.view.IconEditText;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.account.vip.AccountVIPActivity;
import com.ixlalor.common.OPThemeOverlay;
import com.ixlalor.common.thirdpart.ThirdPartConstants;
import com.ixlalor.common.thirdpart.ThirdPartInterface;
import com.ixlalor.common.thirdpart.ThirdPartSignInCallback;

import java.util.List;
import java.util.regex.Pattern;

public class AccountLoginEntrance extends BaseActivity
    implements View.OnClickListener, IconEditText.OnIconClickListener, ResultListener, LoginCallback
{
    /**
     * Registered only in China builds. Any SIM state change re-enables the use-phone-number
     * button, because fillSimNumbers disables it when no number could be read. The null check
     * covers layouts that lack that button.
     */
    private class SimStateReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent1)
        {
            if ("android.intent.action.SIM_STATE_CHANGED".equals(intent1.getAction()) && !AccountLoginEntrance.this.isFinishing() && AccountLoginEntrance.this.usePhoneNumberButton != null)
            {
                AccountLoginEntrance.this.usePhoneNumberButton.setEnabled(true);
            }
        }
    }

    /**
     * Runs push registration and country loading off the main thread. onCreate starts it only when
     * the build is overseas or the agreement was already accepted.
     */
    class CountryLoadTask extends AsyncTask<Void, Integer, Void>
    {

        @Override
        protected Void doInBackground(Void... avoid)
        {
            if (!ToastUtils.isChina)
            {
                AccountLoginEntrance.this.updatePushRegistration();
            }
            AccountLoginEntrance.this.loadCountryData();
            return null;
        }
    }


    private TextInputLayout countryLayout;
    private String accountRegexThree;
    private String accountRegexTwo;
    private AccountManager accountManager = null;
    AreaCodeEditText accountInput;
    /**
     * The application's active flag and pending intent, copied once in onCreate and passed to
     * AccountLoginFactory in handleLoginResult; later changes made by onNewIntent are not
     * reflected here.
     */
    private boolean appFlag;
    private Intent appIntent;
    AccountApiClient countryManager;
    private String requestFrom;
    /**
     * Assigned at the start of readIntentExtras. onCreate and getContentLayoutId dereference it,
     * so it must be set before they run.
     */
    AccountApplication application;
    String selectedCountryName;
    TextInputLayout accountInputLayout;
    IconEditText countryEdit;
    /**
     * Country chosen from the country list (request code 2000); its mobile code also decides
     * between phone and email input mode.
     */
    GetCountryResult.Data selectedCountry;
    /**
     * When true, finish() overrides the result with 1 if an account of this type exists and 0 if
     * none does.
     */
    boolean resultRequested;
    Context context;
    private View loginFwView;
    private View loginGqView;
    private View loginVvView;
    Button loginButton;
    private Button simNumberButton;
    /**
     * Filled by fillSimNumbers from two SIM slots; getSimPhoneNumber returns an empty string for
     * any slot it cannot read or validate, so these may be empty but are non-null once filled.
     */
    private String simNumberOne;
    private String simNumberTwo;
    private Button usePhoneNumberButton;
    private Button guideNextButton;
    private RelativeLayout navigationLayout;
    private KeyboardHelper keyboardObserver;
    private SimStateReceiver simReceiver;
    /**
     * Set once the agreement dialog is shown so onResume does not show it again on every resume of
     * this instance.
     */
    private boolean permissionDialogShown = false;
    /**
     * 三方登录
     */
    ThirdPartInterface thirdPartInterface;
    ThirdPartSignInCallback thirdPartCallback;

    private String packageName;
    private boolean oneplusSdkRequest = false;
    LoadingDialog loadingDialog;
    private BindHelper accountDialog;
    /**
     * Bind info array from the launching intent, also pushed into AccountConfigManager and handed
     * to BindHelper and AccountLoginFactory.
     */
    private String[] bindInfo;
    VerifyCodeRequest verifyState;
    /**
     * 根据这个值，判断是通过邮箱登录还是手机号登录
     */
    private int inputMode = 2;

    /**
     * Only China builds register the receiver; unregisterSimReceiver tests the same condition so
     * registration and removal stay paired.
     */
    private void registerSimReceiver()
    {
        if (ToastUtils.isChina)
        {
            simReceiver = new SimStateReceiver();
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.intent.action.SIM_STATE_CHANGED");
            registerReceiver(simReceiver, intentfilter);
        }
    }

    /**
     * Shows nothing if the agreement was already accepted. The dialog cannot be cancelled, so the
     * user must pick accept or reject, each handled by its own listener.
     */
    private void showPermissionDialog()
    {
        boolean flag = AccountConfigManager.getInstance().isAgreementAccepted();
        if (flag)
            return;
        LayoutInflater layoutinflater = LayoutInflater.from(this);
        layoutinflater.inflate(R.layout.op_permission_dialog_view, null);
        // The message is the rights description followed on a new line by the network access text.
        String accesssNet = getResources().getString(R.string.oneplus_rights_dialog_discription) +
                "\n" +
                getResources().getString(R.string.access_network);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.oneplus_rights_dialog_title);
        builder.setMessage(accesssNet);
        builder.setPositiveButton(R.string.access, new PermissionAcceptListener(this));
        builder.setNegativeButton(R.string.reject, new PermissionRejectListener(this));
        builder.setCancelable(false);
        builder.show();
        permissionDialogShown = true;
    }

    /**
     * Keeps the SIM button offering whichever SIM number is not in the input. Example: input
     * equals simNumberTwo, so the label becomes simNumberOne; if the input matches neither, the
     * label is left unchanged.
     */
    private void toggleSimNumber()
    {
        if (accountInput == null || simNumberButton == null)
        {
            return;
        }
        String account = accountInput.getInputText();
        if (account != null && account.equals(simNumberTwo))
        {
            simNumberButton.setText(simNumberOne);
        } else
        if (account != null && account.equals(simNumberOne))
        {
            simNumberButton.setText(simNumberTwo);
        }
    }

    /**
     * The dialog appears only when ServerConfigUtils.isNotOverseas() is true; -1 marks no message
     * and returns without building a dialog.
     */
    private void checkDeviceCompatibility()
    {
        ServerConfigUtils.isOverseas();
        int i;
        if (ServerConfigUtils.isNotOverseas())
        {
            i = R.string.account_version_compatible_h2;
        } else
        {
            i = -1;
        }
        if (i == -1)
        {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(i).setCancelable(false).setNegativeButton(R.string.account_ok, new CompatCancelListener(this)).setPositiveButton(R.string.account_go_to_installation, new GoInstallListener(this));
        builder.create().show();
    }

    private void unregisterSimReceiver()
    {
        if (ToastUtils.isChina && simReceiver != null)
        {
            unregisterReceiver(simReceiver);
        }
    }

    /**
     * Overrides any earlier result only when resultRequested is set, so a caller waiting on this
     * screen learns whether an account now exists.
     */
    @Override
    public void finish()
    {
        if (resultRequested)
        {
            Account aaccount[] = AccountManager.get(getApplicationContext()).getAccountsByType("com.ixlalor.account");
            if (aaccount.length > 0)
            {
                setResult(1);
            } else
            {
                setResult(0);
            }
        }
        super.finish();
    }

    /**
     * Binds views for whichever layout getContentLayoutId chose, so some views may be absent and
     * are null-checked later.
     */
    @Override
    public void initView()
    {
        DialogUtils.applyWindowStyle(this, 0);
        simNumberButton = (Button)findViewById(R.id.login_sim_number_bt);
        usePhoneNumberButton = (Button)findViewById(R.id.account_use_phone_number);
        accountInput = (AreaCodeEditText)findViewById(R.id.account_name_edit);
        accountInputLayout = (TextInputLayout)findViewById(R.id.account_name_input);
        accountInputLayout.setHint(getResources().getString(R.string.account_log_hint));
        loginButton = (Button)findViewById(R.id.account_login_button);
        loginFwView = findViewById(R.id.login_fw);
        loginGqView = findViewById(R.id.login_gq);
        loginVvView = findViewById(R.id.login_vv);
        navigationLayout = (RelativeLayout)findViewById(R.id.account_navigation);
        guideNextButton = (Button)findViewById(R.id.account_guide_next);
        String msg = "IsOverSea=" + ToastUtils.isOverseas + "...IsChina=" + ToastUtils.isChina;
        LogUtils.logDebug("AccountLoginEntrance", msg, new Object[0]);
        // The guide navigation bar is shown only when the application holds a pending intent to
        // continue to.
        if (application.getPendingIntent() != null)
        {
            navigationLayout.setVisibility(View.VISIBLE);
        }
        countryLayout = (TextInputLayout)findViewById(R.id.account_register_input_country);
        countryEdit = (IconEditText)findViewById(R.id.account_name_edit_country);
        Drawable drawable = getResources().getDrawable(R.drawable.op_account_edit_text_region_background, getTheme());
        countryEdit.setBackgroundDrawable(drawable);
        // TYPE_NULL stops the keyboard opening for the country field; tapping it opens the country
        // list instead.
        countryEdit.setInputType(InputType.TYPE_NULL);
        // The country picker is shown only outside China when no SIM card is present. Otherwise it
        // is hidden, disabled, and the input goes straight to phone-number mode.
        if (!ToastUtils.isChina && !PhoneUtils.hasSimCard(getApplicationContext()))
        {
            String s = getResources().getString(R.string.account_register_country);
            countryLayout.setHint(s);
            String s1 = getResources().getString(R.string.account_choose_country);
            countryEdit.setText(s1);
        } else
        {
            countryLayout.setVisibility(View.GONE);
            countryEdit.setEnabled(false);
            Log.d("AccountLoginEntrance", "initView: " + inputMode);
            setInputMode(true);
        }
        accountInput.setIconEnabled(false);
        // Keyboard visibility changes are tracked against the third-party login area;
        // observeKeyboard does nothing if that view is missing.
        observeKeyboard(findViewById(R.id.third_login_1));
    }

    /**
     * Request 100 only logs the returned name, request 2000 applies a chosen country, and every
     * other code is forwarded to the third-party sign-in object.
     */
    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        if (i == 100)
        {
            if (intent != null && j == Activity.RESULT_OK)
            {
                String s = intent.getStringExtra("country_name");
                Log.d("AccountLoginEntrance", "onActivityResult: " + s);
            }
        } else
        if (i == 2000)
        {
            if (intent != null && j == Activity.RESULT_OK)
            {
                String s1 = intent.getStringExtra("country_name");
                GetCountryResult.Data data = (GetCountryResult.Data)intent.getParcelableExtra("country_data");
                // The country is applied only when both the name and the parcelable data came
                // back.
                if (!TextUtils.isEmpty(s1) && data != null)
                {
                    selectedCountry = data;
                    accountInput.refreshMobileCode(data.getMobileCode());
                    AccountTracker.trackCountry(data.countryCode);
                    selectedCountryName = s1;
                    countryEdit.setText(s1);
                    // A country with no mobile code switches the input to email mode; one with a
                    // code switches to phone mode.
                    setInputMode(data.getMobileCode() != null);
                    // Clears any earlier validation error, since it may not hold for the new
                    // country.
                    accountInputLayout.setError("");
                }
            }
        } else
        if (thirdPartInterface != null)
        {
            thirdPartInterface.onActivityResult(i, j, intent);
        }
    }

    /**
     * Logs the cancel with code 30001004 and an exit entry before finishing. When the request came
     * from "request_from_customization_member", the customization screen is started first so the
     * user lands there.
     */
    @Override
    public void onBackPressed()
    {
        if ("request_from_customization_member".equals(requestFrom))
        {
            Intent intent = ToastUtils.getCustomizationIntent();
            startActivity(intent);
            overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
        }
        LoginLogUtils.logLoginResult(this, UserEntity.createUserEntity(30001004, "user cancel login", "", ""), packageName);
        LoginLogUtils.logLoginExit(this, packageName);
        finish();
        // The reverse animation is applied after finish() so the guide flow slides back instead of
        // using the default exit.
        if (application.getPendingIntent() != null)
        {
            overridePendingTransition(R.anim.reverse_slide_in, R.anim.reverse_slide_out);
        }
    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        switch(i)
        {
        default:
            return;
        // China builds jump straight to the pending guide intent, if any. Other builds ask for
        // confirmation first.
        case R.id.account_guide_next:
            if (ToastUtils.isChina)
            {
                Intent intent = application.getPendingIntent();
                if (intent != null)
                {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                return;
            } else
            {
                showSkipConfirmDialog();
                return;
            }
        case R.id.account_login_button:
            checkAccountInput();
            return;
        case R.id.account_name_edit_country:
            // Guards against double taps opening two country lists.
            boolean flag = DialogUtils.isFastClick();
            if (flag)
            {
                return;
            }
            List<GetCountryResult.Data> list = AccountApiClient.getInstance(getApplicationContext()).getCountryList();
            // Opening the list is blocked only when the device is offline and no country list is
            // cached; a cached list is enough to work offline.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext()) && (list == null || list.size() == 0))
            {
                ToastUtils.showToast(this, getString(R.string.tip_net_unavailable));
                return;
            }
            AccountCountryList.launch(this, countryEdit.getText().toString(), false);
            return;
        case R.id.account_use_phone_number:
            requestPhonePermission();
            InputUtils.focusInput(accountInput);
            return;
        case R.id.login_fw:
            // The type code passed on depends on the region build, so the same button starts a
            // different provider code overseas.
            String type = ToastUtils.isOverseas ? "4" : "0";
            startThirdPartLogin(Integer.parseInt(type));
            return;
        case R.id.login_gq:
            String type1 = ToastUtils.isOverseas ? "3" : "2";
            startThirdPartLogin(Integer.parseInt(type1));
            return;
        case R.id.login_sim_number_bt:
            // Order matters: the input gets the button's number first, so toggleSimNumber compares
            // against the new text and flips the label before the button is hidden.
            accountInput.setText(simNumberButton.getText());
            toggleSimNumber();
            simNumberButton.setVisibility(View.GONE);
            return;
        case R.id.login_vv:
            startThirdPartLogin(1);
            return;
        }
    }

    /**
     * The order is significant: the existing-account check can finish early, the provision check
     * follows, and only after both does the screen register itself with ActivityStack and build
     * its views.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        OPThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(getContentLayoutId());
        context = this;
        AccountManager accountmanager = AccountManager.get(getApplicationContext());
        Account aaccount[] = accountmanager.getAccountsByType("com.ixlalor.account");
        String token = null;
        // Only the first account of the type is used, and its auth token is read from the cache
        // without any network request.
        if (aaccount != null && aaccount.length > 0)
        {
            token = accountmanager.peekAuthToken(aaccount[0], "com.ixlalor.account");
        }
        // Failures in the VIP redirect are swallowed so they do not stop the token check that
        // follows.
        try
        {
            if ("com.ixlalor.account.action.OPLUS_VIP".equals(getIntent().getAction()) && token != null)
            {
                Intent intent2 = getIntent();
                intent2.setClass(this, AccountVIPActivity.class);
                startActivity(intent2);
            }
        }
        catch (Exception exception) { }
        // With a cached token the caller gets back the account name and token in an intent with
        // result code 1, and no login UI is built.
        if (token != null)
        {
            Intent intent1 = new Intent();
            intent1.setAction("com.onplus.account.login.broadcast");
            intent1.putExtra("account", aaccount[0].name);
            intent1.putExtra("token", token);
            setResult(1, intent1);
            LogUtils.logDebug("AccountLoginEntrance", "finish", new Object[0]);
            finish();
            return;
        }
        // Started from "com.ixlalor.provision" without "com.ixlalor.cloud" installed, the screen
        // closes immediately.
        if ("com.ixlalor.provision".equals(packageName) && !ToastUtils.isPackageInstalled(getApplicationContext(), "com.ixlalor.cloud"))
        {
            LogUtils.logInfo("AccountLoginEntrance", "From provision finished", new Object[0]);
            finish();
            return;
        }
        ActivityStack.getInstance().add(this);
        ToastUtils.cancelToast();
        // The slide-in animation runs in the guide flow unless the launcher already asked for its
        // own transition via the "transitionAnim" extra.
        if (application.getPendingIntent() != null && !getIntent().getBooleanExtra("transitionAnim", false))
        {
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        DialogUtils.setStatusBarColor(R.color.op_account_bg_color_default, this);
        accountRegexTwo = getResources().getString(R.string.account_name_regular_exp_two);
        accountRegexThree = getResources().getString(R.string.account_name_regular_exp_three);
        appFlag = ((AccountApplication)getApplication()).isActive();
        appIntent = ((AccountApplication)getApplication()).getPendingIntent();
        loadingDialog = new LoadingDialog(this);
        accountManager = AccountManager.get(getApplicationContext());
        countryManager = AccountApiClient.getInstance(getApplicationContext());
        // initView must precede bindListeners, which attaches listeners to the views initView
        // looks up.
        initView();
        bindListeners();
        boolean flag6 = AccountConfigManager.getInstance().isAgreementAccepted();
        if (ToastUtils.isOverseas || flag6)
        {
            new CountryLoadTask().execute(new Void[0]);
        }
        // The saved account name is stored Base64-encoded in default preferences; a value that
        // fails to decode throws and is caught, leaving the input untouched.
        try
        {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(AccountApplication.getAppContext());
            String savedAccount = new String(Base64.decode(sharedpreferences.getString("account", ""), Base64.NO_WRAP));
            if (!TextUtils.isEmpty(savedAccount))
            {
                LogUtils.debug(savedAccount);
                accountInput.setText(savedAccount);
            }
        }
        catch (Exception exception1)
        {
            exception1.printStackTrace();
        }
        // Registered here and unregistered in onDestroy, both under the same China-only condition.
        registerSimReceiver();
        checkDeviceCompatibility();
    }

    /**
     * Releases the keyboard observer, SIM receiver, push manager and third-party sign-in, each
     * created during this screen's lifetime.
     */
    @Override
    protected void onDestroy()
    {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
        if (keyboardObserver != null)
        {
            keyboardObserver.release();
        }
        unregisterSimReceiver();
        FcmManager.getInstance(getApplicationContext()).release();
        if (thirdPartInterface != null)
        {
            thirdPartInterface.onDestroy();
        }
    }

    /**
     * Ignored once the screen is finishing, so no dialog is shown on a closing window. Error code
     * 98 gets a certificate timestamp dialog; any other code shows the server message as a toast.
     */
    @Override
    public void onError(int i, String s)
    {
        boolean flag = isFinishing();
        if (flag)
        {
            return;
        }
        loadingDialog.dismiss();
        if (98 == i)
        {
            String s1 = getString(R.string.certificate_verification_timestamp_fail);
            DialogUtils.showMessageDialog(this, s1);
            return;
        }
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * The country icon opens the list unless the tap was too quick after the last one. The account
     * field's icon clears the text and scrolls back to the start so the caret is visible.
     */
    @Override
    public void onIconClick(View view)
    {
        int i = view.getId();
        switch(i)
        {
        default:
            return;
        case R.id.account_name_edit_country:
            boolean flag = DialogUtils.isFastClick();
            if (!flag)
            {
                AccountCountryList.launch(this, countryEdit.getText().toString(), false);
                return;
            }
            break;
        case R.id.account_name_edit:
            accountInput.setText("");
            accountInput.setScrollX(0);
            accountInput.setSelection(0);
            return;
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent is needed so later getIntent() calls, such as the "flag" check in
        // updatePushRegistration, see the new intent.
        setIntent(intent);
        String action = intent.getAction();
        LogUtils.logDebug("AccountLoginEntrance", "onNewIntent---action=" + action, new Object[0]);
        // Same action handling as readIntentExtras, except that the login action also hides the
        // guide navigation bar, since the pending intent it led to is cleared.
        if ("com.ixlalor.account.action.login".equals(action))
        {
            navigationLayout.setVisibility(View.GONE);
            application.setActive(false);
            application.setPendingIntent(null);
            return;
        }
        if ("com.ixlalor.account.action.OPLUS_VIP".equals(action))
        {
            application.setActive(true);
            application.setPendingIntent(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The toolbar home button behaves like back, including logging the cancelled login.
        if (menuitem.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onRequestPermissionsResult(int i, String s[], int ai[])
    {
        super.onRequestPermissionsResult(i, s, ai);
        PermissionUtils.onRequestResult(this, i, s, ai);
    }

    /**
     * Finishes whenever an account of this type now exists, covering accounts added while the
     * screen was in the background.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Account aaccount[] = AccountManager.get(getApplicationContext()).getAccountsByType("com.ixlalor.account");
        if (aaccount != null && aaccount.length > 0)
        {
            finish();
        }
        // In China builds the agreement dialog is checked on each resume until it has been shown
        // once.
        if (ToastUtils.isChina && !permissionDialogShown)
        {
            showPermissionDialog();
        }
        if (DebugModeChecker.isDebugMode(getApplicationContext()))
        {
            ToastUtils.showToast(this, ToastUtils.getDebugMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }

    /**
     * A new third-party object and callback are created on every click, and the provider is
     * started only when the network is available; offline, a toast is shown instead.
     */
    private void startThirdPartLogin(int i)
    {
        LogUtils.logDebug("AccountLoginEntrance", "onThirdPartSignInClick:  type:" + i, new Object[0]);
        initThirdPartSignIn();
        if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            AccountStatistics.trackStep("step_click", "1");
            thirdPartInterface.init(this, i);
            thirdPartInterface.loginThirdPartByType(this, thirdPartCallback);
            // The numeric type is turned into a provider name for the statistics event.
            String type = ThirdPartConstants.getThirdPartType(i);
            AccountStatistics.trackCategory("third_party", type);
        } else
        {
            String s1 = getResources().getString(R.string.tip_net_unavailable);
            Toast.makeText(this, s1, Toast.LENGTH_SHORT).show();
        }
    }

    private void showSkipConfirmDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.account_skip_confirm_content);
        builder.setPositiveButton(R.string.account_skip_confirm_continue_button, new SkipContinueListener(this));
        builder.setNegativeButton(R.string.account_skip_confirm_skip_button, new SkipConfirmListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Safe to call when the dialog was never shown or is already gone.
     */
    final void dismissLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called on the background thread of CountryLoadTask. Skips work when the intent's "flag"
     * extra is "logout" and in non-overseas builds; offline it unregisters push instead of
     * registering.
     */
    private void updatePushRegistration()
    {
        String flag = getIntent().getStringExtra("flag");
        if (!TextUtils.isEmpty(flag) && "logout".equals(flag))
        {
            return;
        }
        if (!ToastUtils.isOverseas)
        {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            FcmManager.getInstance(this).unregisterPush();
            return;
        }
        FcmManager.getInstance(this).registerPush(null, 0);
    }

    /**
     * Reads the cached account, not the preference read in onCreate. A non-empty value turns on
     * the clear icon, hides the use-phone button, and fills SIM numbers when permission is held;
     * an empty one restores the use-phone button. Any decode error is swallowed.
     */
    final void restoreSavedAccount()
    {
        String cachedValue = AccountCacheCleaner.getCachedString(getApplicationContext(), "account", "");
        try
        {
            String s = new String(Base64.decode(cachedValue, Base64.NO_WRAP));
            if (!TextUtils.isEmpty(s))
            {
                accountInput.setIconEnabled(true);
                accountInput.setText(s);
                updateSimButtonState(true);
                if (PermissionUtils.hasPermission(this, PermissionUtils.PHONE_PERMISSION))
                {
                    fillSimNumbers();
                }
            } else
            {
                updateSimButtonState(false);
            }
        }
        catch (Exception exception) { }
    }

    /**
     * Returns -1 because onCreate sets the content view itself from getContentLayoutId.
     */
    @Override
    public int getLayoutId()
    {
        return -1;
    }

    /**
     * Picks one of four layouts: guide-flow layouts when a pending intent exists (overseas or
     * not), else the China or overseas login layout.
     */
    private int getContentLayoutId()
    {
        if (application.getPendingIntent() != null)
        {
            if (ToastUtils.isOverseas)
            {
                return R.layout.account_main_navigation_oversea;
            } else
            {
                return R.layout.account_main_navigation;
            }
        }
        if (ToastUtils.isChina)
        {
            return R.layout.account_login_cn;
        } else
        {
            return R.layout.account_login_oversea;
        }
    }

    /**
     * SIM numbers are read only when exactly two slots are reported; otherwise the fields keep
     * their previous values.
     */
    private void fillSimNumbers()
    {
        int simNumbers[] = AccountTracker.getSimNumbers(getApplicationContext());
        if (simNumbers.length == 2)
        {
            simNumberOne = getSimPhoneNumber(simNumbers[0]);
            simNumberTwo = getSimPhoneNumber(simNumbers[1]);
        }
        String s = accountInput.getInputText();
        // When the input already holds one SIM number, the button offers the other, but only if it
        // is non-empty and different.
        if (!TextUtils.isEmpty(s) && s.equals(simNumberOne))
        {
            if (!TextUtils.isEmpty(simNumberTwo) && !simNumberTwo.equals(simNumberOne))
            {
                simNumberButton.setVisibility(View.VISIBLE);
                simNumberButton.setText(simNumberTwo);
            }
        } else
        if (!TextUtils.isEmpty(s) && s.equals(simNumberTwo) && !TextUtils.isEmpty(simNumberOne) && !simNumberTwo.equals(simNumberOne))
        {
            simNumberButton.setVisibility(View.VISIBLE);
            simNumberButton.setText(simNumberOne);
        }
        // Existing input is never overwritten; the fill below runs only for an empty field.
        if (!TextUtils.isEmpty(s))
        {
            return;
        }
        // With no readable number on either SIM the button is disabled until the SIM receiver
        // re-enables it.
        if (TextUtils.isEmpty(simNumberOne) && TextUtils.isEmpty(simNumberTwo))
        {
            usePhoneNumberButton.setEnabled(false);
            String s1 = getResources().getString(R.string.account_access_phone_number_failed);
            ToastUtils.showToast(context, s1);
            return;
        }
        usePhoneNumberButton.setEnabled(true);
        String s2;
        // Example: simNumberOne empty and simNumberTwo readable, so the input gets simNumberTwo;
        // with both readable and different, the input gets simNumberOne and the button offers
        // simNumberTwo.
        if (TextUtils.isEmpty(simNumberOne))
        {
            s2 = simNumberTwo;
        } else
        {
            s2 = simNumberOne;
        }
        accountInput.setText(s2);
        if (!TextUtils.isEmpty(simNumberOne) && !TextUtils.isEmpty(simNumberTwo) && !simNumberTwo.equals(simNumberOne))
        {
            simNumberButton.setVisibility(View.VISIBLE);
            simNumberButton.setText(simNumberTwo);
        }
    }

    /**
     * Runs on the CountryLoadTask thread; the result is delivered to CountryListCallback.
     */
    private void loadCountryData()
    {
        String country = AccountCacheCleaner.getCachedString(getApplicationContext(), "mobile_country", "");
        String account = AccountCacheCleaner.getCachedString(getApplicationContext(), "account", "");
        // The saved country is only used when an account was saved with it
        String s = TextUtils.isEmpty(account) || TextUtils.isEmpty(country) ? "" : country;
        CountryCodeHelper.loadCountryList(getApplicationContext(), s, new CountryListCallback(this));
    }

    /**
     * The implementation class is chosen by region and created by name. If creation fails, only
     * the loading dialog is dismissed and the exception is dropped.
     */
    private void initThirdPartSignIn()
    {
        try
        {
            thirdPartInterface = (ThirdPartInterface)Class.forName(ToastUtils.isOverseas
                    ? "com.ixlalor.o2.account.thirdpart.common.ThirdPartSignInO2"
                    : "com.ixlalor.h2.account.thirdpart.common.ThirdPartSignInH2").newInstance();
        }
        catch (Exception exception)
        {
            dismissLoadingDialog();
        }
        // The callback wraps a listener bound to this screen so third-party results return here.
        ThirdPartLoginListener thirdpartloginlistener = new ThirdPartLoginListener(this);
        thirdPartCallback = new ThirdPartSignInCallbackImpl(this, thirdpartloginlistener);
    }

    /**
     * Views missing from some layouts are null-checked: the SIM buttons together, and the third
     * provider view.
     */
    private void bindListeners()
    {
        countryEdit.setOnIconClickListener(this);
        countryEdit.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        if (usePhoneNumberButton != null && simNumberButton != null)
        {
            usePhoneNumberButton.setOnClickListener(this);
            simNumberButton.setOnClickListener(this);
        }
        loginFwView.setOnClickListener(this);
        loginGqView.setOnClickListener(this);
        if (loginVvView != null)
        {
            loginVvView.setOnClickListener(this);
        }
        guideNextButton.setOnClickListener(this);
        accountInput.addTextChangedListener(new InputTextWatcher(this));
        accountInput.setOnCodeClickListener(new AreaCodeClickListener(this));
        accountInput.setOnIconClickListener(this);
    }

    /**
     * inputMode 1 forces type 4001; otherwise the type is derived from the text. The loading
     * dialog shown here is dismissed by onResponse and onError.
     */
    private void checkAccountInput()
    {
        AccountStatistics.trackEvent("input_id", "0");
        String account = accountInput.getInputText();
        int i;
        if (inputMode == 1)
        {
            i = 4001;
        } else
        {
            i = PhoneUtils.getAccountType(account);
        }
        String s = getResources().getString(R.string.checking_account);
        loadingDialog.setMessage(s);
        loadingDialog.show();
        // The callback is given the type and account captured now, so later edits to the field do
        // not change what was checked.
        countryManager.checkAccount(i, account, new AccountCheckCallback(this, i, account));
    }

    /**
     * application is assigned before the null-intent return so it is set even without an intent.
     * The extras are copied into the AccountConfigManager singleton for other screens. Any
     * exception is swallowed, which can leave later fields such as accountDialog unset.
     */
    @Override
    public void readIntentExtras()
    {
        application = (AccountApplication)getApplication();
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }
        try
        {
            String action = getIntent().getAction();
            LogUtils.logDebug("AccountLoginEntrance", "onCreate---action=" + action, new Object[0]);
            if ("com.ixlalor.account.action.login".equals(action))
            {
                application.setActive(false);
                application.setPendingIntent(null);
            } else
            if ("com.ixlalor.account.action.OPLUS_VIP".equals(action))
            {
                application.setActive(true);
                application.setPendingIntent(null);
            }
            requestFrom = intent.getStringExtra("extra_request_from");
            packageName = intent.getStringExtra("extra_package_name");
            bindInfo = intent.getStringArrayExtra("extra_bind_info_array");
            AccountConfigManager.getInstance().setBindInfo(bindInfo);
            AccountConfigManager.getInstance().setPackageName(packageName);
            AccountConfigManager.getInstance().setRequestFrom(requestFrom);
            // Marked only when the request came from "oneplus_sdk" and carried at least one bind
            // entry.
            if ("oneplus_sdk".equals(requestFrom) && bindInfo != null && bindInfo.length > 0)
            {
                oneplusSdkRequest = true;
            }
            AccountStatistics.trackEntry("enter", packageName);
            accountDialog = new BindHelper(this, bindInfo);
        }
        catch (Exception exception) { }
    }

    /**
     * Without permission it requests it with code 1001 and waits for the result; with permission
     * it fills the numbers at once, as onPermissionGranted also does.
     */
    public void requestPhonePermission()
    {
        if (!PermissionUtils.hasPermission(this, PermissionUtils.PHONE_PERMISSION))
        {
            PermissionUtils.requestPermission(this, PermissionUtils.PHONE_PERMISSION, 1001);
        } else
        {
            fillSimNumbers();
        }
    }

    @Override
    public void onPermissionGranted(int i)
    {
        fillSimNumbers();
    }

    /**
     * Overseas builds leave the SIM controls unchanged. With no account the use-phone button is
     * shown and the clear icon is hidden by alpha 0; with an account the button is hidden and the
     * icon is fully opaque at alpha 255.
     */
    private void updateSimButtonState(boolean flag)
    {
        if (ToastUtils.isOverseas)
        {
            return;
        }
        if (!flag)
        {
            usePhoneNumberButton.setVisibility(View.VISIBLE);
            usePhoneNumberButton.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_clear);
            drawable.setAlpha(0);
            accountInput.setIconDrawable(drawable);
            simNumberButton.setVisibility(View.GONE);
        } else
        {
            usePhoneNumberButton.setVisibility(View.GONE);
            Drawable drawable2 = getResources().getDrawable(R.drawable.ic_clear);
            drawable2.setAlpha(255);
            accountInput.setIconDrawable(drawable2);
        }
    }

    @Override
    public void onPermissionDenied(int i)
    {
        String s = getResources().getString(R.string.account_access_phone_number_failed);
        ToastUtils.showToast(context, s);
    }

    /**
     * Maps check result codes to screens or input hints. 6 and 8 open the verify-code screen with
     * types 4000 and 4001, 10 opens the password screen, 89 does nothing, and unknown codes show
     * the server message as the field error.
     */
    @Override
    public void onResponse(int i, String s)
    {
        LogUtils.logDebug("AccountLoginEntrance", "onResponse: resultCode=" + i, new Object[0]);
        loadingDialog.dismiss();
        switch (i)
        {
        case 6:
            VerifyCodeActivity.launchForResult(this, 4000, 4, accountInput.getInputText(), 1);
            break;
        case 7:
            DialogUtils.showInputError(this, accountInputLayout, 4);
            break;
        case 8:
            VerifyCodeActivity.launchForResult(this, 4001, 4, accountInput.getInputText(), 1);
            break;
        case 9:
            DialogUtils.showInputError(this, accountInputLayout, 4);
            break;
        case 10:
            EnterPasswordActivity.launch(this, PhoneUtils.getAccountType(accountInput.getInputText()), 4, accountInput.getInputText());
            break;
        case 28:
            // The same code shows hint 1 for account type 4000 and hint 2 for type 4001; other
            // types get no error.
            if (PhoneUtils.getAccountType(accountInput.getInputText()) == 4000)
            {
                DialogUtils.showInputError(this, accountInputLayout, 1);
            } else
            if (PhoneUtils.getAccountType(accountInput.getInputText()) == 4001)
            {
                DialogUtils.showInputError(this, accountInputLayout, 2);
            }
            break;
        case 29:
            // This code also clears the typed account before showing hint 3.
            accountInput.setText("");
            DialogUtils.showInputError(this, accountInputLayout, 3);
            break;
        case 32:
            DialogUtils.showInputError(this, accountInputLayout, 5);
            break;
        case 33:
            DialogUtils.showInputError(this, accountInputLayout, 1);
            break;
        case 60:
            DialogUtils.showInputError(this, accountInputLayout, 21);
            break;
        case 75:
            DialogUtils.showInputError(this, accountInputLayout, 2);
            break;
        case 89:
            break;
        default:
            accountInputLayout.setError(s);
            break;
        }
    }

    public String[] getBindInfo()
    {
        return bindInfo;
    }

    /**
     * Returns a number only outside overseas builds with phone permission; every other path yields
     * an empty string.
     */
    private String getSimPhoneNumber(int i)
    {
        if (!ToastUtils.isOverseas && PermissionUtils.hasPermission(this, PermissionUtils.PHONE_PERMISSION))
        {
            String s = AccountTracker.getSimNumber(getApplicationContext(), i);
            if (TextUtils.isEmpty(s))
            {
                return "";
            }
            // Numbers shorter than 11 characters are rejected with a toast.
            if (s.length() < 11)
            {
                ToastUtils.showToast(this, getResources().getString(R.string.account_access_phone_number_illegal));
                return "";
            }
            // Keep the last 11 digits of the SIM number
            String number = s.substring(s.length() - 11);
            // Example: a 13-character value "0012345678901" is cut to "12345678901", which is
            // returned only if it matches the first account regex; otherwise a toast is shown and
            // an empty string is returned.
            Pattern pattern = Pattern.compile(getResources().getString(R.string.account_name_regular_exp_one));
            if (pattern.matcher(number).matches())
            {
                return number;
            }
            ToastUtils.showToast(this, getResources().getString(R.string.account_access_phone_number_illegal));
        }
        return "";
    }


    public void handleLoginResult(LoginAccountResult result)
    {
        // The factory chooses a handler from the launch state; a null result means no handler
        // applies and the login result is dropped.
        AccountLoginHandler mHandler =
                AccountLoginFactory.create(appFlag, appIntent,
                        requestFrom, bindInfo);
        if (mHandler == null) {
            return;
        }
        mHandler.login(this, result, new LoginResultCallback(this));
    }

    /**
     * true selects the name hints and inputMode 2, false the email hints and inputMode 1; both
     * keep a plain text input type. The null check covers calls made before initView has bound the
     * layout.
     */
    private void setInputMode(boolean flag)
    {
        TextInputLayout textinputlayout = accountInputLayout;
        if (textinputlayout == null)
        {
            return;
        }
        if (flag)
        {
            DialogUtils.showInputHints(this, textinputlayout, new int[] { R.string.account_name_hint, R.string.account_name_hint });
            accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
            inputMode = 2;
        } else
        {
            DialogUtils.showInputHints(this, textinputlayout, new int[] { R.string.account_email, R.string.account_email });
            accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
            inputMode = 1;
        }
    }

    /**
     * Watches the root decor view so keyboard show and hide events reach KeyboardListener, which
     * also gets the given view.
     */
    protected void observeKeyboard(View view)
    {
        if (view == null)
        {
            return;
        }
        View view1 = getWindow().getDecorView().getRootView();
        keyboardObserver = new KeyboardHelper(view1);
        KeyboardListener keyboardlistener = new KeyboardListener(this, view);
        keyboardObserver.setListener(keyboardlistener);
    }
}
