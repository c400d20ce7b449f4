/*
 * Holds the guidance screen's shared state: the page parameter, the LiveData that GuidanceInfoTask
 * fills, and the apiHolder whose api both guidance network tasks cast to GuidanceApi.
 */
package guidance;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import common.ListUtils;

public class GuidanceViewModel extends ViewModel {
    public AcGuidanceParam guidanceParam;
    public MutableLiveData<AcNetResponse<AcInformationResponse, Object>> informationLiveData = new MutableLiveData<>();
    public ListUtils apiHolder = new ListUtils(1);
}
