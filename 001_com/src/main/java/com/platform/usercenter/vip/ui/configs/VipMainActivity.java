/*
 * Runs the main screen: a bottom navigation bar paired with a non-swiping ViewPager whose pages
 * are built from tab configuration entries. Setup waits for the privacy agreement. initTabs then
 * either restores the tabs from saved state or observes the config LiveData, and updateAppConfigs
 * rebuilds the shared tabPages list from mConfigEntities. Each page carries a Bundle holding its
 * tab type and menu id, which tabIdForType, getIndexFromId and tabTypeForId use to map between tab
 * types, menu items and pager indices. The red-point badges, the HOME_POP dialog and the
 * FLOAT_LAYER view all read the same list and appear only on their target tab, while event-bus
 * handlers react to login, logout, H5 commands and tab-jump requests.
 */
package com.platform.usercenter.vip.ui.configs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.heytap.mcssdk.utils.LogUtil;
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationItemView;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.usercenter.analytics.AnalyticsEvent;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.components.proxy.entity.event.BusEvent;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.newcommon.dialog.AccountEventListener;
import com.platform.usercenter.newcommon.location.LocationHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.widget.NoScrollViewPager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.eventbus.H5CommandEvent;
import com.platform.usercenter.support.eventbus.JumpTabEvent;
import com.platform.usercenter.support.eventbus.UserLoginOutEvent;
import com.platform.usercenter.support.image.ImageLoadListener;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionCancelCallback;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.ui.BaseToolbarFragment;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.support.widget.PopFloatView;
import com.platform.usercenter.upgrade.demo.UpgradeHelper;
import com.platform.usercenter.utils.CTALogicControl;
import com.platform.usercenter.utils.ClickUtil;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.MainTabRedpointConfig;
import com.platform.usercenter.vip.db.entity.AppConfigEntity;
import com.platform.usercenter.vip.init.VipInitializer;
import com.platform.usercenter.vip.net.api.operation.PopClickBean;
import com.platform.usercenter.vip.net.api.operation.PopInfoBean;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIData;
import com.platform.usercenter.vip.repository.AppConfigViewModel;
import com.platform.usercenter.vip.repository.PopInfoViewModel;
import com.platform.usercenter.vip.statistics.PopDialogStatistics;
import com.platform.usercenter.vip.ui.RewardsHostActivity;
import com.platform.usercenter.vip.ui.configs.adapter.HomeFlexPageAdapter;
import com.platform.usercenter.vip.ui.credits.ShowCreditFragment;
import com.platform.usercenter.vip.ui.home.VipHomeFragment;
import com.platform.usercenter.vip.ui.home.dialog.DynamicPopDialog;
import com.platform.usercenter.vip.ui.home.dialog.PopDialog;
import com.platform.usercenter.vip.ui.mine.VipMineFragment;
import com.platform.usercenter.vip.webview.VipWebContract;
import com.platform.usercenter.vip.webview.ui.VipFragment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements the page-change listener so that a page change updates the menu's checked state, and
 * RewardsHostActivity so that hosted pages can call selectTab and refreshCurrentTab.
 */
public class VipMainActivity
		extends BaseCommonActivity
		implements
		ViewPager.OnPageChangeListener,
		RewardsHostActivity {

	/**
	 * Parent layout that the float layer view is added to, bottom-aligned, and removed from.
	 */
	private RelativeLayout mContentLayout;
	/**
	 * Built over the tabPages list object itself, so clearing and refilling tabPages and then
	 * calling refresh changes the pages the pager shows.
	 */
	private HomeFlexPageAdapter mPageAdapter;
	private NoScrollViewPager mViewPager;
	/**
	 * Last item handled by onTabSelected. The next selection uses it to restore that item's title
	 * or icon, and config emissions, login and refreshCurrentTab use it to reselect the same tab.
	 */
	private MenuItem mPreItem;
	private NearBottomNavigationView mNavigation;
	/**
	 * Menu id of a tab still to be selected, with zero meaning none; every manual tab selection
	 * clears it.
	 */
	private int pendingTabId;
	/**
	 * Ordered page list shared with the adapter, where each pair is a fragment and a Bundle
	 * holding KEY_TAB_TYPE and KEY_TAB_ID. The list index is the pager index, and onPageSelected
	 * expects the i-th visible menu item to match page i.
	 */
	private List<Pair<Fragment, Bundle>> tabPages;
	/**
	 * Source list that tabPages is rebuilt from; it is saved into and restored from the
	 * instance-state bundle.
	 */
	private List<AppConfigEntity> mConfigEntities;

	/**
	 * Cached fragments, so repeated calls to updateAppConfigs reuse the same instances;
	 * restoreState re-binds them to the fragments the FragmentManager recreated.
	 */
	private VipHomeFragment mHomeFragment;
	private VipMineFragment mMineFragment;
	private VipFragment2 mWebFragment;
	private ShowCreditFragment showCreditFragment;

	/**
	 * Tab type taken from the intent's KEY_TAB_TYPE extra; it is turned into a menu id when a
	 * config emission reaches observeTabSelection.
	 */
	private String pendingTabType;

	private LocationHelper mLocationHelper;

	private AppConfigViewModel appConfigViewModel;

	private FragmentManager fragmentManager;

	/**
	 * Touch-down position, which dispatchTouchEvent compares against the release position to tell
	 * a tap from a drag.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	private int mTouchSlop;

	/**
	 * Static, so a link set while no instance is resumed is opened by the next onResume and then
	 * cleared.
	 */
	private static LinkInfo sPendingLinkInfo;

    /**
     * One-shot flags: the status bar text color is set only the first time the HEYTAP_MEMBER or
     * REWARDS tab is selected.
     */
    private boolean pendingHeyTapModeTextColor = true;
    private boolean pendingRewardsModeTextColor = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The pager and navigation are wired before the privacy check, so the layout exists even
		// when the user declines and the activity finishes.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip_activity_configs);
		mContentLayout = findViewById(R.id.ll_content);
		mNavigation = this.findViewById(R.id.navigation_label);
		mViewPager = this.findViewById(R.id.vp_container);
		mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

		tabPages = new ArrayList<>();
		mConfigEntities = new ArrayList<>();
		fragmentManager = getSupportFragmentManager();
		mPageAdapter = new HomeFlexPageAdapter(fragmentManager, tabPages);
		// Swiping is disabled, so pages change only through onTabSelected calling setCurrentItem.
		mViewPager.setNoScroll(true);
		mViewPager.setDisableScrollAnim(true);
		// Keeps up to five pages on each side of the current one attached, so switching between
		// the few bottom tabs does not destroy their fragments.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.addOnPageChangeListener(this);
		mNavigation.setSelectedItemId(R.id.navigation_home);

		// The listener is attached after the initial setSelectedItemId call, so that first
		// selection does not run onTabSelected against an empty tabPages list.
		mNavigation.setOnNavigationItemSelectedListener(item -> onTabSelected(item));
		// fullscreen
		getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		// Everything else waits for the privacy agreement; on denial the activity finishes and
		// nothing more is initialized.
		showPrivacyThenInit(savedInstanceState);

	}

	private void showPrivacyThenInit(final Bundle savedInstanceState) {

		CTALogicControl.showPrivacyAgreementDialogIfNeed(this, new PermissionCallback() {
			@Override
			public void onGranted() {
				UCLogUtil.i("showCTADialog1");
				initAfterPrivacy(savedInstanceState);
			}

            @Override
            public void onDenied(String deniedPermissions) {
                UCLogUtil.i("showCTADialog");
                VipMainActivity.this.finish();
            }
		});
	}

	/**
	 * Order matters here. The agreement is recorded first, and the intent's tab type is read
	 * before initTabs so that observeTabSelection can resolve it. initTabs runs last because it
	 * relies on the helpers set up before it.
	 */
	private void initAfterPrivacy(Bundle savedInstanceState) {

		SharedPrefsHelper.setBoolean(this, "privacy_startup_tip_nomore2", true);
		SharedPrefsHelper.setPrivacyAgreed(this, true);
		reportAccountInfo();
		readTabTypeFromIntent(getIntent());
		VipInitializer.init(this);
		QrCodeHandler.getInstance().init();
		AccountEventListener.register(this, UpgradeHelper.getInstance());
		StatHelper.setPageId("23000");
		requestLocationPermission();

		NavigationHelper.init(this, NavigationHelper.DEFAULT_CONFIG);
		initTabs(savedInstanceState);

	}

	/**
	 * Sends one stat event with the default account's token and ssoid, or empty strings for both
	 * when no account is stored.
	 */
	private void reportAccountInfo() {

		StatHelper.Builder builder = new StatHelper.Builder().logTag("100")
				.eventId("100201");
		if (NewDBHandlerHelper.checkHasAccount()) {
			NewDBAccountEntity entity = NewDBHandlerHelper.getDefaultAccount();
			builder.putInfo(StatHelper.KEY_TOKEN, entity.authToken).putInfo(StatHelper.KEY_SSOID, entity.ssoid).report();
		} else {
			builder.putInfo(StatHelper.KEY_TOKEN, "")
					.putInfo(StatHelper.KEY_SSOID, "")
					.report();
		}
	}

	/**
	 * pendingTabType is overwritten only when the extra is present, so an intent without it keeps
	 * any earlier pending type.
	 */
	private void readTabTypeFromIntent(Intent intent) {

		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			if (bundle.containsKey("KEY_TAB_TYPE")) {
				pendingTabType = bundle.getString("KEY_TAB_TYPE");

			}
		}
	}

	/**
	 * Re-binds the cached fragment fields to the fragments the FragmentManager recreated, so
	 * updateAppConfigs reuses them rather than creating new ones. It then refills mConfigEntities
	 * from the saved list, rebuilds the tabs and reselects the saved menu item.
	 */
	private void restoreState(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			List<Fragment> fragmentList = fragmentManager.getFragments();
			for (Fragment detachedFragment : fragmentList) {
				// The home, mine and credit fragments are picked up only when they also extend
				// BaseToolbarFragment; VipFragment2 is matched on its own.
				if (detachedFragment instanceof BaseToolbarFragment) {
					if (detachedFragment instanceof VipHomeFragment) {
						mHomeFragment = (VipHomeFragment) detachedFragment;
					}
					if (detachedFragment instanceof VipMineFragment) {
						mMineFragment = (VipMineFragment) detachedFragment;
					}
					if (detachedFragment instanceof ShowCreditFragment) {
						showCreditFragment = (ShowCreditFragment) detachedFragment;

					}
				}
				if (detachedFragment instanceof VipFragment2) {
					mWebFragment = (VipFragment2) detachedFragment;
				}
			}
			if (savedInstanceState.containsKey("restore_tab_data_state_key")) {
				ArrayList<AppConfigEntity> tabs = savedInstanceState.getParcelableArrayList("restore_tab_data_state_key");
				if (tabs != null) {
					mConfigEntities.addAll(tabs);
				}
			}

			// False because the restored list is taken as unchanged, so the adapter is not reset.
			updateAppConfigs(false);
			loadRedpointConfig(false);
			if (savedInstanceState.containsKey("save_selected_id")) {
				int selectId = savedInstanceState.getInt("save_selected_id");
				// A saved id of zero is skipped and the current selection is kept.
				if (selectId != 0) {
					mNavigation.setSelectedItemId(selectId);
				}
			}
		}

	}

	/**
	 * Page metadata bundle; the lookup helpers read its two keys, and it is separate from any
	 * fragment arguments.
	 */
	private Bundle getArguments(String tabType, int tabId) {

		Bundle bundle = new Bundle();
		bundle.putString("KEY_TAB_TYPE", tabType);
		bundle.putInt("KEY_TAB_ID", tabId);

		return bundle;
	}

	/**
	 * Moves the pager to the chosen tab, restyles the previous and new items, sets the status bar
	 * text color and reports the click. Returning true lets the navigation view mark the item as
	 * selected.
	 */
	private boolean onTabSelected(MenuItem item) {

		// A manual selection cancels any pending tab.
		pendingTabId = 0;
		int menuId = item.getItemId();
		item.setChecked(true);
		item.setEnabled(true);
		// getIndexFromId returns 0 for an id that matches no page, so an unmatched item shows the
		// first page.
		int index = getIndexFromId(menuId);
		// Red points are reloaded, without forcing, only when the page actually changes;
		// reselecting the current tab skips it.
		if (index != mViewPager.getCurrentItem()) {
			loadRedpointConfig(false);
		}
		mViewPager.setCurrentItem(index);

        // tabIdForType returns 0 when no HEYTAP_MEMBER page exists, so no real menu item matches
        // it in the checks below.
        int tabIdHeytap = tabIdForType("HEYTAP_MEMBER");
		// Restores the previous item: the member tab gets its plain title back and any other tab
		// gets its icon tinted with the black color resource.
		if (mPreItem != null) {
            if (mPreItem.getItemId() == tabIdHeytap) {
				mPreItem.setTitle(R.string.vip_main_tab_heytap_vip);
				mPreItem.setVisible(true);
			} else {
				Drawable iconPreItem = mPreItem.getIcon();
				Drawable drawablePreItem = NearDrawableUtil.tintDrawable(iconPreItem,
						ContextCompat.getColor(this, R.color.color_ff000000));
				mPreItem.setIcon(drawablePreItem);
			}
		}

        if (menuId == tabIdHeytap) {

			// The member title is built by passing the color value into a format string resource
			// and parsing the result as HTML.
			int color = getResources().getColor(R.color.vip_color_BFAA86);
			item.setTitle(Html.fromHtml(getString(R.string.vip_color_fromat_1, color,
					getString(R.string.vip_main_tab_heytap_vip))));

			item.setVisible(true);
			// Only the first selection of this tab sets the status bar text color; later
			// selections leave it as it is.
			if(pendingHeyTapModeTextColor){
                TranslucentBarUtil.setStatusBarTextColor(getWindow(),false);
                pendingHeyTapModeTextColor=false;
            }

		} else {
			mHeytapIsLight = false;
			Drawable drawable = item.getIcon();
			Drawable drawable2 = NearDrawableUtil.tintDrawable(drawable,
					ContextCompat.getColor(this, R.color.nx_color_primary_color));
			item.setIcon(drawable2);
		}

        if(menuId==tabIdForType("REWARDS")){

            if(pendingRewardsModeTextColor){
                TranslucentBarUtil.setStatusBarTextColor(getWindow(),true);
                pendingRewardsModeTextColor=false;
            }
        }else {
            mRewardsIsLight =false;

        }

        // Any tab other than REWARDS and the member tab switches the status bar back through
        // toStatusbarDark.
        if(menuId!=tabIdForType("REWARDS") && menuId!=tabIdHeytap){
            TranslucentBarUtil.toStatusbarDark(getWindow(), getSelfContext());
        }

		// Stored only after the previous item has been restored above.
		mPreItem = item;

        // 埋点
        reportTabExposure(tabTypeForId(menuId));
        return true;
    }

	/**
	 * With saved state, the tabs come from the bundle and the HOME_POP data is reloaded if the
	 * dialog was showing. Without it, the config, red-point, token, tab-selection, pop and float
	 * observers are set up.
	 */
	private void initTabs(Bundle savedInstanceState) {

		AppConfigViewModel.Factory factory = new AppConfigViewModel.Factory(this.getApplication());
		// Scoped to this activity, so later ViewModelProviders.of calls for this class within the
		// activity return this same instance.
		appConfigViewModel = ViewModelProviders.of(this, factory).get(AppConfigViewModel.class);

		if (savedInstanceState != null) {

			restoreState(savedInstanceState);
			// 恢复弹框
			if (savedInstanceState.getBoolean("dialogState")) {
				loadPopInfo("HOME_POP");
			}
		} else {

			// 监听 APP 配置 TAB
			appConfigViewModel.getAppConfigLiveData().observe(this, resp -> onAppConfigChanged(resp));

			// 1. 加载红点配置
			loadRedpointConfig(true);
			// 2. 从 DB 中读取 secondaryToken
			syncSecondaryToken();
			// 3. 配置下发之后选中 TAB
			observeTabSelection();
			// 4. 动态弹窗
			observePopInfo();
			// 5. FLOAT_LAYER
			loadPopInfo("FLOAT_LAYER");
		}
	}

	@SuppressWarnings(value = "unchecked")
	private void onAppConfigChanged(Resource<List<AppConfigEntity>> appConfigs) {

		// Accepts an emission only when it carries data and is a success, a loading state, or an
		// error while offline, so stored data can still build tabs without a network. An error
		// while online is ignored.
		int status = appConfigs.status;

		UCLogUtil.i(TAG, "appConfigs onChanged " + status);

		if (appConfigs.data == null) {
			return;
		}

		// 判断是不是网络不好
		boolean unusable = Resource.isError(status) && !NetInfoHelper.isConnectNet(this);

		if (Resource.isSuccess(status) || unusable || Resource.isLoading(status)) {
			UCLogUtil.i(TAG, "updateAppConfigs status = " + status);
			// Compared before mConfigEntities is cleared on the next line; a change makes
			// updateAppConfigs reset the adapter.
			boolean isChange = isTabListChanged(mConfigEntities, appConfigs.data);
			mConfigEntities.clear();
			mConfigEntities.addAll(appConfigs.data);
			updateAppConfigs(isChange);
		}

	}

	private PopInfoViewModel popInfoViewModel;

	/**
	 * Creates the pop ViewModel on first use; loadPopInfo shares the same field. A null LiveData
	 * from loadPopInfoWithToken means nothing is observed.
	 */
	private void observePopInfo() {

		if (popInfoViewModel == null) {
			popInfoViewModel = ViewModelProviders.of(this, new PopInfoViewModel.Factory())
					.get(PopInfoViewModel.class);
		}

		LiveData<Resource<CoreResponse<DynamicUIData>>> data = popInfoViewModel.loadPopInfoWithToken();
		if (data != null) {
			data.observe(this, res -> onDynamicPopChanged(res));
		}

	}

	private void onDynamicPopChanged(Resource<CoreResponse<DynamicUIData>> res) {

		showDynamicPop(res);
	}

	/**
	 * Checks each layer in turn: the resource, its success status, the response, and its pop info.
	 * Only a successful response that carries pop info shows a DynamicPopDialog.
	 */
	private void showDynamicPop(Resource<CoreResponse<DynamicUIData>> res) {

		if (res == null || !Resource.isSuccess(res.status)) {
			return;
		}

		if (res.data == null) {
			return;
		}

		DynamicUIData data = res.data.data;

		if (data == null || data.getPopInfo() == null) {
			return;
		}
		DynamicPopDialog.showDialog(this, data, popInfoViewModel);
	}

	/**
	 * Gives the config ViewModel the stored secondary token as its source key, or an empty string
	 * when none is stored; login and logout run this again.
	 */
	private void syncSecondaryToken() {

		if (appConfigViewModel == null) {
			return;
		}

		DBSecondaryTokenEntity entity = NewDBHandlerHelper.getSecondaryTokenEntity(this);

		if (entity != null && !TextUtils.isEmpty(entity.secondaryToken)) {
			appConfigViewModel.setSourceKey(entity.secondaryToken);
		} else {
			appConfigViewModel.setSourceKey("");
		}
	}

	/**
	 * Rebuilds tabPages and the menu from mConfigEntities. Every item is first hidden and
	 * unchecked and the pages are cleared, then one page is added per usable entry in list order,
	 * except HOME_PAGE, which goes first. For example, configs [PROFILE, HOME_PAGE, MALL with a
	 * WEBVIEW link] give pages [home, profile, mall].
	 */
	private void updateAppConfigs(boolean isTabsChange) {

		UCLogUtil.i(TAG, "updateAppConfigs " + mConfigEntities.size());

		Menu menu = mNavigation.getMenu();
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setVisible(false);
			menu.getItem(i).setChecked(false);
		}
		tabPages.clear();
		// Setting the same adapter again makes the ViewPager drop its current pages and rebuild
		// them when the set of tab types changed.
		if (isTabsChange) {
			UCLogUtil.d(TAG, "set adapter again");
			mViewPager.setAdapter(mPageAdapter);
		}

		// An empty config falls back to a single PROFILE entry. Because it is added to
		// mConfigEntities, it is also saved with the instance state.
		if (mConfigEntities.size() == 0) {
			AppConfigEntity appConfig = new AppConfigEntity();
			appConfig.setTabType("PROFILE");
			mConfigEntities.add(appConfig);
			UCLogUtil.i("VipMainActivity", "mConfigEntities is null load default data mineTab ");
		}

		for (AppConfigEntity appConfig : mConfigEntities) {

			// WEBVIEW entries with an empty or null link are skipped; addWebTab also needs that
			// link.
			if ("WEBVIEW".equals(appConfig.getTabLinkType())) {
				if (StringUtil.isEmptyOrNull(appConfig.getLink())) {
					continue;
				}
			}

			// tab 开关设置
			if (!SharedPrefsHelper.getBoolean(BaseApp.mContext, "key_vip_main_tabs_control" + appConfig.getTabType(), true)) {
				// Per-type preference switch made from the key prefix plus the tab type. It
				// defaults to true, so only an explicit false removes the tab.
				continue;
			}

            switch (appConfig.getTabType()) {
				case "HOME_PAGE":
					if (!SharedPrefsHelper.getBoolean(BaseApp.mContext, "key_home_tab_control", true)) {
						continue;
					}

					if (mHomeFragment == null) {
						mHomeFragment = VipHomeFragment.newInstance();
					}
					// Inserting at index 0 keeps home as the first page wherever it appears in the
					// config.
					tabPages.add(0,
							new Pair(mHomeFragment, getArguments(appConfig.getTabType(),
									R.id.navigation_home)));
					menu.findItem(R.id.navigation_home).setVisible(true);
					loadTabIcon(menu.findItem(R.id.navigation_home), appConfig,
							R.drawable.vip_home_animated_selector);

					break;

				case "PROFILE":
					if (mMineFragment == null) {
						mMineFragment = VipMineFragment.newInstance();
					}
					tabPages.add(new Pair(mMineFragment, getArguments(appConfig.getTabType(),
							R.id.navigation_mine)));
					menu.findItem(R.id.navigation_mine).setVisible(true);
					loadTabIcon(menu.findItem(R.id.navigation_mine), appConfig,
							R.drawable.vip_my_animated_selector);

					break;

				// Both member types use the service1 menu item and the same fallback title.
				case "HEYTAP_MEMBER":
				case "OVERSEA_MEMBER":

					if (!SharedPrefsHelper.getBoolean(BaseApp.mContext, "key_heytap_vip_tab_control", true)) {
						continue;
					}

					addWebTab(appConfig, R.id.navigation_service1, isTabsChange);
					MenuItem item = menu.findItem(R.id.navigation_service1);
					if (item != null) {
						loadTabIcon(item, appConfig, R.drawable.vip_heytap_vip_animated_selector);

						setTabTitle(item, appConfig.getTabName(), R.string.vip_main_tab_heytap_vip);
						item.setEnabled(true);
						item.setVisible(true);
					}

					break;

				// MALL uses the same service1 menu item as the member types.
				case "MALL":
					// mall
					addWebTab(appConfig, R.id.navigation_service1, isTabsChange);

					item = menu.findItem(R.id.navigation_service1);

					if (item != null) {
						loadTabIcon(item, appConfig,
								R.drawable.vip_vn_mall_animated_selector);

						setTabTitle(item, appConfig.getTabName(), R.string.vip_main_tab_market);
						item.setEnabled(true);
						item.setVisible(true);
					}

					break;

				// REWARDS and SERVICES both use the service2 menu item; REWARDS also has its own
				// preference switch.
				case "REWARDS":

					if (!SharedPrefsHelper.getBoolean(BaseApp.mContext, "key_credit_points_tab_control", true)) {
						continue;
					}
					addWebTab(appConfig, R.id.navigation_service2, isTabsChange);
					item = menu.findItem(R.id.navigation_service2);

					if (item != null) {
						loadTabIcon(item, appConfig, R.drawable.vip_credit_gift_animated_selector);
						setTabTitle(item, appConfig.getTabName(), R.string.vip_main_tab_credit_gift);
						item.setEnabled(true);
						item.setVisible(true);
					}

					break;
				case "SERVICES":

					// service
					addWebTab(appConfig, R.id.navigation_service2, isTabsChange);

					item = menu.findItem(R.id.navigation_service2);

					if (item != null) {
						loadTabIcon(item, appConfig,
								R.drawable.vip_vn_service_animated_selector);

						setTabTitle(item, appConfig.getTabName(),
								R.string.setting_user_guide_preference_categery_service_title);
						item.setEnabled(true);
						item.setVisible(true);
					}
				break;

                default:
                    break;
			}
		}

        // Tells the adapter that the shared tabPages list has been rebuilt.
        mPageAdapter.refresh();

		// A single page hides the bottom bar, since there is nothing to switch to.
		if (tabPages.size() == 1) {
			mNavigation.setVisibility(View.GONE);
		} else {
			mNavigation.setVisibility(View.VISIBLE);
			appConfigViewModel.refreshTrigger.setValue(true);
		}
	}


	/**
	 * Compares only the size and the tab type at each position. [HOME_PAGE, PROFILE] against
	 * [PROFILE, HOME_PAGE] counts as changed, while the same types with different links or names
	 * do not.
	 */
	private static boolean isTabListChanged(List<AppConfigEntity> oldList, List<AppConfigEntity> newList) {

		if (oldList.size() != newList.size()) {
			return true;
		}

		for (int i = 0; i < oldList.size(); i++) {
			String oldType = oldList.get(i).getTabType();
			String newType = newList.get(i).getTabType();

			if (!TextUtils.equals(oldType, newType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows the bundled selector icon at once, then loads the click icon and, inside that
	 * callback, the display icon. Only when both arrive is the item's icon replaced. The click
	 * bitmap is mapped to the selected and checked states, and the empty state set is added last
	 * because a state list uses the first entry that matches and an empty set matches every state.
	 */
	private void loadTabIcon(final MenuItem item, final AppConfigEntity config, int resId) {

		if (item == null) {
			return;
		}

		item.setIcon(resId);
		final AnimatedStateListDrawableCompat drawable = new AnimatedStateListDrawableCompat();
		ImageLoader.getInstance().load(this, config.getClickIcon(), resource -> {

			drawable.addState(new int[]{android.R.attr.state_selected},
					new BitmapDrawable(getResources(), resource));
			drawable.addState(new int[]{android.R.attr.state_checked},
					new BitmapDrawable(getResources(), resource));
			ImageLoader.getInstance().load(VipMainActivity.this, config.getDisplayIcon(),
					displayResource -> {

						drawable.addState(new int[0], new BitmapDrawable(getResources(), displayResource));
						item.setIcon(drawable);
						return true;
					});
			return true;
		});
	}

	/**
	 * A non-empty server name wins; an empty or null name falls back to the string resource.
	 */
	private void setTabTitle(MenuItem item, String title, int resId) {

		if (item == null) {
			return;
		}

		if (!TextUtils.isEmpty(title)) {
			item.setTitle(title);
		} else {
			item.setTitle(resId);
		}
	}

	/**
	 * On each config emission, selects the pending intent tab if tabIdForType finds it, otherwise
	 * the previously selected item, otherwise the first page.
	 */
	private void observeTabSelection() {

		appConfigViewModel.observeAppConfig().observe(this, new Observer() {
			@Override
			public void onChanged(Object data) {
				handleTabConfigs((Resource<List<AppConfigEntity>>) data);
			}

			public void handleTabConfigs(Resource<List<AppConfigEntity>> resource) {
				pendingTabId = tabIdForType(pendingTabType);
				if (pendingTabId != 0) {
					mNavigation.setSelectedItemId(pendingTabId);
				} else if (mPreItem != null) {
					mNavigation.setSelectedItemId(mPreItem.getItemId());
				} else {
					selectFirstTab();
				}
			}
		});
	}

	/**
	 * Selects the menu item of page 0; tabPages must not be empty here, or get(0) throws.
	 */
	private void selectFirstTab() {

		Pair<Fragment, Bundle> pair = tabPages.get(0);
		Bundle bundle = pair.second;
		if (bundle.containsKey("KEY_TAB_TYPE")) {
			String tabType = bundle.getString("KEY_TAB_TYPE");
			int menuId = tabIdForType(tabType);
			mNavigation.setSelectedItemId(menuId);
		}
	}

	/**
	 * Creates the ViewModel if it is still missing, since onRestart and restoreState also call
	 * this. Each call registers another observer on the returned LiveData.
	 */
	private void loadRedpointConfig(boolean isForce) {

		if (appConfigViewModel == null) {
			AppConfigViewModel.Factory factory = new AppConfigViewModel.Factory(this.getApplication());
			appConfigViewModel = ViewModelProviders.of(this, factory).get(AppConfigViewModel.class);
		}

		appConfigViewModel.getMainTabRedpointConfig(isForce).observe(this, new androidx.lifecycle.Observer<Resource<CoreResponse<MainTabRedpointConfig>>>() {
			@Override
			public void onChanged(Resource<CoreResponse<MainTabRedpointConfig>> resource) {
				onRedpointChanged(resource);
			}
		});
	}

	/**
	 * Badges change only when the call succeeded and the response itself reports success.
	 */
	private void onRedpointChanged(Resource<CoreResponse<MainTabRedpointConfig>> resp) {

		if (resp.data == null) {
			return;
		}
		if (Resource.isSuccess(resp.status) && resp.data.success) {
			showRedpoint(resp.data.data);
		}

	}

	/**
	 * Tab type whose badge is showing, or empty when none is. It stops repeated redraws, answers
	 * H5 cancel requests and feeds the red-point field of the tab click report.
	 */
	private String redpointTabType = "";

	/**
	 * Picks a single tab type by fixed priority: HOME, VIP, CREDITS, MALL, SERVICES, ACCOUNT. If
	 * both VIP and CREDITS ask for a point, only HEYTAP_MEMBER gets one. An unchanged type returns
	 * early. Otherwise all badges are hidden and the badge goes on the page index whose type
	 * matches; if no page matches, the badges stay hidden and redpointTabType stays empty.
	 */
	private void showRedpoint(MainTabRedpointConfig redpoints) {

		if (redpoints == null) {
			hideRedpoints();
			return;
		}

		// 确认展示的是哪一个
		String tabType = "";

		if (redpoints.isShowTabRedpoint(redpoints.HOME)) {
			tabType = "HOME_PAGE";
		} else if (redpoints.isShowTabRedpoint(redpoints.VIP)) {
			tabType = "HEYTAP_MEMBER";
		} else if (redpoints.isShowTabRedpoint(redpoints.CREDITS)) {
			tabType = "REWARDS";
		} else if (redpoints.isShowTabRedpoint(redpoints.MALL)) {
			tabType = "MALL";
		} else if (redpoints.isShowTabRedpoint(redpoints.SERVICES)) {
			tabType = "SERVICES";
		} else if (redpoints.isShowTabRedpoint(redpoints.ACCOUNT)) {
			tabType = "PROFILE";
		}

		UCLogUtil.i(TAG, "updateTabRedpointUI tabType =" + tabType);

		if (TextUtils.equals(redpointTabType, tabType)) {
			return;
		}

		hideRedpoints();
		for (int i = 0; i < tabPages.size(); i++) {
			Pair<Fragment, Bundle> pair = tabPages.get(i);
			Bundle bundle = pair.second;
			if (bundle.containsKey("KEY_TAB_TYPE")) {
				String tabTypeTemp = bundle.getString("KEY_TAB_TYPE");
				if (tabType.equals(tabTypeTemp)) {
					mNavigation.setTipsView(i, 0, BottomNavigationItemView.Companion.getTIPS_CIRCLE());
					redpointTabType = tabType;
					return;
				}
			}

		}

	}

	/**
	 * Hides the badge on every page index and clears the recorded type.
	 */
	private void hideRedpoints() {

		for (int i = 0; i < tabPages.size(); i++) {
			mNavigation.setTipsView(i, 0, BottomNavigationItemView.Companion.getTIPS_HIDE());
		}
		redpointTabType = "";
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {

		// Unchecks every item, then counts visible items until the count equals the page index.
		// With items [home visible, mine hidden, service1 visible], page 1 checks service1. The
		// dialog and float layer are then re-evaluated for the new tab.
		Menu menu = mNavigation.getMenu();
		for (int m = 0; m < menu.size(); m++) {
			menu.getItem(m).setChecked(false);
		}
		int j = -1;
		for (int m = 0; m < menu.size(); m++) {
			MenuItem menuItem = menu.getItem(m);
			if (menuItem.isVisible()) {
				j++;
			}
			if (j >= 0 && j == i) {
				menu.getItem(m).setChecked(true);

				showPopDialogIfSelected();

				// float 如果选中才显示在上面
				updateFloatVisibility();

				break;
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * The selected id, the fragments, the config list and whether the pop dialog is showing are
	 * all written before super is called.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putInt("save_selected_id", mNavigation.getSelectedItemId());
		saveState(outState);
		// 弹框状态保存
		outState.putBoolean("dialogState", popDialog != null && popDialog.isShowing());
		super.onSaveInstanceState(outState);

	}

	/**
	 * Stores each attached page fragment in the bundle under its fragment tag, or under its
	 * hashCode when it has neither tag type. The cast holds because mConfigEntities is created as
	 * an ArrayList in onCreate.
	 */
	private void saveState(Bundle outState) {

		for (int i = 0; i < tabPages.size(); i++) {
			Fragment fragment = tabPages.get(i).first;
			if ((fragment != null) && fragment.isAdded()) {
				String tag = String.valueOf(fragment.hashCode());
				if (fragment instanceof BaseToolbarFragment) {
					tag = ((BaseToolbarFragment) fragment).getFragmentTag();
				}
				if (fragment instanceof VipFragment2) {
					tag = ((VipFragment2) fragment).getFragmentTag();
				}
				fragmentManager.putFragment(outState, tag, fragment);
			}
		}
		outState.putParcelableArrayList("restore_tab_data_state_key", (ArrayList<? extends Parcelable>) mConfigEntities);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Scrolls the mine page to the top, selects the first tab and resets the token source. If
	 * there is no mine page, fragmentForTabId falls back to page 0, and the instanceof check skips
	 * it unless that page is itself a VipMineFragment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserLogoutEvent(UserLoginOutEvent eve) {

		// 选中第一个
		Fragment fragment = fragmentForTabId(R.id.navigation_mine);
		if (fragment instanceof VipMineFragment) {
			((VipMineFragment) fragment).scrollToTop();
		}
		selectFirstTab();

		if (appConfigViewModel != null) {
			syncSecondaryToken();
		}

	}

	/**
	 * On a successful login, keeps the current item as the pending tab, refreshes the token source
	 * and checks whether the account region matches the device.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserLoginEvent(BusEvent busEvent) {

		if (busEvent.isLoginSuccess() && appConfigViewModel != null) {
			pendingTabId = mPreItem.getItemId();
			syncSecondaryToken();
			checkRegionMismatch();
		}
	}

	/**
	 * Replaces getIntent, reads any new tab type and sets refreshTrigger. The null check covers an
	 * intent that arrives before initTabs has created the ViewModel.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		setIntent(intent);
		readTabTypeFromIntent(intent);
		if (appConfigViewModel != null) {
			appConfigViewModel.refreshTrigger.setValue(true);
		}
		super.onNewIntent(intent);
	}

	/**
	 * Only WEBVIEW entries add a page. REWARDS gets a ShowCreditFragment whose arguments use the
	 * credits URL from UrlBuilder rather than the configured link. Other types get a VipFragment2
	 * built from the link's URI alone. An existing fragment is reused unless it is missing or the
	 * tab list changed.
	 */
	@SuppressWarnings(value = "unchecked")
	private void addWebTab(AppConfigEntity appConfig, int menuId, boolean isChanged) {

		String tabType = appConfig.getTabType();
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_TAB_ID", menuId);
		bundle.putString("KEY_TAB_TYPE", tabType);

		if ("WEBVIEW".equals(appConfig.getTabLinkType())) {
			String url = appConfig.getLink();
			bundle.putString("KEY_TAB_H5_URL", url);
			bundle.putString("KEY_TAB_NAME", appConfig.getTabName());
			if ("REWARDS".equals(tabType)) {
				bundle.putString("KEY_TAB_H5_URL", UrlBuilder.getCreditsUrl());
				bundle.putBoolean("allow_js_request", true);

				bundle.putString("KEY_TAB_NAME", appConfig.getTabName());
				if (showCreditFragment == null || isChanged) {
					showCreditFragment = ShowCreditFragment.newInstance(bundle);
					showCreditFragment.setShowInTab(true);
					showCreditFragment.setFirstLoad(true);
				}
				tabPages.add(new Pair(showCreditFragment, getArguments(tabType, menuId)));
				return;
			}
			if (mWebFragment == null || isChanged) {
				Uri uri = Uri.parse(url);
				mWebFragment = (VipFragment2) new WebExtFragment.Builder().setUri(uri)
						.addBundle(null)
						.build(this, VipFragment2.class.getName());
			}
			tabPages.add(new Pair(mWebFragment, getArguments(tabType, menuId)));
		}

	}

	/**
	 * An empty or unknown type resolves to 0 and leaves the selection unchanged.
	 */
	private void selectTabByType(String tabType) {

		int menuId = tabIdForType(tabType);
		if (menuId != 0) {
			mNavigation.setSelectedItemId(menuId);
		}
	}

	/**
	 * Scans every page without stopping early, so if two pages share a type the last one's id is
	 * returned. It returns 0 for an empty type or no match.
	 */
	private int tabIdForType(String tabType) {

		if (TextUtils.isEmpty(tabType)) {
			return 0;
		}
		int menuId = 0;
		for (int i = 0; i < tabPages.size(); i++) {
			Pair<Fragment, Bundle> pair = tabPages.get(i);
			Bundle bundle = pair.second;
			if (bundle.containsKey("KEY_TAB_TYPE")) {
				String tabTypeTemp = bundle.getString("KEY_TAB_TYPE");
				if (tabType.equals(tabTypeTemp)) {
					if (bundle.containsKey("KEY_TAB_ID")) {
						menuId = bundle.getInt("KEY_TAB_ID", 0);
					}
				}
			}
		}
		return menuId;
	}

	/**
	 * An unknown id falls back to page 0 through getIndexFromId; tabPages must not be empty.
	 */
	private Fragment fragmentForTabId(int tabId) {

		int index = getIndexFromId(tabId);
		Pair<Fragment, Bundle> pair = tabPages.get(index);
		return pair.first;
	}

	/**
	 * Uses the same page-0 fallback for unknown ids and returns an empty string when the page has
	 * no type.
	 */
	private String tabTypeForId(int tabId) {

		int index = getIndexFromId(tabId);
		Pair<Fragment, Bundle> pair = tabPages.get(index);
		Bundle bundle = pair.second;
		if (bundle.containsKey("KEY_TAB_TYPE")) {
			return bundle.getString("KEY_TAB_TYPE", "");
		}

		return "";
	}

	/**
	 * Returns the index of the first page with this menu id, or 0 when none matches, so callers
	 * cannot tell an unknown id from the first page.
	 */
	private int getIndexFromId(int menuId) {

		for (int i = 0; i < tabPages.size(); i++) {
			Pair<Fragment, Bundle> pair = tabPages.get(i);
			Bundle bundle = pair.second;
			if (bundle.containsKey("KEY_TAB_ID")) {
				if (menuId == bundle.getInt("KEY_TAB_ID", 0)) {
					return i;
				}
			}
		}

		return 0;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void h5NotifyCancelTabRedpoint(H5CommandEvent event) {

		// H5 通知取消 TAB 红点
		if (event == null || !TextUtils.equals(event.getType(), "event_type_cancel_main_tab_redpoint")) {
			return;
		}

		// The badge is hidden only when the event data marks the currently badged tab type as
		// true; a lookup that throws JSONException is caught and the badge stays.
		try {
			// 取消对应的 TAB
			if (!TextUtils.isEmpty(redpointTabType) && event.getData().getBoolean(redpointTabType)) {
				hideRedpoints();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void jumpTabEvent(final JumpTabEvent event) {

		// The selection runs 200 ms after the event on a Handler created on the main thread, since
		// this subscriber runs in MAIN mode.
		if (event == null || StringUtil.isEmptyOrNull(event.getTabType())) {
			return;
		}
		// 延迟展示
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				selectTabByType(event.getTabType());
			}
		}, 200);
	}

	@Override
	public boolean registerEventBus() {

		return true;
	}

	private void requestLocationPermission() {

		// Skipped entirely in debug mode. A grant starts location updates, and a denial shows the
		// denied dialog, whose cancel does nothing.
		if (AppConfig.debugMode) {
			return;
		}

		// 用户隐私弹窗同意之后再请求权限
		PermissionManager.getInstance().request(this,
				new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
					@Override
					public void onGranted() {
						startLocationHelper();
					}

					@Override
					public void onDenied(String deniedPermissions) {
						PermissionDialogHelper.getInstance().showDeniedDialog(VipMainActivity.this, new PermissionCancelCallback() {
							@Override
							public void onCancle() {
								// empty
							}
						}, deniedPermissions);
					}
				});
	}

	/**
	 * Created with the application context and reused by later starts until stopLocationHelper
	 * clears it.
	 */
	private void startLocationHelper() {
		if (mLocationHelper == null) {
			mLocationHelper = new LocationHelper(BaseApp.mContext);

		}
		mLocationHelper.start();
	}

	private void stopLocationHelper() {

		// Cleared after stopping, so the next start builds a new helper.
		if (mLocationHelper != null) {
			mLocationHelper.stop();
			mLocationHelper = null;
		}
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// Returning to this activity reloads the red points without forcing.
		loadRedpointConfig(false);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// With an account stored but no secondary token, WebViewLauncher is asked to refresh it.
		// The pending link is opened and the float layer reloaded on every resume.
		NewDBAccountEntity authAccount = NewDBHandlerHelper.getDefaultAccount();
		String secondaryToken = NewDBHandlerHelper.getSecondaryToken(this);
		if (authAccount != null && TextUtils.isEmpty(secondaryToken)) {
			WebViewLauncher.refreshSecondaryToken(this, null);
		}
		openPendingLink();

		loadPopInfo("FLOAT_LAYER");
	}

	@Override
	public void selectTab(String tab) {

		selectTabByType(tab);

	}

	@Override
	public void refreshCurrentTab(String tabType) {

		// Ignores the tab type and reselects the previous item, which runs onTabSelected again for
		// the current tab.
		if (mPreItem != null) {
			int menuId = mPreItem.getItemId();
			mNavigation.setSelectedItemId(menuId);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// On ACTION_UP of a tap that moved less than the touch slop on both axes, a repeat tap
		// reported by ClickUtil.isFastDoubleClick within 400 ms is consumed and never reaches the
		// views. Drags are always passed on.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchStartX = event.getX();
				mTouchStartY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (!isClickBlocked()
						&& isTapWithinSlop(event, mTouchStartX, mTouchStartY)) {
					if (ClickUtil.isFastDoubleClick(400, TAG)) {
						// Swallow the second tap to ignore double click
						return true;
					}
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean isTapWithinSlop(MotionEvent event, float startX, float startY) {

		// Uses strict comparison: with a slop of 8, a 7.9 px move counts as a tap and an 8 px move
		// does not.
		return Math.abs(event.getX() - startX) < mTouchSlop
				&& Math.abs(event.getY() - startY) < mTouchSlop;
	}

	public static void setPendingLinkInfo(LinkInfo info) {

		sPendingLinkInfo = info;
	}

	/**
	 * The link is opened only when an account is stored. It is cleared in finally whether it was
	 * opened, skipped for lack of an account, or threw, so it is attempted at most once.
	 */
	private void openPendingLink() {

		LinkInfo info = getPendingLinkInfo();
		if (info != null) {
			try {
				if (NewDBHandlerHelper.checkHasAccount()) {
					info.open(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				setPendingLinkInfo(null);
			}
		}
	}

	public static LinkInfo getPendingLinkInfo() {

		return sPendingLinkInfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Forwards the result to the home and mine fragments, skipping any that are null.
		super.onActivityResult(requestCode, resultCode, data);
		// 通知转发
		dispatchActivityResult(requestCode, resultCode, data, mHomeFragment, mMineFragment);
	}

	private void dispatchActivityResult(int requestCode, int resultCode, Intent data, Fragment... fragments) {

		for (Fragment fragment : fragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onDestroy() {

		// Stops location updates and dismisses a showing dialog before super tears the activity
		// down.
		stopLocationHelper();
		if (popDialog != null && popDialog.isShowing()) {
			popDialog.dismiss();
		}
		super.onDestroy();
	}

	private static final String TAG = "VipMainActivity";
	/**
	 * Created when the first dialog image arrives, and set to null by dismissPopDialog or the
	 * close button.
	 */
	private PopDialog popDialog;
	/**
	 * Attached to mContentLayout while a float layer is active, and null otherwise.
	 */
	private PopFloatView floatView;

	/**
	 * 拉取弹窗数据
	 */
	private void loadPopInfo(String business) {

		// Uses the same shared ViewModel as observePopInfo. The requested business is passed along
		// so a reply without data knows whether to hide the dialog or the float view.
		if (popInfoViewModel == null) {
			popInfoViewModel = ViewModelProviders.of(this, new PopInfoViewModel.Factory())
					.get(PopInfoViewModel.class);
		}

		popInfoViewModel.loadPopInfo(business).observe(this, res -> onPopInfoChanged(business, res));

	}

	private void onPopInfoChanged(String business, Resource<PopInfoBean.Result> res) {

		// When data is present, the data's own business value decides the branch; the requested
		// business is used only when the data is null. The float layer is shown only for style
		// "1". An error caused by an invalid token removes the float view but leaves the dialog in
		// place.
		if (Resource.isSuccess(res.status)) {

			if (res.data == null) {
				return;
			}

			// 返回成功
			if (res.data.isSuccess()) {

				PopInfoBean.Result.DataBean data = res.data.getData();

				// data不为null
				if (data != null) {
					switch (data.getBusiness()) {
						case "HOME_POP":
							if (data.getContentData() != null) {
								PopInfoBean.Result.DataBean.ContentData contentData = data.getContentData();
								popInfoViewModel.setPageKey(contentData.getTag());
								showPopDialog(contentData.getContent(), contentData.getStyle(),
										contentData.getMessageId());
							} else {
								dismissPopDialog(); // contentData为null时，隐藏弹窗
							}
							break;
						case "FLOAT_LAYER":
							if (data.getContentData() != null) {
								// style必须为1
								if (TextUtils.equals(data.getContentData().getStyle(), "1")) {
									PopInfoBean.Result.DataBean.ContentData contentData = data.getContentData();
									popInfoViewModel.setTabKey(contentData.getTag());
									showFloatView(contentData.getContent(), contentData.getMessageId());
								}
							} else {
								removeFloatView(); // contentData为null时，隐藏浮标
							}
							break;
						default:
							break;
					}
				} else {
					switch (business) {
						case "HOME_POP": // data为null时，隐藏弹窗
							dismissPopDialog();
							break;
						case "FLOAT_LAYER": // data为null时，隐藏浮标
							removeFloatView();
							break;
						default:
							break;
					}
				}

			}
		} else if (Resource.isError(res.status)) {
			if (NetErrorUtil.isTokenInvalidate(res.code)) {

				if (TextUtils.equals(business, "FLOAT_LAYER")) {
					removeFloatView();
				}

				// token失效，打印日志
				UCLogUtil.d("While getPopInfo, token is invalidate. business" + business + ",code:" + res.code
						+ ",message:"
						+ res.message);
			}
		}
	}

	private void dismissPopDialog() {

		// The page key is cleared even when no dialog exists.
		popInfoViewModel.setPageKey("");
		if (popDialog == null) {
			return;
		}
		if (popDialog.isShowing()) {
			popDialog.dismiss();
		}
		popDialog = null;
	}

	private void removeFloatView() {

		// The tab key is cleared even when no float view exists.
		popInfoViewModel.setTabKey("");
		if (floatView == null) {
			return;
		}
		mContentLayout.removeView(floatView);
		floatView = null;
	}

	private void showFloatView(String content, final String messageId) {

		// Reuses the existing view and removes it before adding it back, so it is never attached
		// twice. Its click listener captures this messageId, and visibility then follows the
		// selected tab.
		if (floatView == null) {
			floatView = new PopFloatView(this);
		}
		floatView.setJson(content);

		{
			RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
						  );

			floatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mContentLayout.removeView(floatView);
			mContentLayout.addView(floatView, floatParams);
		}

		floatView.setOnItemClickListener(
				(buttonId, msgText, btnText, isFinish) -> onFloatItemClicked(messageId, buttonId,
						msgText, btnText, isFinish));
		updateFloatVisibility();
	}

	private void onFloatItemClicked(String messageId, String buttonId, String msgText, String btnText,
			boolean isFinish) {

		// The server click report is sent only when isFinish is true, while the analytics click
		// event is reported on every click.
		if (isFinish) {
			reportPopClick(messageId, buttonId);
		}

		String loginStatus = popInfoViewModel.getSecondaryTokenState();
		new AnalyticsEvent.AnalyticsEventBuilder().logTag("index").eventId("index_login_dialog")
				.putInfo(new Pair<>(StatHelper.KEY_PAGE_ID, StatHelper.getPageId()))
				.putInfo(new Pair<>(StatHelper.KEY_REGION, UCDeviceInfoUtil.getCurRegion()))
				.putInfo(new Pair<>("login_status", loginStatus))
				.putInfo(new Pair<>("type", StatHelper.VALUE_CLICK)).putInfo(new Pair<>(StatHelper.KEY_MSG_TEXT, msgText))
				.putInfo(new Pair<>(StatHelper.KEY_BTN_TEXT, btnText)).build().report();
	}

	/**
	 * 显示弹窗
	 *
	 * @param json json 字符串。包含标题、展示图以及按钮
	 * @param style 弹窗样式
	 * @param messageId 弹窗id
	 */
	private void showPopDialog(String json, String style, final String messageId) {

		// The style is set on the parsed data before the validity check, and invalid data returns
		// before any image loads. The dialog is built only after the bitmap arrives, on the main
		// thread through AppExecutors. A null bitmap returns false and no dialog is built.
		final PopDialog.DialogData dialogData = PopDialog.DialogData.parseData(json);
		dialogData.style = style;
		if (!dialogData.isValid()) {
			return;
		}

		ImageLoader.getInstance().load(mContext, dialogData.imgPath, new ImageLoadListener() {
			@Override
			public boolean onResourceReady(Bitmap resource) {

				if (resource == null) {
					return false;
				}
				AppExecutors.getInstance().mainThread().execute(() -> showDialogWithImage(dialogData, resource, messageId));
				return true;
			}

			private void showDialogWithImage(PopDialog.DialogData dialogData, Bitmap resource,
					String messageId) {

				// Reuses an existing dialog and replaces its data, bitmap and listeners.
				if (popDialog == null) {
					popDialog = new PopDialog(VipMainActivity.this);
				}
				popDialog.setData(dialogData);
				popDialog.setBitmap(resource);
				// The back key inside the dialog is forwarded to the activity's onBackPressed;
				// returning false leaves the event unconsumed for the dialog's own handling.
				popDialog.setOnKeyListener((di, i, keyEvent) -> onDialogKey(di,
						i, keyEvent));
				popDialog.setListener(new PopDialog.DialogListener() {
					@Override
					public void onCloseClick(String btnlabel, boolean apiInvoke) {

						// The server click report is sent only when apiInvoke is true. The close
						// statistic is reported on every close, even when no dialog was showing.
						if (apiInvoke) {
							reportPopClick(messageId, btnlabel);
						}
						if (popDialog != null && popDialog.isShowing()) {
							popDialog.dismiss();
							popDialog = null;
						}

						// 取消
						PopDialogStatistics.reportClose(popInfoViewModel);
					}

					@Override
					public void onButtonClick(String btnlabel, boolean apiInvoke) {

						// A button click does not dismiss the dialog here; it only reports the
						// click.
						if (apiInvoke) {
							reportPopClick(messageId, btnlabel);
						}
						// 点击
						PopDialogStatistics.reportClick(popInfoViewModel, popDialog.getTitle(),
								popDialog.getButtonLabel());
					}
				});
				showPopDialogIfSelected();
			}

			private boolean onDialogKey(DialogInterface di, int i, KeyEvent keyEvent) {

				if (i == KeyEvent.KEYCODE_BACK) {
					onBackPressed();
				}
				return false;
			}

			@Override
			public boolean isCancelled() {

				return false;
			}
		});
	}

	private void showPopDialogIfSelected() {

		// Three gates apply: the selected item must be the tab named by getPageName, canShowPop
		// must allow it, and the dialog must exist, not be showing and the activity not be
		// finishing. A dialog for another tab therefore waits until onPageSelected reaches that
		// tab, and exposure is reported on each show.
		if (popInfoViewModel == null) {
			return;
		}

		if (mNavigation.getSelectedItemId() != tabIdForType(popInfoViewModel.getPageName())) {
			return;
		}

		if (!popInfoViewModel.canShowPop()) {
			return;
		}

		if (popDialog != null && !popDialog.isShowing() && !isFinishing()) {
			popDialog.show();
			// 曝光
			PopDialogStatistics.reportExposure(popInfoViewModel, popDialog.getTitle(), popDialog.getButtonLabel());
		}
	}

	private void updateFloatVisibility() {

		// The view is made INVISIBLE rather than GONE when another tab is selected. The exposure
		// event is reported at most once, guarded by the ViewModel's popShown flag.
		if (floatView == null || popInfoViewModel == null) {
			return;
		}

		if (mNavigation.getSelectedItemId() != tabIdForType(popInfoViewModel.getTabPage())) {

			floatView.setVisibility(View.INVISIBLE);
			return;
		}

		floatView.setVisibility(View.VISIBLE);

		if (popInfoViewModel.getPopShown()) {
			return;
		}

		// 曝光
		String loginStatus = popInfoViewModel.getSecondaryTokenState();

		new AnalyticsEvent.AnalyticsEventBuilder().logTag("index").eventId("index_login_dialog")
				.putInfo(new Pair<>(StatHelper.KEY_PAGE_ID, StatHelper.getPageId()))
				.putInfo(new Pair<>(StatHelper.KEY_REGION, UCDeviceInfoUtil.getCurRegion()))
				.putInfo(new Pair<>("login_status", loginStatus))
				.putInfo(new Pair<>("type", StatHelper.VALUE_EXPOSURE)).putInfo(new Pair<>(StatHelper.KEY_MSG_TEXT, floatView.getMsgText()))
				.putInfo(new Pair<>(StatHelper.KEY_BTN_TEXT, floatView.getBtnText())).build().report();
		popInfoViewModel.setPopShown(true);

	}

	private void reportPopClick(final String messageId, final String buttonId) {
		// Sends the click with the current secondary token; the result is only logged.
		PopClickBean.Request request = new PopClickBean.Request(popInfoViewModel.getSecondaryToken(), messageId,
				buttonId);
		popInfoViewModel.reportPopClick(request).observe(this, new androidx.lifecycle.Observer<Resource<PopClickBean.Result>>() {
			@Override
			public void onChanged(Resource<PopClickBean.Result> res) {
				logPopClickResult(messageId, buttonId, res);
			}
		});
	}

	private static void logPopClickResult(String messageId, String buttonId, Resource<PopClickBean.Result> res) {

		// Logs success, a failed response or an error status; nothing else acts on the result.
		if (Resource.isSuccess(res.status)) {

			if (res.data == null) {
				return;
			}

			// 上报成功
			if (res.data.isSuccess()) {
				UCLogUtil.d(TAG, "feedback success," + "messageId:" + messageId + ",buttonId:" +
						buttonId);
			} else {
				UCLogUtil.d(TAG, "feedback fail，" + "messageId:" + messageId + ",buttonId:" +
						buttonId);

			}
		} else if (Resource.isError(res.status)) {
			// 失败只打印日志
			UCLogUtil.d(TAG, "Resource.isError，" + "messageId:" + messageId + ",buttonId:" +
					buttonId);
		}
	}

	// TAB 点击埋点
	private void reportTabExposure(String tabType) {

		// An empty type reports nothing. REWARDS, OVERSEA_MEMBER and PROFILE map to fixed event
		// ids, and any other type gets the suffix, so HOME_PAGE becomes HOME_PAGE_low_tab. Login
		// state comes from whether a secondary token is stored, and the red-point field from
		// whether this tab's badge is showing.
		if (!TextUtils.isEmpty(tabType)) {
			String tabName = "";
			switch (tabType) {
				case "REWARDS":
					tabName = "credits_low_tab";
					break;
				case "OVERSEA_MEMBER":
					tabName = "member_low_tab";
					break;
				case "PROFILE":
					tabName = "myself_low_tab";
					break;
				default:
					tabName = tabType + "_low_tab";
					break;
			}

			AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder().logTag("index")
					.putInfo(new Pair<>(StatHelper.KEY_LOGIN_STATE, TextUtils.isEmpty(
							NewDBHandlerHelper.getSecondaryToken(this)) ?
							StatHelper.VALUE_LOGOUT : StatHelper.VALUE_LOGIN))
					.putInfo(new Pair<>(StatHelper.KEY_ACTION, StatHelper.VALUE_CLICK));
			builder.eventId(tabName);
			builder.putInfo(new Pair<>(StatHelper.KEY_REDPOINT,
					tabType.equals(redpointTabType) ? StatHelper.VALUE_REDPOINT_SHOWN : StatHelper.VALUE_REDPOINT_HIDDEN))
					.build().report();
		}

	}

	/**
	 * 区域无交集提示
	 */
	private void checkRegionMismatch() {

		// The tip is tracked per account through a preference key made from the account name, and
		// it is shown only when both country codes are non-empty and differ. Only the confirm
		// button writes the flag, so a tip dismissed any other way is shown again at the next
		// login.
		NewDBAccountEntity dbAccountEntity = NewDBHandlerHelper.getDefaultAccount();
		if (dbAccountEntity == null) {
			return;
		}

		String countryKey = dbAccountEntity.accountName + "key_is_first_region_country_tip";
		if (!SharedPrefsHelper.getBoolean(this, countryKey, true)) {
			return;
		}

		// 国家编码，数据库中
		String accountCountry = dbAccountEntity.country;

		// 国家编码，设备
		String deviceCountry = UCDeviceInfoUtil.getRegionMark();

		if (!TextUtils.isEmpty(accountCountry) &&
				!TextUtils.isEmpty(deviceCountry) &&
				!deviceCountry.equals(accountCountry)) {

			// The display name is passed twice as format arguments to the title string.
			String tip = getCountryDisplayName(accountCountry);

			new NearAlertDialog.Builder(this)
					.setTitle(getString(R.string.currect_region_user_tip, tip, tip))
					.setPositiveButton(R.string.i_know, (di, i) -> onRegionConfirm(countryKey, di, i))
					.create()
					.show();
		}

	}

	private void onRegionConfirm(String countryKey, DialogInterface di, int i) {
		// Stores false so this account never sees the tip again.
		SharedPrefsHelper.setBoolean(VipMainActivity.this, countryKey, false);
		di.dismiss();
	}

	private String getCountryDisplayName(String isoCode) {

		// Each array entry is expected to end with the code and to carry the display name before
		// its first '+'. For code "AB" and entry "Alpha+1+AB", the result is "Alpha". An empty
		// array or no match returns the code itself. An entry shorter than the code throws in
		// substring, which ends the search and returns the code.
		int isoCodeLen = isoCode.length();

		final String[] countryStringArray = getResources().getStringArray(R.array.countries);
		if (countryStringArray.length == 0) {
			return isoCode;
		}

		try {
			for (String countryString : countryStringArray) {
				if (isoCode.equals(countryString.substring(countryString.length() - isoCodeLen))) {
					return countryString.split("\\+")[0];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isoCode;
	}

	/**
	 * Set by a web page so it gets the first chance to handle the back key.
	 */
	private VipWebContract webBackHandler;


	public void setWebBackHandler(VipWebContract handler) {

		webBackHandler = handler;
	}

	@Override
	public void onBackPressed() {

		// If the handler consumes the back press, the activity's default back handling is skipped.
		if (webBackHandler != null && webBackHandler.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Returns false, so the double-tap filter in dispatchTouchEvent is never bypassed.
	 */
	public boolean isClickBlocked() {
		return false;
	}
}
