/*
 * Fetches the agreement URL for one scene and URL type through the shared config repository and
 * turns the network response into a Resource, which is the value computed for this
 * ComputeLiveData. The constructor captures the inputs. compute creates the repository's agreement
 * holder if it is missing, calls its getUrl, then takes one of three outcomes. Success with
 * non-empty data becomes a success Resource after a trace event. Success with empty data becomes
 * an error carrying the network-null message. A failed response becomes an error carrying the
 * response error's message. Success with data and failure each record a trace event; the
 * empty-data case is only logged.
 */
package app.config;

import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.account.config.AgreementHolder;
import app.component.ProviderRouter;
import app.livedata.ComputeLiveData;
import app.trace.AcTraceManager;
import app.util.CommonUtils;
import account.nearlog.LogUtil2;

public class AgreementUrlTask extends ComputeLiveData {


    public final String sceneId;
    public final String urlType;
    public final AcSourceInfo sourceInfo;
    public final ConfigRepository repository;

    public AgreementUrlTask(ConfigRepository configRepository, String sceneId, String urlType,
                            AcSourceInfo sourceInfo) {
        this.repository = configRepository;
        this.sceneId = sceneId;
        this.urlType = urlType;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        // The agreement holder is created on first use and stored on the repository, so later
        // tasks that share that repository reuse it.
        if (repository.agreementSource == null) {
            repository.agreementSource = new AgreementHolder();
        }
        AcNetResponse<String, Object> urlResponse = repository.agreementSource.agreementRepository.
                getUrl(sceneId, urlType, sourceInfo);
        Resource resource = null;
        if (urlResponse.isSuccess()) {
            // A successful response with null or empty data still counts as an error. It keeps the
            // response code but uses the localized network-null message.
            if (TextUtils.isEmpty(urlResponse.getData())) {
                LogUtil2.logInfoTagged("AgreementConfigIm",
                        "result is empty");
                resource = Resource.error(urlResponse.getCode(), ProviderRouter.InstanceHolder.instance.appContext.
                        getString(R.string.ac_string_network_null_error_message), urlResponse.getData());
            } else {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.h5UrlResponseEvent("success",
                        String.valueOf(urlResponse.getCode()), "", this.sceneId, urlResponse.getData()));
                LogUtil2.logVerboseTagged("AgreementConfigIm",
                        "getUrl success" + "type=" + this.sceneId + ", url = " + urlResponse.getData());
                resource = Resource.success(urlResponse.getData());
            }
        } else {
            // The message prefers the response error's own text. When there is no error object, it
            // falls back to the localized network-failure string, and that same message goes into
            // both the trace event and the Resource.
            String message = null;
            if (null != urlResponse.getError()) {
                message = urlResponse.getError().getMessage();
            } else {
                message = ProviderRouter.InstanceHolder.instance.appContext.
                        getString(R.string.ac_string_network_fail_error_message);
            }
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.h5UrlResponseEvent("fail",
                    String.valueOf(urlResponse.getCode()), message, this.sceneId, ""));
            LogUtil2.logVerboseTagged("AgreementConfigIm",
                    "getUrl fail" + "type=" + this.sceneId + ", message = " + urlResponse.getError());
            resource = Resource.error(urlResponse.getCode(), message, null);
        }
        return resource;
    }
}
