package com.jalrovik.callback;

/**
 * One-shot answer of a public provider query (IPublicAccountProvider's callback forms).
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
