/*
 * Keeps one observable string in a MutableLiveData that starts empty when the ViewModel is
 * created.
 */
package account.logout.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TextViewModel extends ViewModel {
    public MutableLiveData<String> textLiveData;

    public TextViewModel() {
        textLiveData = new MutableLiveData<>();
    }
}
