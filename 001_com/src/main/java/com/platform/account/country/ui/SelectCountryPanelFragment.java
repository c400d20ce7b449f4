/*
 * Shows a bottom-sheet panel where the user picks a country or area code. showPanelFragment wraps
 * the given panel in a SelectCountrySheet, and once the panel's view is built, initData watches a
 * shared CountriesViewModel and starts a background fetch 500 ms later. When the list arrives,
 * setupAdapter installs the full adapter and notifyUpData keeps the first full list and its
 * section index. Typing in the search field filters that saved list into a temporary adapter, and
 * clearing the text puts the full adapter back. A chosen country goes once to the caller's
 * callback, and then the parent sheet is dismissed.
 */
package com.platform.account.country.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.panel.a_2;
import com.garberex.appcompat.panel.f_2;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.garberex.appcompat.touchsearchview.COUITouchSearchView;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.country.ui.CountryAdapter;
import com.jalrovik.callback.ResultCallback;
import app.executor.AppExecutors;
import account.lifecycle.WindowInsetsUtils;
import account.nearlog.LogUtil2;
import app.country.CountryListObserver;
import display.DisplayUtils;
import app.common.ui.DeviceUtils;
import screen.ScreenUtils;
import country.CountriesViewModel;
import country.CountryFetchTask;

public class SelectCountryPanelFragment extends BaseCOUIPanelFragment
		implements COUITouchSearchView.TouchSearchActionListener {
	private static final String TAG = "Select Country:SelectCountryPanelFragment";

	/**
	 * Milliseconds to wait after the panel is built before starting the country fetch.
	 */
	private static final int DELAY_TIME = 500;

	private static final int FADE_TIME = 250;

	/**
	 * Duration in milliseconds of the fade-in of the no-result text.
	 */
	private static final Long ANIMATION_TIME = 250L;

	private static final String PROGRESS_JSON_LIGHT_PATH =
			"ac_assets_country_anima_no_search_light.json";

	private static final String PROGRESS_JSON_DARK_PATH =
			"ac_assets_country_anima_no_search_dark.json";

	private LinearLayout mNoSearchProgress;

	private EffectiveAnimationView mEmptyView;

	private TextView mNoResultText;

	private ResultCallback<Country> activityCallBack;

	private boolean mIsExp;

	private boolean mIsOnlyShowAreaName;

	private LinearLayoutManager layoutManager;

	private RecyclerView mRecycleView;

	private COUIToolbar mToolbar;

	private View mLoadingView;

	private ImageView mBackGround;

	private ImageView mBottomLine;

	private CountrySearchView mCountrySearchView;

	private COUITouchSearchView mSpellBar;

	private Map<CharSequence, Integer> indexMap;

	private CountriesViewModel model;

	private CountryListObserver mObserver;

	private CountryAdapter mAdapter;

	private List<CountryHeader> mCountryList;

	/**
	 * Whether the search field currently holds text; the focus listener and the adapter
	 * constructor in search read it.
	 */
	private boolean isHasQueryText = false;

	private boolean mHasFocus = false;

	/**
	 * True while the no-result state is on screen, so repeated empty searches don't restart its
	 * animation.
	 */
	private boolean isVisibility = false;

	public ObjectAnimator mAnimator;

	/**
	 * Passes the picked country to the caller's callback, then clears it so the result is
	 * delivered at most once, and finally dismisses the parent sheet when the parent is an f_2.
	 */
	public final countryapi.ResultCallback<Country> callBack = country -> {
		LogUtil2.logWarningTagged(TAG, "CallBack of item click");
		if (activityCallBack != null) {
			activityCallBack.onResult(country);
			activityCallBack = null;
		}
		Fragment parentFragment = getParentFragment();
		if (parentFragment instanceof f_2) {
			((f_2) parentFragment).dismiss();
		}
	};

	/**
	 * Stores the mode flags and the caller's callback; the no-argument constructor below leaves
	 * both flags false and no callback.
	 */
	public SelectCountryPanelFragment(
			boolean isExp, boolean isOnlyShowAreaName, ResultCallback<Country> activityCallBack) {
		mIsExp = isExp;
		mIsOnlyShowAreaName = isOnlyShowAreaName;
		this.activityCallBack = activityCallBack;
	}

	public SelectCountryPanelFragment() {}

	/**
	 * True if the name contains the query as typed, or case-insensitively for a non-empty query,
	 * or if the mobile prefix contains it; for example "fra" matches "France" only through the
	 * lowercase comparison.
	 */
	private boolean hasQuery(String query, CountryHeader moduleCountry) {
		return
				moduleCountry.name.contains(query)
						|| (!TextUtils.isEmpty(query) && moduleCountry.name.toLowerCase().contains(query.toLowerCase()))
						|| moduleCountry.mobilePrefix.contains(query);
	}

	/**
	 * Adds the layout-stable, hide-navigation and immersive-sticky flags to the decor view, and
	 * writes them back only if at least one of them was missing; a null window is ignored.
	 */
	public static void hideNavigationBar(Window window) {
		if (window == null) {
			return;
		}
		View view = window.getDecorView();
		int systemUiVisibility = view.getSystemUiVisibility();
		int mask =
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		int newVisibility = systemUiVisibility | mask;
		if (systemUiVisibility != newVisibility) {
			view.setSystemUiVisibility(newVisibility);
		}
	}

	/**
	 * Builds the panel layout, wires its views, starts loading data and only then attaches it to
	 * the content view, so initData can rely on the fields set by initViews.
	 */
	@Override
	public void initView(View view) {
		View panelInflate =
				LayoutInflater.from(getContext())
						.inflate(R.layout.ac_layout_panel_country_select, null, false);
		initViews(panelInflate);
		hideDragView();
		initData();
		ViewGroup decor = (ViewGroup) getContentView();
		decor.addView(panelInflate);
	}

	/**
	 * Called by the list observer when countries arrive; the adapter must be set on the
	 * RecyclerView before notifyUpData, because notifyUpData reads it back from the view.
	 */
	public static void setupAdapter(SelectCountryPanelFragment fragment, ArrayList list) {
		fragment.mAdapter = new CountryAdapter(fragment.mIsExp, fragment.mIsOnlyShowAreaName, list, fragment.requireContext(), false, fragment.callBack);
		fragment.mRecycleView.setAdapter(fragment.mAdapter);
		fragment.notifyUpData();
	}

	/**
	 * The ViewModel is scoped to the activity, so the same LiveData is shared across recreations
	 * of this fragment, while the observer follows this fragment's view lifecycle.
	 */
	private void initData() {
		LogUtil2.logWarningTagged(TAG, "Init Data");
		model = new ViewModelProvider(requireActivity()).get(CountriesViewModel.class);
		mObserver =
				new CountryListObserver(requireContext(), mIsExp, mIsOnlyShowAreaName, list -> setupAdapter(this, list));
		if (model.countries == null) {
			model.countries = new MutableLiveData<>();
		}
		model.countries.observe(getViewLifecycleOwner(), mObserver);
		// Load the country list in the background once the panel is shown.
		mRecycleView.postDelayed(() -> {
			// The fragment may have been removed during the delay, and requireContext would then
			// throw.
			if (!isAdded()) {
				return;
			}
			Context context = requireContext();
			// Expanded search mode applies only when mIsExp is true and the panel is not limited
			// to area names.
			boolean isExpSearch = mIsExp && !mIsOnlyShowAreaName;
			AcSourceInfo sourceInfo = AcSourceInfo.getByActivity(requireActivity());
			AppExecutors.Holder.instance.backgroundExecutor.execute(
					new CountryFetchTask(model, isExpSearch, sourceInfo, context));
		}, DELAY_TIME);
	}

	/**
	 * The cancel item dismisses the parent sheet and drops the caller's callback without
	 * delivering a result.
	 */
	private void initToolbar(View view) {
		mToolbar = view.findViewById(R.id.country_panel_toolbar);
		mToolbar.setTitle(R.string.ac_string_sdk_select_country_search_hint);
		mToolbar.setIsTitleCenterStyle(true);
		mToolbar.inflateMenu(R.menu.ac_menu_res_panel_cancel);
		mToolbar.getMenu().findItem(R.id.cancel_button).setOnMenuItemClickListener(item -> {
			Fragment parentFragment = getParentFragment();
			if (parentFragment instanceof f_2) {
				f_2 bottomSheet = (f_2) parentFragment;
				bottomSheet.dismiss();
				if (activityCallBack != null) {
					activityCallBack = null;
				}
			}
			return true;
		});
	}

	private void initViews(View view) {
		LogUtil2.logWarningTagged(TAG, "Init View");
		initToolbar(view);
		mBackGround = view.findViewById(R.id.frag_foreground);
		mBackGround.setOnTouchListener(mOnTouchListener);
		mCountrySearchView = view.findViewById(R.id.country_search_view);
		// The argument reduces to mIsExp && !mIsOnlyShowAreaName, the same expanded-search
		// condition used elsewhere.
		mCountrySearchView.setSearchHint(!(!mIsExp || mIsOnlyShowAreaName));
		mNoResultText = view.findViewById(R.id.no_result_text);
		mAnimator = ObjectAnimator.ofFloat(mNoResultText, "alpha", 0f, 1f);
		mAnimator.setDuration(ANIMATION_TIME);
		mBottomLine = view.findViewById(R.id.country_bottom_line);
		mRecycleView = view.findViewById(R.id.frag_country_account_pinned_recycleview);
		mRecycleView.addOnScrollListener(mOnScrollListener);
		mSpellBar = view.findViewById(R.id.frag_country_ht_spell_bar);
		mNoSearchProgress = view.findViewById(R.id.ll_no_search_progress);
		mEmptyView = view.findViewById(R.id.no_search_result_progress);
		if (DeviceUtils.isLightMode(getActivity())) {
			mEmptyView.setAnimation(PROGRESS_JSON_LIGHT_PATH);
		} else {
			mEmptyView.setAnimation(PROGRESS_JSON_DARK_PATH);
		}
		// Any drag on the list closes the spell bar; returning false lets the RecyclerView still
		// handle the scroll.
		mRecycleView.setOnTouchListener(
				(view1, motionEvent) -> {
					if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
						mSpellBar.closing();
					}
					return false;
				});
		layoutManager = new LinearLayoutManager(requireContext());
		mCountryList = new ArrayList<>();
		mRecycleView.setLayoutManager(layoutManager);
		mLoadingView = view.findViewById(R.id.loading_view);
		// The loading view stays visible and the list and spell bar stay hidden until notifyUpData
		// runs with an adapter.
		mLoadingView.setVisibility(View.VISIBLE);
		mRecycleView.setVisibility(View.GONE);
		mSpellBar.setVisibility(View.GONE);
		// Every key from the resource array is marked as having a value, so all letters are
		// offered on the spell bar.
		List<COUITouchSearchView.IndexIndicationKey> mTouchSearchKeyList = new ArrayList<>();
		String[] mKeys = getResources().getStringArray(R.array.normal_touchsearch_keys);
		for (String key : mKeys) {
			COUITouchSearchView.IndexIndicationKey indexIndicationKey =
					new COUITouchSearchView.IndexIndicationKey();
			indexIndicationKey.keyText = key;
			indexIndicationKey.hasValue = true;
			mTouchSearchKeyList.add(indexIndicationKey);
		}
		mSpellBar.setKeys(mTouchSearchKeyList, "#");
		mSpellBar.setTouchSearchActionListener(this);
		mCountrySearchView.searchInput.addTextChangedListener(mWarcher);
		mCountrySearchView.addFoucsListener(mOnFocusChangeListener);
	}

	/**
	 * The divider under the search area is hidden only while the first item is the first visible
	 * one, and is shown once the list is scrolled past it.
	 */
	private final RecyclerView.OnScrollListener mOnScrollListener =
			new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
					if (firstVisibleItemPosition == 0) {
						mBottomLine.setVisibility(View.GONE);
					} else {
						mBottomLine.setVisibility(View.VISIBLE);
					}
				}
			};

	/**
	 * indexMap is filled only in notifyUpData, so key touches do nothing until the country list
	 * has loaded.
	 */
	@Override
	public void onKey(CharSequence key) {
		if (indexMap != null && indexMap.containsKey(key)) {
			Integer position = indexMap.get(key);
			if (position != null) {
				layoutManager.scrollToPositionWithOffset(position, 0);
			}
		}
	}

	@Override
	public void onLongKey(CharSequence key) {}

	@Override
	public void onNameClick(CharSequence name) {
		mSpellBar.closing();
	}

	/**
	 * Tapping the overlay restores the spell bar (hidden in expanded search mode), clears the
	 * search and removes the overlay; returning true for every event on it consumes touches so
	 * they don't reach the list beneath.
	 */
	private final View.OnTouchListener mOnTouchListener =
			new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int id = v.getId();
					if (id == R.id.frag_foreground) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							mSpellBar.setVisibility(!mIsOnlyShowAreaName && mIsExp ? View.GONE : View.VISIBLE);
							mSpellBar.closing();
							mCountrySearchView.clearSearch(requireContext());
							mBackGround.setVisibility(View.GONE);
						}
						return true;
					}
					return false;
				}
			};

	/**
	 * Empty text puts the full adapter back, and the overlay returns if the field still has focus;
	 * any other text hides the overlay and filters the list.
	 */
	private final TextWatcher mWarcher =
			new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void afterTextChanged(Editable editable) {
					if (editable.length() == 0) {
						if (mHasFocus) {
							mBackGround.setVisibility(View.VISIBLE);
						}
						isHasQueryText = false;
						mRecycleView.setAdapter(mAdapter);
						notifyUpData();
					} else {
						isHasQueryText = true;
						mBackGround.setVisibility(View.GONE);
						search(editable.toString());
					}
				}
			};

	/**
	 * Gaining focus with no query shows the overlay and hides the spell bar; losing focus with no
	 * query restores them only when the view is a SearchView.
	 */
	private final View.OnFocusChangeListener mOnFocusChangeListener =
			new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					mHasFocus = hasFocus;
					if (hasFocus && !isHasQueryText) {
						mBackGround.setVisibility(View.VISIBLE);
						mSpellBar.setVisibility(View.GONE);
					}
					if (!hasFocus && !isHasQueryText) {
						if (view instanceof SearchView) {
							mSpellBar.setVisibility(
									!mIsOnlyShowAreaName && mIsExp ? View.GONE : View.VISIBLE);
							mBackGround.setVisibility(View.GONE);
							mSpellBar.closing();
						}
					}
				}
			};

	/**
	 * Despite its name, returns true only for rows that are not section headers and whose group is
	 * not the favourites group, so search results contain each country once, outside headers and
	 * favourites.
	 */
	private boolean isHeader(CountryHeader moduleCountry) {
		return !moduleCountry.isHeader
				&& !getString(
				mIsExp && !mIsOnlyShowAreaName
						? R.string.ac_string_sdk_search_country_group_favor
						: R.string.ac_string_select_country_code_group_favor)
				.equals(moduleCountry.header);
	}

	/**
	 * Lets expanded-search mode match on the dialing prefix even for rows with an empty name; for
	 * example "86" matches any row whose prefix contains "86".
	 */
	private boolean isShowSortByNumber(String query, CountryHeader moduleCountry) {
		return !mIsOnlyShowAreaName
				&& mIsExp
				&& !TextUtils.isEmpty(moduleCountry.mobilePrefix)
				&& moduleCountry.mobilePrefix.contains(query);
	}

	/**
	 * Filters mCountryList, the first full list saved by notifyUpData; until the full adapter
	 * exists, the call does nothing.
	 */
	private void search(String query) {
		if (TextUtils.isEmpty(query) || mAdapter == null) {
			return;
		}

		// A LinkedHashSet drops duplicate rows and keeps the list order for the results.
		HashSet<CountryHeader> newCountriesWithHeader = new LinkedHashSet<>();
		for (CountryHeader moduleCountry : mCountryList) {
			boolean isContainsHeaderAndQueryOrShowSortByNumber =
					isHeader(moduleCountry)
							&& ((!TextUtils.isEmpty(moduleCountry.name) && hasQuery(query, moduleCountry))
							|| isShowSortByNumber(query, moduleCountry));

			if (isContainsHeaderAndQueryOrShowSortByNumber) {
				newCountriesWithHeader.add(moduleCountry);
			}
		}

		// With no matches the list and spell bar are hidden, and the empty animation and fade-in
		// run only on the first empty result in a row.
		if (newCountriesWithHeader.isEmpty()) {
			mSpellBar.setVisibility(View.GONE);
			mRecycleView.setVisibility(View.GONE);
			if (!isVisibility) {
				mNoSearchProgress.setVisibility(View.VISIBLE);
				mNoResultText.setVisibility(View.VISIBLE);
				mEmptyView.cancelAnimation();
				mEmptyView.playAnimation();
				mAnimator.start();
				isVisibility = true;
			}
			return;
		}
		// A new adapter is built for the results while mAdapter still points at the full one, so
		// clearing the text can restore it.
		CountryAdapter adapter =
				new CountryAdapter(
						mIsExp,
						mIsOnlyShowAreaName,
						new ArrayList<>(newCountriesWithHeader),
						getContext(),
						isHasQueryText,
						callBack);
		mRecycleView.setAdapter(adapter);
		mNoSearchProgress.setVisibility(View.GONE);
		mNoResultText.setAlpha(0f);
		mNoResultText.setVisibility(View.GONE);
		isVisibility = false;
		mSpellBar.setVisibility(View.GONE);
		mRecycleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the adapter back from the RecyclerView, so it must be called only when the full list
	 * adapter is the one installed, as setupAdapter and the empty-text path do.
	 */
	public void notifyUpData() {
		mAdapter = (CountryAdapter) mRecycleView.getAdapter();
		mNoSearchProgress.setVisibility(View.GONE);
		mNoResultText.setAlpha(0f);
		mNoResultText.setVisibility(View.GONE);
		isVisibility = false;
		if (mAdapter != null) {
			// The list and section index are captured only while mCountryList is null or empty, so
			// later calls keep the first loaded list.
			if (mCountryList == null || mCountryList.isEmpty()) {
				mCountryList = mAdapter.countries;
				indexMap = mObserver.sectionIndexes;
			}

			mRecycleView.setVisibility(View.VISIBLE);
			// The spell bar stays hidden while the search field has focus, since the overlay
			// covers the list then.
			if (!mHasFocus) {
				mSpellBar.setVisibility(!mIsOnlyShowAreaName && mIsExp ? View.GONE : View.VISIBLE);
			}
			mLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the sheet, passes the navigation-bar flag through its arguments, stores the panel in
	 * r0 and then shows it with the given fragment manager.
	 */
	public static void showPanelFragment(
			Context context,
			COUIPanelFragment panelFragment,
			FragmentManager fragmentManager,
			boolean needHideNavigationBar) {
		SelectCountrySheet selectCountrySheet = new SelectCountrySheet();
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_need_hide_navigation_bar", needHideNavigationBar);
		selectCountrySheet.setArguments(bundle);

		selectCountrySheet.r0 = panelFragment;
		selectCountrySheet.x(false);
		// Prefer the full screen width, in dp.
		selectCountrySheet.L0 = (int) (DisplayUtils.getRealScreenSize(context)[0]
				/ context.getResources().getDisplayMetrics().density + 0.5);
		Log.d(f_2.R0, "setPreferWidth =\uff1a" + selectCountrySheet.L0);
		// On dismiss, L0 is set back to -1, the dialog's D1 and E1 are reset when the dialog
		// exists, and the host activity is finished.
		selectCountrySheet.setOnDismissListener(() -> {
			selectCountrySheet.L0 = -1;
			a_2 bottomSheetDialog = selectCountrySheet.m0;
			if (bottomSheetDialog != null) {
				bottomSheetDialog.O();
				bottomSheetDialog.D1 = -1;
				bottomSheetDialog.E1 = -1;
				Log.d("COUIBottomSheetDialog", "delPreferWidth");
			}
			Log.d(f_2.R0, "delPreferWidth");
			selectCountrySheet.requireActivity().finish();
		});
		selectCountrySheet.u(fragmentManager, "bottom sheet");
		int screenHeight = ScreenUtils.getDisplayHeight(context);
		WindowInsetsUtils.getStatusBarHeight(context);
		context.getResources().getDimension(R.dimen.ac_dimen_common_40_dp);
		// A display height above 800 sets C0 to false; 800 or less sets it to true.
		if (screenHeight > 800) {
			selectCountrySheet.C0 = false;
		} else {
			selectCountrySheet.C0 = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sheet host that reads the navigation-bar flag from its arguments and applies it each time it
	 * starts.
	 */
	public static class SelectCountrySheet extends f_2 {
		public boolean needHideNavigationBar;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle arg = getArguments();
			if (arg != null) {
				// A missing flag defaults to false, so the navigation bar is left alone.
				needHideNavigationBar = arg.getBoolean("extra_need_hide_navigation_bar", false);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// The window is touched only when h0 exists, and the flags are reapplied on every
			// start.
			if (h0 != null) {
				if (needHideNavigationBar) {
					hideNavigationBar(h0.getWindow());
				}
			}
		}

		/**
		 * Stores its argument straight into C0.
		 */
		@Override
		public void y(boolean z) {
			C0 = z;
		}
	}

	/**
	 * Drops the caller's callback when the fragment is destroyed, so no result is delivered later.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activityCallBack != null) {
			activityCallBack = null;
		}
	}
}
