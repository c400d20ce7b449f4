/*
 * Checked exception carrying only a message; its package-private constructor lets only this
 * package create one.
 */
package com.platform.usercenter.provider;

public class ComponentException extends Exception {
    ComponentException(String message) {
        super(message);
    }
}
