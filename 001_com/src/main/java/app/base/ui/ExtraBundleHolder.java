package app.base.ui;

import android.os.Bundle;

/**
 * Lets an object carry an optional Bundle of extra arguments.
 */
public interface ExtraBundleHolder {
    /**
     * 获取类中携带的Bundle参数
     * @return 携带的Bundle参数
     */
    Bundle getExtraBundle();

    /**
     *  在类中设置携带的Bundle参数
     * @param bundle 类携带的Bundle参数
     */
    void setExtraBundle(Bundle bundle);
}
