/*
 * Lets the caller pick one TargetInfo from a list of candidate targets, given a Context.
 */
package app.bridge;

import android.content.Context;

import com.opos.process.bridge.client.TargetInfo;

import java.util.List;

public interface TargetFilter {

    /**
     * 由使用者过滤最终选择的 Target
     */
    TargetInfo filter(Context context, List<TargetInfo> targetInfoList);

}
