/*
 * Shows a searchable country list whose rows carry a name and mobile prefix, and returns the
 * tapped country to the caller. onCreate builds the views and then loads data. CountryDataLoader
 * fills countryHeaders and letterIndex through applyCountryData, and a SupportCountriesProtocol
 * request is also sent. The search header's state changes drive animateSearchIn and
 * animateSearchOut. Typing swaps the adapter between the full list, with pinned section headers,
 * and a filtered list without them. The isSearching and searchEnabled flags are shared across the
 * back key, focus, touch and animation listeners to decide whether the full list must be restored
 * or a touch ignored.
 */
package com.platform.usercenter.support.country;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.uikit.widget.NearSearchView;
import com.heytap.nearx.uikit.widget.NearTouchSearchView;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Sets;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.ViewPaddingTopSetter;
import com.platform.usercenter.common.lib.utils.ViewTopMarginSetter;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.ac.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.support.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class SelectCountryAreaCodeNewActivity extends BaseModToolbarActivity implements Toolbar.OnMenuItemClickListener,
        NearSearchView.OnStateChangeListener, NearTouchSearchView.TouchSearchActionListener {
    private PinnedSectionListView countryList;
    private NearSearchView searchHeader;
    private ImageView foregroundView = null;

    private SearchView searchView;
    private ArrayList<CountryHeader> countryHeaders;
    /**
     * Maps a section key, such as a letter from the touch search bar, to that section's row
     * position in countryHeaders; onKey uses it to jump the list.
     */
    private LinkedHashMap<String, Integer> letterIndex;
    private CountryListAdapter countryAdapter;
    /**
     * isSearching is true while a non-empty query is filtering the list; the back key and the
     * focus listener read it to decide whether the full list must be restored.
     */
    private boolean isSearching = false, openInModal;
    /**
     * Cleared while the search header animates, so touches on the foreground mask cannot change
     * the header's state mid-animation.
     */
    private boolean searchEnabled = true;

    private NearTouchSearchView touchSearchBar;
    private ObjectAnimator topMarginAnimator, paddingTopAnimator;
    private ViewTopMarginSetter topMarginSetter;
    private ViewPaddingTopSetter paddingTopSetter;

    protected Interpolator enterInterpolator;
    protected Interpolator exitInterpolator;

    /**
     * Durations in milliseconds: shortDuration for the toolbar and mask fades, longDuration for
     * the margin and padding slides.
     */
    protected int shortDuration = 150;
    protected int longDuration = 250;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PathInterpolator exists only from API 21, so older devices fall back to linear easing
        // for both directions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.enterInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
            this.exitInterpolator = new PathInterpolator(0.3f, 0f, 0.9f, 1f);
        } else {
            this.enterInterpolator = new LinearInterpolator();
            this.exitInterpolator = new LinearInterpolator();
        }


        // The content layout must be set before initViews, because every Views.findViewById lookup
        // there resolves against it.
        setContentLayout(R.layout.activity_select_country_areacode);

        initViews();
        loadCountries();
    }

    private void initViews() {
        setToolbarTitle(getString(R.string.country_or_area));
        initToolbar();
        setHomeAsUpEnabled(false);
        setToolbarBackground((Drawable) null);
        setNavigationIcon(R.drawable.titlebar_back);

        toolbar.setNavigationOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        touchSearchBar = Views.findViewById(this, R.id.ht_spell_bar);
        touchSearchBar.setTouchSearchActionListener(this);
        // The side letter bar is shown only when isChineseLocale is true: a zh-CN, zh-TW or zh-HK
        // tag, or any tag starting with "en-".
        if (!isChineseLocale()) {
            touchSearchBar.setVisibility(View.GONE);
        }

        countryList = Views.findViewById(this, R.id.list);
        countryList.setShadowVisible(false);
        TextView emptyLayout = Views.findViewById(this, R.id.empty_layout);
        countryList.setEmptyView(emptyLayout);
        // Any touch on the list closes the letter bar's popup. Returning false lets the list still
        // scroll and handle clicks.
        countryList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchSearchBar.closing();
                return false;
            }
        });

        //设置搜索框
        searchHeader = Views.findViewById(this, R.id.search_header);
        //搜索框的蒙层
        foregroundView = Views.findViewById(this, R.id.foreground);
        // The translucent mask over the list is shown while the search header is active; touching
        // it collapses the search, see touchListener.
        foregroundView.setOnTouchListener(touchListener);

        NearSearchView nearSearchView = searchHeader;
        if (nearSearchView != null) {
            searchView = nearSearchView.getSearchView();
        }
        searchView.setQueryHint(getString(R.string.select_country_code_search_tips));
        // Starts with an empty query, so queryListener will treat the list as unfiltered.
        searchView.setQuery(new String(), false);
        searchView.setOnQueryTextFocusChangeListener(focusListener);
        searchHeader.setOnAnimationListener(animationListener);
        searchHeader.addOnStateChangeListener(this);
        searchView.setOnQueryTextListener(queryListener);
        if (nearSearchView != null) {
            nearSearchView.setOnSearchViewClickListener(searchClickListener);
        }
        countryAdapter = new CountryListAdapter();
        countryList.setAdapter(countryAdapter);
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is bounds-checked against the adapter's current list, which may be the
                // filtered one.
                if (position >= 0 && position < countryAdapter.getCount()) {
                    CountryHeader countryHeader = countryAdapter.getHeader(position);
                    // Section header rows are not selectable; tapping one leaves the screen open.
                    if (countryHeader.isHeader) {
                        return;
                    }
                    // The country's language field is what gets stored as the selected country
                    // code. The whole CountryHeader is returned to the caller as a Parcelable
                    // extra.
                    saveCountryCode(countryHeader.language);

                    Intent data_res = new Intent();
                    data_res.putExtra("EXTRA_SELECT_COUNTRYCODE", countryHeader);

                    setResult(RESULT_OK, data_res);
                    SelectCountryAreaCodeNewActivity.this.finish();
                }
            }
        });
    }

    /**
     * Compares the device language tag case-insensitively. For example, "ZH-cn" and "en-US" both
     * return true, while "fr-FR" returns false.
     */
    private boolean isChineseLocale() {
        String languageTag = UCDeviceInfoUtil.getLanguageTag();
        return "zh-TW".equalsIgnoreCase(languageTag) || "zh-HK".equalsIgnoreCase(languageTag) || "zh-CN".equalsIgnoreCase(languageTag) || languageTag.startsWith("en-");
    }

    private void saveCountryCode(String countryCode) {
        SharedPrefsHelper.saveSelectedCountryCode(this, countryCode);
    }

    private void loadCountries() {
        // Read here so that finish, which can run at any later time, knows whether to play the
        // modal exit transition.
        openInModal = getIntent().getBooleanExtra("EXTRA_OPEN_IN_MODAL", false);

        // applyCountryData is the callback. The server request is sent right after, and its
        // response is only saved to preferences by the protocol, not applied to this screen.
        CountryDataLoader.load(this, this::applyCountryData);
        requestCountries();
    }

    /**
     * A null result is ignored, which leaves the list empty and shows the empty view. Otherwise
     * the full list is shown with pinned headers and the right margin is kept for the letter bar.
     */
    private void applyCountryData(CountryData data) {
        if (data != null) {
            //实际数据
            countryHeaders = data.countryHeaders;
            letterIndex = data.letterIndex;
            countryAdapter.setData(countryHeaders, true);
            setListMarginForSearch(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition must be overridden after super.finish to replace the default exit
        // animation.
        if (openInModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }

    private void requestCountries() {
        SupportCountriesProtocol protocol = new SupportCountriesProtocol();
        // The activity's hashCode is used as the request code that identifies this request.
        protocol.requestCountries(this.hashCode());
    }

    /**
     * Filters the full list by name. An empty query or unloaded data returns early and leaves the
     * adapter unchanged. Each name is matched first as a case-sensitive substring and then
     * case-insensitively; for example, the query "chi" matches "China" only through the
     * lower-cased comparison.
     */
    public void filterCountries(String query) {
        if (TextUtils.isEmpty(query) || countryHeaders == null) {
            return;
        }
        // The LinkedHashSet keeps the original list order and drops any header that appears twice.
        HashSet<CountryHeader> countryCodeList = new LinkedHashSet<>();
        for (CountryHeader header : countryHeaders) {
            if (!TextUtils.isEmpty(header.name) && (header.name.contains(query) || (!TextUtils.isEmpty(query) && header.name.toLowerCase().contains(query.toLowerCase())))) {
                countryCodeList.add(header);
            }
        }
        ArrayList<CountryHeader> data = new ArrayList<>(countryCodeList);
        countryAdapter.setData(data, false);
        // Filtered results have no section headers, so the right margin used by the letter bar is
        // removed.
        setListMarginForSearch(false);
    }

    /**
     * Changes the existing layout params in place. With headers shown, the right margin is the
     * NXM10 dimension, which leaves room for the letter bar; otherwise all margins are zero.
     */
    public void setListMarginForSearch(boolean showHeader) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) countryList.getLayoutParams();
        if (showHeader) {
            params.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.NXM10), 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not auto-repeats. While a query is filtering, back
        // restores the full list and consumes the event instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            NearSearchView searchView = searchHeader;
            if (searchView != null && isSearching) {
                countryAdapter.setData(countryHeaders, true);
                setListMarginForSearch(true);
                isSearching = false;
                touchSearchBar.closing();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * list动画
     */
    private void animateSearchOut() {
        // Undoes animateSearchIn. It must run after animateSearchIn has created both animators,
        // because it reverses them rather than building new ones.
        if (isChineseLocale()) {
            touchSearchBar.setVisibility(View.VISIBLE);
            touchSearchBar.closing();
        }

        topMarginAnimator.setInterpolator(exitInterpolator);
        paddingTopAnimator.setInterpolator(exitInterpolator);
        // Reversing returns the toolbar's top margin and the content's top padding to their
        // starting values.
        topMarginAnimator.reverse();
        paddingTopAnimator.reverse();
        toolbar.setVisibility(View.VISIBLE);
        toolbar.animate().alpha(1).setDuration(shortDuration).start();
        ViewPropertyAnimator animator = foregroundView.animate().alpha(0).setDuration(shortDuration);
        // withEndAction needs API 16. Older versions hide the mask through an AnimatorListener, so
        // after the fade the mask no longer covers the list.
        if (Build.VERSION.SDK_INT >= 16) {
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    foregroundView.setVisibility(View.GONE);
                }
            });
        } else {
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    foregroundView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        animator.start();
    }

    /**
     * 搜索框动画
     */
    private void animateSearchIn() {
        // Slides the toolbar up out of view, removes the content's top padding, fades the toolbar
        // out and fades the mask in, so the search header takes the toolbar's place.
        if (isChineseLocale()) {
            touchSearchBar.setVisibility(View.INVISIBLE);
            touchSearchBar.closing();
        }

        // The animators are built once, on the first search, using the sizes the views have at
        // that moment; later calls reuse them and only swap the interpolator.
        if (topMarginAnimator == null) {
            topMarginSetter = new ViewTopMarginSetter();
            topMarginSetter.addView(toolbarLayout);
            int from = ViewTopMarginSetter.getViewTopMargin(searchHeader);
            // The target top margin is the negative toolbar height, which moves the toolbar layout
            // up by exactly its own height.
            int to = -toolbarLayout.getHeight();
            topMarginAnimator = ObjectAnimator.ofInt(topMarginSetter, "topMargin", from, to);
            topMarginAnimator.setDuration(longDuration);

            paddingTopSetter = new ViewPaddingTopSetter(contentLayout);
            // Content padding animates from its current value down to 0, in step with the toolbar
            // margin.
            paddingTopAnimator = ObjectAnimator.ofInt(paddingTopSetter, "paddingTop", contentLayout.getPaddingTop(), 0);
            paddingTopAnimator.setDuration(longDuration);
        }
        topMarginAnimator.setInterpolator(enterInterpolator);
        paddingTopAnimator.setInterpolator(enterInterpolator);
        topMarginAnimator.start();
        paddingTopAnimator.start();

        toolbar.animate().alpha(0).setDuration(shortDuration).start();
        // The mask starts fully transparent before fading in, so it does not flash at its previous
        // alpha.
        foregroundView.setVisibility(View.VISIBLE);
        foregroundView.setAlpha(0);
        foregroundView.animate().alpha(1).setDuration(shortDuration).start();
    }

    @Override
    public void onKey(CharSequence charSequence) {
        // Jumps the list to the section for the touched letter. It does nothing on empty input,
        // before the list is ready, before data is loaded, or for a letter with no section.
        if (!TextUtils.isEmpty(charSequence) && countryList.isReady()) {
            if (null != this.letterIndex && letterIndex.size() > 0) {
                if (!letterIndex.containsKey(charSequence)) {
                    return;
                }
                int position = letterIndex.get(charSequence);
                // An out-of-range or non-positive index falls back to the top. For example, an
                // index of 40 with 30 rows becomes 0.
                if (position <= 0 || position > countryAdapter.getCount() - 1) {
                    position = 0;
                }
                countryList.setSelection(position);
            }
        }
    }

    @Override
    public void onLongKey(CharSequence charSequence) {
    }

    /**
     * Only the new state, i1, is used: 1 starts the search-in animation and 0 the search-out one.
     * Any other value is ignored.
     */
    @Override
    public void onStateChange(int i, int i1) {
        if (i1 == 1) {
            animateSearchIn();
        } else if (i1 == 0) {
            animateSearchOut();
        }
    }

    //搜索框的触摸事件
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Handles touches on the mask only; any other view returns false.
            if (v.getId() == R.id.foreground) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // While the search header is animating, ACTION_DOWN is not consumed and
                    // nothing changes.
                    if (searchEnabled == false) {
                        return false;
                    } else {
                        if (isChineseLocale()) {
                            touchSearchBar.setVisibility(View.VISIBLE);
                        }
                        touchSearchBar.closing();
                        // Moves the search header straight to state 0. If that fires
                        // onStateChange, animateSearchOut then restores the toolbar and hides the
                        // mask.
                        searchHeader.changeStateImmediately(0);
                    }
                }
                // Every mask event other than an ignored ACTION_DOWN is consumed, so touches do
                // not reach the list underneath.
                return true;
            }
            return false;
        }
    };


    //搜索框焦点状态监听接口
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus with a live query keeps the search state. Without a query, the letter
            // bar's visibility is restored for the allowed locales and its popup is closed.
            if (!hasFocus) {
                if (isSearching) {
                    return;
                }
                if (v instanceof SearchView) {
                    isSearching = false;
                    if (isChineseLocale()) {
                        touchSearchBar.setVisibility(View.VISIBLE);
                    }
                    touchSearchBar.closing();
                }
            }
        }

    };


    //搜索框动作状态监听接口
    private NearSearchView.OnAnimationListener animationListener = new NearSearchView.OnAnimationListener() {

        @Override
        public void onAnimationStart(int i) {
            // searchEnabled stays false from this start callback until onAnimationEnd, which
            // blocks mask touches in the meantime.
            searchEnabled = false;
        }

        @Override
        public void onAnimationEnd(int i) {
            // After the header animation ends, the query is cleared and touches on the mask are
            // allowed again.
            isSearching = false;
            searchView.setQuery(new String(), false);
            searchEnabled = true;
        }
    };


    //搜索框文字监听接口
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            searchView.setQuery(query, false);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Clearing the text restores the full list with headers and shows the mask again. Any
            // non-empty text hides the mask so the filtered results can be touched.
            if (newText.isEmpty()) {
                isSearching = false;
                foregroundView.setVisibility(View.VISIBLE);
                countryAdapter.setData(countryHeaders, true);
                setListMarginForSearch(true);
            } else {
                isSearching = true;
                foregroundView.setVisibility(View.GONE);
                filterCountries(newText);
            }
            return false;
        }
    };


    private NearSearchView.OnSearchViewClickListener searchClickListener = new NearSearchView.OnSearchViewClickListener() {
        @Override
        public void onSearchViewClick() {
            // Tapping the search box hides the letter bar but keeps its space (INVISIBLE, not
            // GONE), so the list layout does not shift.
            touchSearchBar.setVisibility(View.INVISIBLE);
            touchSearchBar.closing();
        }
    };

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        finish();
        return true;
    }

    private class CountryListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionCallback {

        /**
         * The list currently shown: either the full countryHeaders or a filtered copy, replaced
         * whole by setData.
         */
        private ArrayList<CountryHeader> items;

        @Override
        public Object getItem(int position) {
            return getHeader(position);
        }

        /**
         * Pinned section headers are turned on only for the full list. Filtered results pass
         * false.
         */
        void setData(ArrayList<CountryHeader> items, boolean showHeader) {
            this.items = items;
            countryList.setPinnedSectionEnable(showHeader);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows, which makes the ListView show its empty view.
            return Utilities.isNullOrEmpty(items) ? 0 : items.size();
        }

        public CountryHeader getHeader(int position) {
            return Utilities.isNullOrEmpty(items) ? null : items.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Two row layouts: type 0 for section headers and type 1 for country rows. convertView
            // is recycled only within the same type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            CountryHeader item = getHeader(position);
            // Header rows are marked by the isHeader flag on CountryHeader itself, not by their
            // position.
            if (item.isHeader) return 0;
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Each branch inflates its layout only when no recycled view is given, then reuses the
            // ViewHolder stored in the view's tag.
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_item_country_header, parent, false);
                    convertView.setTag(new HeaderViewHolder(convertView));
                }
                view = convertView;
                HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
                CountryHeader header = getHeader(position);
                if (header != null && !TextUtils.isEmpty(header.headerText)) {
                    holder.titleView.setText(header.headerText);
                }
            } else if (getItemViewType(position) == 1) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_item_country_areacode, parent, false);
                    convertView.setTag(new AreaCodeViewHolder(convertView));
                }
                view = convertView;
                AreaCodeViewHolder holder = (AreaCodeViewHolder) convertView.getTag();
                holder.bind(position, getHeader(position));
            }

            return view;
        }

        @Override
        public boolean isItemPinned(int position) {
            // Section header rows are offered for pinning.
            CountryHeader item = getHeader(position);
            return item != null && item.isHeader;
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable IDs; the ID is just the position.
            return position;
        }


        private class HeaderViewHolder {

            TextView titleView;

            HeaderViewHolder(View root) {
                titleView = Views.findViewById(root, R.id.country_header);
            }

        }


        private class AreaCodeViewHolder {

            TextView countryName, mobilePrefix;
            View bottomLine;

            AreaCodeViewHolder(View root) {
                countryName = Views.findViewById(root, R.id.country);
                mobilePrefix = Views.findViewById(root, R.id.mobile_prefix);
                bottomLine = Views.findViewById(root, R.id.bottom_line);
            }

            void bind(int position, CountryHeader item) {
                if (null != item) {
                    countryName.setText(item.name);
                    mobilePrefix.setText(item.mobilePrefix);
                    // The divider is hidden under the last row and under any row followed by a
                    // header. For example, in [header A, Albania, Algeria, header B], Albania
                    // shows it and Algeria hides it.
                    bottomLine.setVisibility(position == getCount() - 1 ?
                            View.INVISIBLE :
                            ((position + 1 < getCount() && getItemViewType(position + 1) == 0) ?
                                    View.INVISIBLE : View.VISIBLE));
                }
            }

        }

    }

}
