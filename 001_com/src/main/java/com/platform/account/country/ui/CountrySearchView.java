/*
 * A compound search field that inflates a layout holding a text input and a clear button. The
 * clear button shows only while the text is non-empty. Focus changes, editor actions and clear
 * clicks go to helper listeners that receive this view. hasFocus reports the input's focus, and
 * clearSearch drops focus, empties the text and hides the keyboard.
 */
package com.platform.account.country.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlalor.account.R;

import app.dialog.ActionClickListener;
import country.ui.SearchEditorActionListener;
import app.searchview.FocusChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

public class CountrySearchView extends LinearLayout {
    public static final int NONE = 0;
    public final EditText searchInput;
    public final ImageView clearButton;

    /**
     * Filled through addFoucsListener. Nothing in this class reads the list, so delivery depends
     * on whoever iterates it.
     */
    public final List<View.OnFocusChangeListener> focusListeners = new ArrayList<>();

    public CountrySearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context)
                .inflate(R.layout.ac_layout_widget_country_search_view, this);

        searchInput = findViewById(R.id.ac_search_text);
        clearButton = findViewById(R.id.ac_search_close);

        // Each helper gets this view, so it can reach searchInput, clearButton and focusListeners
        // through their public fields.
        searchInput.setOnFocusChangeListener(new FocusChangeDispatcher(this, 1));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, context));
        clearButton.setOnClickListener(new ActionClickListener(this, context, 1));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE keeps the button's space, so the input does not resize as text appears
                // or disappears. The state before the first edit comes from the layout.
                if (editable.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The context must supply the input method service. Setting the text to an empty string
     * triggers afterTextChanged, which hides the clear button.
     */
    public void clearSearch(Context context) {
        searchInput.clearFocus();
        searchInput.setText("");
        InputMethodManager imManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public void addFoucsListener(View.OnFocusChangeListener listener) {
        focusListeners.add(listener);
    }

    /**
     * Only the input's focus counts, so focus on the clear button or on the layout itself reports
     * false.
     */
    @Override
    public boolean hasFocus() {
        return searchInput.hasFocus();
    }

    public void setSearchHint(boolean opAccount) {
        searchInput.setHint(R.string.ac_string_sdk_search_country_search_hint);
    }
}
