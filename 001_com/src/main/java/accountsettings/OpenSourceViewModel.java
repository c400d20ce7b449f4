/*
 * Stateless Android view model whose application OpenSourceContentTask uses to reach resources.
 */
package accountsettings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class OpenSourceViewModel extends AndroidViewModel {

    public OpenSourceViewModel(Application application) {
        super(application);
    }
}
