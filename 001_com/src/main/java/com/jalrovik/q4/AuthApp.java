package com.jalrovik.q4;

/**
 * A wallet app that can answer an auth request, known by its package name.
 */
public interface AuthApp {

    String getPackageName();
}
