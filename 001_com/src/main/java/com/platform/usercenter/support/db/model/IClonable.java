package com.platform.usercenter.support.db.model;

/**
 * A result that can be turned into a copy of another type.
 */
public interface IClonable<T> {

    T copy();
}
