package country.ui;

import android.content.Context;
import android.view.KeyEvent;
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
        // 3 is the IME search action
        if (actionId == 3) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchView.searchInput.getWindowToken(), 2);
        }
        return true;
    }
}
