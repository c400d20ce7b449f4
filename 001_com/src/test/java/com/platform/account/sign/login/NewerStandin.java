package com.platform.account.sign.login;

import static org.junit.Assert.assertTrue;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import account.net.RetrofitCallHelper;
import app.account.intercept.HeaderInterceptor;
import app.config5.RetrofitFactory;
import app.env.PackageUtils;
import standin.AccountServer;

/**
 * Test plumbing for the newer version's account calls: the stand-in with the account 13800138000 (password secret1),
 * the setting uc.server.url pointed at it, and the sign-in chain's calls as its steps make them (check, validate,
 * redirect-judge, then AcTokenManager's ticket-to-token, which signs the account in on the device).
 */
public final class NewerStandin {
    public static final String PHONE = "13800138000";
    public final AccountServer server;
    public final RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
    public final AcSourceInfo source = PackageUtils.getDefaultSourceInfo();

    public NewerStandin() throws Exception {
        // The router and the Room singletons keep an earlier test's Application and its Users.db/usercenter.db,
        // whose tables the older version's databases may have rebuilt to their schema: open this test's.
        host.NewProcessState.ownSignInStore(org.robolectric.RuntimeEnvironment.getApplication());
        // the context that the configuration sync keeps its versions through, one a process: an earlier test's
        // stored version would leave this server's lists unasked
        org.robolectric.util.ReflectionHelpers.setField(app.core.AppContextProvider.InstanceHolder.instance, "appContext",
                org.robolectric.RuntimeEnvironment.getApplication());
        server = new AccountServer().start(0);
        server.addAccount(PHONE, PHONE, null, "secret1");
        System.setProperty("uc.server.url", server.baseUrl());
        RetrofitFactory.ClientHolder.instance.retrofit = null;
        // the passkey helper is one per process, its client built for an earlier test's server
        account.task.PasskeyHelper.getInstance().api = helper.createService(passkey.PasskeyApi.class);
        // so is the configuration sync's (config/system-configurations, config/jump-configurations)
        com.platform.account.configcenter.repository.ConfigCenterRepository.mAcConfigCenterApiService = helper.createService(app.network.api.ConfigApi.class);
        // and the host config that an earlier stand-in's domain-config answer left (its port)
        app.config5.ConfigCache.ConfigHolder.instance.hostConfigs.clear();
        // the app's key and signing secret, which nothing in the app sets (null breaks OkHttp's addHeader): blank
        HeaderInterceptor.appKey = "";
        HeaderInterceptor.signSecret = "";
    }

    /**
     * The newer sign-in of the account, on a device whose older account tables (opened as the app opens them) hold
     * nobody: the pages that read those tables fall back to the newer sign-in's store.
     */
    public static NewerStandin signedInBesideEmptyOlderTables() throws Exception {
        NewerStandin standin = new NewerStandin();
        com.platform.usercenter.repository.remote.OlderStandin.initApp();
        AccountDbOperateHelper.getInstance().init();
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        AccountDbOperateHelper.getInstance().clearTable(NewDBAccountEntity.class.getSimpleName());
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(null);
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        return standin;
    }

    public void stop() {
        server.stop();
        // later tests' Applications open their own databases: a token left here would report a signed-in state (and
        // its consent) at their start
        com.platform.account.db.AcCoreDataBase.INSTANCE = null;
        com.platform.account.db.AcUserCenterDataBase.INSTANCE = null;
    }

    public LoginRegisterNetService service() {
        return helper.createService(LoginRegisterNetService.class);
    }

    /** The chain's check step: a process token for signing in with the phone number. */
    public String check() {
        LoginRegisterCheckBean check = new LoginRegisterCheckBean();
        check.loginRegisterTypeId = "phone";
        check.accountId = PHONE;
        check.countryCallingCode = "+86";
        AcNetResponse<LoginRegisterCheckData, Object> checked = helper.executeSync(service().check(new HashMap<>(), check));
        assertTrue(String.valueOf(checked.getError()), checked.isSuccess());
        return checked.getData().processToken;
    }

    /** The chain's validate step, as the phone sign-in sends it for the given validate type. */
    public AcNetResponse<LoginRegisterValidData, Object> validate(String processToken, String validType, ILoginRegisterValidContent proof) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Validation-Method", "phone");
        headers.put("X-Validation-Type", validType);
        return helper.executeSync(service().valid(headers, new LoginRegisterValidBean(processToken, proof, new ArrayList<>())));
    }

    /** The chain's completion and ticket-to-token steps: the account is then signed in on the device. */
    public AcNetResponse<AcTicket2TokenResponse, Object> finish(String processToken, String ticket) {
        AcNetResponse<LoginRegisterCompleteData, Object> complete = helper.executeSync(service().complete(new LoginRegisterCompleteBean(processToken, ticket, false)));
        assertTrue(String.valueOf(complete.getError()), complete.isSuccess());
        return AcTokenManager.getInstance().ticket2Token(new HashMap<>(), source, ticket, "LOGIN");
    }
}
