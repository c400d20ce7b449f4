package com.jalrovik.q4;

/**
 * The first wallet app (q) that the auth request may go to (its package and page address are hidden texts, blanked).
 */
public class JalroVikQApp extends BaseAuthApp {

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getUrlPrefix() {
        return "";
    }
}
