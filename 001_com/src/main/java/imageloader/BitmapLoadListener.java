/*
 * Receives the outcome of one bitmap load; implementers must handle success, while failure
 * handling defaults to returning true.
 */
package imageloader;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    /**
     * 成功加载到
     */
    boolean onResourceReady(Bitmap bitmap);

    /**
     * 加载到失败回调
     *
     * @return 是否消耗此回调
     */
    default boolean onLoadFailed(Exception e) {
        return true;
    }
}
