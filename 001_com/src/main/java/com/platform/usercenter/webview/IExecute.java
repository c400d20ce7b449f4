package com.platform.usercenter.webview;

/** One kind of the "callMethod" JS api, chosen by its "type" argument. */
public interface IExecute {
    void execute();
}
