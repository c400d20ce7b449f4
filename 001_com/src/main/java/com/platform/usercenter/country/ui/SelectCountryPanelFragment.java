/*
 * Shows a bottom-sheet panel for picking a country or area code. initView inflates a themed
 * layout, and initData watches the activity's CountryViewModel through an InfoObserver and asks
 * for the countries 500 ms later. The observer's list becomes a PinnedRecycleViewAdapter, whose
 * items are cached once for searching. Typing filters that cached list into a temporary adapter,
 * and clearing the text puts the full adapter back. Tapping a country dismisses the enclosing
 * sheet and passes the choice once to the activity callback. Boolean flags shared by the listeners
 * decide which of the list, index bar, overlay, empty text and no-result animation is visible.
 */
package com.platform.usercenter.country.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.heytap.nearx.uikit.widget.touchsearchview.NearTouchSearchView;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.country.adapter.PinnedRecycleViewAdapter;
import com.platform.usercenter.country.bean.Country;
import com.platform.usercenter.country.bean.CountryHeader;
import com.platform.usercenter.country.observer.InfoObserver;
import com.platform.usercenter.country.viewmodel.CountryViewModel;
import com.platform.usercenter.countrycode.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import jd.Logger;

import account.AccountInfo2;

import td.DisplayUtils;

import z8.ItemClickListener;

/**
 * 选择国家选择地区码访问的主页面,底部抽屉式布局
 */
public class SelectCountryPanelFragment extends NearPanelFragment implements NearTouchSearchView.TouchSearchActionListener {

    /**
     * Fade-in time for the no-result text.
     */
    private static final Long ANIM_DURATION = 250L;
    private static final String TAG = "Select Country:SelectCountryPanelFragment";
    /**
     * Only the three-argument constructor sets these two flags. The mode "mIsExp &&
     * !mIsOnlyShowAreaName" picks the search hint, load mode, favourites group string and spelling
     * matches. The index bar shows when "mIsOnlyShowAreaName || !mIsExp".
     */
    private boolean mIsExp = false;
    private boolean mIsOnlyShowAreaName = false;
    private ImageView mBottomLine;
    private ImageView mBackGround;
    private NearTouchSearchView mSpellBar;
    private RecyclerView mRecycleView;
    private TextView mEmptyText;
    private TextView mNoResultText;
    private CountrySearchView mCountrySearchView;
    private CountryViewModel model;
    /**
     * One-shot receiver of the chosen country. It is nulled after use, on close and on destroy, so
     * at most one selection reaches it.
     */
    private ItemClickListener<Country> activityCallBack;
    /**
     * Handed to every adapter so item taps go through onCountryClick, which dismisses the sheet
     * first, instead of reaching the activity directly.
     */
    private final ItemClickListener<Country> callBack = country -> SelectCountryPanelFragment.this.onCountryClick(country);
    /**
     * Unfiltered headers that every search scans. notifyUpData fills it from the first adapter
     * while it is still empty.
     */
    private List<CountryHeader> mCountryList;
    private boolean isHasQueryText = false;
    private PinnedRecycleViewAdapter mAdapter;
    private boolean mHasFocus = false;
    private LinearLayoutManager layoutManager;
    /**
     * Maps an index-bar key to its adapter position; onKey reads it.
     */
    private Map<CharSequence, Integer> indexMap;
    private LinearLayout mNoSearchProgress;
    private EffectiveAnimationView mLoadingView;
    /**
     * True while the no-result view is showing, so repeated empty searches do not restart its
     * animation.
     */
    private boolean isVisibility = false;
    ObjectAnimator mAnimator;
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The dimmed overlay covers the list while the search field has focus. Touching it
            // ends the search and restores the index bar by the same rule notifyUpData uses.
            if (v.getId() == R.id.frag_foreground) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
                    mSpellBar.closing();
                    mCountrySearchView.closeSearch(requireContext());
                    mBackGround.setVisibility(View.GONE);
                }
                // Consumes every event on the overlay, so the list beneath never gets them;
                // touches on other views pass through.
                return true;
            } else {
                return false;
            }
        }
    };
    private final TextWatcher mWarcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the query reinstalls the full adapter, and notifyUpData then resets
            // visibility. The overlay returns only if the field still has focus.
            if (s.length() == 0) {
                if (mHasFocus) {
                    mBackGround.setVisibility(View.VISIBLE);
                }
                isHasQueryText = false;
                mRecycleView.setAdapter(mAdapter);
                notifyUpData();
            } else {
                isHasQueryText = true;
                mBackGround.setVisibility(View.GONE);
                //过滤
                filterCountries(s.toString());
            }
        }
    };
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // notifyUpData and afterTextChanged also read mHasFocus.
            mHasFocus = hasFocus;
            // While focused with no text, the overlay replaces the index bar. When there is query
            // text, filterCountries controls visibility instead.
            if (hasFocus && !isHasQueryText) {
                mBackGround.setVisibility(View.VISIBLE);
                mSpellBar.setVisibility(View.GONE);
            }
            if (!hasFocus && !isHasQueryText) {
                // Restoring on focus loss happens only when the event comes from a SearchView.
                if (v instanceof SearchView) {
                    mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
                    mBackGround.setVisibility(View.GONE);
                    mSpellBar.closing();
                }
            }
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The divider under the header shows only once the first item has scrolled off the
            // top.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            if (firstPosition == 0) {
                mBottomLine.setVisibility(View.GONE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    };
    private InfoObserver mObserver;

    /**
     * Leaves both flags false and no activity callback, so a chosen country is never delivered.
     */
    public SelectCountryPanelFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the panel always finishes the hosting activity, after the callback is
        // dropped.
        if (activityCallBack != null) {
            activityCallBack = null;
        }
        requireActivity().finish();
    }

    private boolean isLightMode(Context context) {
        // Only the night bits of uiMode are compared. "Undefined" counts as dark, and any other
        // value also returns false.
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                return true;
            case Configuration.UI_MODE_NIGHT_YES:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                return false;
        }
        return false;
    }

    @Override
    public void initView(View mPanelContentView) {
        Context wrapper;
        // Picks the theme from global flags: red is checked first, then orange, otherwise green.
        // Inflating through the wrapper gives the views that theme's colours.
        if (AccountInfo2.isRedTheme) {
            wrapper = new ContextThemeWrapper(getActivity(), R.style.HeytapCountryRedTheme);
        } else if (AccountInfo2.isOrangeTheme) {
            wrapper = new ContextThemeWrapper(getActivity(), R.style.HeytapCountryOrangeTheme);
        } else {
            wrapper = new ContextThemeWrapper(getActivity(), R.style.HeytapCountryGreenTheme);
        }
        LayoutInflater inflater = LayoutInflater.from(wrapper);
        View mRootView = inflater.inflate(R.layout.fragment_select_country_panel, null, false);
        // initViews must come before initData, because initData posts on mRecycleView and uses the
        // adapter views.
        initViews(mRootView);
        // The drag handle is hidden because showPanelFragment makes the sheet non-draggable.
        getDragView().setVisibility(View.GONE);
        initData();
        ((ViewGroup) getContentView()).addView(mRootView);
        // Clears the panel container's bottom margin so the content reaches the sheet's bottom
        // edge.
        LinearLayout panelContent = mPanelContentView.findViewById(R.id.panel_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panelContent.getLayoutParams();
        layoutParams.bottomMargin = 0;
        panelContent.setLayoutParams(layoutParams);
    }

    private void initViews(View v) {
        Logger.info(TAG, "Init View");
        mBackGround = v.findViewById(R.id.frag_foreground);
        mBackGround.setOnTouchListener(mOnTouchListener);
        mCountrySearchView = v.findViewById(R.id.country_search_view);
        mCountrySearchView.setSearchHint(mIsExp && !mIsOnlyShowAreaName);
        TextView titleTextView = v.findViewById(R.id.frag_title);
        titleTextView.setText(R.string.ac_sdk_select_country_search_hint);
        mNoResultText = v.findViewById(R.id.no_result_text);
        // Animates alpha from 0 to 1; the hiding paths set alpha back to 0 so the next start fades
        // in again.
        mAnimator = ObjectAnimator.ofFloat(mNoResultText, "alpha", 0.0f, 1.0f);
        mAnimator.setDuration(ANIM_DURATION);
        mBottomLine = v.findViewById(R.id.country_bottom_line);
        v.findViewById(R.id.iv_close).setOnClickListener(SelectCountryPanelFragment.this::onCloseClick);
        mRecycleView = v.findViewById(R.id.frag_country_account_pinned_recycleview);
        mRecycleView.addOnScrollListener(mOnScrollListener);
        mSpellBar = v.findViewById(R.id.frag_country_ht_spell_bar);
        mNoSearchProgress = v.findViewById(R.id.ll_no_search_progress);
        mLoadingView = v.findViewById(R.id.no_search_result_progress);
        // Chooses the no-result animation asset by night mode.
        if (isLightMode(getActivity())) {
            mLoadingView.setAnimation("ac_no_search_result_light.json");
        } else {
            mLoadingView.setAnimation("ac_no_search_result_dark.json");
        }
        mRecycleView.setOnTouchListener((view, event) -> onRecycleTouch(view, event));
        layoutManager = new LinearLayoutManager(requireContext());
        // Starts empty so the first notifyUpData that has an adapter fills it.
        mCountryList = new ArrayList<>();
        mRecycleView.setLayoutManager(layoutManager);
        mEmptyText = v.findViewById(R.id.frag_country_empty_layout);
        // Initial state until data arrives: the empty text shows, and the list and index bar are
        // hidden.
        mEmptyText.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mSpellBar.setVisibility(View.GONE);
        mSpellBar.setTouchSearchActionListener(this);
        mCountrySearchView.addTextChangedListener(mWarcher);
        mCountrySearchView.addFoucsListener(mOnFocusChangeListener);
    }

    private void initData() {
        Logger.info(TAG, "Init Data");
        // Scoped to the activity, so the loaded country data is shared with anything else using
        // that activity's provider.
        model = new ViewModelProvider(requireActivity()).get(CountryViewModel.class);
        // The observer gets the same mode flags, hands its built list to showAdapter and keeps the
        // index map that notifyUpData later reads.
        mObserver = new InfoObserver(requireContext(), mIsExp, mIsOnlyShowAreaName, list -> SelectCountryPanelFragment.this.showAdapter(list));
        model.getCountryLiveData().observe(getViewLifecycleOwner(), mObserver);
        // The load is delayed 500 ms, so requestData checks isAdded in case the fragment has been
        // detached by then.
        mRecycleView.postDelayed(this::requestData, 500);
    }

    /**
     * Each delivery replaces the full adapter, with the query flag false. notifyUpData then
     * records it as mAdapter.
     */
    private void showAdapter(ArrayList data) {
        mAdapter = new PinnedRecycleViewAdapter(mIsExp, mIsOnlyShowAreaName, data,
                requireContext(), false, callBack);
        mRecycleView.setAdapter(mAdapter);
        notifyUpData();
    }

    private void requestData() {
        if (!isAdded()) {
            return;
        }
        model.loadCountries(requireContext(), mIsExp && !mIsOnlyShowAreaName);
    }

    private void onCloseClick(View view) {
        // Only acts when the parent is a bottom sheet; otherwise the close button does nothing.
        Fragment fragment = getParentFragment();
        if (fragment instanceof NearBottomSheetDialogFragment) {
            ((NearBottomSheetDialogFragment) fragment).dismiss();
            if (activityCallBack != null) {
                activityCallBack = null;
            }
            requireActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onKey(CharSequence key) {
        // Keys with no entry, or presses before the map arrives, are ignored. A match scrolls that
        // section's first row to the top with zero offset.
        if (indexMap != null && indexMap.containsKey(key)) {
            Integer value = indexMap.get(key);
            if (value != null) {
                layoutManager.scrollToPositionWithOffset(value, 0);
            }
        }
    }

    @Override
    public void onNameClick(CharSequence name) {

    }

    @Override
    public void onLongKey(CharSequence key) {

    }

    /**
     * Shows a non-draggable sheet hosting the given panel, then sets its height from the screen
     * size.
     */
    public static void showPanelFragment(Context context, NearPanelFragment mainPagerFragment, FragmentManager manager) {
        NearBottomSheetDialogFragment bottomSheetFragment = new NearBottomSheetDialogFragment();
        bottomSheetFragment.setMainPanelFragment(mainPagerFragment);
        bottomSheetFragment.setDraggable(false);
        bottomSheetFragment.show(manager, "bottom sheet");
        int widthPixels = DisplayUtils.getScreenWidth(context);
        int heightPixels = DisplayUtils.getScreenHeight(context);
        // Subtracts twelve times the dimension from the screen height. For example, a 2000 px
        // screen and a 100 px dimension give 2000 − 1200 = 800.
        int height = (int) (heightPixels - context.getResources().getDimension(R.dimen.country_uc_40_dp) * 2.0f * 6.0f);
        // Screens wider than 800 px get that height, raised to at least 600 dp; narrower screens
        // use the maximum height. With 800 px and a density of 3, 600 dp is 1800 px, so 1800 is
        // used.
        if (widthPixels > 800) {
            int minHeight = DisplayUtils.dpToPx(context, 600);
            bottomSheetFragment.setHeight(height >= minHeight ? height : minHeight);
        } else {
            bottomSheetFragment.setIsShowInMaxHeight(true);
        }
    }

    private boolean onRecycleTouch(View view, MotionEvent event) {
        // Dragging the list closes the index bar's popup. It returns false, so the RecyclerView
        // still scrolls.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mSpellBar.closing();
        }
        return false;
    }

    /**
     * A second tap queued during the delay finds the callback null and is dropped.
     */
    private void invokeActivityCallBack(Country country) {
        if (activityCallBack != null) {
            activityCallBack.onItemClick(country);
            activityCallBack = null;
        }
    }

    private void onCountryClick(Country country) {
        Logger.info(TAG, "CallBack of item click");
        Fragment fragment = getParentFragment();
        if (fragment instanceof NearBottomSheetDialogFragment) {
            ((NearBottomSheetDialogFragment) fragment).dismiss();
            // The 250 ms post lets the dismissal start before the activity hears of the choice.
            // Outside a bottom sheet the tap is ignored.
            mRecycleView.postDelayed(() -> invokeActivityCallBack(country), 250);
        }
    }

    /**
     * Excludes group-title rows and rows in the favourites group. The group name is compared with
     * the localized string chosen by the same mode as loading.
     */
    private boolean isNotFavorHeader(CountryHeader header) {
        return !header.isGroupTitle
                && !getString(mIsExp && !mIsOnlyShowAreaName ? R.string.ac_sdk_search_country_group_favor
                        : R.string.select_country_code_group_favor).equals(header.groupName);
    }

    /**
     * Tries an exact substring first, then a case-insensitive one using the default locale. For
     * example, "chi" matches "China" only through the second test.
     */
    private boolean matchesName(String query, CountryHeader header) {
        return header.name.contains(query)
                || !TextUtils.isEmpty(query) && header.name.toLowerCase().contains(query.toLowerCase());
    }

    /**
     * Spelling matches count only in mIsExp && !mIsOnlyShowAreaName mode and are case-sensitive.
     */
    private boolean matchesSpell(String query, CountryHeader header) {
        return !mIsOnlyShowAreaName && mIsExp && !TextUtils.isEmpty(header.spell)
                && header.spell.contains(query);
    }

    private void filterCountries(String query) {
        // With no adapter, nothing has loaded yet, so typing changes nothing.
        if (TextUtils.isEmpty(query) || mAdapter == null) {
            return;
        }
        // The set drops duplicate headers and keeps the order of mCountryList for the results.
        HashSet<CountryHeader> set = new LinkedHashSet<>();
        for (CountryHeader header : mCountryList) {
            // A name match needs a non-empty name; a spelling match is checked separately, so it
            // can match a row with an empty name.
            boolean isMatch = isNotFavorHeader(header)
                    && (!TextUtils.isEmpty(header.name) && matchesName(query, header) || matchesSpell(query, header));
            if (isMatch) {
                set.add(header);
            }
        }
        // With no matches, the list and index bar are hidden and the no-result view is shown once,
        // until a later non-empty result or notifyUpData clears the flag.
        if (set.isEmpty()) {
            mSpellBar.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
            if (!isVisibility) {
                mNoSearchProgress.setVisibility(View.VISIBLE);
                mNoResultText.setVisibility(View.VISIBLE);
                mLoadingView.m();
                mLoadingView.p();
                mAnimator.start();
                isVisibility = true;
            }
        } else {
            // The filtered results get a temporary adapter, while mAdapter keeps the full one so
            // clearing the query can restore it.
            PinnedRecycleViewAdapter adapter = new PinnedRecycleViewAdapter(mIsExp, mIsOnlyShowAreaName,
                    new ArrayList<>(set), getContext(), isHasQueryText, callBack);
            mRecycleView.setAdapter(adapter);
            mNoSearchProgress.setVisibility(View.GONE);
            mNoResultText.setAlpha(0.0f);
            mNoResultText.setVisibility(View.GONE);
            isVisibility = false;
            // The index bar stays hidden for filtered results, because its positions refer to the
            // full list.
            mSpellBar.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyUpData() {
        // Reads whichever adapter is set now: the full one after showAdapter or a cleared query.
        // The no-result view is hidden before the null check.
        mAdapter = (PinnedRecycleViewAdapter) mRecycleView.getAdapter();
        mNoSearchProgress.setVisibility(View.GONE);
        mNoResultText.setAlpha(0.0f);
        mNoResultText.setVisibility(View.GONE);
        isVisibility = false;
        if (mAdapter == null) {
            return;
        }
        // The cached list and index map are taken only while the list is empty, so later
        // deliveries do not replace them.
        if (mCountryList == null || mCountryList.isEmpty()) {
            mCountryList = mAdapter.getCountryList();
            indexMap = mObserver.getIndexMap();
        }
        mRecycleView.setVisibility(View.VISIBLE);
        // While the search field has focus the index bar stays hidden, matching the focus
        // listener.
        if (!mHasFocus) {
            mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
        }
        mEmptyText.setVisibility(View.GONE);
    }

    /**
     * The constructor for normal use: it sets the mode flags and the one-shot activity callback.
     */
    public SelectCountryPanelFragment(boolean isExp, boolean isOnlyShowAreaName, ItemClickListener<Country> callback) {
        mIsExp = isExp;
        mIsOnlyShowAreaName = isOnlyShowAreaName;
        activityCallBack = callback;
    }
}
