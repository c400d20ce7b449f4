/*
 * Editor action listener for the country search field; on the IME search action it hides the soft
 * keyboard for the search input's window. It returns true for every action, so the editor's
 * default handling of any IME action is consumed.
 */
package country.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.platform.account.country.ui.CountrySearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CountrySearchView searchView;
    public final Context context;

    public SearchEditorActionListener(CountrySearchView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchView.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }
}
