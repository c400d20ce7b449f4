/*
 * A checked exception for a key that is absent. The keyed constructor appends the key to the
 * message, for example "not containsKey: pkg".
 */
package com.fenrenia.oaps.exception;

public class NotContainsKeyException extends Exception {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -6448713721663253768L;

    /**
     * 未包含key的异常提示
     */
    public NotContainsKeyException() {
        super("not containsKey!");
    }

    /**
     * 未包含key的异常提示
     *
     * @param key paramKey
     */
    public NotContainsKeyException(String key) {
        super("not containsKey: " + key);
    }
}
