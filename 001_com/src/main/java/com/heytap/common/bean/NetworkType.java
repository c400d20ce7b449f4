package com.heytap.common.bean;

/**
 * Which network a call is bound to; DEFAULT leaves the choice to the system.
 */
public enum NetworkType {
    DEFAULT
}
