/*
 * Loads the bundled open-source license text from a raw resource as the LiveData value, reaching
 * resources through the view model's application.
 */
package accountsettings;

import com.ixlalor.account.R;

import java.io.IOException;
import java.io.InputStream;

import app.common.io.FileUtils;
import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;

public class OpenSourceContentTask extends ComputeLiveData<String> {

    public final OpenSourceViewModel viewModel;

    public OpenSourceContentTask(OpenSourceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String compute() {
        String description = null;

        InputStream inputStream = viewModel.getApplication().getResources().openRawResource(R.raw.ac_raw_userinfo_version_license);
        try {
            // An IOException is logged as a warning and null is returned, so observers must handle
            // a null value.
            description = FileUtils.readStreamToString(inputStream);
        } catch (IOException e) {
            LogUtil2.logWarningTagged("AccountOpenSourceViewModel", "getOpenSourceContent " + e.getMessage());
        }
        return description;
    }
}
