/*
 * Request states as an enum, with START listed before the other three.
 */
package com.platform.usercenter.basic.core.mvvm;

public enum Status {
    START,
    SUCCESS,
    ERROR,
    LOADING
}
