/*
 * Contract for avatar work: callers poll it for cancellation and hand it the final avatar
 * response.
 */
package app.avatar;

import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.support.net.bean.AcApiResponse;

public interface AvatarCallback {

    boolean isCancelled();

    /**
     * 获取到最终的结果
     *
     * @param result 结果
     */
    void onResult(AcApiResponse<AcAvatarResultBean> result);
}
