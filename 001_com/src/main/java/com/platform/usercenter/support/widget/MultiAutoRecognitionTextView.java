/*
 * A login account field combines an auto-complete edit box, a country-code selector and an
 * optional external list of saved accounts. Typed text passes through two watchers: one reports
 * every change to OnCompleteCallback with isPop false and switches the typeface, the other
 * (outside the CN region) shows or hides the country selector and reports TYPE_MOBILE or
 * TYPE_EMAIL only when that visibility flips. setAdapter feeds the saved accounts to both the
 * drop-down and the external list, and choosing an entry fills the field and reports isPop true.
 * setFilterListView must come before setAdapter, or a non-empty account list is ignored.
 */
package com.platform.usercenter.support.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.country.CountryHelper;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.storage.SharedPrefsHelper;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.account.util.PatternUtils;

import java.util.List;

public class MultiAutoRecognitionTextView extends RelativeLayout implements View.OnClickListener {
    private NearAutoCompleteTextView accountEditText;
    private ListView filterListView;
    private ArrayAdapter<String> mDropDownAdapter;
    private AccountListAdapter mAccountListAdapter;
    private NearRotateView moreTagView;
    private View selectCountryLayout;
    private TextView countryCodeText;
    private boolean isChinaRegion;
    private SupportCountriesProtocol.Country selectedCountry;
    private OnCompleteCallback onCompleteCallback;
    private OnLoginTypeChangeListener loginTypeListener;

    /**
     * isChinaRegion is fixed during construction, so in the CN region the click listener is never
     * wired. Otherwise the given listener is wrapped so it receives this widget, not the inner
     * layout, as the clicked view; a null listener makes clicks do nothing.
     */
    public void setSelectCountryListener(final OnClickListener clickListener) {
        if (isChinaRegion) {
            return;
        }
        selectCountryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(MultiAutoRecognitionTextView.this);
                }
            }
        });
    }

    public void setCountryCodeText(String value) {
        countryCodeText.setText(value);
    }

    public MultiAutoRecognitionTextView(Context context) {
        this(context, null);
    }

    public MultiAutoRecognitionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every instance runs initViews exactly once.
     */
    public MultiAutoRecognitionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.widget_multi_autorecognition_textview, this);
        moreTagView = (NearRotateView) Views.findViewById(MultiAutoRecognitionTextView.this, R.id.img_more_tag);
        moreTagView.setOnClickListener(this);
        selectCountryLayout = Views.findViewById(this, R.id.layout_select_country);
        countryCodeText = (TextView) Views.findViewById(this, R.id.tv_country);
        // The default country loads through a callback keyed on this view's hashCode; when it
        // arrives, updateCountry stores it as selectedCountry and shows its prefix.
        CountryHelper.loadDefaultCountry(this.hashCode(), UCDeviceInfoUtil.getCurRegion(), new CountryHelper.CountryListener() {
            @Override
            public void onLoadComplete(SupportCountriesProtocol.Country defaultCountry) {
                updateCountry(defaultCountry);
            }
        });
        int dimension = (int) context.getResources().getDimension(R.dimen.login_account_drop_down_width);
        //添加自动补全功能
        accountEditText = (NearAutoCompleteTextView) Views.findViewById(this, R.id.multi_autocomple_text);
        accountEditText.setDropDownBackgroundResource(R.drawable.nx_listitem_backgroud_full);
        accountEditText.addTextChangedListener(getAccountEditChangeLsn());
        // A threshold of 1 lets the suggestion drop-down open after a single typed character.
        accountEditText.setThreshold(1);
        accountEditText.setOnItemClickListener(dropDownItemClickListener);
        accountEditText.setDropDownHorizontalOffset(0);
        accountEditText.setDropDownWidth(dimension);
        // Each edit passes through Utilities' no-whitespace filter before the watchers see it.
        accountEditText.setFilters(new InputFilter[]{Utilities.getNoWhitespacefilter()});
        accountEditText.addTextChangedListener(mobileTextWatcher);
        // The region is computed after the watchers are attached, but they only run on text
        // changes, so the flag is set before either can read it.
        isChinaRegion = "CN".equalsIgnoreCase(UCDeviceInfoUtil.getCurRegion());
        // In the CN region the selector stays visible for good, the prefix comes from
        // CountryHelper.defaultCountry, and the hint asks for a mobile number; mobileTextWatcher
        // then returns early on every change.
        if (isChinaRegion) {
            Views.findViewById(MultiAutoRecognitionTextView.this, R.id.tv_show_region).setVisibility(View.GONE);
            selectCountryLayout.setVisibility(View.VISIBLE);
            countryCodeText.setText(CountryHelper.defaultCountry.mobilePrefix);
            accountEditText.setHint(R.string.activity_register_hint_mobile);
        }
    }

    /**
     * A null country is ignored. The context is cast to Activity, so this widget must live in an
     * Activity context, and nothing is updated once that Activity is finishing.
     */
    private void updateCountry(SupportCountriesProtocol.Country defaultCountry) {
        if (defaultCountry == null) {
            return;
        }
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            selectedCountry = defaultCountry;
            countryCodeText.setText(defaultCountry.mobilePrefix);
        }
    }

    private void notifyLoginType(String type) {
        if (loginTypeListener != null) {
            loginTypeListener.onLoginTypeChanged(type);
        }
    }

    private TextWatcher mobileTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Worked cases: "12345" (5 chars) hides the selector and reports TYPE_EMAIL only if it was
        // showing. A longer string matching PatternUtils.matchMobileSimple shows the selector,
        // fills an empty prefix from selectedCountry and reports TYPE_MOBILE only if it was
        // hidden. Any other string of 6 or more chars is treated as email.
        @Override
        public void afterTextChanged(Editable s) {
            if (isChinaRegion) {
                return;
            }
            String accountStr = s.toString();
            if (TextUtils.isEmpty(accountStr) || accountStr.length() < 6) {
                if (selectCountryLayout.getVisibility() != View.GONE) {
                    notifyLoginType("TYPE_EMAIL");
                }
                selectCountryLayout.setVisibility(View.GONE);
                return;
            }
            if (PatternUtils.matchMobileSimple(accountStr)) {
                if (selectCountryLayout.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(countryCodeText.getText()) && selectedCountry != null) {
                        countryCodeText.setText(selectedCountry.mobilePrefix);
                    }
                    if (selectCountryLayout.getVisibility() != View.VISIBLE) {
                        notifyLoginType("TYPE_MOBILE");
                    }
                    selectCountryLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (selectCountryLayout.getVisibility() != View.GONE) {
                    notifyLoginType("TYPE_EMAIL");
                }
                selectCountryLayout.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Typing while the field is on screen hides the external account list, so a stale list does
     * not cover new input. Each change is reported with isPop false, and the typeface is bold when
     * hasEditable(s) holds and normal otherwise.
     */
    private TextWatcher getAccountEditChangeLsn() {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (accountEditText.isShown()) {
                    if (hasFilterListView()) {
                        filterListView.setVisibility(GONE);
                    }
                }
                if (onCompleteCallback != null) {
                    onCompleteCallback.onComplete(false, s.toString());
                }

                if (hasEditable(s)) {
                    accountEditText.setTypeface(null, Typeface.BOLD);
                } else {
                    accountEditText.setTypeface(null, Typeface.NORMAL);
                }
            }
        };
    }

    //数据变化的通知
    public interface OnCompleteCallback {
        /**
         * In this class isPop is true only when the text came from a saved account, that is, from
         * setAdapter or a list or drop-down pick. It is false for changes seen by the text
         * watcher.
         */
        void onComplete(boolean isPop, String text);
    }

    /**
     * In the CN region the new listener is called at once with TYPE_MOBILE, because
     * mobileTextWatcher never reports there.
     */
    public void setOnLoginTypeChangeListener(OnLoginTypeChangeListener onLoginTypeChangeListener) {
        loginTypeListener = onLoginTypeChangeListener;
        if (isChinaRegion) {
            loginTypeListener.onLoginTypeChanged("TYPE_MOBILE");
        }
    }

    public void setOnCompleteCallBack(OnCompleteCallback compeleteCallback) {
        onCompleteCallback = compeleteCallback;
    }

    public String getText() {
        return accountEditText.getText().toString();
    }

    public void setText(String text) {
        accountEditText.setText(text);
    }

    /**
     * This replaces the list's item click listener, so taps on it are handled by
     * filterItemClickListener.
     */
    public void setFilterListView(ListView listView) {
        filterListView = listView;
        filterListView.setOnItemClickListener(filterItemClickListener);
    }

    private boolean hasFilterListView() {
        return filterListView != null;
    }

    /**
     * Each tap on the more tag rotates it and toggles the external list between visible and gone.
     * With no list set, only the animation runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_more_tag) {
            moreTagView.startRotateAnimation();
            if (filterListView != null) {
                if (filterListView.getVisibility() == VISIBLE) {
                    filterListView.setVisibility(GONE);
                } else {
                    filterListView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * An empty or null list hides the more-tag and, once setFilterListView was called, the account
     * list. Otherwise the first account fills the input and is reported with
     * isPop true.
     */
    public void setAdapter(List<String> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            moreTagView.setVisibility(GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
            if (hasFilterListView()) {
                filterListView.setVisibility(GONE);
            }
            return;
        }
        // Without an external list a non-empty result is dropped, and the field is not pre-filled.
        if (!hasFilterListView()) {
            return;
        }
        // setText fires the text watchers first, so the callback hears isPop false with this text
        // and then isPop true below.
        accountEditText.setText(resultList.get(0));
        if (onCompleteCallback != null) {
            onCompleteCallback.onComplete(true, resultList.get(0));
        }

        if (resultList.size() == 0) {
            moreTagView.setVisibility(GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
        } else {
            // Both adapters wrap the same resultList object, so deletions made through
            // AccountListAdapter also change the caller's list.
            moreTagView.setVisibility(VISIBLE);
            findViewById(R.id.multi_more_layout).setVisibility(View.VISIBLE);
            mDropDownAdapter = new ArrayAdapter<String>(getContext(), R.layout.widget_multi_autocomplete_list_item, R.id.account_name, resultList);
            accountEditText.setAdapter(mDropDownAdapter);
            if (filterListView != null) {
                mAccountListAdapter = new AccountListAdapter(getContext(), R.layout.widget_mutil_account_list_item, resultList);
                filterListView.setAdapter(mAccountListAdapter);
            }
        }
    }

    /**
     * Backs the external account list with the exact list passed in. Each row shows an account and
     * a delete button that edits that list in place.
     */
    private class AccountListAdapter extends ArrayAdapter {
        private List<String> accounts;

        @Override
        public Object getItem(int position) {
            return getAccountAt(position);
        }

        public AccountListAdapter(Context context, int resource, List<String> mList) {
            super(context, resource, mList);
            this.accounts = mList;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows.
            return Utilities.isNullOrEmpty(accounts) ? 0 : accounts.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getAccountAt(int position) {
            return Utilities.isNullOrEmpty(accounts) ? null : accounts.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 缓存法
            ViewHolder viewHolder;
            // Rows are reused through a ViewHolder kept in the view's tag, so lookups run only
            // when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_mutil_account_list_item, null);
                viewHolder.delImage = (ImageView) Views.findViewById(convertView, R.id.account_del_img);

                viewHolder.delImage.setVisibility(View.VISIBLE);

                viewHolder.nameText = (TextView) Views.findViewById(convertView, R.id.account_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(getAccountAt(position))) {
                viewHolder.nameText.setText(getAccountAt(position));
                viewHolder.delImage.setTag(getAccountAt(position));
                viewHolder.delImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The account comes from the button's tag, which is reset on every bind,
                        // so a reused row deletes the account it shows now.
                        String account = (String) v.getTag();
                        if (!TextUtils.isEmpty(account)) {
                            accounts.remove(account);
                            AccountList accountList = new AccountList();
                            accountList.addAll(accounts);
                            notifyDataSetChanged();
                            // The remaining accounts are saved through SharedPrefsHelper and then
                            // passed back to setAdapter. Example: deleting "b" from [a, b, c]
                            // saves [a, c] and refills the field with "a". Deleting the last
                            // account hides the more tag and the list.
                            SharedPrefsHelper.saveAccounts(getContext(), accountList);
                            setAdapter(accounts);
                        }
                    }
                });
            }
            return convertView;
        }

        private final class ViewHolder {
            TextView nameText;
            ImageView delImage;
        }
    }

    private final AdapterView.OnItemClickListener dropDownItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // mDropDownAdapter is only built after setAdapter has confirmed an external list
            // exists, so filterListView is set whenever this branch runs.
            if (mDropDownAdapter != null) {
                String account = mDropDownAdapter.getItem(position);
                // setText first triggers the watcher's isPop false report. Then the list is
                // hidden, the drop-down closed and isPop true reported.
                setText(account);
                filterListView.setVisibility(GONE);
                accountEditText.dismissDropDown();
                if (onCompleteCallback != null) {
                    onCompleteCallback.onComplete(true, account);
                }
            }
        }
    };
    private final AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The account is read from AccountListAdapter's own list, the same list the row shows,
            // and is handled the same way as a drop-down pick.
            if (mAccountListAdapter != null) {
                String account = mAccountListAdapter.getAccountAt(position);
                setText(account);
                filterListView.setVisibility(GONE);
                accountEditText.dismissDropDown();
                if (onCompleteCallback != null) {
                    onCompleteCallback.onComplete(true, account);
                }
            }
        }
    };

    /**
     * This class reports only the strings "TYPE_MOBILE" and "TYPE_EMAIL".
     */
    public interface OnLoginTypeChangeListener {
        void onLoginTypeChanged(String type);
    }
}
