package app.callback2;

/**
 * 通用结果回调接口 ResultCallback<T>
 *
 * - onSuccess3 用于返回结果
 * - onStart 可选实现（default 空方法）
 */
public interface ResultCallback<T> {
    /** 可选实现 */
    default void onStart(T t) {
    }

    /** 结果回调 */
    void onSuccess3(T t);
}
