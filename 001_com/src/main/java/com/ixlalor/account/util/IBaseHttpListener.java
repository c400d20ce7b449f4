package com.ixlalor.account.util;

/**
 * Told the outcome of an HttpTask: its result code (see HttpTask), that it was cancelled, or a
 * failure.
 */
public interface IBaseHttpListener {
    void onComplete(Integer response);

    void onCancelled();

    void onError(CleanerException e);
}
