/*
 * Wraps a synchronous fetchVerificationUrl call as a ComputeLiveData. The constructor captures the
 * repository, scene id, source info and context, and compute delegates to the repository. The
 * result is an empty string when the scene has no type name.
 */
package app.config;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;

import app.livedata.ComputeLiveData;

public class VerificationUrlTask extends ComputeLiveData {

    public final AcSourceInfo sourceInfo;
    public final Context context;
    public final String sceneId;
    public final ConfigRepository repository;

    public VerificationUrlTask(ConfigRepository configRepository, String sceneId,
                               AcSourceInfo sourceInfo, Context context) {
        this.repository = configRepository;
        this.sceneId = sceneId;
        this.sourceInfo = sourceInfo;
        this.context = context;
    }

    @Override
    public Object compute() {
        return repository.fetchVerificationUrl(sceneId, sourceInfo, context);
    }
}
