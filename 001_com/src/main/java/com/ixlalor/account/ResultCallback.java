/*
 * Callback with two methods: one receives an integer response and the other an integer error.
 */
package com.ixlalor.account;

public interface ResultCallback {
    void onResponse(int response);
    void onError(int error);
}
