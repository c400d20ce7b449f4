/*
 * Shows a sectioned list of countries with their dialing prefixes, lets the user pick one, saves
 * its code to shared preferences and returns the chosen entry as the activity result. onCreate
 * sets the interpolators and layouts, wires the views and loads the country data, which the
 * loader's callback hands to the list adapter together with a letter-to-position index. Changes of
 * the search header's state drive open and close animations that slide the app bar away and remove
 * the content's top padding. Typing in the search field filters the list and turns off pinned
 * sections. Clearing the query or pressing back restores the full list. The side letter bar jumps
 * to a section through the index, and the searching and interactive flags shared by the listeners
 * decide how touches, focus and back presses behave.
 */
package com.platform.usercenter.support.country;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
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
import com.platform.usercenter.common.lib.utils.Sets;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.ViewPaddingTopSetter;
import com.platform.usercenter.common.lib.utils.ViewTopMarginSetter;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import account.prefs2.SharedPrefsHelper;
import com.platform.usercenter.ac.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.support.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The activity is its own listener for the toolbar menu, the search header's state changes and the
 * side letter bar, so those callbacks appear as methods of this class.
 */
public class SelectCountryAreaCodeActivity extends BaseModToolbarActivity implements Toolbar.OnMenuItemClickListener,
        NearSearchView.OnStateChangeListener, NearTouchSearchView.TouchSearchActionListener {

    private PinnedSectionListView listView;

    /**
     * Full list in display order, mixing section title rows (isHeader true) with country rows; it
     * is kept unchanged so that ending a search can show it again.
     */
    private ArrayList<CountryHeader> countryHeaders;
    /**
     * Maps a letter-bar key to the list position of its section; only onKey reads it.
     */
    private LinkedHashMap<String, Integer> areaCodeIndex;
    private CountryListAdapter adapter;

    private NearTouchSearchView touchSearchView;
    private NearSearchView searchHeader;
    private SearchView searchView;
    /**
     * Overlay shown while the search is open with an empty query; touches on it close the search.
     */
    private ImageView foregroundView = null;
    /**
     * Both slide animators are built on the first open and reused afterwards, and closing reverses
     * them, so the header must have opened once before a close animation can run.
     */
    private ObjectAnimator openAnimator;
    private ObjectAnimator paddingAnimator;
    protected Interpolator openInterpolator;
    protected Interpolator closeInterpolator;
    private ViewTopMarginSetter topMarginSetter;
    private ViewPaddingTopSetter paddingTopSetter;

    /**
     * True while the query holds text; it makes the back key restore the full list instead of
     * leaving the screen.
     */
    private boolean searching = false;
    /**
     * False while the search header animates; touches on the overlay are ignored then.
     */
    private boolean interactive = true;
    /**
     * Read from the launching intent; finish uses it to pick the modal exit transition.
     */
    private boolean openInModal;

    /**
     * Durations in milliseconds: the short one for the fades, the long one for the margin and
     * padding slides.
     */
    protected int shortDuration = 150;
    protected int longDuration = 250;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PathInterpolator needs API 21, so older devices fall back to a linear curve for both
        // directions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Path (0, 0); (0.3, 0); (0.1, 1); (1, 1)
            openInterpolator = new PathInterpolator(0.3f, 0, 0.1f, 1f);
            // Path (0, 0); (0.3, 0); (0.9, 1); (1, 1)
            closeInterpolator = new PathInterpolator(0.3f, 0, 0.9f, 1f);
        } else {
            openInterpolator = new LinearInterpolator();
            closeInterpolator = new LinearInterpolator();
        }
        // initViews runs only after both layouts are set because it finds views in them, and
        // loadCountries comes after initViews because its callback writes into the adapter created
        // there.
        setContentView(R.layout.activity_select_country_toolbar);
        initToolbar();
        setContentLayout(R.layout.activity_select_country_areacode);
        initViews();
        loadCountries();
    }

    private void initViews() {
        setTitle(R.string.select_country_code_title);
        setHomeAsUpEnabled(true);
        setToolbarDividerVisible(false);
        setupToolbar(getString(R.string.select_country_code_title), true, R.menu.toolbar_cancel, this);
        touchSearchView = Views.findViewById(this, R.id.ht_spell_bar);
        touchSearchView.setTouchSearchActionListener(this);
        // The letter bar is only useful for the listed Chinese locales and any English locale;
        // elsewhere it is removed from the layout.
        if (!isLanguageSupported()) {
            touchSearchView.setVisibility(View.GONE);
        }
        listView = Views.findViewById(this, R.id.list);
        listView.setShadowVisible(false);
        TextView emptyView = Views.findViewById(this, R.id.empty_layout);
        listView.setEmptyView(emptyView);
        // Any touch on the list collapses the letter bar's popup; returning false leaves scrolling
        // and item clicks to the list.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchSearchView.closing();
                return false;
            }
        });

        searchHeader = Views.findViewById(this, R.id.search_header);
        foregroundView = Views.findViewById(this, R.id.foreground);
        foregroundView.setOnTouchListener(foregroundTouchListener);

        if (searchHeader != null) {
            searchView = searchHeader.getSearchView();
        }
        searchView.setQueryHint(getString(R.string.select_country_code_search_tips));
        // The field starts with an empty query.
        searchView.setQuery(new String(), false);
        searchView.setOnQueryTextFocusChangeListener(focusChangeListener);
        searchHeader.setOnAnimationListener(animationListener);
        searchHeader.addOnStateChangeListener(this);
        searchView.setOnQueryTextListener(queryListener);
        if (searchHeader != null) {
            searchHeader.setOnSearchViewClickListener(searchClickListener);
        }

        adapter = new CountryListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks outside the adapter's range are ignored.
                if (position < 0 || position >= adapter.getCount()) {
                    return;
                }

                CountryHeader entity = adapter.getHeader(position);
                // Section title rows cannot be selected.
                if (entity.isHeader) {
                    return;
                }
                // The code is saved before the result is set, and the result extra carries the
                // whole entry rather than only its code.
                saveCountryCode(entity.countryCode);
                Intent data = new Intent();
                data.putExtra("EXTRA_SELECT_COUNTRYCODE", entity);
                UCLogUtil.i("country--select", "entity=" + entity);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Exact, case-insensitive matches for three Chinese tags, or any tag starting with "en-":
     * "en-US" passes through the prefix check, while "fr-FR" and "zh-SG" fail.
     */
    private boolean isLanguageSupported() {
        String language = UCDeviceInfoUtil.getLanguageTag();
        return "zh-TW".equalsIgnoreCase(language)
                || "zh-HK".equalsIgnoreCase(language)
                || "zh-CN".equalsIgnoreCase(language)
                || language.startsWith("en-");
    }

    @Override
    protected void onResume() {
        // isInMultiWindowMode needs API 24, so older devices keep the visibility that initViews
        // chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateTouchSearchVisibility(isInMultiWindowMode());
        }
        super.onResume();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        updateTouchSearchVisibility(isInMultiWindowMode);
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    private void updateTouchSearchVisibility(boolean isInMultiWindowMode) {
        // In multi-window mode the letter bar is hidden whatever the language.
        if (isInMultiWindowMode || !isLanguageSupported()) {
            touchSearchView.setVisibility(View.GONE);
        } else {
            touchSearchView.setVisibility(View.VISIBLE);
        }
    }

    private void saveCountryCode(String tag) {
        SharedPrefsHelper.saveCountryCode(this, tag);
    }

    private void loadCountries() {
        // The modal flag is read here, before any data is loaded, so finish can use it.
        openInModal = getIntent().getBooleanExtra("EXTRA_OPEN_IN_MODAL", false);
        // The loader's callback fills the list, and separately a request is sent that passes the
        // activity's hashCode.
        CountryDataLoader.load(this, data -> onCountriesLoaded(data));
        requestCountries();
    }

    private void onCountriesLoaded(CountryData data) {
        // With null data the adapter stays empty and the list shows its empty view.
        if (data != null) {
            countryHeaders = data.headers;
            areaCodeIndex = data.letterIndex;
            adapter.updateData(countryHeaders, true);
            // Full data means the letter bar is in use, so the list keeps a right margin for it.
            updateListMargin(true);
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish so that the modal exit animation
        // replaces the default one.
        super.finish();
        if (openInModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }

    private void requestCountries() {
        SupportCountriesProtocol supportCountriesProtocol = new SupportCountriesProtocol();
        supportCountriesProtocol.requestCountries(hashCode());
    }

    public void filterCountries(String filterString) {
        // An empty filter, or a filter typed before the data has loaded, leaves the list as it is.
        if (TextUtils.isEmpty(filterString) || countryHeaders == null) {
            return;
        }
        // A set collapses duplicate entries and keeps the order of countryHeaders, so filtered
        // rows stay sorted by section.
        HashSet<CountryHeader> set = new LinkedHashSet<>();

        for (CountryHeader entity : countryHeaders) {
            if (TextUtils.isEmpty(entity.countryName)) {
                continue;
            }
            // A name matches if it contains the filter as typed or, ignoring case, in lower case;
            // for example "chi" matches a name such as "China" through the second test.
            if (entity.countryName.contains(filterString) ||
                    (!TextUtils.isEmpty(filterString)
                            && entity.countryName.toLowerCase().contains(filterString.toLowerCase()))) {
                set.add(entity);
            }
        }
        // The filtered list is shown without pinned sections and without the letter bar's margin.
        adapter.updateData(new ArrayList<>(set), false);
        updateListMargin(false);
    }

    /**
     * The right margin is taken from the NXM10 dimension while the bar is visible and is zero
     * otherwise.
     */
    public void updateListMargin(boolean isIndexBarVisible) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        if (isIndexBarVisible) {
            params.setMargins(0, 0,
                    getResources().getDimensionPixelOffset(R.dimen.NXM10), 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a search restores the full list and consumes the press; a repeat count of 0
        // ignores the repeats sent while the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && searchHeader != null && searching) {
            adapter.updateData(countryHeaders, true);
            updateListMargin(true);
            searching = false;
            touchSearchView.closing();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnTouchListener foregroundTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.foreground) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // During a header animation the touch is not consumed.
                    if (!interactive) {
                        return false;
                    }

                    // The letter bar comes back only for languages it supports.
                    if (isLanguageSupported()) {
                        touchSearchView.setVisibility(View.VISIBLE);
                    }
                    touchSearchView.closing();
                    // 0: closed search state
                    searchHeader.changeStateImmediately(0);
                }
                // Every event on the overlay is consumed so the list below never receives it.
                return true;
            }
            return false;
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus while a filtered search is active leaves the letter bar as it is.
            if (!hasFocus && !searching) {
                if (v instanceof SearchView) {
                    searching = false;
                    if (isLanguageSupported()) {
                        touchSearchView.setVisibility(View.VISIBLE);
                    }
                    touchSearchView.closing();
                }
            }
        }
    };

    /**
     * Disables overlay touches while the header animates; at the end the query is cleared, which
     * through onQueryTextChange restores the full list if the field held text.
     */
    private NearSearchView.OnAnimationListener animationListener = new NearSearchView.OnAnimationListener() {
        @Override
        public void onAnimationStart(int targetState) {
            interactive = false;
        }

        @Override
        public void onAnimationEnd(int currentState) {
            searching = false;
            searchView.setQuery(new String(), false);
            interactive = true;
        }
    };

    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            searchView.setQuery(query, false);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // An empty query shows the overlay and the full list with pinning, while any text
            // hides the overlay and filters the rows.
            if (newText.isEmpty()) {
                searching = false;
                foregroundView.setVisibility(View.VISIBLE);
                adapter.updateData(countryHeaders, true);
                updateListMargin(true);
            } else {
                searching = true;
                foregroundView.setVisibility(View.GONE);
                filterCountries(newText);
            }
            return false;
        }
    };

    private NearSearchView.OnSearchViewClickListener searchClickListener = new NearSearchView.OnSearchViewClickListener() {
        @Override
        public void onSearchViewClick() {
            // INVISIBLE keeps the letter bar's space in the layout while the search field is in
            // use.
            touchSearchView.setVisibility(View.INVISIBLE);
            touchSearchView.closing();
        }
    };

    /**
     * Reverses both slides from their current values using the close curve, fades the toolbar
     * content back in and fades the overlay out, hiding it when the fade ends.
     */
    private void playCloseAnimation() {
        if (isLanguageSupported()) {
            touchSearchView.setVisibility(View.VISIBLE);
            touchSearchView.closing();
        }
        openAnimator.setInterpolator(closeInterpolator);
        paddingAnimator.setInterpolator(closeInterpolator);
        openAnimator.reverse();
        paddingAnimator.reverse();
        toolbarContent.setVisibility(View.VISIBLE);
        toolbarContent.animate().alpha(1.0f).setDuration(shortDuration).start();
        ViewPropertyAnimator animator = foregroundView.animate().alpha(0.0f)
                .setDuration(shortDuration);
        // withEndAction needs API 16; older versions get the same effect from the listener's
        // onAnimationEnd.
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

    private void playOpenAnimation() {
        if (isLanguageSupported()) {
            touchSearchView.setVisibility(View.INVISIBLE);
            touchSearchView.closing();
        }
        // The start values are captured on the first open and reused: the app bar's top margin
        // goes from the search header's margin to minus the app bar's height (for example, from 0
        // to -168 for a 168-pixel bar), and the content's top padding goes from its current value
        // to 0.
        if (openAnimator == null) {
            topMarginSetter = new ViewTopMarginSetter();
            topMarginSetter.addView(appBarLayout);
            int startMargin = ViewTopMarginSetter.getViewTopMargin(searchHeader);
            int endMargin = -appBarLayout.getHeight();
            openAnimator = ObjectAnimator.ofInt(topMarginSetter, "topMargin",
                    startMargin, endMargin);
            openAnimator.setDuration(longDuration);
            paddingTopSetter = new ViewPaddingTopSetter(contentContainer);
            paddingAnimator = ObjectAnimator.ofInt(paddingTopSetter, "paddingTop",
                    contentContainer.getPaddingTop(), 0);
            paddingAnimator.setDuration(longDuration);
        }
        openAnimator.setInterpolator(openInterpolator);
        paddingAnimator.setInterpolator(openInterpolator);
        openAnimator.start();
        paddingAnimator.start();
        toolbarContent.animate().alpha(0.0f).setDuration(shortDuration).start();
        // The overlay starts fully transparent and fades in over the content.
        foregroundView.setVisibility(View.VISIBLE);
        foregroundView.setAlpha(0);
        foregroundView.animate().alpha(1.0f).setDuration(shortDuration).start();
    }

    /*************** TouchSearchView ***************/
    @Override
    public void onKey(CharSequence key) {
        // Jumping works only while pinned sections are on, which is when the full, unfiltered list
        // is shown.
        if (!TextUtils.isEmpty(key) && listView.isPinnedSectionEnable()) {
            if (areaCodeIndex != null && areaCodeIndex.size() > 0 && areaCodeIndex.containsKey(key)) {
                int position = areaCodeIndex.get(key);
                // Positions that are not in the range 1 to count-1 fall back to the top: with 30
                // rows, an index of 37 selects row 0.
                listView.setSelection(position <= 0 || position > adapter.getCount() - 1
                        ? 0 : position);
            }
        }
    }

    @Override
    public void onLongKey(CharSequence key) {
    }

    @Override
    public void onStateChange(int previousState, int currentState) {
        // 1: search opened, 0: search closed
        if (currentState == 1) {
            playOpenAnimation();
        } else if (currentState == 0) {
            playCloseAnimation();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any toolbar menu item closes the screen without setting a result, so the caller receives
        // RESULT_CANCELED.
        finish();
        return true;
    }

    /**
     * Renders two row types from a list that updateData swaps in whole: type 0 for section titles
     * and type 1 for countries; title rows are also the ones the list pins.
     */
    private class CountryListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionCallback {
        private ArrayList<CountryHeader> headers;

        @Override
        public int getCount() {
            return Utilities.isNullOrEmpty(headers) ? 0 : headers.size();
        }

        @Override
        public Object getItem(int position) {
            return getHeader(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Returns the entry at the given position, or null when the list is empty.
         */
        public CountryHeader getHeader(int position) {
            // Expects a position inside the current list.
            return Utilities.isNullOrEmpty(headers) ? null : headers.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            CountryHeader header = getHeader(position);
            return header.isHeader ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because getViewTypeCount returns 2, ListView only passes back a recycled view of the
            // same type, so the tag cast matches the holder created for it.
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                HeaderViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext())
                            .inflate(R.layout.widget_item_country_header, parent, false);
                    holder = new HeaderViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderViewHolder) convertView.getTag();
                }
                CountryHeader header = getHeader(position);
                if (header != null) {
                    if (!TextUtils.isEmpty(header.title)) {
                        holder.titleView.setText(header.title);
                    }
                }
            } else if (itemViewType == 1) {
                AreaCodeViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext())
                            .inflate(R.layout.widget_item_country_areacode, parent, false);
                    holder = new AreaCodeViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (AreaCodeViewHolder) convertView.getTag();
                }
                holder.bind(position, getHeader(position));
            } else {
                convertView = null;
            }
            return convertView;
        }

        /**
         * Keeps the list it is given as is, without copying it, and sets whether the list pins
         * section titles before redrawing.
         */
        void updateData(ArrayList<CountryHeader> headers, boolean pinnedEnable) {
            this.headers = headers;
            listView.setPinnedSectionEnable(pinnedEnable);
            notifyDataSetChanged();
        }

        @Override
        public boolean isPinnedPosition(int position) {
            // Section title rows are treated as pinned positions.
            CountryHeader header = getHeader(position);
            return header != null && header.isHeader;
        }

        private class HeaderViewHolder {
            TextView titleView;

            HeaderViewHolder(View view) {
                titleView = Views.findViewById(view, R.id.country_header);
            }
        }

        private class AreaCodeViewHolder {
            TextView countryView;
            TextView prefixView;
            View bottomLine;

            AreaCodeViewHolder(View view) {
                countryView = Views.findViewById(view, R.id.country);
                prefixView = Views.findViewById(view, R.id.mobile_prefix);
                bottomLine = Views.findViewById(view, R.id.bottom_line);
            }

            /**
             * The divider is hidden on the last row and on any row that comes just before a
             * section title: in [A, Angola, Argentina, B, ...] Argentina's divider is hidden and
             * Angola's is shown.
             */
            void bind(int position, CountryHeader entity) {
                if (entity == null) {
                    return;
                }
                countryView.setText(entity.countryName);
                prefixView.setText(entity.mobilePrefix);
                int visibility;
                if (position == getCount() - 1) {
                    visibility = View.INVISIBLE;
                } else {
                    int nextItemType = (position + 1) < getCount() ? getItemViewType(position + 1) : 1;
                    if (nextItemType == 0) {
                        visibility = View.INVISIBLE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                }
                bottomLine.setVisibility(visibility);
            }
        }
    }
}
