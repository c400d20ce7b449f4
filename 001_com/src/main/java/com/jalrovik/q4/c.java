package com.jalrovik.q4;

/**
 * A wallet app that can answer an auth request: a() is its package name.
 */
public interface c {

    String a();
}
