package app.dialog;

/**
 * 用于取消之后回调
 */
public interface CancelCallback {

    /**
     * 在对话框被取消之后调用
     *
     * @param type 类型
     */
    void onCancelled(int type);
}
