/*
 * Builds an account input that checks each edit to decide whether the entry looks like a mobile
 * number, and shows or hides a country-code picker to match. The inflated layout supplies the edit
 * text, delete button, more button and country layout. Two text watchers on the edit text drive
 * the external list, the completion callback, the picker's visibility, the login-type notices and
 * the start padding; a layout-change listener on the picker resizes that padding whenever the
 * picker is laid out. Saved accounts arrive through setAdapter, which fills both the autocomplete
 * popup and an external list attached by setFilterListView, so that call must come first: for a
 * non-empty list with no external list attached, setAdapter returns without doing anything.
 */
package com.platform.usercenter.support.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.support.country.CountryHelper;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.account.util.PatternUtils;

import java.util.List;

public class MultiAutoRecognitionTextView2 extends ConstraintLayout implements View.OnClickListener {
    /**
     * External list supplied by the caller through setFilterListView; null until then, and the
     * more button and the typing watcher only act on it when it is set.
     */
    private ListView dropDownList;
    /**
     * Adapter behind the autocomplete popup; created only by setAdapter once an external list is
     * attached, and itemClickListener does nothing while it is null.
     */
    private ArrayAdapter<String> stringAdapter;
    /**
     * Adapter behind the external list, whose rows carry a delete icon that removes and re-saves
     * accounts.
     */
    private AccountAdapter accountAdapter;

    private ImageButton deleteButton;
    private NearRotateView moreButton;
    private View selectCountryLayout;
    private NearAutoCompleteTextView accountEditText;
    private TextView countryCodeView;
    private OnLoginTypeChangeListener loginTypeListener;
    private OnCompleteCallBack completeCallBack;
    /**
     * Last country delivered by the country observer; used to fill an empty code label when the
     * picker first appears.
     */
    private SupportCountriesProtocol.Country selectedCountry;
    /**
     * Start padding taken from the edit text at inflation, or 16dp when the layout gave none; the
     * layout listener adds it on both sides of the picker width.
     */
    private int editPadding;
    private boolean usesDefaultPadding = false;
    /**
     * Mirrors the edit text's focus so updateDeleteButton can run from the text watcher, where no
     * focus argument is available.
     */
    private boolean hasFocus = false;

    public MultiAutoRecognitionTextView2(Context context) {
        this(context, null);
    }

    public MultiAutoRecognitionTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Wraps the listener so it receives this whole widget rather than the inner picker layout as
     * the clicked view; each call replaces the previous handler, and a null listener leaves a
     * handler that does nothing.
     */
    public void setSelectCountryListener(final OnClickListener listener) {
        selectCountryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MultiAutoRecognitionTextView2.this);
                }
            }
        });
    }

    public void setCountryCodeText(String countryCode) {
        countryCodeView.setText(countryCode);
    }

    /**
     * The other two constructors chain here, so initView runs exactly once per instance.
     */
    public MultiAutoRecognitionTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Attaching the layout to this view first is what lets the findViewById calls below
        // resolve the child views.
        inflate(context, R.layout.widget_multi_autorecognition_textview_v2, this);
        // add listener for more Button
        moreButton = Views.findViewById(this, R.id.img_more_tag);
        moreButton.setOnClickListener(this);

        deleteButton = Views.findViewById(this, R.id.ib_multi_delete);

        selectCountryLayout = Views.findViewById(this, R.id.layout_select_country);
        // Each time the picker is laid out, the edit text's start padding becomes the picker width
        // plus editPadding on both sides, so typed text begins after the picker; for example a
        // 120px picker with editPadding 48 gives 120 + 96 = 216.
        selectCountryLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int padding = (right - left) + editPadding * 2;
                applyEditPadding(padding);
            }
        });
        countryCodeView = Views.findViewById(this, R.id.tv_country);

        // The observer is keyed by this view's hashCode; each delivered country goes through
        // updateCountry, which overwrites the code label.
        CountryHelper.observeCountry(hashCode(), UCDeviceInfoUtil.getCurRegion(), country -> {
            updateCountry(country);
        });

        int dropDownWidth = (int) context.getResources().getDimension(R.dimen.login_account_drop_down_width);
        accountEditText = Views.findViewById(this, R.id.multi_autocomple_text);
        accountEditText.setDropDownBackgroundResource(R.drawable.nx_listitem_backgroud_full);

        // First watcher: hides the external list and reports every edit with isClick false,
        // including edits made by setText and list picks.
        accountEditText.addTextChangedListener(getAccountEditChangeLsn());
        // A threshold of 1 lets the suggestion popup open from a single typed character.
        accountEditText.setThreshold(1); // show up when inputing the first character
        accountEditText.setOnItemClickListener(itemClickListener);
        // offset to account edit
        accountEditText.setDropDownHorizontalOffset(0);
        accountEditText.setDropDownWidth(dropDownWidth);
        // Read before any applyEditPadding call, so it captures the layout's own padding rather
        // than a value this class set.
        editPadding = accountEditText.getPaddingLeft();
        // set padding when country_layout is gone
        if (editPadding == 0) {
            usesDefaultPadding = true;
            editPadding = DisplayUtil.dp2px(context, 16);
        }
        accountEditText.setFilters(new InputFilter[]{Utilities.getNoWhitespacefilter()});
        // The hint string is stored as the tag too; setHint later keeps tag and hint in step.
        accountEditText.setTag(this.getResources().getString(R.string.share_invite_guild_et_input_members_account_hint));

        // Second watcher: classifies the entry and keeps the picker, the delete button and the
        // padding in step with it.
        accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                updateDeleteButton();
                // Empty input or input under 6 characters always takes the non-mobile branch
                // below; for example a 5-character entry hides the picker without consulting the
                // mobile pattern.
                if (!TextUtils.isEmpty(input) && input.length() >= 6) {
                    if (PatternUtils.matchMobileSimple(input)) {
                        // Runs only on the hidden-to-shown transition, so TYPE_MOBILE is reported
                        // once per switch and further mobile-looking keystrokes skip this block.
                        if (selectCountryLayout.getVisibility() == View.GONE) {
                            // A code already in the label is kept; selectedCountry only fills an
                            // empty label.
                            if (TextUtils.isEmpty(countryCodeView.getText()) && selectedCountry != null) {
                                countryCodeView.setText(selectedCountry.mobilePrefix);
                            }

                            if (selectCountryLayout.getVisibility() != View.VISIBLE) {
                                notifyLoginType("TYPE_MOBILE");
                            }

                            // Showing the picker triggers the layout-change listener, which then
                            // sets the start padding from the picker's real width.
                            selectCountryLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // TYPE_EMAIL is reported only when the picker was not already GONE, so
                        // repeated non-mobile keystrokes do not notify again.
                        if (selectCountryLayout.getVisibility() != View.GONE) {
                            notifyLoginType("TYPE_EMAIL");
                        }

                        // when not mobile, hide country select layout and modify padding
                        selectCountryLayout.setVisibility(View.GONE);
                        // set padding left when country_layout is gone
                        if (usesDefaultPadding) {
                            applyEditPadding(0);
                        } else {
                            applyEditPadding(editPadding);
                        }
                    }
                } else {
                    // Short or empty input: padding is restored and TYPE_EMAIL reported only when
                    // the picker is leaving a non-GONE state.
                    if (selectCountryLayout.getVisibility() != View.GONE) {
                        notifyLoginType("TYPE_EMAIL");
                        // set padding left when country_layout is gone
                        if (usesDefaultPadding) {
                            applyEditPadding(0);
                        } else {
                            applyEditPadding(editPadding);
                        }
                    }
                    selectCountryLayout.setVisibility(View.GONE);
                }
            }
        });

        // The focus flag must be stored before updateDeleteButton runs, because that method reads
        // the field rather than the argument.
        accountEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MultiAutoRecognitionTextView2.this.hasFocus = hasFocus;
                updateDeleteButton();
            }
        });

        // Clearing the text fires both watchers, which hide the delete button and picker and
        // report an empty string with isClick false.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                accountEditText.setText("");
            }
        });
    }

    /**
     * Ignores a null country, a null context or a finishing activity; otherwise records the
     * country and overwrites the code label, even one the user already had.
     */
    private void updateCountry(SupportCountriesProtocol.Country country) {
        if (country == null || this.getContext() == null || ((Activity) this.getContext()).isFinishing()) {
            return;
        }
        selectedCountry = country;
        countryCodeView.setText(country.mobilePrefix);
    }

    /**
     * The delete button shows only while the edit text has focus and holds text; losing focus or
     * emptying the field hides it.
     */
    private void updateDeleteButton() {
        if (hasFocus) {
            String content = accountEditText.getText().toString();
            if (!TextUtils.isEmpty(content) && content.length() >= 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the start padding and keeps top, end and bottom; from API 17 the relative form
     * is used so the start side follows right-to-left layouts. Gravity is reset to vertical
     * centring after each padding change.
     */
    private void applyEditPadding(int padding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            accountEditText.setPaddingRelative(padding, accountEditText.getPaddingTop(),
                    accountEditText.getPaddingEnd(), accountEditText.getPaddingBottom());
        } else {
            accountEditText.setPadding(padding, accountEditText.getPaddingTop(),
                    accountEditText.getPaddingRight(), accountEditText.getPaddingBottom());
        }
        accountEditText.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Forwards the literal strings "TYPE_MOBILE" or "TYPE_EMAIL"; nothing happens when no listener
     * is set.
     */
    private void notifyLoginType(String param) {
        if (loginTypeListener != null) {
            loginTypeListener.onLoginTypeChanged(param);
        }
    }

    /**
     * Typing hides the external list only when the edit text is on screen and a list is attached,
     * then reports the text as a non-click completion.
     */
    private TextWatcher getAccountEditChangeLsn() {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (accountEditText.isShown() && hasFilterList()) {
                    dropDownList.setVisibility(View.GONE);
                }
                if (completeCallBack != null) {
                    completeCallBack.onComplete(false, s.toString());
                }
            }
        };
    }

    public void setOnLoginTypeChangeListener(OnLoginTypeChangeListener loginTypeListener) {
        this.loginTypeListener = loginTypeListener;
    }

    public void setOnCompleteCallBack(OnCompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    /**
     * Returns the raw text without trimming.
     */
    public String getText() {
        return accountEditText.getText().toString();
    }

    /**
     * Setting text fires both watchers, so it can change the picker and delete button and triggers
     * onComplete with isClick false.
     */
    public void setText(String text) {
        accountEditText.setText(text);
    }

    /**
     * The hint is stored as the tag as well, replacing the string set during initView.
     */
    public void setHint(CharSequence hint) {
        accountEditText.setHint(hint);
        accountEditText.setTag(hint);
    }

    public void setHint(int resourceId) {
        setHint(getContext().getString(resourceId));
    }

    public String getHint() {
        return accountEditText.getHint().toString();
    }

    /**
     * Attaches the external list and its row-click handler; setAdapter depends on this having been
     * called.
     */
    public void setFilterListView(ListView filterListView) {
        dropDownList = filterListView;
        dropDownList.setOnItemClickListener(filterItemClickListener);
    }

    private boolean hasFilterList() {
        return dropDownList != null;
    }


    /**
     * isClick is true for list picks and the setAdapter prefill, false for edits reported by the
     * text watcher.
     */
    public interface OnCompleteCallBack {
        void onComplete(boolean isClick, String userName);
    }

    public interface OnLoginTypeChangeListener {
        void onLoginTypeChanged(String loginType);
    }

    /**
     * Handles picks in the autocomplete popup; setText fires the watchers first, reporting isClick
     * false, before this reports the same text with isClick true. stringAdapter exists only when
     * an external list is attached, so dropDownList is set whenever this branch runs.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (stringAdapter != null) {
                String text = stringAdapter.getItem(i);
                setText(text);
                dropDownList.setVisibility(View.GONE);
                accountEditText.dismissDropDown();
                if (completeCallBack != null) {
                    completeCallBack.onComplete(true, text);
                }
            }
        }
    };

    /**
     * Handles picks in the external list with the same order of steps, reading the account from
     * accountAdapter.
     */
    private final AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (accountAdapter != null) {
                String txt = accountAdapter.getAccountAt(i);
                setText(txt);
                dropDownList.setVisibility(View.GONE);
                accountEditText.dismissDropDown();
                if (completeCallBack != null) {
                    completeCallBack.onComplete(true, txt);
                }
            }
        }
    };

    /**
     * The more button always plays its rotation, then toggles the external list if one is
     * attached; bringToFront makes the shown list draw above its siblings.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_more_tag) {
            moreButton.startRotateAnimation();
            // show list
            if (dropDownList != null) {
                if (dropDownList.getVisibility() == View.VISIBLE) {
                    dropDownList.setVisibility(View.GONE);
                } else {
                    dropDownList.setVisibility(View.VISIBLE);
                    dropDownList.bringToFront();
                }
            }
        }
    }

    /**
     * A null or empty list hides the more button and the external list. A non-empty list with an
     * external list attached prefills the first account, reports it as a click and builds both
     * adapters from that list; for example ["a@x", "b@y"] sets the text to "a@x" and calls
     * onComplete(true, "a@x").
     */
    public void setAdapter(List<String> stringList) {
        if (stringList == null || stringList.isEmpty()) {
            moreButton.setVisibility(View.GONE);
            findViewById(R.id.img_more_tag).setVisibility(View.GONE);
            if (hasFilterList()) {
                dropDownList.setVisibility(View.GONE);
            }
        } else {
            if (!hasFilterList()) {
                return;
            }
            String txt = stringList.get(0);
            // setText fires the watchers, so onComplete(false, txt) reaches the callback before
            // the onComplete(true, txt) below.
            accountEditText.setText(txt);
            if (completeCallBack != null) {
                completeCallBack.onComplete(true, txt);
            }
            if (stringList.size() == 0) {
                moreButton.setVisibility(View.GONE);
                findViewById(R.id.img_more_tag).setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
                findViewById(R.id.img_more_tag).setVisibility(View.VISIBLE);
                // Both the popup adapter and the external list adapter are built from the same
                // stringList object.
                stringAdapter = new ArrayAdapter<>(getContext(),
                        R.layout.widget_multi_autocomplete_list_item, R.id.account_name, stringList);
                accountEditText.setAdapter(stringAdapter);
                if (dropDownList != null) {
                    accountAdapter = new AccountAdapter(getContext(), R.layout.widget_mutil_account_list_item, stringList);
                    dropDownList.setAdapter(accountAdapter);
                }
            }
        }
    }

    /**
     * Adapter for the external list whose rows show an account and a delete icon; a delete removes
     * the account, saves the remaining list to shared preferences and reruns setAdapter with it.
     */
    private class AccountAdapter extends ArrayAdapter {
        private List<String> accounts;

        public AccountAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            accounts = objects;
        }

        /**
         * Returns null when the list is null or empty; otherwise the position must be within the
         * list's bounds.
         */
        public String getAccountAt(int position) {
            return Utilities.isNullOrEmpty(accounts) ? null : accounts.get(position);
        }

        @Override
        public int getCount() {
            // Counts the stored list directly, reporting 0 when it is null or empty.
            return Utilities.isNullOrEmpty(accounts) ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return getAccountAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: the delete icon is made visible once at inflation, and a
         * recycled row reuses the holder stored in its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_mutil_account_list_item, null);
                holder.deleteImage = Views.findViewById(view, R.id.account_del_img);
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.accountName = Views.findViewById(view, R.id.account_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Rows are filled only for non-empty account strings.
            if (!TextUtils.isEmpty(getAccountAt(position))) {
                holder.accountName.setText(getAccountAt(position));
                // The account is stored in the icon's tag, so the click handler removes the
                // account the row currently shows even after the row view is recycled.
                holder.deleteImage.setTag(getAccountAt(position));
                holder.deleteImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String account = (String) v.getTag();
                        if (!TextUtils.isEmpty(account)) {
                            // remove(Object) drops only the first equal string, so for duplicate
                            // entries one copy stays.
                            accounts.remove(account);
                            AccountList list = new AccountList();
                            list.addAll(accounts);
                            notifyDataSetChanged();
                            SharedPrefsHelper.saveAccountList(getContext(), list.getAccountList());
                            // Rebuilding with the shrunk list prefills its first remaining
                            // account, or hides the more button and list when none remain.
                            setAdapter(accounts);

                        }

                    }
                });
            }
            return view;
        }

        private final class ViewHolder {
            ImageView deleteImage;
            TextView accountName;
        }
    }


}
