/*
 * Runs a screenless authorisation step for the requesting app and reports the outcome on
 * LiveEventBus as an OpAuthResultWrapper. onCreate injects the view-model factory, then waits for
 * the CTA check from IDiffProvider; only a passing check reaches ctaPass. ctaPass loads the
 * account's authorisation records and looks for the requesting package. It either reports success
 * at once or opens a web authorisation page, whose confirmation arrives as a DefaultResultData
 * event and is saved to the local database. Failure paths post false and finish through abortExit;
 * sendAuthSuccessMessage posts true and finishes.
 */
package com.heytap.usercenter.oversea.oneplus.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.usercenter.oversea.oneplus.DiffOpAccountInject;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.liveeventbus.core.LiveEvent;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

@VisitPage(ignore = true)
@Route(path = "/diff_oversea_op/auth", name = "示例授权")
public class OpAuthContainerActivity extends BaseAccountActivity {

	private static final String TAG = "OpAuthContainerActivity";

	/**
	 * Assigned through injection (see OpAuthContainerActivity_MembersInjector). It must be
	 * non-null by the time onCreate builds the view model.
	 */
	ViewModelProvider.Factory mFactory;
	DiffOpAccountViewModel mDiffOpAccountViewModel;
	/**
	 * Records returned by authoriseInfo, kept so the confirmation listener can mark the requesting
	 * app as authorised and store the whole list. Stays null until a fetch succeeds with data.
	 */
	List<OpAuthInfo> opAuthInfoList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the layout extend under the status bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		UcNavigationUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView());
		// Injection must run before the next line, which reads mFactory.
		DiffOpAccountInject.getInstance().inject(this);
		mDiffOpAccountViewModel = ViewModelProviders.of(this, mFactory).get(DiffOpAccountViewModel.class);
		IDiffProvider diffProvider = null;
		try {
			// A lookup failure throws ComponentException; the catch leaves diffProvider null so
			// the else branch below reports failure 1000.
			diffProvider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
		} catch (ComponentException e) {
			// provider stays null and is handled below
		}

		if (diffProvider != null) {
			// The observer is tied to this activity's lifecycle. A false CTA result posts failure
			// 1000 and closes the page instead of going on to ctaPass.
			diffProvider.cta(this).observe(this, isCTA -> {
				if (isCTA) {
					ctaPass();
				} else {
					UCLogUtil.e(TAG, "cta is false");
					sendAuthFailedMessage(1000, "");
					abortExit(1000);
				}
			});
		} else {
			UCLogUtil.e(TAG, "provider is null");
			sendAuthFailedMessage(1000, "");
			abortExit(1000);
		}
	}

	/**
	 * 异常退出
	 *
	 * @param errorCode 错误码
	 */
	private void abortExit(int errorCode) {
		UCLogUtil.e(TAG, "abortExit::An error occurred:" + errorCode);
		finish();
	}

	/**
	 * 拼接business和appPackage参数
	 *
	 * @param url 授权url
	 * @return 拼接参数后的链接，参数为： url?business=businessName&appPackage=包名
	 */
	private String appendAuthParam(String url) {
		//业务方包名
		AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
		// Stays empty if the app-name lookup or encoding throws, giving an empty business value in
		// the URL.
		String encodeBusiness = "";
		try {
			encodeBusiness = Uri.encode(ApkInfoHelper.getAppName(this, appInfo.packageName), "UTF-8");
		} catch (Exception e) {
		}
		// Uses & when the URL already has a query. For example, "page?x=1" becomes
		// "page?x=1&business=Name&appPackage=pkg", and "page" becomes
		// "page?business=Name&appPackage=pkg". The package name is appended without encoding.
		return url + (url.contains("?") ? "&" : "?") +
				"business=" + encodeBusiness +
				"&appPackage=" + appInfo.packageName;
	}

	private void ctaPass() {
		// 1、获取绑定用户的授权信息
		mDiffOpAccountViewModel.authoriseInfo().observe(this, listResource -> {
			// A success whose data is null is still treated as failure 1005.
			if (Resource.isSuccessed(listResource.status)) {
				List<OpAuthInfo> data = listResource.data;
				if (data != null) {
					opAuthInfoList = data;
					//2、对授权信息进行白名单过滤
					OpAuthInfo authInfo = whiteListFilter(data);
					startBusinessAuthorisedPage(authInfo);
				} else {
					sendAuthFailedMessage(1005, "");
					abortExit(1005);
				}
			} else if (Resource.isError(listResource.status)) {
				int code = listResource.code;
				// 3、处理返回异常
				if (NetErrorUtil.isTokenInvalidate(code) || 4010000 == code || 3018 == code) {
					// 4.1、token 失效等情况按成功返回
					sendAuthSuccessMessage();
				} else {
					// 4.2、一般异常处理
					sendAuthFailedMessage(1000, listResource.message);
				}
				// Both error branches end here with abortExit(1000), whatever the server code was.
				abortExit(1000);
			}
		});
		// Listens for the result of the web authorisation page. The JSON payload is read as a map
		// of string maps, and success requires data.action to equal confirm_success. A null map or
		// a missing data entry counts as failure 1001.
		LiveEventBus.get(DefaultResultData.class).observe(this, resultData -> {
			UCLogUtil.e(TAG, new Gson().toJson(resultData));
			// TypeToken keeps the nested generic type, so Gson builds HashMap<String,
			// HashMap<String, String>> rather than raw maps.
			Type type = new TypeToken<HashMap<String, HashMap<String, String>>>() {
			}.getType();
			HashMap<String, HashMap<String, String>> map = new Gson().fromJson(resultData.getResultData(), type);
			boolean success = false;
			if (map != null) {
				HashMap<String, String> data = map.get("data");
				success = data != null && "confirm_success".equals(data.get("action"));
			}
			if (success) {
				// The account and the requesting app are read before the worker task starts, and
				// the task captures them.
				AccountAndSecondaryToken accountTokenAtomic = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
				AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
				if (opAuthInfoList != null) {
					// The database write runs on a worker thread. Every record for the requesting
					// package is flagged as authorised, then the whole list is stored under the
					// account's ssoid.
					BackgroundExecutor.runOnWorkThread(() -> {
						for (OpAuthInfo opAuthInfo : opAuthInfoList) {
							if (opAuthInfo.getAppPackage().equals(appInfo.packageName)){
								opAuthInfo.setStatus(true);
							}
						}
						UCLogUtil.d(TAG,"info insert");
						CoreDataBase.Companion.getDataBase(OpAuthContainerActivity.this).opAuthInfoDao()
								.insertOrUpdate(accountTokenAtomic.getAccountInfo().getSsoid(), opAuthInfoList);
					});
				}
				// Success is posted whether or not a record list was cached; with no list, nothing
				// is written to the database.
				sendAuthSuccessMessage();//授权成功的返回。
			} else {
				sendAuthFailedMessage(1001, "");
				abortExit(1001);
			}
		});
		// Checked after both observers are attached. With no network, failure 1000 is posted and
		// the activity closes.
		if (!NoNetworkUtil.isConnectNet(this)) {
			sendAuthFailedMessage(1000, "");
			abortExit(1000);
		}
	}

	/**
	 * 过滤三方应用授权信息
	 *
	 * @param infoList info
	 * @return 授权信息
	 */
	private OpAuthInfo whiteListFilter(List<OpAuthInfo> infoList) {
		// Matching is exact string equality on package name, and the first match wins. An empty
		// list or no match returns null.
		AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
		for (OpAuthInfo opAuthInfo : infoList) {
			if (opAuthInfo.getAppPackage().equals(appInfo.packageName)) {
				return opAuthInfo;
			}
		}
		return null;
	}

	private void startBusinessAuthorisedPage(OpAuthInfo info) {
		// With no record for the app, or a record already authorised, there is nothing to confirm.
		// Success is reported at once and no page is opened.
		if (info == null || info.getStatus()) {
			sendAuthSuccessMessage();
			return;
		}
		// Looks up the thirdPartyAuthorise URL through the user-profile provider. A failed cast or
		// navigation lands in the outer catch as failure 1001.
		try {
			((IAccountProvider) ARouter.getInstance().build("/account/user_profile").navigation()).getUrl("thirdPartyAuthorise").observe(this, configResource -> {
				if (Resource.isSuccessed(configResource.status)) {
					GetUrlResultBean getUrlResultBean = new Gson().fromJson(configResource.data, GetUrlResultBean.class);
					// A missing bean or an empty request URL is failure 1000, reported with the
					// config message.
					if (getUrlResultBean == null || TextUtils.isEmpty(getUrlResultBean.getRequestUrl())) {
						sendAuthFailedMessage(1000, configResource.message);
						abortExit(1000);
						return;
					}
					// Opens the web page with business and appPackage appended. If starting it
					// throws, failure 1001 is posted.
					try {
						((IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation()).startWebExtActivity(this, appendAuthParam(getUrlResultBean.getRequestUrl()));
					} catch (Exception exception) {
						// 跳转异常
						sendAuthFailedMessage(1001, "");
						abortExit(1001);
					}
				} else if (Resource.isError(configResource.status)) {
					sendAuthFailedMessage(1000, configResource.message);
					abortExit(1000);
				}
			});
		} catch (Exception e) {
			sendAuthFailedMessage(1001, e.toString());
			abortExit(1001);
		}
	}

	/**
	 * The code and error text go only to the log; the posted event carries just false. This method
	 * does not finish the activity, so each caller pairs it with abortExit.
	 */
	private void sendAuthFailedMessage(int code, String error) {
		UCLogUtil.i(TAG, "auth fail,code=" + code + ",error=" + error);
		LiveEventBus.get(OpAuthResultWrapper.class).post(new OpAuthResultWrapper(false));
	}

	/**
	 * Unlike the failure path, this finishes the activity itself.
	 */
	private void sendAuthSuccessMessage() {
		UCLogUtil.i(TAG, "success");
		LiveEventBus.get(OpAuthResultWrapper.class).post(new OpAuthResultWrapper(true));
		finish();
	}

	/**
	 * Event posted on LiveEventBus under this class. result is true for success and false for
	 * every failure code.
	 */
	public static class OpAuthResultWrapper implements LiveEvent {
		public final boolean result;

		public OpAuthResultWrapper(boolean result) {
			this.result = result;
		}
	}
}
