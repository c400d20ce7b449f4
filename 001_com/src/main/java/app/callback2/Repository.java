package app.callback2;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.platform.account.base.data.AcSourceInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * A source of the app's data, such as the configuration repository.
 */
public interface Repository {

    HashSet<String> readStringSet(String key, Set<String> writeBack);

    LiveData<String> observeVerificationUrl(String sceneId, AcSourceInfo sourceInfo);

    String fetchVerificationUrl(String sceneId, AcSourceInfo sourceInfo, Context context);
}
