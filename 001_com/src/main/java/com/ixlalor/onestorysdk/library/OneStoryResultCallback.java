package com.ixlalor.onestorysdk.library;

/**
 * <p>
 * An interface for the result of a OneStory query. The query result is returned by calling
 * the {@link #onReturnResult(Object)} method.
 * </p>
 * @param <T> The type of the query result
 */
public interface OneStoryResultCallback<T> {

    /**
     * Return the query result
     *
     * @param data The query result
     */
    void onReturnResult(T data);
}
