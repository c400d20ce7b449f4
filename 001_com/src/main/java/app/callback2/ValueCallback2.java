package app.callback2;

/**
 * 通用的单值回调接口 ValueCallback2<T>
 */
public interface ValueCallback2<T> {
    /** 返回结果 */
    void onValue(T t);
}
