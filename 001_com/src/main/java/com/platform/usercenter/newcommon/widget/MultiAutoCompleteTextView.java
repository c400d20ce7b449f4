/*
 * A RelativeLayout that pairs an account autocomplete input with a separate, toggleable ListView
 * of saved accounts, a country selector and a rotating "more" arrow. setFilterListView must be
 * called before setAdapter, because a non-empty list is dropped when no filter ListView is
 * attached. setAdapter fills the input with the first account, reports it as complete, and gives
 * the same List to both the dropdown adapter and the AccountAdapter. Picking a row in either list
 * sets the text, hides the filter list, closes the dropdown and reports completion. Typing instead
 * reports incomplete input, and deleting a row rewrites the saved accounts and runs setAdapter
 * again.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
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

import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.model.AccountList;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.platform.usercenter.support.widget.SimpleTextWatcher;

import java.util.List;

/**
 * Function: 多账号登录的账户曾输入框
 */
public class MultiAutoCompleteTextView extends RelativeLayout implements View.OnClickListener,View.OnFocusChangeListener {

    /**
     * The editable input; it owns the dropdown suggestions and the focus and text listeners.
     */
    private NearAutoCompleteTextView autoCompleteText;
    private NearRotateView moreTagView;
    private View countryLayout;
    /**
     * Dropdown suggestion adapter; stays null until setAdapter gets a non-empty list with a filter
     * ListView attached, so dropdownItemClickListener does nothing before that.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Adapter for the external filter ListView, built from the same List object as adapter.
     */
    private AccountAdapter accountAdapter;
    /**
     * Supplied from outside by setFilterListView; many methods check it for null because it may
     * never be set.
     */
    private ListView filterListView;
    /**
     * Receives onComplete(true, text) for a chosen account and onComplete(false, text) for every
     * text edit.
     */
    private OnCompleteCallback completeCallback;
    /**actionListener for input complete**/
    private final AdapterView.OnItemClickListener dropDownItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
            if(adapter != null){
                // Reads the clicked entry by position from the dropdown adapter.
                String text = adapter.getItem(i);
                // Setting the text also fires the text watcher, so the callback first gets a false
                // call and then the true call below.
                setText(text);
                // This assumes setFilterListView was called, which holds whenever adapter is
                // non-null.
                filterListView.setVisibility(GONE);
                autoCompleteText.dismissDropDown();
                if (completeCallback != null) {
                    completeCallback.onComplete(true, text);
                }
            }
        }
    };

    private final AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
            if(accountAdapter != null){
                // Reads the entry from the shared account list, not from the ListView's own item
                // lookup.
                String text = accountAdapter.getAccountAt(i);
                setText(text);
                filterListView.setVisibility(GONE);
                autoCompleteText.dismissDropDown();
                if (completeCallback != null) {
                    completeCallback.onComplete(true, text);
                }
            }
        }
    };

    public MultiAutoCompleteTextView(Context context) {
        super(context);
        initView(context);
    }

    public MultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout into this view; every lookup below depends on these ids being in it.
        inflate(context, R.layout.widget_multi_autocomplet_textview, this);

        autoCompleteText =  Views.findViewById(this, R.id.multi_autocomple_text);
        autoCompleteText.setDropDownBackgroundResource(R.drawable.nx_listitem_backgroud_full);
        moreTagView = Views.findViewById(this, R.id.img_more_tag);
        countryLayout = Views.findViewById(this, R.id.layout_select_country);
        autoCompleteText.setOnFocusChangeListener(this);
        autoCompleteText.addTextChangedListener(getAccountEditChangeLsn());
        // A threshold of 1 starts offering suggestions after the first typed character.
        autoCompleteText.setThreshold(1);
        autoCompleteText.setOnItemClickListener(dropDownItemClickListener);
        autoCompleteText.setDropDownHorizontalOffset(0);
        // The dimension in pixels is cast to int by truncation and used as the dropdown width; the
        // horizontal offset above keeps it aligned to the input's left edge.
        int offset = (int) context.getResources().getDimension(R.dimen.login_account_drop_down_width);
        autoCompleteText.setDropDownWidth(offset);
        moreTagView.setOnClickListener(this);
    }

    public void setFilterListView(ListView view){
        this.filterListView = view;
        // Installs the row click handler; call this before setAdapter.
        this.filterListView.setOnItemClickListener(filterItemClickListener);
    }

    public void setSelectCountryClickLsn(View.OnClickListener onClick) {
        countryLayout.setOnClickListener(onClick);
    }

    public void focusInput() {
        autoCompleteText.requestFocus();
    }

    public void setOnCompleteCallBack(OnCompleteCallback callback) {
        this.completeCallback = callback;
    }

    public String getText() {
        return autoCompleteText.getText().toString();
    }

    public void setText(String text) {
        autoCompleteText.setText(text);
    }

    public void setAdapter(List<String> datas) {
        // A null or empty list hides the arrow, its container and the filter list, and leaves the
        // current text as it is.
        if(datas == null || datas.isEmpty()){
            moreTagView.setVisibility(GONE);
            findViewById(R.id.multi_more_layout).setVisibility(GONE);
            if(filterListView != null){
                filterListView.setVisibility(View.GONE);
            }
            return;
        }
        // With no filter ListView attached, a non-empty list is ignored entirely; nothing is
        // filled in and no adapter is set.
        if(!hasFilterListView()){
            return;
        }
        // The first account is treated as the current selection; for example, ["a","b"] puts "a"
        // in the input and reports onComplete(true, "a").
        String selected = datas.get(0);
        autoCompleteText.setText(selected);
        if(completeCallback != null){
            completeCallback.onComplete(true, selected);
        }
        if(datas.size() == 0){
            moreTagView.setVisibility(GONE);
            findViewById(R.id.multi_more_layout).setVisibility(GONE);
        }else{
            moreTagView.setVisibility(VISIBLE);
            findViewById(R.id.multi_more_layout).setVisibility(VISIBLE);
            // The dropdown rows use the list item layout, showing each string in the account_name
            // TextView.
            adapter = new ArrayAdapter<>(getContext(), R.layout.widget_multi_autocomplete_list_item,
                    R.id.account_name, datas);
            autoCompleteText.setAdapter(adapter);
            if(filterListView != null){
                // Both adapters hold the same datas List, so removing an account through
                // accountAdapter changes the list the caller passed in.
                accountAdapter = new AccountAdapter(getContext(), R.layout.widget_mutil_account_list_item, datas);
                filterListView.setAdapter(accountAdapter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.img_more_tag){
            // The arrow rotates on each click, while the list visibility toggles below.
            moreTagView.startRotateAnimation();
            if(filterListView != null){
                if(filterListView.getVisibility() == VISIBLE){
                    filterListView.setVisibility(GONE);
                }else{
                    filterListView.setVisibility(VISIBLE);
                }
            }
        }
    }

    private boolean hasFilterListView(){
        return filterListView != null;
    }

    /**
     * A raw ArrayAdapter whose count and items come from its own accounts field, which is the same
     * List given to the superclass.
     */
    private class AccountAdapter extends ArrayAdapter{
        private List<String> accounts;

        public AccountAdapter(Context context, int resource, List<String> datas) {
            super(context, resource, datas);
            accounts = datas;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            return Utilities.isNullOrEmpty(accounts) ? 0 : accounts.size();
        }

        /**
         * Returns null for a null or empty list; any other position is passed straight to
         * List.get.
         */
        public String getAccountAt(final int position) {
            if(!Utilities.isNullOrEmpty(accounts)){
                return accounts.get(position);
            }
            return null;
        }

        @Override
        public Object getItem(int i) {
            return getAccountAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                // Each row is inflated without a parent, and the holder is kept in the view's tag
                // so recycled rows skip the lookups.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_mutil_account_list_item, null);
                holder.deleteImage = Views.findViewById(convertView, R.id.account_del_img);
                // The delete icon is shown on every row.
                holder.deleteImage.setVisibility(VISIBLE);
                holder.nameText = Views.findViewById(convertView, R.id.account_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Only rows with a non-empty account name get their text, tag and delete handler set.
            if(!TextUtils.isEmpty(getAccountAt(position))){
                holder.nameText.setText(getAccountAt(position));
                // The tag carries the account string, so the click handler knows which entry to
                // remove without holding the position.
                holder.deleteImage.setTag(getAccountAt(position));
                holder.deleteImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userNum = (String) view.getTag();
                        if(!TextUtils.isEmpty(userNum)){
                            // List.remove(Object) drops only the first entry equal to this string.
                            accounts.remove(userNum);

                            // Copies the remaining accounts into an AccountList so they can be
                            // saved through SharedPrefsHelper.
                            AccountList models = new AccountList();
                            models.addAll(accounts);

                            notifyDataSetChanged();

                            SharedPrefsHelper.saveAccountList(getContext(), models.getAccountList());
                            // This resolves to the outer class's setAdapter. It rebuilds both
                            // adapters, puts the first remaining account in the input and reports
                            // it, and if the list is now empty it hides the arrow and the filter
                            // list.
                            setAdapter(accounts);
                        }
                    }
                });
            }

            return convertView;
        }

        private final class ViewHolder {
            TextView nameText;
            ImageView deleteImage;
        }
    }

    public interface OnCompleteCallback {
        /**
         * isComplete is true when an account is chosen from a list or set by setAdapter, and false
         * for plain text edits.
         */
        void onComplete(boolean isComplete, String input);
    }

    private TextWatcher getAccountEditChangeLsn() {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The filter list is hidden on edits only while the input is actually on screen.
                if (autoCompleteText.isShown() && hasFilterListView()) {
                    filterListView.setVisibility(View.GONE);
                }
                if (completeCallback != null) {
                    // Every text change, including those made by setText, is reported as
                    // incomplete.
                    completeCallback.onComplete(false, s.toString());
                }
                // The input switches between bold and normal style depending on hasEditable(s).
                if (hasEditable(s)) {
                    autoCompleteText.setTypeface(null, Typeface.BOLD);
                } else {
                    autoCompleteText.setTypeface(null, Typeface.NORMAL);
                }
            }
        };
    }

    /**
     * Optional outside listener; onFocusChange forwards the input's focus changes to it.
     */
    private View.OnFocusChangeListener inputFocusListener = null;

    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.inputFocusListener = listener;
    }

    public void setBottomLineVisibility(int visibility) {
        // Views.setViewVisibility is passed this view and the bottom_line id, so it works on the
        // line inside this layout.
        Views.setViewVisibility(this, R.id.bottom_line, visibility);
    }

    public void setInputHint(int resID) {
        autoCompleteText.setHint(resID);
    }

    public void setLoginType(String loginType) {
        // The match ignores case; any other value, including null, shows the country selector.
        if ("LOGINTYPE_EMAIL".equalsIgnoreCase(loginType)) {
            countryLayout.setVisibility(GONE);
        } else {
            countryLayout.setVisibility(VISIBLE);
        }
    }

    public void setCountry(int resID) {
        setCountry( getResources().getString(resID));
    }

    public void setCountry(String countryName) {
        ((TextView) findViewById(R.id.tv_country)).setText(countryName);
    }

    public void setTypeFace(int typeFace) {
        autoCompleteText.setTypeface(Typeface.DEFAULT);
    }

    public void setInputType(int inputType) {
        autoCompleteText.setInputType(inputType);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the input has this listener, so this check matches just that view.
        if(v.getId() == R.id.multi_autocomple_text){
            autoCompleteText.getText().toString();
            if (inputFocusListener != null) {
                inputFocusListener.onFocusChange(v, hasFocus);

            }
        }
    }

    public void setInputEditOnTouchListener(View.OnTouchListener listener) {
        autoCompleteText.setOnTouchListener(listener);
    }
}
