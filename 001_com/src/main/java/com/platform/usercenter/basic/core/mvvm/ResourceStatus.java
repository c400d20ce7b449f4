/*
 * Three request states as an enum, kept apart from Resource's int status constants.
 */
package com.platform.usercenter.basic.core.mvvm;

public enum ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
