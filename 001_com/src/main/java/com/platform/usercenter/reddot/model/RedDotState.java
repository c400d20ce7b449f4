package com.platform.usercenter.reddot.model;

/** A red dot's state; states up to SHOWED are visible. */
public enum RedDotState {
    SHOWED,
    CLEARED
}
