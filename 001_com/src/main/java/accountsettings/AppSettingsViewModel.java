/*
 * Android view model holding the settings API holder that AppSettingsTask reads; the holder is
 * built once for each view model.
 */
package accountsettings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class AppSettingsViewModel extends AndroidViewModel {

    public final androidx.constraintlayout.motion.widget.SettingApiHolder settingsHolder;

    public AppSettingsViewModel(Application application) {
        super(application);
        this.settingsHolder = new androidx.constraintlayout.motion.widget.SettingApiHolder(2);
    }
}
