/*
 * Wraps account network calls. The constructor looks up the core provider through the router and
 * keeps it, or logs the failure and leaves it null. Each request method builds a SecurityDeviceApi
 * service from RetrofitCallHelper's shared instance and hands the call and the caller's source
 * info to executeWithInfo, returning the wrapped response. ServiceHolder keeps one instance, built
 * when the holder class is first initialized.
 */
package app.account.service2;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.net.RetrofitCallHelper;
import account.nearlog.LogUtil2;
import app.security.BiometricApi;
import app.security.SecurityDeviceApi;
import retrofit2.Retrofit;
import network.client.NetworkManager;
import router.core.Router;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AccountServiceImpl implements AccountService {

	// Stays null when the router lookup fails; getAccessToken checks for that before using it.
	public ICoreProvider coreProvider = null;

	public AccountServiceImpl() {
		IProvider service = null;
		try {
			service = Router.getInstance().getService(ICoreProvider.class);
			// A null lookup is turned into a ComponentException so it reaches the same catch and
			// log as other router failures; construction still finishes, with coreProvider left
			// null.
			if (service == null) {
				throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
			}
			coreProvider = (ICoreProvider) service;
		} catch (ComponentException e) {
			LogUtil2.logException(e);
		}
	}

	public static class ServiceHolder {
		/**
		 * JVM class initialization builds this once, on first access to ServiceHolder, not when
		 * AccountServiceImpl loads.
		 */
		public static final AccountService INSTANCE = new AccountServiceImpl();
	}


	public final String getAccessToken() {
		// Returns the literal "empty" rather than null when no provider was found.
		return coreProvider == null ? "empty" : coreProvider.getAccessToken();
	}

	@Override
	public AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(AcSourceInfo sourceInfo) {
		Retrofit client = NetworkManager.SingletonHolder.instance.createClient();
		BiometricApi api_ = client.create(BiometricApi.class);
		String tag = RetrofitCallHelper.TAG;
		SecurityDeviceApi api = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class);
		String tag1 = RetrofitCallHelper.TAG;
		// The call and source info go to executeWithInfo, and its response is returned unchanged.
		return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
				api.getOnlineDeviceCode(), sourceInfo);
	}

	@Override
	public AcNetResponse<AcServiceListResponse, Object> getServiceList(String versionId, AcSourceInfo sourceInfo) {
		Retrofit client = NetworkManager.SingletonHolder.instance.createClient();
		BiometricApi api_ = client.create(BiometricApi.class);
		String tag = RetrofitCallHelper.TAG;
		// versionId is wrapped in an AcServiceListRequest that becomes the body of
		// queryServiceList.
		return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
				RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class).queryServiceList(new AcServiceListRequest(versionId)),
				sourceInfo);
	}
	
}
