package app.callback2;

import android.app.Activity;

import com.platform.account.base.data.AcSourceInfo;

/**
 * 使用 default 为接口提供默认实现（Java 8 的接口默认方法特性）
 * getSourceInfo 返回由 requireActivity 构造的 AcSourceInfo，避免每个实现重复写样板代码
 */
public interface ActivityHost {
    Activity requireActivity();

    default AcSourceInfo getSourceInfo() {
        // Calls requireActivity on every call, so it uses whatever Activity the implementer
        // returns at that moment.
        return AcSourceInfo.getByActivity(requireActivity());
    }
}
