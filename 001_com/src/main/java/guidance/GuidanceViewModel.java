package guidance;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.p0_2;

import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import common.ListUtils;

public class GuidanceViewModel extends p0_2 {
    public AcGuidanceParam guidanceParam;
    /**
     * Receives every page config response from GuidanceInfoTask, failures included.
     */
    public c0_2<AcNetResponse<AcInformationResponse, Object>> informationLiveData = new c0_2<>();
    /**
     * The tasks cast its api field to GuidanceApi.
     */
    public ListUtils apiHolder = new ListUtils(1);
}
