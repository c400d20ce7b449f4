package com.ixlalor.account;

/**
 * The attribute sets that the account's own views read from their layouts.
 */
public final class Styleable {
    /** Index 0: the line colour with focus; 1: without. */
    public static final int[] AreaCodeEditText = R.styleable.AreaCodeEditText;
}
