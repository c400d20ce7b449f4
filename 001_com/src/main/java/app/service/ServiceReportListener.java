/*
 * Single-method callback that receives an info string, a code and a message.
 */
package app.service;

/**
 * ServiceReportListener：状态上报回调接口
 */
public interface ServiceReportListener {
    void onReport(String info, int code, String msg);
}
