/*
 * Holds the user center page's state: the current user info, the header bean inside
 * UserCenterState, and LiveData for the user, the list items and the login state. Each refresh
 * method checks its conditions, such as login, region or a non-null repository, and then posts its
 * work to the background or network executor in AppExecutors. updateHeaderData dereferences
 * userCenterMapper, so the mapper must be assigned before user info is updated. Login is always
 * checked live through AcTokenManager.
 */
package account.usercenter;

import android.content.Context;
import android.database.ContentObserver;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import app.avatar.AvatarTask;
import app.common.io.DeviceInfo2;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import mapper.UserCenterState;
import app.dranoro.DranoroAvatarLauncher;
import account.prefs2.SharedPrefsHelper;
import app.privacy.PrivacyManager;
import app.redpoint.RedPointViewModel;
import app.account.service2.AccountService;
import app.account.service2.AccountServiceImpl;
import account.task.AccountTask;

import java.util.List;

public class UserCenterViewModel extends ViewModel {

	public MutableLiveData<Boolean> loggedInLiveData = new MutableLiveData<>();

	/**
	 * Null until a caller assigns one; nothing in this class registers or unregisters it.
	 */
	public ContentObserver contentObserver = null;


	/**
	 * The last info passed to updateHeaderData, and the source for getSsoid; null means the header
	 * is shown logged out.
	 */
	public AcUserInfo userInfo = null;

	public final MutableLiveData<AcUserInfo> userInfoLiveData = new MutableLiveData<>();

	public final MutableLiveData<List<AcUserCenterListItemBean>> listItemsLiveData = new MutableLiveData<>();

	/**
	 * Guard for queryTipsOnce, cleared on the first call that qualifies and never reset in this
	 * class, so tips are queried at most once per instance.
	 */
	public boolean canQueryTips = true;

	public final MutableLiveData<AcUserInfo> userInfoChangeLiveData = new MutableLiveData<>();

	public boolean isFirstLoad = true;

	/**
	 * 小红点仓库
	 */
	public RedPointViewModel redPointRepository;
	/**
	 * 页面数据映射器
	 */
	public UserCenterState userCenterMapper;

	public final PrivacyManager lruCache = new PrivacyManager(5);

	public final AccountService statistics = AccountServiceImpl.ServiceHolder.INSTANCE;

	public final b0_2 pendingEvents = new b0_2(5);

	/**
	 * 更新用户信息
	 *
	 * @param context
	 * @param info
	 */
	public void updateUserInfo(Context context, AcUserInfo info) {
		// The header is rebuilt first, then this.userInfo (now equal to info) is posted; postValue
		// works from any thread.
		updateHeaderData(context, info);
		userInfoLiveData.postValue(this.userInfo);
	}

	/**
	 * 更新头部信息
	 *
	 * @param context
	 * @param userInfo
	 */
	public void updateHeaderData(Context context, AcUserInfo userInfo) {
		this.userInfo = userInfo;
		// Reads the userInfo set just above, so the switch lookup uses the new user's ssoid, or ""
		// when logged out.
		String ssoid = getSsoid();
		boolean dranoroSupportWebp = DranoroAvatarLauncher.isDranoroSupportWebp(context);
		boolean isDranoroSwitchOpen =
				DranoroAvatarLauncher.isDranoroSwitchOpen(context, ssoid);
		// Example: webp supported with the switch open shows the background and hides the item;
		// without webp the item is shown instead; with the switch closed neither is shown.
		boolean isShowDranoroBg = dranoroSupportWebp && isDranoroSwitchOpen;
		boolean isShowDranoroItem = !dranoroSupportWebp && isDranoroSwitchOpen;
		// Must be non-null here; a missing mapper makes this method throw.
		UserCenterState mapper = this.userCenterMapper;
		AcUserInfo currentInfo = this.userInfo;
		AcUserCenterHeaderItemBean header = mapper.headerItem;
		// With no header bean only this.userInfo changes; nothing else is updated.
		if (header != null) {
			// Logged out: every text field is set to an empty string rather than null, and isLogin
			// is set to false.
			if (currentInfo == null) {
				header.ssoid = "";
				header.dranoroBgUrl = "";
				header.userName = "";
				header.accountName = "";
				header.avatarUrl = "";
				header.isShowDranoroBg = isShowDranoroBg;
				header.isShowDranoroItem = isShowDranoroItem;
				header.isLogin = false;
			} else {
				header.avatarUrl = currentInfo.getAvatarUrl();
				mapper.headerItem.userName = currentInfo.getUserName();
				mapper.headerItem.accountName = currentInfo.getAccountName();
				mapper.headerItem.dranoroBgUrl = currentInfo.getDranoroVideoUrl();
				// The ssoid is shown only in the form formatSsoid gives, not taken raw from the
				// user info.
				mapper.headerItem.ssoid = mapper.formatSsoid(currentInfo);
				AcUserCenterHeaderItemBean loggedInHeader = mapper.headerItem;
				loggedInHeader.isShowDranoroBg = isShowDranoroBg;
				loggedInHeader.isShowDranoroItem = isShowDranoroItem;
				loggedInHeader.isLogin = true;
			}
		}
	}

	/**
	 * 获取s号
	 *
	 * @return
	 */
	public String getSsoid() {
		// Returns "" rather than null, so callers can pass it on without null checks.
		if (this.userInfo == null) {
			return "";
		} else {
			return this.userInfo.getSsoid();
		}
	}

	/**
	 * 更新小红点
	 */
	public void refreshRedPoint(AcSourceInfo sourceInfo) {
		LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshRedPoint");
		// The login check runs before the repository check, so logged-out users get the extra log
		// line and no network work.
		if (!isLogin2()) {
			LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshRedPoint not login");
			return;
		}

		// Load Red point config
		if (this.redPointRepository == null) {
			return;
		}
		LogUtil2.logInfoTagged("AcUserCenterViewModel", "diff-- refreshRedPoint updateRedPointConfig");
		RedPointViewModel redPoint = this.redPointRepository;
		// Runs on the network executor, not the background one, with the red point view model, the
		// source info and the constant 5.
		AppExecutors.Holder.instance.networkExecutor.execute(
				new com.garberex.appcompat.checkbox.MultiTaskRunnable(redPoint, sourceInfo, 5));
	}

	public void refreshUi(Context context) {
		LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUi");
		// The work is posted to the background executor and this method returns at once.
		AppExecutors.Holder.instance.backgroundExecutor.execute(
				new androidx.biometric.h_2(this, context, 8));
	}

	/**
	 * 刷新UI
	 *
	 * @param context
	 */
	public void refreshUiByLocalSetting(Context context, AcSourceInfo sourceInfo) {
		LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByLocalSetting");
		// 创建子线程检查本地设置
		AppExecutors.Holder.instance.backgroundExecutor.execute(
				new app.dranoro.AvatarTask(this, context, sourceInfo, 1));
	}

	/**
	 * 刷新UI
	 *
	 * @param context
	 */
	public void refreshUiByOnline(Context context, AcSourceInfo sourceInfo) {
		LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByOnline");
		//线程池执行查询数据
		if (DeviceInfo2.isOverseas()) {
			return;
		}

		if (!isLogin2()) {
			return; //游客模式不做后续请求
		}

		AppExecutors.Holder.instance.backgroundExecutor.execute(
				new AvatarTask(this, sourceInfo, context, 1));
	}

	public void queryTipsOnce(final Context context, final String token, final AcSourceInfo sourceInfo
	) {
		LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- queryTipsOnce");
		// A null or empty token does not use up the once flag. The flag is cleared before the
		// submit, so later calls are ignored even if this task fails.
		if (!TextUtils.isEmpty(token)) {
			if (canQueryTips && isLogin2()) {
				canQueryTips = false;
				AppExecutors.Holder.instance.networkExecutor.submit(
						new AccountTask(this, sourceInfo, context, token));
			}
		}
	}

	/**
	 * 判断是否已登录 登录<br>
	 * 不登陆 -> 弹出登录界面
	 *
	 * @param context
	 * @return true 已登录<br>
	 * false 未登录，且已跳转到登录界面
	 */
	public boolean checkLoginOrJump(Context context, final AcSourceInfo extra) {
		// When this returns false, the login page has already been started as a side effect.
		if (isLogin2()) {
			return true;
		} else {
			// 未登录
			jumpLogin(context, extra);
			return false;
		}
	}


	/**
	 * 获取配置信息
	 *
	 * @param context
	 * @param key
	 * @param salt
	 * @return
	 */
	public final boolean getSettingFlag(Context context, String key, final String salt) {
		// When salt is null or empty, key is used alone; otherwise key joined with salt by concat
		// is looked up. A missing entry reads as true.
		String realKey = TextUtils.isEmpty(salt) ? key : android.support.v4.media.session.BundleLogOutlines.concat(key, salt);
		Boolean defaultValue = Boolean.TRUE;
		return SharedPrefsHelper.getFrom(
				context.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
				realKey,
				defaultValue).booleanValue();
	}

	public boolean isLogin2() {
		// Asks the token manager on every call; nothing is cached in this ViewModel.
		return AcTokenManager.getInstance().isLogin();
	}

	/**
	 * 启动登录页面
	 *
	 * @param context
	 * @param sourceInfo
	 */
	public void jumpLogin(Context context, final AcSourceInfo sourceInfo) {
		LogUtil2.logInfoTagged("AcUserCenterViewModel", "jumpLogin");
		// All fields come from sourceInfo, which must be non-null. The version name is looked up
		// for the source package, with its app version string passed as the third argument.
		AcLoginExtra.SourceExtra sourceExtra =
				new AcLoginExtra.SourceExtra(
						sourceInfo.getPackageName(),
						PackageUtils.getVersionName(
								context, sourceInfo.getPackageName(), String.valueOf(sourceInfo.getAppVersion())),
						sourceInfo.getBizAppId(),
						sourceInfo.getBizAppKey(),
						sourceInfo.getBizTraceId());
		final AcLoginExtra extra = new AcLoginExtra(sourceExtra);

		// The provider is found by the route path "/sign_in/provider" and cast to
		// IAcSignInProvider; login is started with request code 0.
		IAcSignInProvider provider = (IAcSignInProvider) android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider");
		provider.startLoginForResult(context, extra, 0);
	}

}
